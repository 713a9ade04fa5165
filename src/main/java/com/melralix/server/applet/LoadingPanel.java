/*
 * Builds a Swing panel shown while an applet loads. It is a raised, bevelled box laid out
 * vertically, with an empty transparent spacer above a transparent flow-laid row. That row holds a
 * message label and an indeterminate progress bar. The label text is a decoded prefix followed by
 * the given message. All setup happens in the constructor, and nothing in this class updates the
 * bar afterwards.
 */
package com.melralix.server.applet;

import com.melralix.server.MozillaBrowserCanvas;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**********************************************
 * Displays a loading panel for applets that
 * are yet to finish loading
 */
public class LoadingPanel extends JPanel
{
	
	JLabel messageLabel;
	JProgressBar progressBar;
	/**
	 * Starting value for the bar; because indeterminate mode is switched on, the bar shows a
	 * running animation instead of this value.
	 */
	int progress = 0;
	String message;

    public LoadingPanel(String message)
    {
    	super();

    	this.message = message;

    	messageLabel = new JLabel(decode("") + this.message);
    	messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	messageLabel.setFont(new Font(decode(""), Font.PLAIN, 14));
        
        JPanel internalPanel = new JPanel();
        internalPanel.setOpaque(false);
        
        // BoxLayout takes this panel itself as its target, which is only possible once super() has
        // run.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        setBorder(new BevelBorder(BevelBorder.RAISED));
        
        internalPanel.setLayout(new FlowLayout());

        progressBar = new JProgressBar(0,100);

        progressBar.setValue(progress);
        progressBar.setIndeterminate(true);
        
        //set size limits
        internalPanel.setMinimumSize(new Dimension(10,10));
        messageLabel.setMaximumSize(new Dimension(10,10));
        progressBar.setMaximumSize(new Dimension(10,10));

        internalPanel.add(messageLabel);
        internalPanel.add(progressBar);


        internalPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        internalPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setAlignmentY(Component.CENTER_ALIGNMENT);

        JPanel spacer = new JPanel();
        spacer.setOpaque(false);
        
        // Added before internalPanel, so in the vertical box the spacer sits above the message
        // row.
        add(spacer);

        add(internalPanel);

        // When AppletWrapper.debugFlag is nonzero, each new panel toggles the shared
        // MozillaBrowserCanvas.debugFlag, so building two panels leaves it where it started.
        if (AppletWrapper.debugFlag != 0) {
            MozillaBrowserCanvas.debugFlag = !MozillaBrowserCanvas.debugFlag;
        }
    }
    
    /**
     * Decodes an obfuscated string.
     */
    private static String decode(final String value) {

        final char ac[] = value.toCharArray();

        final int k = ac.length;
        
        // Same XOR scheme as the other decoders, with keys 43, 77, 11, 126, 123 by index modulo 5;
        // index 1 uses 77.
        for (int a = 0,e = 0; a < k; a++) {

            final int l=a;
            
            char c = ac[l];
            
            int n = 0;
            
            switch (a % 5) {

            case 0:
                n = 43;
                break;

            case 1:
                n = 77;
                break;

            case 2:
                n = 11;
                break;

            case 3:
                n = 126;
                break;

            case 4:
            default:
                n = 123;
                break;

            }
            for (; ; ) {
                e = c ^ n;
                break;
            }
            ac[l] = (char) e;
        }

        return new String(ac);
    }
}
