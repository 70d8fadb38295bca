/*
 * Zero-argument Kotlin function that builds the AppCompatDelegate for a
 * DelegatingPreferenceActivity, bound to that activity with no callback; run by the activity's
 * lazy holder.
 */
package com.s.status.activity;

import android.support.v7.app.AppCompatDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DelegateCreator extends Lambda<AppCompatDelegate> implements Function0<AppCompatDelegate> {
    final DelegatingPreferenceActivity activity;

    @Override
    public final AppCompatDelegate invoke() {
        return AppCompatDelegate.create(this.activity, null);
    }

    DelegateCreator(DelegatingPreferenceActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activity;
    }
}
