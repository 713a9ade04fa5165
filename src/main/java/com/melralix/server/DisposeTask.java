package com.melralix.server;

/*default*/class DisposeTask implements Runnable {
    private final DisposableWindow target;

    /*default*/DisposeTask(DisposableWindow window) {
        this.target = window;
    }


    public void run() {
        this.target.dispose();
    }
}
