/*
 * Adapts BrowserFactory.getProvidedValue() to ValueProvider, so it can be passed, for example, to
 * ThreadGroupSwitcher.callInCanvasGroup.
 */
package com.melralix.server;

import com.melralix.server.util.ValueProvider;

final class BrowserFactoryValueProvider implements ValueProvider {
    public Object get() {
        return BrowserFactory.getProvidedValue();
    }
}
