/*
 * Checks the script-blocking host editor: its empty prompt, that added hosts are listed sorted and
 * survive a relaunch, and that bad or empty input raises one error toast per attempt without
 * adding anything. A second test calls UrlValidator and HostParser directly to pin the accepted
 * and rejected forms.
 */
package com.zalvilor.android.browser.preferences;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.util.HostParser;
import com.zalvilor.android.browser.util.UrlValidator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URISyntaxException;

public class EditJsDisableHostsFragmentTest extends PageTester {

    /**
     * Relaunches the activity and walks to the editor, so the rows afterwards reflect only saved
     * hosts.
     */
    private void openEditor() {
        launch();
        tap(0);
        click(R.id.set_js_disable_layout);
    }

    @Test
    public void keepsHostsSortedAndSaved() {
        openEditor();
        assertEquals("Script blocking", text(R.id.page_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.null_domains_prompt).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.null_domains_prompt_text).getVisibility());
        // With no hosts, the prompt and its text show and the list is hidden; adding a host swaps
        // them.
        assertEquals(View.GONE, page.findViewById(R.id.list).getVisibility());

        add("b.com a.com");
        add("https://c.com/x");
        // Space-separated input adds each host, and a full URL is kept as typed while sorting
        // among bare hosts.
        assertEquals(asList("a.com", "b.com", "https://c.com/x"), rows());
        assertEquals(View.GONE, page.findViewById(R.id.null_domains_prompt).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.list).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        // Both entries are rejected, producing a single toast for the attempt.
        add("localhost example.");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.js_disable_host_error_prompt), ShadowToast.getTextOfLatestToast());
        add("");
        assertEquals(2, ShadowToast.shownToastCount());

        openEditor();
        assertEquals(asList("a.com", "b.com", "https://c.com/x"), rows());
    }

    @Test
    public void hostChecks() throws URISyntaxException {
        // Ad-block rule syntax passes isValid, while empty text, a space or a double quote fails
        // it.
        assertTrue(UrlValidator.isValid("example.com##.banner"));
        assertTrue(UrlValidator.isValid("||b.com^"));
        assertFalse(UrlValidator.isValid(""));
        assertFalse(UrlValidator.isValid("a b"));
        assertFalse(UrlValidator.isValid("a\"b"));

        // getHost takes the host from a URL with or without a scheme and returns null for a host
        // with an underscore, while the constructor throws on a caret in the path.
        assertEquals("c.com", new HostParser("https://c.com/x").getHost());
        assertEquals("example.com", new HostParser("example.com/path").getHost());
        assertNull(new HostParser("a_b.com").getHost());
        try {
            new HostParser("a.com/^");
            fail();
        } catch (URISyntaxException expected) {
        }
    }
}
