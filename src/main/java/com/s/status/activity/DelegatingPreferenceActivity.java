/*
 * Gives a framework PreferenceActivity AppCompat behaviour by routing its action bar, menu
 * inflation, content views and lifecycle events through one AppCompatDelegate. The delegate is
 * built lazily by DelegateCreator on first use. Order matters: the delegate is set up before
 * super.onCreate, while later callbacks run super first and then the delegate.
 */
package com.s.status.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DelegatingPreferenceActivity extends PreferenceActivity {
    /**
     * Kotlin's default lazy is synchronized, so DelegateCreator runs once and every method below
     * shares a single delegate.
     */
    private final Lazy<AppCompatDelegate> delegateLazy = LazyKt.lazy(new DelegateCreator(this));

    private final AppCompatDelegate getDelegate() {
        return this.delegateLazy.getValue();
    }

    /**
     * May return null, for example when the theme has no action bar, so callers such as
     * enableHomeUp check it.
     */
    public final ActionBar getSupportActionBar() {
        return this.getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return this.getDelegate().getMenuInflater();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // installViewFactory must come before super.onCreate inflates any views so AppCompat can
        // supply its widgets; calling it later loses that.
        this.getDelegate().installViewFactory();
        this.getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.getDelegate().onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        this.getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        this.getDelegate().invalidateOptionsMenu();
    }

    /**
     * The content view methods all go through the delegate so content sits inside AppCompat's
     * decor along with its action bar.
     */
    @Override
    public void setContentView( View view) {
        this.getDelegate().setContentView(view);
    }

    @Override
    public void setContentView( View view, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().addContentView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        this.getDelegate().setContentView(layoutResID);
    }
}
