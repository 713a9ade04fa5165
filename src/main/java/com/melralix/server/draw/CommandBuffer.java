package com.melralix.server.draw;

import com.melralix.server.logging.DebugLog;
import com.melralix.server.swing.drawtypes.DrawCommand;
import com.melralix.server.util.LockAssertion;

import java.util.ArrayList;
import java.util.List;

/**
 * A buffer of commands to be replayed into a {@link Painter}.
 * <p>
 * All buffering and replaying functions are synchronized.
 * </p>
 *
 * @see DrawCommand
 */
public class CommandBuffer {
    private final List commands = new ArrayList();
    private final LockAssertion lock = new CommandBufferLock(this);
    private boolean replaying = false;
    private int committedCount = 0;

    /**
     * Add a new command to the buffer.
     * 
     * @param c a valid {@link DrawCommand}.
     */
    public void add(final DrawCommand c) {
        synchronized (lock) {
            if (replaying) {
                commands.subList(0, committedCount).clear();
                committedCount = 0;
                replaying = false;
            }
            commands.add(c);
        }
    }

    /**
     * Replay this buffer into a {@link Painter}. Will execute commands up to the most
     * recently committed set.
     * 
     * @param p the {@link Painter} to paint the command into.
     */
    public void replay(final Painter p) {
        DebugLog.log(decode("") + commands.size());
        synchronized (lock) {
            replaying = true;
            for (int index = 0; index < committedCount; index++) {
                final DrawCommand c = (DrawCommand) commands.get(index);
                c.draw(p);
            }
        }
    }

    /**
     * Commit this command buffer. All commands added so far
     * will be saved until this method is called again.
     */
    public void commit() {
        synchronized (lock) {
            committedCount = commands.size();
        }
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }
}
