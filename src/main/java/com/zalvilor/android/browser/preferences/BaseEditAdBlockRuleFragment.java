/*
 * Shared editor for a list of text rules. Subclasses supply the layout, how the list is loaded and
 * saved, how a rule is inserted, and which inputs count as valid or invalid. Once the subclass
 * view exists, the fragment registers with the hosting BrowserPreferencesPage, so the toolbar add
 * and delete buttons call onAddClick and onDeleteClick. Adding, editing, deleting one rule and
 * clearing all rules change the rules list in place. Each then goes through refreshRules, which
 * updates the empty state, the delete button and the list, and saves the whole list through the
 * subclass.
 */
package com.zalvilor.android.browser.preferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.util.MessageUtils;
import com.zalvilor.android.browser.widget.CustomDialogBuilder;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Keeps the title resource passed in by subclasses. Each concrete subclass has a no-argument
 * constructor that supplies it, which is the form the system uses when it recreates a fragment.
 */
@SuppressLint("ValidFragment")
public abstract class BaseEditAdBlockRuleFragment extends BasePreferenceFragment implements BrowserPreferencesPage.PageActionListener {
    private static final float ENABLED_ALPHA = 1.0f;
    private static final float DISABLED_ALPHA = 0.5f;

    /**
     * Loaded once in setupList and shared by the adapter, the row holders and every edit path;
     * this is the list the subclass saves.
     */
    private List<String> rules;
    private RuleAdapter rulesAdapter;
    private int titleResId;
    private BrowserPreferencesPage preferencesPage;

