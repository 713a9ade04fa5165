/*
 * Base for the two printer drivers, holding the PrinterJob that each one drives. create picks
 * AttributedPrintDriver when an attribute set is given and DefaultPrintDriver when it is null.
 * PrintTask calls configure and then print2 on it, with a format from getPageFormat. showDialog
 * may run first to let the user change settings.
 */
package com.melralix.server.print;

import com.melralix.server.util.Preconditions;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

abstract class PrintDriver {
    private final PrinterJob job; // 不可变成员

    public PrintDriver(PrinterJob job) {
        // A null job is rejected here, so getJob never returns null to subclasses.
        Preconditions.requireNonNull(job, decode(""));
        this.job = job;
    }

    protected PrinterJob getJob() {
        return this.job;
    }

    public abstract boolean showDialog();

    /**
     * Shared by both drivers: the job keeps this printable and format and uses them on the next
     * print2.
     */
    public void configure(Printable printable, PageFormat pageFormat) {
        this.job.setPrintable(printable, pageFormat);
    }

    /**
     * Subclasses let PrinterException propagate; PrintTask turns it into an unchecked exception.
     */
    public abstract void print2() throws PrinterException;

    /**
     * Each driver decides whether the margins are used; the attributed one leaves them out.
     */
    public abstract PageFormat getPageFormat(Margins paperConfig);

    /**
     * Only null selects the default driver; an empty but non-null attribute set still gives
     * AttributedPrintDriver.
     */
    public static PrintDriver create(PrinterJob job, PrintRequestAttributeSet attributes) {
        if (attributes != null) {
            return new AttributedPrintDriver(job, attributes);
        }
        return new DefaultPrintDriver(job);
    }

    /**
     * XORs each char with one of five keys chosen by its index modulo 5 and returns a new string.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int index = i;
            char c = chars[index];
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[index] = (char) (c ^ key);
        }
        return new String(chars);
    }
}
