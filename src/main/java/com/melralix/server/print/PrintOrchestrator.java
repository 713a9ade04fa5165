/*
 * Wires the asynchronous print path. A ConditionalPrintTask holding the flag, the driver and a
 * PrintRunner is launched through a DefaultThreadLauncher. The runner gets the page format from
 * PageFormatSource, builds a bundle with a PrintDrawTarget and a SinkPageRenderer, and passes it
 * to the listener. The renderer holds the same launcher and a PrintTaskFactory on the same driver.
 */
package com.melralix.server.print;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.thread.DefaultThreadLauncher;

import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

public class PrintOrchestrator {
    private final PrintFlag flag;
    private final Margins paperConfig;
    private final PrintDriver driver;
    private final PrintBundleListener consumer;

    public PrintOrchestrator(PrintFlag flag, Margins paperConfig, PrinterJob job, PrintRequestAttributeSet attributes, PrintBundleListener consumer) {
        this.flag = flag;
        this.paperConfig = paperConfig;
        this.driver = PrintDriver.create(job, attributes);
        this.consumer = consumer;
    }

    public void run() {
int abortRequested = Margins.abortRequested;
// One launcher serves both the invoker and the page renderer, so later print tasks start the same
// way the first task did.
DefaultThreadLauncher threadLauncher = new DefaultThreadLauncher();
PrintDrawTarget drawTarget = new PrintDrawTarget();
PrintTaskFactory taskFactory = new PrintTaskFactory(driver);
SinkPageRenderer pageRenderer = new SinkPageRenderer(taskFactory, threadLauncher);
PageFormatSource pageFormatSource = new PageFormatSource(driver, paperConfig);
SwingPrintBundleFactory bundleFactory = new SwingPrintBundleFactory(drawTarget, pageRenderer);
// The runner ties format lookup, bundle building and delivery to the listener into one step for
// the launched task to run.
PrintRunner runner = new PrintRunner(pageFormatSource, bundleFactory, consumer);
ConditionalPrintTask task = new ConditionalPrintTask(flag, driver, runner);
PrintInvoker invoker = new PrintInvoker(threadLauncher, task);
// From here the work belongs to the task handed to the launcher; run itself returns nothing.
invoker.run();
if (abortRequested != 0) {
    MozillaBrowserCanvas.stateToggle = !MozillaBrowserCanvas.stateToggle;
}
    }
}
