package com.melralix.server;

import com.melralix.server.pointer.TransferablePointer;
import com.melralix.server.swing.SwingClipboard;
import com.melralix.server.swing.SwingClipboardTransferable;
import java.awt.datatransfer.DataFlavor;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Part of the engine stand-in for the missing native library: selection, clipboard and editing. The selection is a
 * range of the page; copy publishes it through the project's SwingClipboard as an engine-owned transferable (read back
 * through swingTransferable*), paste takes SwingClipboard's text. Editing (design mode, or inside a contenteditable
 * element) changes the page at the selection; each change keeps the body's HTML before and after it for undo/redo.
 * Runs on the engine thread.
 */
final class EngineEditing {
  private EngineEditing() {}

  private static final SwingClipboard clipboard = new SwingClipboard();
  /** The address of what was copied last: {text, html}. */
  private static long copied;

  static String selectedText(EngineBrowser b) {
    Range s = b.selection;
    return s == null ? "" : new EngineFind.PageText(EngineDom.document(b)).text(s);
  }

  /** Selects the page's text (a focused text field's text is selected too, and it hears a select event). */
  static void selectAll(EngineBrowser b) {
    Document d = EngineDom.document(b);
    EngineFind.PageText p = new EngineFind.PageText(d);
    b.selection = p.text.isEmpty() ? null : p.range(d, 0, p.text.length());
    b.fieldFrom = 0;
    b.fieldTo = Integer.MAX_VALUE;
    if (b.focused != null) EngineDom.elementEvent(b, b.focused, ElementActionTask.ACTION_SELECT);
    EngineRender.repaint(b);
  }

  static void copy(EngineBrowser b) {
    Range s = b.selection;
    if (s == null || s.getCollapsed()) return;
    String text = selectedText(b), html = EngineDom.html(s.cloneContents(), false);
    if (copied != 0) EngineBrowser.handles.remove(copied);
    copied = EngineBrowser.handle(new String[] {text, html});
    clipboard.setTransferable(new SwingClipboardTransferable(new TransferablePointer(copied)));
  }

  static void cut(EngineBrowser b) {
    if (!editable(b) || b.selection == null || b.selection.getCollapsed()) return;
    copy(b);
    deleteSelection(b);
  }

  static void paste(EngineBrowser b) {
    String text = clipboard.getText();
    if (editable(b) && !text.isEmpty()) insert(b, null, text);
  }

  /** Whether a flavour (by its name) of copied content can be given: text, or HTML. */
  static boolean isFlavourSupported(TransferablePointer t, String flavour) {
    return EngineBrowser.handles.get(t.getAddress()) instanceof String[] && kind(flavour) >= 0;
  }

  /** Copied content in a flavour: UTF-16 in the platform's byte order, as SwingClipboardTransferable reads it; null if none. */
  static byte[] data(TransferablePointer t, String flavour) {
    Object o = EngineBrowser.handles.get(t.getAddress());
    int k = kind(flavour);
    if (!(o instanceof String[]) || k < 0) return null;
    return ((String[]) o)[k].getBytes(ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_16BE);
  }

  /** 0 text, 1 HTML, -1 a flavour the engine does not give. */
  private static int kind(String flavour) {
    String f = flavour == null ? "" : flavour.toLowerCase(Locale.ROOT);
    if (f.startsWith("text/html")) return 1;
    return f.startsWith("text/") || flavour != null && flavour.equals(DataFlavor.stringFlavor.getHumanPresentableName()) ? 0 : -1;
  }

  // ---------------------------------------------------------------- editing

  /** Whether the page takes edits where the selection is: design mode, or inside a contenteditable element. */
  static boolean editable(EngineBrowser b) {
    if (b.editing) return true;
    Range s = b.selection;
    for (Node n = s == null ? null : s.getCommonAncestorContainer(); n != null; n = n.getParentNode())
      if (n instanceof Element && ((Element) n).hasAttribute("contenteditable")) return !((Element) n).getAttribute("contenteditable").equals("false");
    return false;
  }

  /** Makes one change to the page, kept for undo (the body's HTML before and after it); then lays it out anew. */
  static void edit(EngineBrowser b, Runnable change) {
    Element body = EngineDom.body(EngineDom.document(b));
    String before = EngineDom.html(body, false);
    change.run();
    String after = EngineDom.html(body, false);
    if (!after.equals(before)) {
      b.undo.push(new String[] {before, after});
      b.redo.clear();
    }
    EngineDom.changed(b);
  }

  static void deleteSelection(EngineBrowser b) {
    Range s = b.selection;
    if (s != null && !s.getCollapsed()) edit(b, s::deleteContents);
  }

  /** insertHTML: in an editable page, the HTML takes the selection's place (or goes to the end of the body). */
  static void insertHTML(EngineBrowser b, String html) {
    if (editable(b)) insert(b, html, null);
  }

