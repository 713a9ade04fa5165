/*
 * Forwards applet requests to show a document to the native browser side. The URL is turned into a
 * string and packed with the target frame into a ShowDocumentTask, which runs on the Mozilla
 * thread and reads this navigator's PointerHost through the static getOwner accessor.
 */
package com.melralix.server.applet2;

import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.util.NullChecks;

import java.net.URL;

class AppletNavigator {
	private final PointerHost owner;

	public AppletNavigator(PointerHost owner) {
		this.owner = owner;
	}

	public void showDocument(URL url) {
		// Uses a fixed default target, so both forms of showDocument end up on the same path.
		showDocumentInTarget(url, xorText(""));
	}

	public void showDocumentInTarget(URL url, String target) {
		// A null URL or target is rejected here, on the caller's thread, before any task is
		// queued.
		NullChecks.requireNonNull(url, xorText(""));
		NullChecks.requireNonNull(target, xorText(""));

		String bytes = url.toString();
		Runnable r = new ShowDocumentTask(this, bytes, target);
		NativeMozillaLibrary.runOnMozillaThread(r);
	}

	/**
	 * Static accessor that lets ShowDocumentTask read the private owner field.
	 */
	static PointerHost getOwner(AppletNavigator showDocumentTask) {
		return showDocumentTask.owner;
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String xorText(String name) {
		char[] arr = name.toCharArray();
		int len = arr.length;
		for (int i = 0; i < len; ++i) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 0x25;
				break;
			case 1:
				xor = 0x4A;
				break;
			case 2:
				xor = 0x4B;
				break;
			case 3:
				xor = 0x36;
				break;
			default:
				xor = 0x39;
				break;
			}

			int index = i;
			arr[index] = (char) (arr[index] ^ xor);
		}
		return new String(arr);
	}

}
