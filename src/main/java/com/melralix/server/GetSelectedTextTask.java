/*
 * Reads the selected text of a canvas's current browser and stores it as the result.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class GetSelectedTextTask extends ResultCommand {

    /**
     * Kept next to the canvas passed as c; the text is read from c's pointer and lock, not from
     * owner's.
     */
    private final MozillaBrowserCanvas owner;

    GetSelectedTextTask(MozillaBrowserCanvas owner, MozillaBrowserCanvas c) {
        super(c);
        this.owner = owner;
    }

    public boolean execute() {
        String selectedText = NativeMozillaLibrary.getSelectedText(
                canvas.currentPointer(),
                canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
        setResult(selectedText);
        return false;
    }
}
