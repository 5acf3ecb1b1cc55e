package com.zalvilor.android.browser.adblock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the user's custom ad block rules and the hosts with JavaScript disabled on the device, one
 * entry a line, in the order given.
 */
public class AdBlockManager {
    private static AdBlockManager instance;

    private final SharedPreferences preferences;

    private AdBlockManager(Context context) {
        // A separate "adblock" file, apart from the default preferences that BrowserSettings uses.
        preferences = context.getSharedPreferences("adblock", Context.MODE_PRIVATE);
    }

    /** Called once the app starts, before any getInstance(). */
    public static void init(Context context) {
        instance = new AdBlockManager(context.getApplicationContext());
    }

    public static AdBlockManager getInstance() {
        return instance;
    }

    public List<String> getCustomRules() {
        return load("custom_rules");
    }

    public void saveCustomRules(List<String> rules) {
        save("custom_rules", rules);
    }

    public List<String> getJsDisabledHosts() {
        return load("js_disabled_hosts");
    }

    public void saveJsDisabledHosts(List<String> hosts) {
        save("js_disabled_hosts", hosts);
    }

    /**
     * A missing or empty value gives an empty list. The result is a new ArrayList that the caller
     * may change.
     */
    private List<String> load(String key) {
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "\n")));
    }

    /**
     * Entries are joined with "\n", so an entry that holds a line break comes back as two entries.
     */
    private void save(String key, List<String> entries) {
        preferences.edit().putString(key, TextUtils.join("\n", entries)).apply();
    }
}
