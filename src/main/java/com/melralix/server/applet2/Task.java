/*
 * A unit of work run on the executor's worker thread against that thread's single AppletRunner.
 */
package com.melralix.server.applet2;

interface Task {

    void execute(AppletRunner runner);

}
