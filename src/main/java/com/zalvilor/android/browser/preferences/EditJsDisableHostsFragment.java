/*
 * Editor for the hosts on which JavaScript is disabled, stored by AdBlockManager and built on the
 * shared rule editor. Entries are appended and then kept sorted, and any entry that does not parse
 * to a dotted host is rejected with the error prompt.
 */
package com.zalvilor.android.browser.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.adblock.AdBlockManager;
import com.zalvilor.android.browser.util.HostParser;
import com.zalvilor.android.browser.util.UrlValidator;

import java.util.Collections;
import java.util.List;

public class EditJsDisableHostsFragment extends BaseEditAdBlockRuleFragment {
    private ListView listView;
    private ImageView emptyImage;
    private TextView emptyText;

    public EditJsDisableHostsFragment() {
        super(R.string.clean_mode);
    }

    @Override
    public List<String> loadRules(Context context) {
        return AdBlockManager.getInstance().getJsDisabledHosts();
    }

    @Override
    public void saveRules(Context context, List<String> rules) {
        AdBlockManager.getInstance().saveJsDisabledHosts(rules);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.js_disable_host_list, container, false);

        listView = view.findViewById(R.id.list);
        emptyImage = view.findViewById(R.id.null_domains_prompt);
        emptyText = view.findViewById(R.id.null_domains_prompt_text);

        return view;
    }

    @Override
    public ListView getRuleListView() {
        return listView;
    }

    @Override
    public void addRule(List<String> rules, String rule) {
        // Appended here; the next refreshRules sorts the list inside updateEmptyState before it is
        // shown and saved.
        rules.add(rule);
    }

    @Override
    public void updateEmptyState(List<String> rules) {
        if (rules.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // Sorts the shared list in place by natural string order, so b.com then a.com becomes
            // a.com, b.com. This also runs on the initial load, and row positions can shift after
            // an add or an edit.
            Collections.sort(rules);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getExampleHint() {
        return getString(R.string.example_host);
    }

    @Override
    protected String getErrorPrompt() {
        return getString(R.string.js_disable_host_error_prompt);
    }

    @Override
    public boolean isValidRule(String rule) {
        // Requires a URL that HostParser turns into a host containing a dot that is not the last
        // character; a host such as localhost, or one ending in a dot, is rejected.
        boolean valid = false;
        if (UrlValidator.isValid(rule)) {
            try {
                // Any exception from parsing leaves valid false instead of propagating.
                String host = new HostParser(rule).getHost();
                if (!TextUtils.isEmpty(host) && host.contains(".") && !host.endsWith(".")) {
                    valid = true;
                }
            } catch (Exception e) {
            }
        }
        return valid;
    }

    @Override
    protected boolean isInvalidRule(String rule) {
        // The exact complement of isValidRule, so every entry that fails validation shows the
        // error prompt, while a valid duplicate is skipped without a prompt.
        return !isValidRule(rule);
    }
}
