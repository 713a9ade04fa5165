/*
 * Printer driver that sends the dialog, printing and page setup through one
 * PrintRequestAttributeSet. The page format starts from the job's default page. A
 * PageFormatApplier built over an AttributeReader then applies the attribute set to it, and the
 * job's validatePage checks the result. The margins passed to getPageFormat are not used.
 */
package com.melralix.server.print;

import com.melralix.server.util.Preconditions;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

class AttributedPrintDriver extends PrintDriver {
    private final PrintRequestAttributeSet attributes;
    private final PageFormatApplier pageFormatAdjuster;

    public AttributedPrintDriver(PrinterJob job, PrintRequestAttributeSet attributeSet) {
        super(job); // 交给父类，完成自己的初始化
        // The attribute set is checked against null through Preconditions, with a message built by
        // decode7, before any field is assigned.
        Preconditions.requireNonNull(attributeSet, decode7(""));
        this.attributes = attributeSet;
        this.pageFormatAdjuster = new PageFormatApplier(new AttributeReader()); // 定制一个PageFormat调整器
    }

    public boolean showDialog() { // 以属性集的方式打开打印对话框
        // The standard printDialog(attributes) writes the user's choices back into this same set,
        // so later getPageFormat and print2 calls see them.
        return this.getJob().printDialog(this.attributes);
    }

    public void print2() throws PrinterException { // 使用自己的属性
        this.getJob().print(this.attributes);
    }

    public PageFormat getPageFormat(Margins paperConfig) { // 忽略传入的paper config了
        PrinterJob job = this.getJob();
        PageFormat format = job.defaultPage();
        // The result is read from format afterwards, so this code relies on applyAttributes
        // changing format in place.
        this.pageFormatAdjuster.applyAttributes(format, this.attributes);
        // validatePage may return an adjusted copy, and only that copy is returned.
        return job.validatePage(format);
    }

    /**
     * XORs each char with one of five keys chosen by its index modulo 5 and builds a new string
     * from the result.
     */
    private static String decode7(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int index = i;
            char c = chars[index];
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[index] = (char) (c ^ key);
        }
        return new String(chars);
    }
}
