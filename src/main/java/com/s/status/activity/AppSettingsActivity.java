package com.s.status.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.s.status.R;

import java.util.HashMap;
import java.util.List;

/**
 * The main entry point of the settings behavior of the app.
 *
 */
public final   class AppSettingsActivity extends DelegatingPreferenceActivity {

    @Override
    @TargetApi(11)
    public void onBuildHeaders(List<PreferenceActivity.Header> target) {
        // No headers; the general fragment is shown directly from onCreate.
    }

    /**
     * The settings fragment is placed in the window's root content area. Because replace swaps out
     * whatever is already in that container, a second copy is not stacked when the activity is
     * recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow is enabled here; pressing it is handled in onOptionsItemSelected, which
        // finishes this screen.
        this.enableHomeUp();
        this.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AppSettingsActivity.GeneralPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only these two fragment classes may be instantiated by name through this activity; any other
     * name is refused.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName) ||
                AppSettingsActivity.GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    public boolean onIsMultiPane() {
        // The two-pane layout is used only on extra-large screens.
        return AppSettingsActivity.PaneHelper.isMultiPane(paneHelper, this);
    }

    private void enableHomeUp() {
        // The action bar comes from the AppCompat delegate and may be null, so the call is
        // guarded.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Stateless helper. One shared instance is held in paneHelper and is passed to the static
     * wrappers.
     */
    public static final class PaneHelper {
        /**
         * Determines whether the two-pane settings UI should be shown, which is
         * the case on devices with an extra-large screen.
         */
        public static final boolean isMultiPane(PaneHelper helper, Context context) {
            return helper.isXLargeScreen(context);
        }

        /**
         * Helper method to determine if the device has an extra-large screen. For
         * example, 10" tablets are extra-large.
         */
        private boolean isXLargeScreen(Context context) {
            Resources resources = context.getResources();
            // The masked size bucket is compared against XLARGE. Small, normal and large screens
            // fall below it, so only xlarge counts as multi-pane.
            return (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        }

        public static final void bindSummary(PaneHelper helper, Preference preference) {
            helper.bindSummaryListener(preference);
        }

        /**
         * Binds a preference's summary to its value. More specifically, when the
         * preference's value is changed, its summary (line of text below the
         * preference title) is updated to reflect the value. The summary is also
         * immediately updated upon calling this method. The exact display format is
         * dependent on the type of preference.

         */
        private void bindSummaryListener(Preference preference) {
            // All bound preferences share one listener. Calling it directly here fills in the
            // summary at once, before any change happens. A missing key reads as the empty
            // default.
            preference.setOnPreferenceChangeListener(summaryListener);
            summaryListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), ""));
        }

        private PaneHelper() {
        }
    }

    /**
     * This fragment shows general preferences only.
     */
    @TargetApi(11)
    public static final class GeneralPreferenceFragment extends PreferenceFragment {
        // View cache; emptied when the view is destroyed.
        private HashMap cache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Preferences must be loaded before the findPreference calls below, which return null
            // for keys that are not present.
            this.addPreferencesFromResource(R.xml.p_gen);  // Load the view for setting
            this.setHasOptionsMenu(true);
            // These keys come from string resources, so the keys in p_gen must match those strings
            // exactly.
            Preference preference = this.findPreference(getActivity().getResources().getString(R.string.status_auto));
            AppSettingsActivity.PaneHelper.bindSummary(AppSettingsActivity.paneHelper, preference);
            preference = this.findPreference(getActivity().getResources().getString(R.string.image_auto));
            AppSettingsActivity.PaneHelper.bindSummary(AppSettingsActivity.paneHelper, preference);
            preference = this.findPreference(getActivity().getResources().getString(R.string.video_auto));
            AppSettingsActivity.PaneHelper.bindSummary(AppSettingsActivity.paneHelper, preference);
            // These keys are literals and must match the keys declared in p_gen.
            Preference privacyPrefView = this.findPreference("key_privacy_policy");
            PrivacyPolicyClickListener privacyPolicyClickListener = new PrivacyPolicyClickListener(this);
            privacyPrefView.setOnPreferenceClickListener(privacyPolicyClickListener);

            Preference sharePrefView = this.findPreference("key_share");
            ShareClickListener shareClickListener = new ShareClickListener(this);
            sharePrefView.setOnPreferenceClickListener(shareClickListener);
            Preference rateAppView = this.findPreference("key_rate");
            RateClickListener rateClickListener = new RateClickListener(this);
            rateAppView.setOnPreferenceClickListener(rateClickListener);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cached views are dropped so that none outlive the destroyed view.
            this.clearCache();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == android.R.id.home) {
                // Up inside the fragment starts a new settings activity.
                this.startActivity(new Intent(this.getActivity(), AppSettingsActivity.class));
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

        public void clearCache() {
            if (this.cache != null) {
                this.cache.clear();
            }

        }

        private void openPrivacyPolicy() {
            // The policy address goes to whatever app handles ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy_policy.html")));
        }
        /**
         * Static entry point used by PrivacyPolicyClickListener, so the instance method can stay
         * private.
         */
        public static final void onPrivacyPolicyClick( GeneralPreferenceFragment fragment) {
            fragment.openPrivacyPolicy();
        }

    }

    /**
     * One listener is shared by every bound preference; SummaryUpdater keeps no per-preference
     * state.
     */
    private static final Preference.OnPreferenceChangeListener summaryListener = SummaryUpdater.INSTANCE;
    public static final AppSettingsActivity.PaneHelper paneHelper = new AppSettingsActivity.PaneHelper();
}
