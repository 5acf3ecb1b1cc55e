/*
 * Editor for the custom ad-block rules kept by AdBlockManager, built on the shared rule editor.
 * New rules go to the top of the list. Rules must pass UrlValidator; rules containing both "##"
 * and a single quote are rejected, and rules starting with "!" are ignored. When the list is
 * empty, a prompt with two tappable labels replaces the list, and each label opens its web
 * address.
 */
package com.zalvilor.android.browser.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.adblock.AdBlockManager;
import com.zalvilor.android.browser.util.UrlValidator;
import com.zalvilor.android.browser.util.WebLinkOpener;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class EditAdBlockRuleFragment extends BaseEditAdBlockRuleFragment {
    private ListView listView;
    private TextView emptyPromptText;

    public EditAdBlockRuleFragment() {
        // Required empty constructor
        super(R.string.custom_rules_title);
    }

    @Override
    public List<String> loadRules(Context context) {
        return AdBlockManager.getInstance().getCustomRules();
    }

    @Override
    public void saveRules(Context context, List<String> rules) {
        AdBlockManager.getInstance().saveCustomRules(rules);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.custom_adblock_rules_list, container, false);

        listView = view.findViewById(R.id.list);
        emptyPromptText = view.findViewById(R.id.null_rules_prompt);
        ArrayMap<String, String> links = new ArrayMap<>();

        // Each key is text to find inside the empty-state prompt, and each value is the address
        // that text opens.
        links.put(getString(R.string.adblockplus_label), getString(R.string.adblockplus_url));
        links.put(getString(R.string.instructions_label), getString(R.string.instructions_url));
        setLinkedText(emptyPromptText,
                getString(R.string.null_rules_prompt),
                links);

        return view;
    }

    /**
     * Colors and links the first occurrence of each label in baseText; a label at index 4 with
     * length 12 gets both spans over characters 4 to 16. If any label is missing from baseText,
     * the plain text is shown with no links at all, because the spans built so far are never set
     * on the view.
     */
    private void setLinkedText(TextView text, String baseText, ArrayMap<String, String> links) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(baseText);
        for (Map.Entry<String, String> entry : links.entrySet()) {
            final String linkText = entry.getKey();
            final String url = entry.getValue();
            int start = baseText.indexOf(linkText);
            if (start == -1) {
                text.setText(baseText);
                return;
            }
            int end = start + linkText.length();
            spannable.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.settings_text_enabled)),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLinkOpener.openUrl(getActivity(), url);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        text.setText(spannable);
        // Without LinkMovementMethod, taps on the clickable spans would not be delivered.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public ListView getRuleListView() {
        return listView;
    }

    @Override
    public void addRule(List<String> rules, String rule) {
        // Inserted at index 0, so the newest rule shows first; entering a.com then b.com in one
        // input puts b.com above a.com, both above the older rules.
        rules.add(0, rule);
    }

    @Override
    public void updateEmptyState(List<String> rules) {
        if (rules.size() == 0) {
            emptyPromptText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyPromptText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getExampleHint() {
        return getString(R.string.example_adblock_rule);
    }

    @Override
    protected String getErrorPrompt() {
        return getString(R.string.adblock_rules_error_prompt);
    }

    @Override
    public boolean isValidRule(String rule) {
        // A rule starting with "!" is never valid.
        return UrlValidator.isValid(rule) && isSafeRule(rule) && !isComment(rule);
    }

    @Override
    protected boolean isInvalidRule(String rule) {
        // A rule starting with "!" is never invalid either, so addRulesFromText drops it without
        // the error prompt. A rule such as a.com##div[title='x'] fails isSafeRule and counts as
        // invalid whatever UrlValidator says.
        return !isComment(rule) && (!UrlValidator.isValid(rule) || !isSafeRule(rule));
    }

    private boolean isSafeRule(String rule) {
        return !(rule.contains("##") && rule.contains("'"));
    }

    private boolean isComment(String rule) {
        return rule.startsWith("!");
    }
}