    public BaseEditAdBlockRuleFragment(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        // Runs after createView because setupList asks the subclass for its list view and
        // empty-state views, which createView looks up.
        initFragment();
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    private void initFragment() {
        // The hosting activity must be a BrowserPreferencesPage, or this cast throws.
        preferencesPage = (BrowserPreferencesPage) getActivity();
        preferencesPage.setPageActionListener(this);

        setupToolbar();
        setupList();
        // Comes after setupList, which loads the rules this method reads.
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        ImageView deleteButton = preferencesPage.getDeleteButton();
        // An empty list disables the toolbar delete button and dims it to half opacity.
        if (rules.size() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(DISABLED_ALPHA);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(ENABLED_ALPHA);
        }
    }

    private interface RuleInputCallback {
        void onRuleEntered(String rule);
    }

    /**
     * Builds an input dialog, without showing it, with optional prefilled text and hint. OK passes
     * the raw typed text to the callback, which decides how to split, check and store it; nothing
     * is trimmed here.
     */
    protected CustomDialogBuilder createRuleDialog(@StringRes int titleId, String hint, String text, final RuleInputCallback callback) {
        CustomDialogBuilder builder = new CustomDialogBuilder(preferencesPage);
        View view = View.inflate(preferencesPage, R.layout.dialog_input_rule, null);
        final EditText input = view.findViewById(R.id.input);
        final View inputLine = view.findViewById(R.id.input_line);

        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlights the underline once the field is tapped.
                inputLine.setBackgroundResource(R.color.add_book_mark_save);

            }
        });

        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
        }

        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }

        builder.setContentView(view);
        builder.setTitle(getString(titleId))
                .setNegativeButtonText(getText(R.string.cancel).toString())
                .setPositiveButtonText(getText(R.string.ok).toString())
                .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String editText = input.getText().toString();
                        if (callback != null) {
                            callback.onRuleEntered(editText);
                        }
                    }
                });

        return builder;
    }

    private void setupToolbar() {
        setPageTitle(getString(titleResId));
        preferencesPage.setDeleteButtonIcon(R.drawable.ic_browser_bookmark_menu_delete);
        preferencesPage.setAddButtonIcon(R.drawable.ic_browser_toolbar_close02);
    }

    private void setupList() {
        Activity context = getActivity();
        ListView listView = getRuleListView();
        // Rules load before the adapter is created and before updateEmptyState runs, because both
        // read this list.
        rules = loadRules(context);
        rulesAdapter = new RuleAdapter(context);
        updateEmptyState(rules);

        listView.setAdapter(rulesAdapter);
    }

    protected abstract ListView getRuleListView();
    protected abstract List<String> loadRules(Context context);

    protected abstract void saveRules(Context context, List<String> rules);

    protected abstract void updateEmptyState(List<String> rules);

    protected abstract void addRule(List<String> rules, String rule);

    protected abstract boolean isValidRule(String rule);

    protected abstract boolean isInvalidRule(String rule);

    protected abstract String getErrorPrompt();

    protected abstract String getExampleHint();

    private void refreshRules() {
        // Order matters: updateEmptyState may reorder the list, so the adapter is notified
        // afterwards and the saved list matches what is shown.
        updateEmptyState(rules);
        updateDeleteButton();
        rulesAdapter.notifyDataSetChanged();
        saveRules(getActivity(), rules);
    }

    /**
     * Adds each valid new rule found in the text, and shows the subclass error prompt at most once
     * if any part was invalid. For a.com, newline, b.com, two spaces, c.com, surrounded by spaces,
     * the trim and split give a.com, b.com, an empty part and c.com. The empty part is skipped,
     * and so is any rule already in the list.
     */
    private void addRulesFromText(String inputText) {
        boolean hasInvalidRule = false;

        inputText = inputText.trim();

        // Rules are separated by line breaks or spaces
        Pattern regex = Pattern.compile("[\\n ]");
        String[] parts = regex.split(inputText);

        for(String rule : parts) {
            // A rule repeated within the same input is added only once, because the first copy is
            // already in the list when the second is checked.
            if(!TextUtils.isEmpty(rule) && !rules.contains(rule) && isValidRule(rule)) {
                addRule(rules, rule);
            }

            // Checked separately from validity, so a part that is neither valid nor invalid is
            // dropped without any prompt.
            if (isInvalidRule(rule)) {
                hasInvalidRule = true;
            }
        }

        if (hasInvalidRule) {
            MessageUtils.showMessage(getActivity(), getErrorPrompt());
        }
    }

    @Override
    public void onDeleteClick(View v) {
        showDeleteAllDialog();
    }

    public void showDeleteAllDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(preferencesPage);
        builder.setTitle(getString(R.string.confirm_deletion_all));
        builder.setPositiveButtonTextRes(R.string.ok)
                .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empties the list in place, then refreshRules saves the empty list.
                        rules.clear();
                        refreshRules();
                    }
                })
                .show();
    }

    @Override
    public void onAddClick(View v) {
        RuleInputCallback callback = new RuleInputCallback() {
            @Override
            public void onRuleEntered(String rule) {
                addRulesFromText(rule);
                refreshRules();
            }
        };

        CustomDialogBuilder dialogBuilder = createRuleDialog(R.string.add, getExampleHint(), null, callback);
        dialogBuilder.show();

    }

    private class RuleViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private View itemView;
        private String rule;
        private TextView ruleText;
        /**
         * Row index from the latest bind. Rows are recycled, so bind overwrites this together with
         * the rule.
         */
        private int position;

        public RuleViewHolder(View itemView) {
            this.itemView = itemView;

            ruleText = itemView.findViewById(R.id.rule_text);
            // The holder is stored on the row view, so getView can reuse it when the list recycles
            // that row.
            itemView.setTag(this);
        }

        public void bind(int position, String rule) {
            this.position = position;
            this.rule = rule;
            ruleText.setText(this.rule);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            CustomDialogBuilder dialogBuilder =
                    createRuleDialog(R.string.modify, null, rule, new RuleInputCallback() {
                @Override
                public void onRuleEntered(String newRule) {
                    // The edited text replaces the entry as typed, without splitting, once the
                    // subclass accepts it, and is saved like every other change; rejected text
                    // shows the error prompt as on add. The position is the one captured at bind
                    // time.
                    if (isValidRule(newRule)) {
                        rules.set(position, newRule);
                        refreshRules();
                    } else if (isInvalidRule(newRule)) {
                        MessageUtils.showMessage(getActivity(), getErrorPrompt());
                    }
                }
            });
            dialogBuilder.show();
        }

        @Override
        public boolean onLongClick(View v) {

            CustomDialogBuilder builder = new CustomDialogBuilder(preferencesPage);
            builder.setTitle(getText(R.string.confirm_deletion).toString());
            builder.setPositiveButtonTextRes(R.string.ok)
                    .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Removes the first entry equal to this row's text, then refreshes and
                            // saves.
                            rulesAdapter.removeRule(rule);

                        }
                    })
                    .show();

            // Consumes the long press, so the row's click, which opens the edit dialog, does not
            // also fire.
            return true;
        }
    }

    private class RuleAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        RuleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports zero rows until setupList has loaded the rules.
            return rules == null ? 0 : rules.size();
        }

        public String getRule(int position) {
            return rules.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getRule(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void removeRule(String rule) {
            rules.remove(rule);
            refreshRules();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RuleViewHolder holder;
            // A recycled row already carries the holder that the RuleViewHolder constructor stored
            // in its tag; only new rows are inflated.
            if (convertView != null) {
                holder = (RuleViewHolder) convertView.getTag();
            } else {
                holder = createViewHolder(parent);
            }

            holder.bind(position, getRule(position));

            return holder.itemView;
        }

        private RuleViewHolder createViewHolder(ViewGroup parent) {
            View rowView = inflater.inflate(R.layout.item_rule, parent, false);
            return new RuleViewHolder(rowView);
        }
    }
}
