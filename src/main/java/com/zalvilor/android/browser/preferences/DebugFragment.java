/*
 * Builds the developer options screen from an XML resource, shows the app channel, and keeps
 * WebView remote debugging in step with the debug switch. On creation the stored debugging flag is
 * applied app-wide, and later changes to the switch apply immediately.
 */
package com.zalvilor.android.browser.preferences;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.webkit.WebView;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.util.ChannelHelper;

public class DebugFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.debug_preferences);
        initPreferences();
    }

    private void initPreferences() {
        findPreference("open_debug").setOnPreferenceChangeListener(this);
        // WebView.setWebContentsDebuggingEnabled exists only from KitKat on, so older systems skip
        // it here and again on toggle.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            WebView.setWebContentsDebuggingEnabled(BrowserSettings.getInstance().isWebContentsDebuggingEnabled());
        }

        String channel = ChannelHelper.getChannel();
        ((BrowserPreference)findPreference("channel")).setDisplayValue(channel);

        Preference newFeaturesPreference = findPreference("new_features");
        // Removed from the screen, so it is not shown; its change listener is still set.
        getPreferenceScreen().removePreference(newFeaturesPreference);

        newFeaturesPreference.setOnPreferenceChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        setPageTitle(getText(R.string.pref_deverloper_options).toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Every key routed here must carry a Boolean value, or this cast throws.
        boolean enabled = (Boolean)newValue;

        switch (preference.getKey()){

            case "open_debug":

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {
                    WebView.setWebContentsDebuggingEnabled(enabled);
                }

                break;

            case "new_features":

                break;

            default:

                break;

        }

        // Returning true lets the preference keep the new value.
        return true;
    }

}
