/*
 * Printer driver with no attribute set. It uses the job's plain dialog and print calls and builds
 * the page format from the default page, the given margins, the orientation fix and validatePage,
 * in that order.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

class DefaultPrintDriver extends PrintDriver { // 很简单，毕竟没属性

    public DefaultPrintDriver(PrinterJob job) {
        super(job);
    }

    @Override
    public boolean showDialog() {
        return this.getJob().printDialog();
    }

    @Override
    public void print2() throws PrinterException {
        this.getJob().print();

    }

    @Override
    public PageFormat getPageFormat(Margins paperConfig) {
        PrinterJob job = this.getJob();
        PageFormat format = job.defaultPage(); // 获取默认页格式
        Paper paper = format.getPaper();
        // The margins are written onto the Paper copy from getPaper, so setPaper on the next line
        // is needed for them to reach format.
        paperConfig.applyToPaper(paper); // 把自己的页边距设置到paper上
        format.setPaper(paper); // 设置
        format = new PageOrientationFixer().normalize(format); // 修正方向
        return job.validatePage(format); // 最后调用job的严格审查，看看传入的format能不能被真实的驱动接受
    }
}
