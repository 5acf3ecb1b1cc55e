/*
 * Download settings screen. It shows the current download folder and opens a folder picker when
 * that row is tapped. It shows an option for an external download manager only when one of two
 * packages is installed. The picker reports the chosen path through onValueSet, which updates the
 * summary; this fragment does not store the path itself.
 */
package com.zalvilor.android.browser.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.analytics.EventTracker;
import com.zalvilor.android.browser.util.AppInstallChecker;

public class DownloadPreferencesFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener, PreferenceValueListener {
    private Preference admPreference;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.download_preferences);

        Preference customPathPreference = findPreference("custom_download_path");
        customPathPreference.setOnPreferenceClickListener(this);
        // The summary starts as the path saved in BrowserSettings.
        setPathSummary(customPathPreference, BrowserSettings.getInstance().getDownloadPath());

        admPreference = findPreference("download_adm");
    }

    @Override
    public void onResume() {
        super.onResume();
        setPageTitle(getText(R.string.pref_download).toString());
        // Rechecked on every resume, so installing or removing either package while the screen is
        // in the background takes effect on return.
        if (!AppInstallChecker.isAppInstalled(getActivity(),"com.dv.adm") && !AppInstallChecker.isAppInstalled(getActivity(),"com.dv.adm.pay")){
            getPreferenceScreen().removePreference(admPreference);
        }else {
            getPreferenceScreen().addPreference(admPreference);
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        switch (preference.getKey()){

            case "custom_download_path":

                BrowserFilePickerFragment fragment =
                        new BrowserFilePickerFragment();
                Bundle args = new Bundle();
                // The picker receives this preference's key, and onValueSet acts only on that same
                // key.
                args.putCharSequence("key", preference.getKey());
                fragment.setArguments(args);
                fragment.setPreferenceValueListener(this);
                startFragment(fragment);

                EventTracker.trackEvent("download_events",
                        "customdownloadpath");

                break;

            default:

                break;

        }

        // Returns false for every key, so the click is not reported as handled.
        return false;

    }

    @Override
    public void onValueSet(String preferenceKey, Object object) {

        switch (preferenceKey){

            case "custom_download_path":

                String value = (String) object;

                // An empty path leaves the previous summary in place.
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(preferenceKey)) {

                    Preference preference = findPreference(preferenceKey);

                    setPathSummary(preference, value);

                }

                break;

            default:

                break;
        }

    }

    public void setPathSummary(Preference preference, String summary) {
        preference.setSummary(summary);
    }

}
