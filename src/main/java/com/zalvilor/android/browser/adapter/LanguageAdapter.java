/*
 * Builds the row list once, at construction, from the available locales that name a country,
 * sorted by display name. Each row is a padded TextView. Tapping a row sends that row's display
 * name and display country to the listener set through setLanguageSelectListener.
 */
package com.zalvilor.android.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Lists the device's locales that name a country, by display name, and reports the one tapped.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final Context context;
    private final List<Locale> locales;
    private LanguageSelectListener languageSelectListener;

    public LanguageAdapter(Context context) {
        this.context = context;
        // Keying by display name sorts the rows in String order and keeps one locale per name;
        // when two share a name, the one put last wins.
        TreeMap<String, Locale> localesByName = new TreeMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            // Language-only locales have an empty display country and are left out.
            if (!locale.getDisplayCountry().isEmpty()) {
                localesByName.put(locale.getDisplayName(), locale);
            }
        }
        locales = new ArrayList<>(localesByName.values());
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Converts 12 dp to pixels; at density 2.0 this gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(locales.get(position));
    }

    @Override
    public int getItemCount() {
        return locales.size();
    }

    public void setLanguageSelectListener(LanguageSelectListener languageSelectListener) {
        this.languageSelectListener = languageSelectListener;
    }

    public interface LanguageSelectListener {

        void onLanguageSelected(String languageName, String countryName);

    }

    class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set again by bind each time a recycled holder is reused, so onClick reports the row now
         * on screen.
         */
        private Locale locale;

        LanguageViewHolder(TextView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        void bind(Locale locale) {
            this.locale = locale;
            ((TextView) itemView).setText(locale.getDisplayName());
        }

        @Override
        public void onClick(View v) {
            // A locale for French in France would report "French (France)" and "France"; both
            // strings follow the device's default locale.
            languageSelectListener.onLanguageSelected(locale.getDisplayName(), locale.getDisplayCountry());
        }
    }
}
