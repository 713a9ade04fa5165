/*
 * Runs a script in the canvas's current browser through the native library, without waiting for or
 * keeping any return value.
 */
package com.melralix.server;

class RunScriptTask extends BrowserCommand {
	
	String script;
	
	public RunScriptTask(MozillaBrowserCanvas canvas, String script) {
		super(canvas);
		this.script = script;
	}

	public boolean execute() {
		NativeMozillaLibrary.executeScript(canvas.currentPointer(), script);
		return false;
	}
}
