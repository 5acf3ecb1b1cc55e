/*
 * Shows the ad-blocking settings page: an on/off switch, how many images, scripts and pop-ups were
 * blocked, a button that resets those counts, and rows that open the custom-rule editor and the
 * JavaScript-disabled-host editor. Every value is read from and written to the shared
 * BrowserSettings instance. onCreateView fetches that instance before initViews uses it.
 */
package com.zalvilor.android.browser.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.analytics.EventTracker;
import com.zalvilor.android.browser.widget.BrowserSwitchButton;

public class AdBlockSettingsFragment extends BasePreferenceFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView picAdBlockCountText, jsAdBlockCountText,popupAdBlockCountText,clearButton;
    private BrowserSwitchButton adBlockSwitch;
    private BrowserSettings browserSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adblock_settings, container, false);

        setPageTitle(getString(R.string.pref_ad_block));

        browserSettings = BrowserSettings.getInstance();

        initViews(view);

        return view;
    }

    private void initViews(View view) {

        adBlockSwitch = view.findViewById(R.id.switch_button);
        picAdBlockCountText = view.findViewById(R.id.pic_ad_block_count_text);
        jsAdBlockCountText = view.findViewById(R.id.js_ad_block_count_text);
        popupAdBlockCountText = view.findViewById(R.id.popup_ad_block_count_text);
        clearButton = view.findViewById(R.id.clear);

        adBlockSwitch.setFocusable(false);
        // The checked state is set before the listener is attached, so restoring it does not count
        // as a user change and logs no events.
        adBlockSwitch.setChecked(browserSettings.isAdBlockEnabled());
        adBlockSwitch.setOnCheckedChangeListener(this);

        updateCounts();

        clearButton.setOnClickListener(this);

        view.findViewById(R.id.edit_rules_layout).setOnClickListener(this);
        view.findViewById(R.id.set_js_disable_layout).setOnClickListener(this);

    }

    /**
     * Fills the three counters with the same format string. Clear stays enabled only while the
     * total is above zero, so after a reset the button is disabled.
     */
    private void updateCounts() {

        picAdBlockCountText.setText(getString(R.string.ad_block_num,browserSettings.getPicAdBlockCount()));
        jsAdBlockCountText.setText(getString(R.string.ad_block_num,browserSettings.getJsAdBlockCount()));
        popupAdBlockCountText.setText(getString(R.string.ad_block_num,browserSettings.getPopupAdBlockCount()));
        clearButton.setEnabled(browserSettings.getTotalAdBlockCount() > 0);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.clear:

                // Counts are reset in settings first and then read back, so the labels show zero
                // and the clear button is disabled.
                browserSettings.clearAdBlockCounts();
                updateCounts();

                break;

            case R.id.edit_rules_layout:

                // Each editor is a new fragment pushed through startFragment, and each one loads
                // and saves its own list.
                startFragment(new EditAdBlockRuleFragment());

                break;

            case R.id.set_js_disable_layout:

                startFragment(new EditJsDisableHostsFragment());

                break;

            default:

                break;

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The new state is saved, then logged twice: once as a generic setting event and once as
        // an on or off ad-block event.
        browserSettings.setAdBlockEnabled(isChecked);

        EventTracker.trackEvent("setting_events",
                "adblock");
        EventTracker.trackEvent("adblock_events",
                isChecked ? "on" : "off");

    }
}
