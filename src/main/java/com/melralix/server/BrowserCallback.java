/*
 * Receives named property values, plus requests that carry a pointer, a URL, post data and image
 * details.
 */
package com.melralix.server;

import com.melralix.server.pointer.MozillaPointer;

interface BrowserCallback
{
    void setProperty(String name, String value);
    void handleRequest(MozillaPointer pointer, int fragment, String imageUrl, byte[] postData, String url, String imageMimeType);
}
