/*
 * Hands a ConditionalPrintTask to a ThreadLauncher. run returns when launch returns, and whether
 * the task gets its own thread depends on the launcher passed in.
 */
package com.melralix.server.print;

import com.melralix.server.util.thread.ThreadLauncher;

class PrintInvoker { // 把打印请求交给线程启动器执行
    private final ThreadLauncher taskRunner;
    /**
     * The request is stored, not rebuilt, so each run launches the same task object.
     */
    private final ConditionalPrintTask request;

    public PrintInvoker(ThreadLauncher taskRunner, ConditionalPrintTask request) {
        this.taskRunner = taskRunner;
        this.request = request;
    }

    public void run() {
        this.taskRunner.launch(this.request, decode(""));
    }

    /**
     * XORs each char with one of five keys chosen by its index modulo 5 and returns a new string.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int index = i;
            char ch = chars[index];
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[index] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
