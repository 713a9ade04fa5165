/*
 * Coordinates one pump thread that runs queued CanvasEventTask work while other threads are inside
 * enter. The first entrant to reach depth 1 becomes the pump. It records its lock as lockTarget,
 * then repeatedly notifies waiters, waits up to MAX_DEPTH milliseconds and runs the first task in
 * pendingTasks, until leave brings depth to 0. A forced runOnEventThread posts its task both to
 * Swing via invokeLater and to pendingTasks, then wakes the pump and waits. Each enter must be
 * paired with a leave that uses the same busy flag, or depth and busyCount stay raised and the
 * pump never stops.
 */
package com.melralix.server;

import com.melralix.server.logging.TraceLog;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EventDispatchGate {
    /**
     * Used as the wait timeout in milliseconds, so the pump checks pendingTasks about every 5 ms
     * even when nothing notifies it.
     */
    private static final int MAX_DEPTH = 5;

    private static final PendingTaskQueue pendingTasks = new PendingTaskQueue();

    /**
     * Monitor of the active pump, or null when none is running. leave and runOnEventThread signal
     * the pump through it.
     */
    private static Object lockTarget = null;

    /**
     * Only this panel's AWT tree lock is used, as the monitor that a forced runOnEventThread holds
     * while queuing its task.
     */
    private static Component treeLockPanel = new JPanel();

    private static int depth = 0;

    private static int busyCount = 0;

    private static Object busyLock = new Object();

    static final PendingCounter pendingCounter = new PendingCounter();

    /**
     * Set while a pump loop runs, so another entrant that sees depth 1 does not start a second
     * loop.
     */
    private static SyncFlag threadState = new SyncFlag();

    /*default*/static void reset() {
    }

    /*default*/static boolean isBusy() {
        synchronized (busyLock) {
            return busyCount > 0;
        }
    }

    /*default*/static void enter(Object lock, boolean busy) {
        if (busy) {
            synchronized (busyLock) {
                busyCount++;
            }
        }
        synchronized (lock) {
            EventDispatchGate.depth++;
        }
        if (EventDispatchGate.depth == 1) {
            synchronized (lock) {
                if (!threadState.isSet()) {
                    threadState.set();
                    lockTarget = lock;
                    // keep running queued tasks until every caller has left
                    do {
                        try {
                            lock.notifyAll();
                            lock.wait(MAX_DEPTH);
                        }
                        catch (InterruptedException exc) {
                        }
                        pendingTasks.runFirst();
                    }
                    while (EventDispatchGate.depth > 0);
                    threadState.clear();
                    lockTarget = null;
                }
            }
            if (!NativeMozillaLibrary.controlFlag) {
                return;
            }
        }
        // Reached by nested entrants and, only when controlFlag is set, by the pump after its loop
        // ends.
        TraceLog.log(new StringBuffer().append(decode("")).append(EventDispatchGate.depth).toString());
    }

    /*default*/static void setLockTarget(Object lock) {
        if (lockTarget == null) {
            lockTarget = lock;
        }
    }

    /*default*/static void leave(boolean busy) {
        if (lockTarget != null) {
            synchronized (lockTarget) {
                EventDispatchGate.depth--;
                lockTarget.notify();
            }
        }
        if (busy) {
            synchronized (busyLock) {
                busyCount--;
            }
        }
    }

    /*default*/static boolean hasPending() {
        return EventDispatchGate.depth > 0 || PendingCounter.hasCount(pendingCounter);
    }

    /*default*/static boolean hasPendingTasks() {
        return PendingCounter.hasCount(pendingCounter);
    }

    public static void runOnEventThread(CanvasEventTask task, boolean force) {
        Object treeLock = treeLockPanel.getTreeLock();
        // Without force the task runs on the calling thread, and nothing is queued unless
        // controlFlag is set.
        if (!force) {
            task.run();
            if (!NativeMozillaLibrary.controlFlag) {
                return;
            }
        }
        synchronized (treeLock) {
            SwingUtilities.invokeLater(task);
            pendingTasks.add(task);
            if (lockTarget != null) {
                lockTarget.notifyAll();
                try {
                    lockTarget.wait();
                }
                catch (InterruptedException exc) {
                }
            }
        }
    }

    /*default*/static void removeTask(CanvasEventTask task) {
        pendingTasks.remove(task);
    }

    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int l = chars.length;
        for (int i = 0; i < l; ++i) {
            int index = i;
            char c = chars[index];
            switch (i % 5) {
                case 0 : 
                    c ^= 116;
                    break;
                case 1 : 
                    c ^= 85;
                    break;
                case 2 : 
                    c ^= 12;
                    break;
                case 3 : 
                    c ^= 91;
                    break;
                default : 
                    c ^= 46;
                    break;
            }
            chars[index] = c;
        }
        return new String(chars);
    }
}
