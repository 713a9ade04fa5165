/*
 * Swing-thread step posted by LayoutTask. It makes the wrapper's loading panel visible and, if an
 * applet exists, resizes it to the width and height from the original LayoutRunnable, then
 * validates and repaints. Every value is reached through the static accessors of LayoutTask and
 * LayoutRunnable, and any exception is logged rather than thrown.
 */
package com.melralix.server.applet;

class ShowRunnable implements Runnable {

	ShowRunnable(final LayoutTask task) {
		this.task = task;
	}

	public void run() {
		try {
			AppletWrapper.getLoadingPanel(LayoutRunnable.getWrapper(LayoutTask.getLayoutRunnable(task))).setVisible(true);
			// The size is applied again after init and start have run on the applet thread, so the
			// applet ends at the requested layout size.
			if (LayoutRunnable.getWrapper(LayoutTask.getLayoutRunnable(task)).applet != null) {
				LayoutRunnable.getWrapper(LayoutTask.getLayoutRunnable(task)).applet.setSize(LayoutRunnable.getWidth(LayoutTask.getLayoutRunnable(task)), LayoutRunnable.getHeight(LayoutTask
						.getLayoutRunnable(task)));
			}
			AppletWrapper.getLoadingPanel(LayoutRunnable.getWrapper(LayoutTask.getLayoutRunnable(task))).validate();
			AppletWrapper.getLoadingPanel(LayoutRunnable.getWrapper(LayoutTask.getLayoutRunnable(task))).repaint();
		} catch (java.lang.Exception ex) {
			AppletWrapper.log(decodeString(""));
			AppletWrapper.logException(ex);
		}
	}

	private final LayoutTask task;
	private static java.lang.String decodeString(java.lang.String in) {
		char[] data = in.toCharArray();
		int dataLen = data.length;
		for (int i = 0; i < dataLen; i++) {
			int pos = i;
			switch (i % 5) {
				case 0:
					data[pos] ^= 62;
					break;
				case 1:
					data[pos] ^= 99;
					break;
				case 2:
					data[pos] ^= 91;
					break;
				case 3:
					data[pos] ^= 1;
					break;
				case 4:
					data[pos] ^= 17;
					break;
			}
		}
		return new java.lang.String(data);
	}
}