  /** Puts parsed HTML, or a text, where the selection is (replacing it) or at the end of the body; the caret goes after it. */
  private static void insert(EngineBrowser b, String html, String text) {
    Document d = EngineDom.document(b);
    edit(b, () -> {
      Range r = b.selection;
      Element body = EngineDom.body(d);
      if (r == null) {
        r = ((org.w3c.dom.ranges.DocumentRange) d).createRange();
        r.selectNodeContents(body);
        r.collapse(false);
      }
      r.deleteContents();
      List<Node> nodes = html != null ? EngineDom.parse(r.getStartContainer(), html) : List.of(d.createTextNode(text));
      Node last = null;
      for (int i = nodes.size() - 1; i >= 0; i--) {
        r.insertNode(nodes.get(i));
        if (last == null) last = nodes.get(i);
      }
      if (last != null) {
        r.setStartAfter(last);
        r.collapse(true);
      }
      b.selection = r;
    });
  }

  /**
   * sendKeyToFocused's edit: a character is typed over the selection of the focused text field; Backspace (8) and
   * Delete (46) delete the selection, else the character before (after) the caret, in that field or an editable page.
   */
  static void key(EngineBrowser b, int keyCode) {
    boolean delete = keyCode == 8 || keyCode == 46, back = keyCode == 8;
    Element f = b.focused;
    if (f != null && EngineRender.layout(b).boxes.stream().anyMatch(x -> x.element == f && x.kind == EngineRender.FIELD)) {
      if (keyCode < 32 && !delete) return;
      String v = EngineDom.value(f);
      int to = Math.min(b.fieldTo, v.length()), from = Math.min(b.fieldFrom, to);
      if (delete && from == to) {
        if (back) from = Math.max(0, from - 1); else to = Math.min(v.length(), to + 1);
      }
      b.fieldFrom = b.fieldTo = from + (delete ? 0 : 1);
      EngineDom.setValue(b, f, v.substring(0, from) + (delete ? "" : String.valueOf((char) keyCode)) + v.substring(to));
      return;
    }
    Range s = b.selection;
    if (!delete || s == null || !editable(b)) return;
    if (!s.getCollapsed()) {
      deleteSelection(b);
      return;
    }
    Document d = EngineDom.document(b);
    EngineFind.PageText p = new EngineFind.PageText(d);
    int at = p.position(s.getStartContainer(), s.getStartOffset()); // the first character at or after the caret
    Range r = back || at == p.text.length() ? null : p.range(d, at, at + 1);
    if (back) do r = --at < 0 ? null : p.range(d, at, at + 1); while (r != null && r.getCollapsed()); // over block breaks
    if (r == null || block(r.getStartContainer()) != block(s.getStartContainer())) return; // blocks are not joined
    edit(b, r::deleteContents);
    b.selection = r;
  }

  /** The block (a paragraph, a list item, the body ...) a node is in. */
  private static Node block(Node n) {
    while (n.getParentNode() != null && !(n instanceof Element && EngineFind.BLOCKS.contains(EngineDom.tag((Element) n))))
      n = n.getParentNode();
    return n;
  }

  static void undo(EngineBrowser b) { step(b, b.undo, b.redo, 0); }

  static void redo(EngineBrowser b) { step(b, b.redo, b.undo, 1); }

  private static void step(EngineBrowser b, java.util.Deque<String[]> from, java.util.Deque<String[]> to, int side) {
    if (from.isEmpty()) return;
    String[] s = from.pop();
    to.push(s);
    EngineDom.setInnerHTML(EngineDom.body(EngineDom.document(b)), s[side]);
    b.selection = null;
    EngineDom.changed(b);
  }

  /** execCommand: the editing commands of a page (bold, italic, underline, link, insert, delete, clipboard, undo...). */
  static void execCommand(EngineBrowser b, String command, String value) {
    String c = command == null ? "" : command.toLowerCase(Locale.ROOT);
    switch (c) {
      case "selectall": selectAll(b); return;
      case "copy": copy(b); return;
      case "cut": cut(b); return;
      case "paste": paste(b); return;
      case "undo": undo(b); return;
      case "redo": redo(b); return;
      default:
    }
    if (!editable(b)) return;
    switch (c) {
      case "delete": deleteSelection(b); return;
      case "inserthtml": insert(b, value == null ? "" : value, null); return;
      case "inserttext": insert(b, null, value == null ? "" : value); return;
      case "bold": surround(b, "b", null); return;
      case "italic": surround(b, "i", null); return;
      case "underline": surround(b, "u", null); return;
      case "createlink": surround(b, "a", value); return;
      case "forecolor": surround(b, "font", value); return;
      default:
    }
  }

  /** Puts the selection into a new element (a link or a coloured font with the value). */
  private static void surround(EngineBrowser b, String tag, String value) {
    Range r = b.selection;
    if (r == null || r.getCollapsed()) return;
    Document d = EngineDom.document(b);
    edit(b, () -> {
      Element e = d.createElementNS(EngineDom.XHTML, tag);
      if (value != null) e.setAttribute(tag.equals("a") ? "href" : "color", value);
      e.appendChild(r.extractContents());
      r.insertNode(e);
      r.selectNodeContents(e);
    });
  }
}
