/*
 * Handles a format that is marked portrait but is wider than it is tall. normalize swaps the
 * paper's sides, passes the old margins through mirror, and returns a new landscape format over
 * that paper. Any other format is returned unchanged.
 */
package com.melralix.server.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

class PageOrientationFixer {

     /**
      * For a portrait format getWidth is the paper width, so this is true when the paper itself is
      * wider than tall, for example 842 by 595.
      */
     boolean isLandscape(PageFormat format) { // 标记为纵向，但宽大于高
        return format.getOrientation() == PageFormat.PORTRAIT && format.getWidth() > format.getHeight();
    }

    public PageFormat normalize(PageFormat format) {
        if (this.isLandscape(format)) {
            return this.toPortrait(format);
        } else {
            return format;
        }
    }

    private PageFormat toPortrait(PageFormat format) {
        Paper originalPaper = this.swapSize(format.getPaper());
        PageFormat newFormat = new PageFormat();
        newFormat.setPaper(originalPaper);
        // With LANDSCAPE, PageFormat reports the paper height as its width, so the swapped 595 by
        // 842 paper still gives a width of 842 and a height of 595.
        newFormat.setOrientation(PageFormat.LANDSCAPE);
        return newFormat;
    }

    private Paper swapSize(Paper originalPaper) {
        Paper newPaper = new Paper();
        // The size is set first, so the mirrored margins are applied to a paper that already has
        // the swapped dimensions.
        newPaper.setSize(originalPaper.getHeight(), originalPaper.getWidth());
        Margins margins = Margins.fromPaper(originalPaper);
        Margins flippedMargins = margins.mirror();
        flippedMargins.applyToPaper(newPaper);
        return newPaper;
    }
}
