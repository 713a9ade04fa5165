/*
 * Hook that ShutdownTask calls after an executor's worker thread has been interrupted and joined.
 */
package com.melralix.server.applet2;

public interface Shutdownable {

    void shutdown();

}
