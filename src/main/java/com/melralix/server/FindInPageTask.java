/*
 * Searches the current page for text with the given case, wrap and direction options, and stores
 * the native integer outcome as the result.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class FindInPageTask extends ResultCommand {

    /**
     * The text and the three flags are captured at construction and passed unchanged to the native
     * search.
     */
    String text;
    boolean caseSensitive;
    boolean wrap;
    boolean backwards;

    public FindInPageTask(MozillaBrowserCanvas c, String text, boolean caseSensitive,
            boolean wrap, boolean backwards) {
        super(c);
        this.text = text;
        this.caseSensitive = caseSensitive;
        this.wrap = wrap;
        this.backwards = backwards;
    }

    public boolean execute() {
        int found = NativeMozillaLibrary.findInPage(canvas.currentPointer(), text, caseSensitive, wrap,
                backwards, canvas.getTreeLock(), SwingUtilities.isEventDispatchThread());
        // The integer is boxed as is; this code gives no meaning to particular values.
        setResult(new Integer(found));
        return false;
    }
}
