/*
 * Builds a SwingPrintBundle on the calling thread and passes it to the consumer; nothing is
 * printed here. The bundle pairs a new PrintDrawTarget and the driver's page format for the given
 * margins with a NoOpPageRenderer.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

public class PrintLauncher {
    private final Margins paperConfig;
    private final PrintDriver driver;
    private final PrintBundleHandler consumer;

    public PrintLauncher(Margins paperConfig, PrinterJob job, PrintRequestAttributeSet attributes, PrintBundleHandler consumer) {
        this.paperConfig = paperConfig;
        // A null attribute set selects the default driver, which is the only one that uses
        // paperConfig.
        this.driver = PrintDriver.create(job, attributes);
        this.consumer = consumer;
    }

    public void run() {
        // Each run makes a new draw target and format, so bundles from separate runs share no
        // pages.
        PrintDrawTarget drawTarget = new PrintDrawTarget();
        PageFormat format = this.driver.getPageFormat(this.paperConfig);
        NoOpPageRenderer renderer = new NoOpPageRenderer();
        SwingPrintBundle bundle = new SwingPrintBundle(drawTarget, format, renderer);
        this.consumer.accept(bundle);
    }
}
