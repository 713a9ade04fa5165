/*
 * Inserts an HTML fragment into the canvas's current browser through the native library, without a
 * result.
 */
package com.melralix.server;

class InsertHtmlTask extends BrowserCommand {

	protected String html;

	public InsertHtmlTask(MozillaBrowserCanvas c, String html) {
		super(c);
		this.html = html;
	}

	public boolean execute() {
		NativeMozillaLibrary.insertHTML(canvas.currentPointer(), html);
		return false;
	}
}
