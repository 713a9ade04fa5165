/*
 * Command that hands an in-memory response (request id, name, bytes, MIME type and charset) to a
 * BrowserCallback together with the canvas's current native pointer. It does not check whether
 * that pointer is null, and execute always returns false.
 */
package com.melralix.server;

class LoadDataTask extends BrowserCommand {

    protected int id;
    protected String name;
    protected byte[] data;
    protected String mimeType;
    protected String charset;
    private final BrowserCallback callback;

    public LoadDataTask(
            BrowserCallback callback,
            MozillaBrowserCanvas canvas, int id, String name,
            byte[] data, String mimeType, String charset) {

        super(canvas);
        this.callback = callback;
        this.id = id;
        this.name = name;
        this.data = data;
        this.mimeType = mimeType;
        this.charset = charset;
    }

    @Override
    public boolean execute() {
        callback.handleRequest(canvas.currentPointer(), id, name, data, mimeType, charset);
        return false;
    }
}
