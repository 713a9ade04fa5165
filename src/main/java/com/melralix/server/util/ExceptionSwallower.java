/*
 * Discards throwables, printing each stack trace only while the volatile verbose flag is set; the
 * flag is off by default and seen by all threads.
 */
package com.melralix.server.util;

/**
 * Prints swallowed exceptions when verbose.
 */
public class ExceptionSwallower {

    private static volatile boolean verbose = false;

    private ExceptionSwallower() {
    }

    public static void setVerbose(boolean verbose) {
        ExceptionSwallower.verbose = verbose;
    }

    public static void swallow(Throwable t) {
        if (verbose) {
            t.printStackTrace();
        }
    }

}
