package com.zalvilor.android.browser.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Finds the host of a URL or of a bare host name (no scheme, e.g. "example.com/path").
 */
public class HostParser {
    private final URI uri;

    public HostParser(String url) throws URISyntaxException {
        uri = new URI(url.contains("://") ? url : "http://" + url);
    }

    public String getHost() {
        // Null when the URI has no server-based authority.
        return uri.getHost();
    }
}
