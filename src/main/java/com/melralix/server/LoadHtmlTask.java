/*
 * Loads an HTML string into the canvas's native browser. execute first derives a URL, then wraps
 * the html between two decoded constants, and passes the URL, base URL and text to loadHTML.
 */
package com.melralix.server;

import java.net.MalformedURLException;
import java.net.URL;

class LoadHtmlTask extends BrowserCommand {

    private String baseUrl;
    private String html;

    public LoadHtmlTask(
            MozillaBrowserCanvas canvas,
            String baseUrl,
            String html) {
        super(canvas);
        this.baseUrl = baseUrl;
        this.html = html;
    }

    @Override
    public boolean execute() {
        // resolveUrl runs before the wrapping, so it sees the html exactly as given.
        String url = resolveUrl();
        // This replaces the field, so a second execute wraps the already wrapped text again.
        html = xorDecode("") + html + xorDecode("");
        loadHtml(url, baseUrl, html);
        return false;
    }

    /**
     * Tries to parse the html text itself as a URL. Text that is not a URL, such as markup
     * starting with '<', throws MalformedURLException, and the decoded fallback is used instead.
     */
    String resolveUrl() {
        String url;
        try {
            url = new URL(html).toString();
        } catch (MalformedURLException mue) {
            url = xorDecode("");
        }
        return url;
    }

    void loadHtml(String userUrl, String baseUrl, String html) {
        NativeMozillaLibrary.loadHTML(canvas.currentPointer(), baseUrl, html, userUrl);
    }

    private static String xorDecode(String text) {
        final char[] chs = text.toCharArray();
        final int n = chs.length;
        for (int i = 0; n > i; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 74;
                    break;
            }
            chs[i] ^= key;
        }
        return new String(chs);
    }
}
