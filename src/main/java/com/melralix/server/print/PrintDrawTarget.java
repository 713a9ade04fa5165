/*
 * Collects draw commands into pages for printing. Callers must wrap each page's draw calls in
 * beginPage and endPage. draw outside a page, a second beginPage, and endPage without beginPage
 * each throw IllegalStateException. Finished pages go into a DocumentBuilder, and getPages builds
 * a PrintDocument from the pages ended so far.
 */
package com.melralix.server.print;

import com.melralix.server.draw.DefaultDrawTarget;
import com.melralix.server.draw.DrawTarget;
import com.melralix.server.draw.RenderMode;
import com.melralix.server.swing.drawtypes.DrawCommand;

import java.awt.font.FontRenderContext;

class PrintDrawTarget
implements
DrawTarget {
    /**
     * Null means no page is open; this field alone enforces the beginPage, draw, endPage order.
     */
    private PageBuilder currentPage = null; // 拿来临时记录正在生成的那一页
    private final DocumentBuilder pages = new DocumentBuilder(); // 把所有页面装配进去

    @Override
    public void draw(DrawCommand command) {
        if (this.currentPage == null) {
            throw new IllegalStateException(decode(""));
        }
        this.currentPage.addCommand(command);
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // Identity transform, antialiasing off and fractional metrics on, so text measured for
        // print does not depend on a screen's scaling.
        return new FontRenderContext(null, false, true);
    }

    @Override
    public DrawTarget subTarget(RenderMode renderMode, int width, int height) {
        // Drawing on the returned target goes to the new DefaultDrawTarget, not straight into this
        // class's current page.
        return new DefaultDrawTarget(this.getFontRenderContext(), renderMode, width, height);
    }

    public void beginPage() {
        if (this.currentPage != null) {
            throw new IllegalStateException(decode(""));
        }
        // Each page gets its own builder, so commands never carry over from the previous page.
        this.currentPage = new PageBuilder();
    }

    public void endPage() {
        if (this.currentPage == null) {
            throw new IllegalStateException(decode(""));
        }
        this.pages.addPage(this.currentPage.build());
        // Clearing the page is what allows the next beginPage to succeed.
        this.currentPage = null;
    }

    public PrintDocument getPages() {
        // A page that is still open is not in the builder yet, so it is left out of the result.
        return this.pages.build();
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int index = i;
            char c = chars[index];
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[index] = (char) (c ^ key);
        }
        return new String(chars);
    }
}
