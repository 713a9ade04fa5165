/*
 * Drives a browser canvas from BrowserFixture through text search, the find service's coloured
 * matches, select-all and copy to the system clipboard, and HTML editing with paste, cut, bold,
 * undo and redo. Each test gets a fresh fixture and loads its own page. Most results are read back
 * through selectionStart, which turns the document's selection range into "text@offset", or by
 * scanning a saved screenshot for the highlight colour.
 */
package com.melralix;

import static org.junit.Assert.*;

import com.melralix.server.BrowserFactory;
import com.melralix.server.ClipboardRequest;
import com.melralix.server.pointer.TransferablePointer;
import com.melralix.server.swing.SwingClipboard;
import com.melralix.server.swing.SwingClipboardTransferable;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.IFindService;
import com.melralix.swing.dom.IRange;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Find, selection, clipboard and editing on the engine stand-in. */
public class FindEditTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private BrowserFixture fixture;
  private IMozillaBrowserCanvas browser;
  /**
   * Numbers the page files page0.html, page1.html and so on, so that each load within a test
   * writes a new file in the temporary folder.
   */
  private int pages;

  @Before
  public void setUp() throws Exception {
    fixture = new BrowserFixture(400, 300);
    browser = fixture.browser;
  }

  @After
  public void tearDown() throws Exception {
    fixture.close();
  }

  private void load(String body) throws Exception {
    // The test stops here if BrowserFixture.load reports failure, rather than at a later assertion
    // on a page that never arrived.
    assertTrue(BrowserFixture.load(browser, BrowserFixture.page(tmp.getRoot(), "page" + pages++ + ".html", null, body)));
  }

  /** Where the selection starts: the text of its text node and the offset in it. */
  private String selectionStart() {
    IRange r = browser.getDocument().getSelectionAsRange();
    // Gives "none" when there is no selection; otherwise, for example, a match at the start of the
    // text node "foo bar" gives "foo bar@0".
    return r == null ? "none" : r.getStartContainer().getTextNodeText() + "@" + r.getStartOffset();
  }

  // ---------------------------------------------------------------- find

  @Test
  public void findInPageSelectsEachMatchForwardsOrBackwardsAndWrapsOnlyWhenAsked() throws Exception {
    // The assertions fix the argument order as text, match case, backwards, wrap. "Foo"@0 is found
    // only while the second argument is false. The third turns the step from "foo bar@0" round to
    // the last match at 8. Only the fourth lets the search restart at the top after the last
    // match.
    load("<p>foo bar</p><p>Foo baz foo</p>");
    assertTrue(browser.findInPage("foo", false, false, false));
    assertEquals("foo", browser.getSelectedText());
    assertEquals("foo bar@0", selectionStart());
    assertTrue(browser.findInPage("foo", false, false, false));
    assertEquals("Foo baz foo@0", selectionStart());
    assertTrue(browser.findInPage("foo", true, false, false));
    assertEquals("Foo baz foo@8", selectionStart());
    // The selection is on the last "foo" and wrap is off, so there is no further match and the
    // call answers false.
    assertFalse(browser.findInPage("foo", false, false, false));
    assertTrue(browser.findInPage("foo", false, false, true));
    assertEquals("foo bar@0", selectionStart());
    assertTrue(browser.findInPage("foo", false, true, true));
    assertEquals("Foo baz foo@8", selectionStart());
    // "bar baz" runs across the two paragraphs and is not found even with wrap on, so a match
    // never spans block boundaries.
    assertFalse(browser.findInPage("bar baz", false, false, true));
  }

  /**
   * Answers true as soon as any pixel has exactly the colour's RGB. Alpha is masked off on both
   * sides, so an opaque screenshot pixel equals Color.YELLOW.
   */
  private static boolean painted(BufferedImage image, Color c) {
    for (int y = 0; y < image.getHeight(); y++)
      for (int x = 0; x < image.getWidth(); x++) if ((image.getRGB(x, y) & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF)) return true;
    return false;
  }

  @Test
  public void theFindServiceKeepsMatchesInTheirColourStepsThroughThemAndClearsThem() throws Exception {
    load("<p>x y x</p>");
    IFindService find = browser.getFindService();
    find.findAndHighlight("x", Color.YELLOW);
    find.nextMatch();
    // The first nextMatch after findAndHighlight lands on the first "x" at offset 0, the next on
    // the second "x" at 4, and previousMatch steps back to 0.
    assertEquals("x y x@0", selectionStart());
    assertTrue(painted(browser.saveToBufferedImage(false, false), Color.YELLOW));
    find.nextMatch();
    assertEquals("x y x@4", selectionStart());
    find.previousMatch();
    assertEquals("x y x@0", selectionStart());
    find.clearAllMatches();
    browser.getSelectedText();
    // After clearAllMatches, no pixel may still carry the highlight colour.
    assertFalse(painted(browser.saveToBufferedImage(false, false), Color.YELLOW));
  }

  @Test
  public void aCancelledSearchKeepsNoMatches() throws Exception {
    load("<p>x y x</p>");
    IFindService find = browser.getFindService();
    // The script spins on the engine for 500 ms before the search is requested.
    browser.executeScript("var t = Date.now(); while (Date.now() - t < 500) {}");
    find.findAndHighlight("x", Color.YELLOW);
    find.cancelAllSearches();
    find.nextMatch();
    // After the cancel, nextMatch has no match to step to, so no selection is made.
    assertEquals("none", selectionStart());
  }

  // ---------------------------------------------------------------- selection, clipboard, editing

  @Test
  public void selectAllAndCopyPutTheSelectedTextOnTheSystemClipboard() throws Exception {
    load("<p>one  two</p><p>three</p>");
    // Before selectAll, the selected text is empty rather than null.
    assertEquals("", browser.getSelectedText());
    browser.selectAll();
    // The doubled space collapses to one, and the two paragraphs are joined by a newline.
    assertEquals("one two\nthree", browser.getSelectedText());
    browser.copy();
    browser.getSelectedText();
    Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
    assertTrue(t.isDataFlavorSupported(DataFlavor.stringFlavor));
    // the engine's transferable as the clipboard holds it (its getTransferData stops at a hidden flavour name)
    Field held = Class.forName("com.melralix.server.EngineEditing").getDeclaredField("clipboard");
    Field contents = SwingClipboard.class.getDeclaredField("contents");
    Field pointer = SwingClipboardTransferable.class.getDeclaredField("pointer");
    held.setAccessible(true);
    contents.setAccessible(true);
    pointer.setAccessible(true);
    // held.get(null) reads a static field; contents is the engine's transferable held by that
    // SwingClipboard.
    Object engines = contents.get(held.get(null));
    // Asks the engine itself for stringFlavor data through the transferable's pointer, sent with
    // submitCommand rather than through Transferable.getTransferData.
    ClipboardRequest get = new ClipboardRequest((TransferablePointer) pointer.get(engines), DataFlavor.stringFlavor, ClipboardRequest.ACTION_GET_DATA);
    BrowserFactory.submitCommand(get);
    byte[] bytes = ((ByteArrayInputStream) get.getResult()).readAllBytes();
    // The engine returns the text as UTF-16 in the machine's byte order, so the charset is chosen
    // from ByteOrder.nativeOrder().
    assertEquals("one two\nthree", new String(bytes, ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
        ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_16BE));
  }

  @Test
  public void editingModeInsertsPastesCutsAndUndoesAndRedoes() throws Exception {
    load("<p id='p'>old</p>");
    // With editing mode still off, insertHTML leaves the page as it is and records no undo step.
    browser.insertHTML("<b>ignored</b>");
    assertFalse(browser.canUndo());
    browser.setHTMLEditingMode(true);
    assertTrue(browser.getHTMLEditingMode());
    browser.insertHTML("<b>new</b>");
    // The fragment lands after the paragraph, and the serialised body quotes attributes with
    // double quotes.
    assertEquals("<p id=\"p\">old</p><b>new</b>", body());
    assertTrue(browser.canUndo());
    browser.undo();
    assertEquals("<p id=\"p\">old</p>", body());
    assertTrue(browser.canRedo());
    browser.redo();
    assertEquals("<p id=\"p\">old</p><b>new</b>", body());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("pasted"), null);
    assertTrue(browser.findInPage("new", false, false, false));
    // The find selected "new" inside <b>, so paste replaces that text with the clipboard text and
    // keeps the bold element around it.
    browser.paste();
    // The expected text is read back from the clipboard rather than taken to be "pasted".
    String pasted = new SwingClipboard().getText();
    assertEquals("<p id=\"p\">old</p><b>" + pasted + "</b>", body());
    assertTrue(browser.findInPage("old", false, false, true));
    // With "old" selected, the bold command wraps it in <b> inside the paragraph.
    browser.getDocument().execCommand("bold", false, null);
    assertEquals("<p id=\"p\"><b>old</b></p><b>" + pasted + "</b>", body());
    browser.selectAll();
    browser.cut();
    // Tags are stripped, so only text is checked: after cutting everything, no text may remain,
    // though empty elements may.
    assertEquals("", browser.getDocument().getBody().getInnerHTML().replaceAll("<[^>]*>", ""));
    assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null).isDataFlavorSupported(DataFlavor.stringFlavor));
    // A single undo restores the body exactly as it was just before the cut.
    browser.undo();
    assertEquals("<p id=\"p\"><b>old</b></p><b>" + pasted + "</b>", body());
  }

  private String body() { return browser.getDocument().getBody().getInnerHTML(); }
}
