/*
 * A JFrame that hosts one browser canvas and reacts to its window events. Popups open as further
 * CloseableWindows, destroy requests close the frame, and resize requests resize it. Closing hides
 * the frame, shuts the canvas down through BrowserFactory, drops the reference, and hands the
 * frame to DisposeTask on the Swing event thread. A TitleSyncListener keeps the frame title equal
 * to the page title.
 */
package com.melralix.server;

import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.event.WindowEvent;
import com.melralix.swing.event.WindowListener;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CloseableWindow extends JFrame implements WindowListener
{
	IBrowserCanvas browser;
	/**
	 * Last size requested. The frame is always set 16 pixels taller than height, so the initial
	 * 400 gives a 416-pixel frame.
	 */
	private int width = 600;
	private int height = 400;

	/**
	 * The first canvas argument is never used; onNewWindow passes the opener's canvas there.
	 */
	CloseableWindow (IBrowserCanvas ignored, IBrowserCanvas newBrowser)
	{
		super (xorDecode(""));
		browser = newBrowser;
		getContentPane().setLayout (new BorderLayout());
		addWindowListener (new WindowCloseAdapter (this));
		browser.addWindowListener (this);
		// Every new window is also going to set the title
		browser.addBrowserListener (new TitleSyncListener (this));
		// Container.add(String, Component) hands the decoded string to BorderLayout as the
		// canvas's placement constraint.
		getContentPane().add (xorDecode(""), browser.getComponent());
		setSize (width, height + 16);
		setVisible (true);
	}

	public void close()
	{
		setVisible (false);
		// The canvas is shut down before the reference is cleared, and disposal is queued rather
		// than done inline.
		BrowserFactory.shutdownCanvas (browser);
		browser=null;
		SwingUtilities.invokeLater (new DisposeTask (this));
	}

	public void onNewWindow (WindowEvent we)
	{
		// The new frame shows itself in its constructor, so no reference to it is kept here.
		new CloseableWindow (browser, we.getPopupBrowser());
	}

	public void onWindowDestroy (WindowEvent we)
	{
		close();	
	}

	public void onWindowResize (WindowEvent ev)
	{
		width=ev.getWidth();
		height=ev.getHeight();
		// The frame is resized, not the canvas, with the same 16-pixel addition, and validate then
		// lays the content pane out again.
		setSize (width, height + 16);
		validate();		
	}

	/**
	 * Each character is XORed with one of five fixed values picked by its index modulo 5, so
	 * indexes 0, 5 and 10 share a value. Applying it twice gives back the input.
	 */
	private static String xorDecode (String s)
    {
        char[] results = s.toCharArray();
        int xorVal;
        for (int i = 0, l = results.length; i < l; i++)
        {
            switch (i % 5)
            {
                case (0):
                    xorVal = 53;
                    break;
                case (1):
                    xorVal = 106;
                    break;
                case (2):
                    xorVal = 76;
                    break;
                case (3):
                    xorVal = 94;
                    break;
                case (4):
                default:
                    xorVal = 16;
                    break;
            }
            results[i] = (char) (results[i] ^ xorVal);
        }
        return new String(results);
    }
}
