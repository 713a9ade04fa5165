/*
 * Pairs a driver with fixed margins so callers can ask for a page format without holding either;
 * every call asks the driver again, so no format is cached.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;

class PageFormatSource {
    private final PrintDriver driver;
    private final Margins paperConfig;

    public PageFormatSource(PrintDriver driver, Margins paperConfig) {
        this.driver = driver;
        this.paperConfig = paperConfig;
    }

    public PageFormat getPageFormat() {
        return driver.getPageFormat(paperConfig);
    }
}
