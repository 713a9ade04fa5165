package com.melralix.server;

abstract class ResultCommand extends BrowserCommand {

    protected ResultHolder result = new ResultHolder();

    public ResultCommand(MozillaBrowserCanvas c) {
        super(c);
    }

    public Object getResult() {
        return result.get();
    }

    protected void setResult(Object obj) {
        result.set(obj);
    }
}
