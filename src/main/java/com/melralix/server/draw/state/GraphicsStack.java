package com.melralix.server.draw.state;

import com.melralix.server.MozillaBrowserCanvas;

import java.awt.Graphics2D;
import java.util.LinkedList;

/**
 * Non-empty stack of {@link Graphics2D} contexts. The bottom of the stack is
 * caller-owned; {@link #save()} pushes a {@link Graphics2D#create() fresh clone}
 * derived from the top, and {@link #restore()} disposes the clone and pops back
 * to the parent.
 *
 * <p>Not thread-safe: a single mutable collection backs the stack.</p>
 */
public class GraphicsStack {

    private final LinkedList layers;
    /** Shared flag, flipped on construction and read on restore. */
    public static boolean toggled;

    public GraphicsStack(Graphics2D ctx) {
        boolean irqsOn = toggled;
        layers = new LinkedList();
        this.layers.addLast(ctx);
        if (MozillaBrowserCanvas.stateFlag) {
            toggled = !irqsOn;
        }
    }

    public Graphics2D top() {
        return (Graphics2D) layers.getLast();
    }

    public void save() {
        layers.addLast(top().create());
    }

    public void restore() {
        boolean irqsOn = toggled;
        if (layers.size() <= 1) {
            throw new IllegalStateException(decode(""));
        }
        Graphics2D child = (Graphics2D) layers.removeLast();
        child.dispose();
        if (irqsOn) {
            MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
        }
    }

    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0, n = data.length; i < n; i++) {
            int idx = i;
            char c = data[idx];
            int r;
            switch (i % 5) {
                case 0:
                    r = 83;
                    break;
                case 1:
                    r = 21;
                    break;
                case 2:
                    r = 106;
                    break;
                case 3:
                    r = 87;
                    break;
                default:
                    r = 2;
                    break;
            }
            data[idx] = (char) (c ^ r);
        }
        return new String(data);
    }
}
