package com.seldania.cloudplatform.utils;

/**
 * Wraps an HTML fragment for a WebView page.
 */
public class HtmlFormat {

    /**
     * Scales the page to the device width and shrinks images to fit it. Null gives an empty page.
     */
    public static String getNewContent(String html) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
    }
}
