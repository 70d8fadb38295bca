/*
 * Dialog click listener that ignores every click; it holds no state, so one shared instance serves
 * all callers.
 */
package com.s.status.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick( DialogInterface dialog, int which) {
    }

    private NoOpClickListener() {
    }
}
