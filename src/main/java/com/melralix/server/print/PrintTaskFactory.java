/*
 * Makes PrintTasks bound to one driver, so callers give only the format and document for each
 * task.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;

class PrintTaskFactory {
    private final PrintDriver driver; // 打印驱动，后续创建的每个PrintTask都要交给它，让它去真正发起打印流程。

    public PrintTaskFactory(PrintDriver driver) {
        this.driver = driver;
    }

    public PrintTask create(PageFormat format, PrintDocument printable) {
        return new PrintTask(format, printable, driver);
    }
}
