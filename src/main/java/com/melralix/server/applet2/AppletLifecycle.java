/*
 * Drives shutdown steps for an AppletHost. runOnEventThread hides the host on the AWT event thread
 * and waits for it, stopLater queues removal from the container without waiting, and stop and
 * destroy call the host on the calling thread. runOnEventThread, stop and destroy pass any runtime
 * failure to ExceptionSwallower, so none of them throws to its caller.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.Preconditions;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

class AppletLifecycle {

    private final AppletHost target;

    public AppletLifecycle(AppletHost target) {
        Preconditions.requireNonNull(target, decode(""));
        this.target = target;
    }

    /**
     * Blocks until RunOnEdtTask has run hide() on the event queue. An interrupt while waiting
     * restores the thread's interrupt flag and returns. An exception thrown by hide arrives
     * wrapped in InvocationTargetException.
     */
    public void runOnEventThread() {
        try {
            EventQueue.invokeAndWait(new RunOnEdtTask(this));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            handleError(e);
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    public void stop() {
        try {
            target.stop();
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    public void destroy() {
        try {
            target.destroy();
        } catch (RuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Neither waits nor catches anything: LaterTask calls removeFromContainer later on the event
     * thread, after the events already queued.
     */
    public void stopLater() {
        EventQueue.invokeLater(new LaterTask(this));
    }
    private void handleError(Throwable error) {
        ExceptionSwallower.swallow(error);
    }
    /**
     * Static accessor that lets RunOnEdtTask and LaterTask, which are separate classes, reach the
     * private target.
     */
    static AppletHost getTarget(AppletLifecycle lifecycle) {
        return lifecycle.target;
    }
    /**
     * XORs each character with one of five keys chosen by its index modulo 5, so running the
     * result through again gives back the input.
     */
    private static String decode(String in) {
        char[] cA = in.toCharArray();
        int cILength = cA.length;
        for (int cI = 0; cI < cILength; ++cI) {
            int key;
            switch (cI % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 123;
                    break;
            }
            cA[cI] = (char) (cA[cI] ^ key);
        }
        return new String(cA);
    }

}
