/*
 * Drives the ad-block custom-rules editor through the settings UI under Robolectric, checking its
 * empty state, adding, editing, single and bulk deletion, and how input is filtered. Each test
 * reaches the editor through openEditor, which relaunches the activity on the same saved data, so
 * calling it again mid-test checks what was stored rather than what is on screen.
 */
package com.zalvilor.android.browser.preferences;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilor.android.browser.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class EditAdBlockRuleFragmentTest extends PageTester {

    /**
     * Tapping the first settings entry and then the rules layout is the path to the editor;
     * calling it mid-test discards the current activity, so the rows seen afterwards come only
     * from saved data.
     */
    private void openEditor() {
        launch();
        tap(0);
        click(R.id.edit_rules_layout);
    }

    /**
     * Builds the row view straight from the adapter, so performClick and performLongClick reach
     * the row's own listeners without a layout pass.
     */
    private View row(int position) {
        ListView list = page.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void editsRulesAndKeepsThem() {
        openEditor();
        assertEquals("Custom rules", text(R.id.page_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.add).getVisibility());
        assertFalse(page.getDeleteButton().isEnabled());
        // With no rules, delete-all is disabled and drawn at half opacity.
        assertEquals(0.5f, page.getDeleteButton().getAlpha(), 0);

        TextView prompt = page.findViewById(R.id.null_rules_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        List<String> opened = new ArrayList<>();
        // Each link in the empty-list prompt is clicked and the started activity's data URI is
        // recorded; exactly two links are expected, one being the instructions page.
        for (ClickableSpan link : ((Spanned) prompt.getText()).getSpans(0, prompt.length(), ClickableSpan.class)) {
            link.onClick(prompt);
            opened.add(shadowOf(page).getNextStartedActivity().getDataString());
        }
        assertEquals(2, opened.size());
        assertTrue(opened.contains(page.getString(R.string.instructions_url)));

        click(R.id.add);
        assertEquals("example.com##.banner", ((EditText) dialog().findViewById(R.id.input)).getHint().toString());
        // Two rules separated by a space become two rows, in the order asserted below, and
        // delete-all becomes enabled.
        enter("a.com##.ad ||b.com^");
        assertEquals(asList("||b.com^", "a.com##.ad"), rows());
        assertTrue(page.getDeleteButton().isEnabled());

        row(0).performClick();
        assertEquals("||b.com^", ((EditText) dialog().findViewById(R.id.input)).getText().toString());
        // Clicking a row opens the dialog prefilled with its rule; confirming replaces that rule
        // in place, and the relaunch that follows proves the edit was saved.
        enter("||c.com^");
        openEditor();
        assertEquals(asList("||c.com^", "a.com##.ad"), rows());

        // A long click asks for confirmation before removing that one rule.
        row(1).performLongClick();
        confirm();
        assertEquals(asList("||c.com^"), rows());
        click(R.id.delete_all);
        confirm();
        assertEquals(asList(), rows());

        openEditor();
        assertEquals(asList(), rows());
        // back pops the editor off the fragment back stack, returning to the ad block page, where
        // the Add button is hidden.
        back();
        assertEquals("Ad block", text(R.id.page_title));
        assertEquals(View.GONE, page.findViewById(R.id.add).getVisibility());
    }

    @Test
    public void skipsDuplicatesCommentsAndUnsafeRulesAndReportsInvalidOnce() {
        openEditor();
        // A repeated rule is stored once and a line starting with an exclamation mark is dropped,
        // and neither counts as an error.
        add("a.com##.ad a.com##.ad\n!comment");
        assertEquals(asList("a.com##.ad"), rows());
        assertEquals(0, ShadowToast.shownToastCount());

        // Two of the three rules are rejected, yet only one toast appears and the valid rule is
        // still added.
        add("x.com##div[title='a'] bad<rule ||ok.com^");
        assertEquals(asList("||ok.com^", "a.com##.ad"), rows());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.adblock_rules_error_prompt), ShadowToast.getTextOfLatestToast());

        // Empty input adds nothing but still shows the error toast.
        add("");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(asList("||ok.com^", "a.com##.ad"), rows());

        row(0).performClick();
        // An invalid edit is refused with a toast and the original rule stays, as the relaunch
        // confirms.
        enter("x.com##div[title='a']");
        assertEquals(3, ShadowToast.shownToastCount());
        openEditor();
        assertEquals(asList("||ok.com^", "a.com##.ad"), rows());
    }
}
