/*
 * Lets the user pick a language and hands the choice to a TranslateListener. The dialog opens
 * showing the system locale. Tapping that label or the selector row expands a LanguageAdapter list
 * and hides the label and buttons, and picking from the list collapses it and makes that language
 * the current choice. The translate button reports the chosen language and country names and then
 * closes the dialog, while cancel only closes it. Callers set the listener, and optionally a
 * context, before the dialog is shown, because onCreateView reads them.
 */
package com.zalvilor.android.browser;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilor.android.browser.adapter.LanguageAdapter;

import java.util.Locale;

public class SelectLanguageDialog extends DialogFragment implements View.OnClickListener, LanguageAdapter.LanguageSelectListener {

    private TextView systemDefaultText;
    private TextView translateButton;
    private TextView cancelButton;
    private RelativeLayout languageSelectLayout;
    private RecyclerView languageList;
    private LanguageAdapter languageAdapter;
    private ImageView translateArrow;
    /**
     * True while the language list is showing. setExpanded is the only writer, so the visibility
     * of the label, buttons and list always follows this flag.
     */
    private boolean expanded = false;
    /**
     * The current choice passed to onTranslate. loadDefaultLanguage seeds it from the system
     * locale and onLanguageSelected replaces it.
     */
    private String languageName;
    private String countryName;
    private View rootView;
    private TranslateListener translateListener;
    private Context context;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initViews must run before setupListeners, because the listeners attach to the views and
        // the adapter that initViews creates.
        rootView = inflater.inflate(R.layout.select_language_layout, container);

        initViews();

        setupListeners();

        // Stretches the dialog to at least the full screen width in pixels.
        rootView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        return rootView;
    }



    private void initViews(){

        systemDefaultText = rootView.findViewById(R.id.system_default_language);
        languageSelectLayout = rootView.findViewById(R.id.select_language);
        languageList = rootView.findViewById(R.id.language_list);
        // Uses the context passed through setContext; when the system recreates the dialog,
        // setContext was never called, so the hosting activity stands in.
        if (context == null) {
            context = getActivity();
        }
        languageAdapter = new LanguageAdapter(context);
        translateArrow = rootView.findViewById(R.id.translate_arrow);

        languageList.setLayoutManager(new LinearLayoutManager(context));

        translateButton = rootView.findViewById(R.id.translate);
        cancelButton = rootView.findViewById(R.id.cancel);

        languageList.setAdapter(languageAdapter);

        // Runs last, so the label exists and an initial choice is stored before any click can
        // reach onTranslate.
        loadDefaultLanguage();
    }



    private void setupListeners(){

        languageAdapter.setLanguageSelectListener(this);

        systemDefaultText.setOnClickListener(this);
        languageSelectLayout.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        translateButton.setText(getResources().getString(R.string.webview_translation).toUpperCase());
        cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // The current-language label and the selector row fall through to the same toggle.
            case R.id.system_default_language:

            case R.id.select_language:

                setExpanded(!expanded);

                break;

            case R.id.translate:

                // No break, so after reporting the choice it falls through to dismiss. A dialog
                // that the system recreated has no listener until its host sets one again.
                if (translateListener != null) {
                    translateListener.onTranslate(languageName, countryName);
                }

            // Cancel, and any other view id, closes the dialog without reporting a choice.
            case R.id.cancel:
            default:

                dismiss();

                break;

        }

    }



    private void loadDefaultLanguage(){

        systemDefaultText.setText(Locale.getDefault().getDisplayName());
        // For a default locale of English in the United States, languageName becomes "English
        // (United States)" and countryName becomes "United States", so languageName already
        // carries the country.
        countryName = Locale.getDefault().getDisplayCountry();
        languageName = Locale.getDefault().getDisplayName();

    }



    private void setExpanded(boolean expand){

        expanded = expand;

        // Expanded shows only the list with an up arrow; collapsed shows the label and both
        // buttons with a down arrow.
        systemDefaultText.setVisibility(expand ? View.GONE : View.VISIBLE);
        translateButton.setVisibility(expand ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(expand ? View.GONE : View.VISIBLE);
        languageList.setVisibility(expand ? View.VISIBLE : View.GONE);
        translateArrow.setImageResource(expand ? R.drawable.ic_browser_dialog_arrow_up : R.drawable.ic_browser_dialog_arrow_down);

    }



    @Override
    public void onLanguageSelected(String languageName, String countryName) {

        // Collapses first, so the buttons are visible again by the time the new name appears in
        // the label.
        setExpanded(false);

        systemDefaultText.setText(languageName);

        this.languageName = languageName;

        this.countryName = countryName;

    }



    public void setTranslateListener(TranslateListener translateListener) {
        this.translateListener = translateListener;
    }



    public void setContext(Context context) {
        this.context = context;
    }



    public interface TranslateListener {

        void onTranslate(String languageName, String countryName);

    }


}
