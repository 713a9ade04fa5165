package com.melralix.server;

class StopLoadTask extends BrowserTask {

    public StopLoadTask(MozillaBrowserCanvas canvas) {
        super(canvas);
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.stopLoad(canvas.getBrowserPointer());
        return false;
    }
}
