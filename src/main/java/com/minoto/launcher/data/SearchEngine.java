/*
 * Lists the web search choices, each pairing a display label with the start of a query address.
 * The constructor stores both and the getters return them unchanged, so the set of engines is
 * fixed by these constants.
 */
package com.minoto.launcher.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SearchEngine {
    /**
     * Every address ends with a query parameter and an equals sign, so the search text is appended
     * straight after it to form the full request.
     */
    Google("Google", "https://www.google.com/search?q="),
    DuckDuckGo("DuckDuckGo", "https://duckduckgo.com/?q="),
    Bing("Bing", "https://www.bing.com/search?q="),
    Brave("Brave", "https://search.brave.com/search?q="),
    Startpage("Startpage", "https://www.startpage.com/do/search?q="),
    Ecosia("Ecosia", "https://www.ecosia.org/search?q=");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String url;

    SearchEngine(String label, String url) {
        this.label = label;
        this.url = url;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getUrl() {
        return this.url;
    }

}
