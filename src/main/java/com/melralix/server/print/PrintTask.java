/*
 * Runnable that prints one PrintDocument with a fixed page format through a driver. run wraps the
 * document in a PagePrinter, sets it and the format on the job, then starts printing. All three
 * inputs are checked against null when the task is built, so run does not check them again.
 */
package com.melralix.server.print;

import com.melralix.server.util.Preconditions;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

class PrintTask implements Runnable {
    private final PageFormat format;
    private final PrintDocument printable;
    private final PrintDriver driver;

    public PrintTask(PageFormat format, PrintDocument printable, PrintDriver driver) {
        Preconditions.requireNonNull(format, decode(""));
        Preconditions.requireNonNull(printable, decode(""));
        Preconditions.requireNonNull(driver, decode(""));
        this.format = format;
        this.printable = printable;
        this.driver = driver;
    }

    public void run() {
        // A new PagePrinter is made on each run, so running the task twice prints the document
        // twice.
        PagePrinter pagePrinter = new PagePrinter(this.printable);
        // configure must come before print2, because the job prints whatever printable and format
        // it last received.
        this.driver.configure(pagePrinter, this.format);
        try {
            this.driver.print2();
        } catch (PrinterException ex) {
            // Runnable.run cannot throw a checked exception, so a printer failure is rethrown
            // unchecked with the original as its cause.
            throw new RuntimeException(ex);
        }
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
                    key = 76;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[index] = (char) (c ^ key);
        }
        return new String(chars);
    }
}
