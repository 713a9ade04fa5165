package com.melralix.server;

class DeleteCookiesTask extends BrowserCommand {

    private final MozillaBrowserCanvas browserCanvas;

    DeleteCookiesTask(MozillaBrowserCanvas browserCanvas, MozillaBrowserCanvas delegate) {
        super(delegate);
        this.browserCanvas = browserCanvas;
    }

    /**
     * Удаляет все cookies, если движок инициализирован.
     * UnsatisfiedLinkError игнорируется.
     *
     * @return true, если движок ещё не инициализирован.
     */
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            try {
                NativeMozillaLibrary.deleteAllCookies();
            } catch (UnsatisfiedLinkError e) {
                // native function may be missing
            }
            return false;
        }
        return true;
    }
}
