/*
 * Adds a result slot to BrowserCommand: execute stores a value with setResult, and callers read it
 * through getResult from a ValueSlot.
 */
package com.melralix.server;

abstract class ResultCommand extends BrowserCommand {

    protected ValueSlot result = new ValueSlot();

    public ResultCommand(MozillaBrowserCanvas c) {
        super(c);
    }

    public Object getResult() {
        return result.take();
    }

    protected void setResult(Object obj) {
        result.put(obj);
    }
}
