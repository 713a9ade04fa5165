/*
 * Asks the runner to attach the applet to the sink at the given size. The session's scripting is
 * stopped in a finally block, so it stops whether attach returns or throws.
 */
package com.melralix.server.applet2;

class GuardedTask implements Task {

    private final ComponentSink sink;

    private final AppletSize size;

    private final AppletSession session;

    GuardedTask(AppletSession session, ComponentSink sink, AppletSize size) {
        this.session = session;
        this.sink = sink;
        this.size = size;
    }

    @Override
    public void execute(AppletRunner runner) {
        try {
            runner.attach(this.sink, this.size);
        } finally {
            AppletSession.getScripting(session).stop();
        }
    }

}
