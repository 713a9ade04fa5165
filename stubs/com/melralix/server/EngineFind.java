package com.melralix.server;

import com.melralix.server.find.FindBundle;
import java.awt.Rectangle;
import java.util.*;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

/**
 * Part of the engine stand-in for the missing native library: finding text in the page. The page's text is its text
 * nodes in document order (white space collapsed, a line break between blocks); findInPage searches it from the
 * selection and selects the match; the find service's search keeps all matches in slices, steps through them and
 * clears them. Matches and the selection are painted over the text by EngineRender ({@link #marks}). Engine thread.
 */
final class EngineFind {
  private EngineFind() {}

  static final Set<String> BLOCKS = EngineDom.set("html body div p h1 h2 h3 h4 h5 h6 ul ol li dl dt dd table tr td th "
      + "form fieldset blockquote pre address center section article header footer nav aside main figure figcaption hr caption legend");
  private static final Set<String> SKIPPED = EngineDom.set("head script style title noscript template meta link select option textarea");
  /** The selection's colour (AARRGGBB). */
  private static final int SELECTION = 0x8033_99FF;

  /** A kept match of the find service and its colour (0xAABBGGRR). */
  static final class Match {
    final Range range;
    final int color;
    Match(Range range, int color) { this.range = range; this.color = color; }
  }

  // ---------------------------------------------------------------- the page's text

  /** The page's text with, for each character, the text node and offset it comes from (-1: a line break between blocks). */
  static final class PageText {
    final List<Text> nodes = new ArrayList<>();
    private final StringBuilder s = new StringBuilder();
    private int[] node = new int[64], offset = new int[64];
    final String text;

    PageText(Document d) {
      walk(EngineDom.body(d));
      text = s.toString();
    }

    private void walk(Node n) {
      for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (c instanceof Text) {
          int j = nodes.size();
          nodes.add((Text) c);
          String v = c.getNodeValue();
          for (int i = 0; i < v.length(); i++) {
            char ch = v.charAt(i);
            if (Character.isWhitespace(ch)) {
              if (s.length() == 0 || s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == '\n') continue;
              ch = ' ';
            }
            add(ch, j, i);
          }
        } else if (c instanceof Element) {
          String tag = EngineDom.tag((Element) c);
          if (SKIPPED.contains(tag)) continue;
          boolean block = BLOCKS.contains(tag) || tag.equals("br");
          if (block) line();
          walk(c);
          if (block) line();
        }
      }
    }

    private void line() {
      int n = s.length();
      if (n == 0 || s.charAt(n - 1) == '\n') return;
      if (s.charAt(n - 1) == ' ') s.setCharAt(n - 1, '\n');
      else add('\n', -1, -1);
    }

    private void add(char ch, int j, int i) {
      int k = s.length();
      if (k == node.length) {
        node = Arrays.copyOf(node, 2 * k);
        offset = Arrays.copyOf(offset, 2 * k);
      }
      s.append(ch);
      node[k] = j;
      offset[k] = i;
    }

    /** The position in the text of a boundary point (container, offset): its first character at or after it. */
    int position(Node container, int at) {
      int[] where = new int[nodes.size()];
      Arrays.fill(where, 2);
      for (int k = 0; k < text.length(); k++) {
        int j = node[k];
        if (j < 0) continue;
        if (where[j] == 2) where[j] = place(container, at, nodes.get(j));
        if (where[j] == BEFORE || where[j] == INSIDE && offset[k] >= at) return k;
      }
      return text.length();
    }

    /** A range over the characters [from, to) of the text. */
    Range range(Document d, int from, int to) {
      while (from < to && node[from] < 0) from++;
      while (to > from && node[to - 1] < 0) to--;
      Range r = ((DocumentRange) d).createRange();
      if (from == to) return r;
      r.setStart(nodes.get(node[from]), offset[from]);
      r.setEnd(nodes.get(node[to - 1]), offset[to - 1] + 1);
      return r;
    }

