package com.zalvilor.android.browser.preferences;

import android.app.Fragment;
import android.preference.PreferenceFragment;

import com.zalvilor.android.browser.R;

/**
 * Base of every settings page shown in BrowserPreferencesPage.
 */
public class BasePreferenceFragment extends PreferenceFragment {

    /** Shows the title in the page bar. */
    protected void setPageTitle(String title) {
        // The host Activity copies every setTitle into its page bar through onTitleChanged.
        getActivity().setTitle(title);
    }

    /** Opens another page in place of this one; Back returns here. */
    protected void startFragment(Fragment fragment) {
        // Replaces the whole R.id.container. commit() runs later, not before this method returns.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
