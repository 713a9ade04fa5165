package com.melralix.server;

import com.melralix.server.draw.DrawTarget;
import com.melralix.server.print.SwingPrintBundle;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the engine stand-in for the missing native library: printing and print preview. The page is laid out
 * (EngineRender) with its text measured as the print draw target measures it, cut into pages at line boundaries, and
 * each page is drawn with EngineRender's painting into the print bundle in the engine's order: margins, configure,
 * per page start / draw / end, then print. The preview browser shows the same pages as images. Runs on the engine thread.
 */
final class EnginePrint {
  private EnginePrint() {}

  private static final NativeMozillaCallbacksDispatcher dispatcher = new NativeMozillaCallbacksDispatcher();
  /** Ids of the preview's page images (made images; negative so that they never meet the canvas's own ids). */
  private static int lastImageId;

  /**
   * The page's layout cut into pages of the printable height: the top of each page, and the end of the last. Pages
   * hold the content: the page's bottom margin takes no page of its own.
   */
  private static List<Integer> pageBreaks(EngineRender.Layout l, int pageHeight) {
    List<Integer> breaks = new ArrayList<>();
    int start = 0, bottom = 0;
    for (EngineRender.Box x : l.boxes) bottom = Math.max(bottom, x.y + x.h);
    breaks.add(start);
    while (start + pageHeight < bottom) {
      int end = start + pageHeight;
      for (EngineRender.Box x : l.boxes)
        if (x.y > start && x.y < end && x.y + x.h > end) end = x.y; // a line that does not fit goes to the next page
      breaks.add(end);
      start = end;
    }
    breaks.add(Math.max(Math.min(l.height, start + pageHeight), start + 1));
    return breaks;
  }

  /** Draws the part [top, bottom) of the page into t at the margins (pages end between lines: no clip needed). */
  private static void drawPage(EngineBrowser b, EngineRender.Layout l, DrawTarget t, double[] m, int top, int bottom) {
    int left = (int) m[2], upper = (int) m[3], width = (int) (m[0] - m[2] - m[4]), height = bottom - top;
    EngineRender.paint(b, l, t, new Rectangle(left, upper, width, height), -left, top - upper, width, height, false);
  }

  /** Lays the browser's page out for print into the bundle's pages and hands them to print. */
  static void print(EngineBrowser b, SwingPrintBundle bundle) {
    print(b, bundle, EngineRender.layout(b, dispatcher.getPrintDrawTarget(bundle)));
  }

  /** As print, with the page's print layout; answers the page breaks. */
  private static List<Integer> print(EngineBrowser b, SwingPrintBundle bundle, EngineRender.Layout l) {
    double[] m = dispatcher.getPrintMargins(bundle); // width, height, left, top, right, bottom
    List<Integer> breaks = pageBreaks(l, (int) (m[1] - m[3] - m[5]));
    dispatcher.configurePrint(bundle, b.title, 1, breaks.size() - 1);
    for (int i = 0; i + 1 < breaks.size(); i++) {
      dispatcher.startPage(bundle);
      drawPage(b, l, dispatcher.getPrintDrawTarget(bundle), m, breaks.get(i), breaks.get(i + 1));
      dispatcher.endPage(bundle);
    }
    dispatcher.print(bundle);
    return breaks;
  }

  /** As print, then the preview browser shows the pages: one image of the paper per page, under the owner's title. */
  static void printPreview(EngineBrowser owner, EngineBrowser preview, SwingPrintBundle bundle) {
    EngineRender.Layout l = EngineRender.layout(owner, dispatcher.getPrintDrawTarget(bundle));
    List<Integer> breaks = print(owner, bundle, l);
    double[] m = dispatcher.getPrintMargins(bundle);
    int w = (int) Math.ceil(m[0]), h = (int) Math.ceil(m[1]);
    StringBuilder html = new StringBuilder("<html><head><title></title></head><body>");
    for (int i = 0; i + 1 < breaks.size(); i++) {
      int top = breaks.get(i), bottom = breaks.get(i + 1), id = --lastImageId;
      EngineNavigation.makeImageUrl(id, EngineRender.image(w, h, true, t -> drawPage(owner, l, t, m, top, bottom)));
      html.append("<p><img src=\"").append(EngineNavigation.IMAGE_URL).append(id)
          .append("\" width=\"").append(w).append("\" height=\"").append(h).append("\"></p>");
    }
    org.jsoup.nodes.Document d = org.jsoup.Jsoup.parse(html.append("</body></html>").toString());
    d.title(owner.title);
    EngineNavigation.loadHTML(preview, d.outerHtml(), "");
  }
}
