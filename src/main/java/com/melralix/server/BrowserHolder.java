/*
 * Manages an optional child MozillaBrowserCanvas tied to an owner canvas. closeOrCreate toggles
 * the child. When no child exists, one is built, sized to the owner and queued into the owner's
 * window registry. When a child exists, the field is cleared, the registry's window component is
 * queued back and the child is shut down. Each child comes from buildBrowser, which first runs a
 * PrintLauncher with the owner's margins, job and attributes and a PrintPreviewCallback for that
 * child. The browser field is read or changed only under the lock in resize and closeOrCreate.
 */
package com.melralix.server;

import com.melralix.server.print.PrintLauncher;
import com.melralix.server.util.LockAssertion;
import com.melralix.swing.IBrowserCanvas;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/*default*/class BrowserHolder {
    private MozillaBrowserCanvas browser;

    private final MozillaBrowserCanvas owner;

    private final LockAssertion lock;

    private BrowserHolder(MozillaBrowserCanvas owner) {
        super();
        this.owner = owner;
        this.lock = new BrowserHolderLock(this);
    }

    public void resize(int width, int height) {
        synchronized (this.lock) {
            if (this.browser != null) {
                this.browser.setSize(width, height);
            }
        }
    }

    /**
     * Always returns 0. When NativeMozillaLibrary.controlFlag is set, a newly created child is
     * destroyed again before the lock is released.
     */
    public int closeOrCreate() {
        synchronized (this.lock) {
            if (this.browser == null) {
                this.createAndAttach();
                if (NativeMozillaLibrary.controlFlag) {
                    this.detachAndDestroy();
                }
            }
            else {
                this.detachAndDestroy();
            }
        }
        return 0;
    }

    /**
     * Builds a child without taking the lock or touching the browser field. With display true it
     * also opens a frame, sized to the owner's component, that disposes itself on close.
     */
    public IBrowserCanvas createBrowser(boolean display) {
        IBrowserCanvas child = this.buildBrowser();
        if (display) {
            JFrame frame = new JFrame();
            frame.setSize(this.owner.getComponent().getSize());
            frame.getContentPane().add(child.getComponent());
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        }
        return child;
    }

    private MozillaBrowserCanvas buildBrowser() {
        MozillaBrowserCanvas child = BrowserFactory.newMozillaCanvas();
        PrintPreviewCallback callback = new PrintPreviewCallback(this, child);
        new PrintLauncher(MozillaBrowserCanvas.getPrinterMargins(this.owner), MozillaBrowserCanvas.createJob(this.owner), MozillaBrowserCanvas.getPrintAttributes(this.owner), callback).run();
        return child;
    }

    private void createAndAttach() {
        MozillaBrowserCanvas browser = this.buildBrowser();
        this.browser = browser;
        browser.setSize(this.owner.getSize());
        MozillaBrowserCanvas.getWindowRegistry(this.owner).addComponentLater(browser);
    }

    private void detachAndDestroy() {
        MozillaBrowserCanvas browser = this.browser;
        this.browser = null;
        MozillaBrowserCanvas.getWindowRegistry(this.owner).addWindowComponent();
        BrowserFactory.shutdownCanvas(browser);
    }

    /*default*/BrowserHolder(MozillaBrowserCanvas owner, BrowserFactoryArgs args) {
        this(owner);
    }

    /*default*/static MozillaBrowserCanvas getOwner(BrowserHolder browserHolder) {
        return browserHolder.owner;
    }
}