    /** The text a range covers, with white space collapsed and trimmed. */
    String text(Range r) {
      int from = position(r.getStartContainer(), r.getStartOffset()), to = position(r.getEndContainer(), r.getEndOffset());
      return from >= to ? "" : text.substring(from, to).replaceAll(" ?\n ?", "\n").trim();
    }
  }

  static final int BEFORE = -1, INSIDE = 0, AFTER = 1;

  /** Where a boundary point lies relative to a text node: BEFORE its start, INSIDE it (the node is the container), AFTER its start. */
  static int place(Node container, int at, Node t) {
    if (container == t) return INSIDE;
    Node ref = container.getChildNodes().item(at);
    if (ref != null) return ref == t || (ref.compareDocumentPosition(t) & (Node.DOCUMENT_POSITION_FOLLOWING | Node.DOCUMENT_POSITION_CONTAINED_BY)) != 0 ? BEFORE : AFTER;
    short p = container.compareDocumentPosition(t);
    return (p & Node.DOCUMENT_POSITION_CONTAINED_BY) == 0 && (p & Node.DOCUMENT_POSITION_FOLLOWING) != 0 ? BEFORE : AFTER;
  }

  /** The characters [from, to) of a text node that a range covers; null if none. */
  static int[] span(Range r, Text t) {
    int len = t.getLength();
    int s = place(r.getStartContainer(), r.getStartOffset(), t), e = place(r.getEndContainer(), r.getEndOffset(), t);
    int from = s == INSIDE ? r.getStartOffset() : s == BEFORE ? 0 : len, to = e == INSIDE ? r.getEndOffset() : e == BEFORE ? 0 : len;
    return from < to ? new int[] {from, Math.min(to, len)} : null;
  }

  // ---------------------------------------------------------------- search

  /** The first (or, backwards, last) match starting at or after (before) from; -1 if none. */
  static int search(String text, String term, int from, boolean backwards, boolean matchCase) {
    int n = term.length();
    if (backwards) {
      for (int i = Math.min(from, text.length() - n); i >= 0; i--) if (text.regionMatches(!matchCase, i, term, 0, n)) return i;
    } else {
      for (int i = Math.max(0, from); i + n <= text.length(); i++) if (text.regionMatches(!matchCase, i, term, 0, n)) return i;
    }
    return -1;
  }

  /** findInPage: searches from the selection (after it, or backwards before it), wrapping if asked; selects the match. */
  static boolean findInPage(EngineBrowser b, String text, boolean matchCase, boolean backwards, boolean wrap) {
    String term = text == null ? "" : text.replaceAll("\\s+", " ");
    if (term.isEmpty()) return false;
    Document d = EngineDom.document(b);
    PageText p = new PageText(d);
    Range s = b.selection;
    int from = backwards ? p.text.length() : 0;
    if (s != null) from = backwards ? p.position(s.getStartContainer(), s.getStartOffset()) - term.length()
        : p.position(s.getEndContainer(), s.getEndOffset());
    int i = search(p.text, term, from, backwards, matchCase);
    if (i < 0 && wrap) i = search(p.text, term, backwards ? p.text.length() : 0, backwards, matchCase);
    if (i < 0) return false;
    b.selection = p.range(d, i, i + term.length());
    show(b, b.selection);
    return true;
  }

  /** The find service's search: keeps every match in slices of the given time; stops once the bundle is no longer current. */
  static void findAndHighlight(EngineBrowser b, String term, int color, int flags, FindBundle bundle, int slice) {
    if (term == null || term.isEmpty()) return;
    Document d = EngineDom.document(b);
    highlight(b, d, new PageText(d), term, color, (flags & 1) == 0, bundle, slice, 0);
  }

  private static void highlight(EngineBrowser b, Document d, PageText p, String term, int color, boolean matchCase,
      FindBundle bundle, int slice, int from) {
    if (!bundle.isComplete() || b.document != d) return;
    long end = System.currentTimeMillis() + slice;
    List<Match> found = new ArrayList<>(b.highlights);
    int i = from;
    while ((i = search(p.text, term, i, false, matchCase)) >= 0) {
      found.add(new Match(p.range(d, i, i + term.length()), color));
      i += term.length();
      if (System.currentTimeMillis() >= end) break;
    }
    b.highlights = Collections.unmodifiableList(found);
    EngineRender.repaint(b);
    if (i < 0) return;
    int next = i;
    NativeMozillaLibrary.runOnMozillaThread(() -> highlight(b, d, p, term, color, matchCase, bundle, slice, next));
  }

  /** Steps to the next (0) or previous (1) kept match, wrapping; selects it and scrolls it into view. */
  static void nextMatch(EngineBrowser b, int direction) {
    List<Match> l = b.highlights;
    if (l.isEmpty()) return;
    int i = b.highlightIndex;
    i = (direction & 1) != 0 ? (i <= 0 ? l.size() - 1 : i - 1) : (i + 1) % l.size();
    b.highlightIndex = i;
    b.selection = l.get(i).range.cloneRange();
    show(b, b.selection);
  }

  static void clearAllMatches(EngineBrowser b) {
    b.highlights = Collections.emptyList();
    b.highlightIndex = -1;
    EngineRender.repaint(b);
  }

  /** Scrolls a range's start into view (when it is outside the view) and repaints. */
  static void show(EngineBrowser b, Range r) {
    Node n = r.getStartContainer();
    Element e = n instanceof Element ? (Element) n : n.getParentNode() instanceof Element ? (Element) n.getParentNode() : null;
    Rectangle box = e == null ? new Rectangle() : EngineDom.box(b, e);
    int[] view = EngineRender.viewSize(b);
    if (box.y < 0 || box.y + box.height > view[1]) EngineRender.scrollTo(b, b.scrollX, b.scrollY + box.y);
    EngineRender.repaint(b);
  }

  // ---------------------------------------------------------------- painting

  /**
   * The marks to paint over a text box: {from, to, colour AARRGGBB} in the box's text (the node's text with white space
   * collapsed, as laid out), for the kept matches and the selection.
   */
  static List<int[]> marks(EngineBrowser b, Node node, String shown) {
    if (!(node instanceof Text) || b.highlights.isEmpty() && b.selection == null) return Collections.emptyList();
    Text t = (Text) node;
    String raw = t.getData();
    int[] at = new int[raw.length() + 1];
    boolean lead = !shown.equals(raw.replaceAll("\\s+", " "));
    int k = 0;
    for (int i = 0; i < raw.length(); i++) {
      at[i] = k;
      boolean white = Character.isWhitespace(raw.charAt(i));
      if (!white || i == 0 || !Character.isWhitespace(raw.charAt(i - 1))) k++;
    }
    at[raw.length()] = k;
    int shift = lead ? 1 : 0;
    List<int[]> l = new ArrayList<>();
    for (Match m : b.highlights) add(l, span(m.range, t), at, shift, shown, 0xFF00_0000 | abgr(m.color));
    Range s = b.selection;
    if (s != null) add(l, span(s, t), at, shift, shown, SELECTION);
    return l;
  }

  private static void add(List<int[]> l, int[] span, int[] at, int shift, String shown, int color) {
    if (span == null) return;
    int from = Math.max(0, Math.min(shown.length(), at[span[0]] - shift)), to = Math.max(0, Math.min(shown.length(), at[span[1]] - shift));
    if (from < to) l.add(new int[] {from, to, color});
  }

  /** 0xAABBGGRR (the find service's colour ints) to 0x00RRGGBB. */
  private static int abgr(int c) {
    return (c & 0xFF) << 16 | c & 0xFF00 | (c >> 16) & 0xFF;
  }
}
