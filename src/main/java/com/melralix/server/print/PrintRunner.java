/*
 * Runs one step in a fixed order: get a page format from the source, build a bundle for that
 * format, and hand the bundle to the sink, since the bundle needs the format first.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;

class PrintRunner {
    private final PageFormatSource pageFormatSource;
    private final SwingPrintBundleFactory bundleFactory;
    private final PrintBundleListener bundleSink;

    public PrintRunner(PageFormatSource pageFormatSource, SwingPrintBundleFactory bundleFactory, PrintBundleListener bundleSink) {
        this.pageFormatSource = pageFormatSource; // 标准的构造器注入：把解析页格式的对象存起来。
        this.bundleFactory = bundleFactory; // 另一个构造器注入：把组装print bundle的对象存起来。
        this.bundleSink = bundleSink; // 也是注入：把最终消费print bundle的对象存起来。
    }

    public void run() {
        // An exception from the driver's format lookup ends the run before the sink is called.
        PageFormat format = pageFormatSource.getPageFormat();
        SwingPrintBundle bundle = bundleFactory.create(format);
        bundleSink.accept(bundle);
    }
}
