/*
 * Tests painting and input on a 400x300 browser canvas built by BrowserFixture. Each test writes a
 * page into a temporary folder and loads it. It then either renders the canvas or a saved image
 * into a BufferedImage and measures the bounds of dark or blue pixels, or sends AWT mouse and key
 * events to the innermost child component. Event tests check the strings that the listeners
 * registered in setUp append to a shared queue. Component access runs on the Swing event thread
 * through invokeAndWait, and results are polled for up to ten seconds because layout and repaint
 * happen after the load returns.
 */
package com.melralix;

import static org.junit.Assert.*;

import com.melralix.server.draw.ShapeCommand;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.ScrollBarInfo;
import com.melralix.swing.event.*;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Paint and input jobs through BrowserFactory.spawnMozilla() on the engine stand-in. */
public class PaintInputTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private BrowserFixture fixture;
  private IMozillaBrowserCanvas browser;
  /**
   * Every listener registered in setUp appends a short string here; expect() drains the queue in
   * order, so any string a test does not ask for is skipped.
   */
  private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

  @Before
  public void setUp() throws Exception {
    fixture = new BrowserFixture(400, 300);
    browser = fixture.browser;
    browser.addBrowserListener(new BrowserAdapter() {
      public void onLinkChange(BrowserEvent e) { events.add("link " + e.getLink()); }
      public void onURLChange(BrowserEvent e) { events.add("url " + e.getURL()); }
    });
    browser.addMouseListener(new MouseListener() {
      public void onClick(MouseEvent e) { events.add("click"); }
      public void onDoubleClick(MouseEvent e) { events.add("double click"); }
      public void onMouseDown(MouseEvent e) { events.add("down"); }
      // Only a plain release with click count 1 is recorded as "up"; any other ID or count gives
      // "up " plus the ID, which expect("up") will not match.
      public void onMouseUp(MouseEvent e) { events.add(e.getID() == java.awt.event.MouseEvent.MOUSE_RELEASED && e.getClickCount() == 1 ? "up" : "up " + e.getID()); }
      public void onMouseMove(MouseEvent e) { events.add("move"); }
    });
    browser.addKeyListener(new KeyListener() {
      public void onKeyDown(KeyEvent e) { events.add("key down " + e.getKeyCode()); }
      public void onKeyPress(KeyEvent e) { events.add("key press " + e.getKeyChar()); }
      public void onKeyUp(KeyEvent e) { events.add("key up " + e.getKeyCode()); }
    });
  }

  @After
  public void tearDown() throws Exception {
    fixture.close();
  }

  /**
   * The returned string is the URL passed to load() and the one that link and URL events are
   * compared with.
   */
  private String write(String name, String body) throws Exception {
    return BrowserFixture.page(tmp.getRoot(), name, "t", body);
  }

  private void load(String url) throws Exception {
    assertTrue("the page did not load", BrowserFixture.load(browser, url));
  }

  /** The window the page is painted in: the innermost engine window in the canvas. */
  private Component content() throws Exception {
    Component[] found = new Component[1];
    // The component tree is read on the event thread, and the one-element array carries the result
    // out of the lambda.
    SwingUtilities.invokeAndWait(() -> {
      Component c = browser.getComponent();
      while (c instanceof Container && ((Container) c).getComponentCount() > 0) c = ((Container) c).getComponent(0);
      found[0] = c;
    });
    return found[0];
  }

  /** The bounds of the pixels that match, or null if none do. */
  private static Rectangle where(BufferedImage image, Predicate<Color> match) {
    Rectangle r = null;
    for (int y = 0; y < image.getHeight(); y++)
      for (int x = 0; x < image.getWidth(); x++)
        if (match.test(new Color(image.getRGB(x, y)))) {
          // Each matching pixel grows the rectangle to cover it, e.g. pixels at (2,3) and (5,7)
          // give x=2, y=3, width 4, height 5.
          if (r == null) r = new Rectangle(x, y, 1, 1); else r.add(new Rectangle(x, y, 1, 1));
        }
    return r;
  }

  /**
   * All three channels must be below 100, e.g. (0,0,0) is dark, while (0,0,238) is not dark
   * because its blue is too high.
   */
  private static boolean dark(Color c) { return c.getRed() < 100 && c.getGreen() < 100 && c.getBlue() < 100; }
  /**
   * Blue above 150 with red and green below 100, so (0,0,238) counts as blue and black text does
   * not.
   */
  private static boolean blue(Color c) { return c.getBlue() > 150 && c.getRed() < 100 && c.getGreen() < 100; }

  private void mouse(Component c, int id, int x, int y, int button, boolean popup) throws Exception {
    // Button 3 gets the BUTTON3 mask; every other button gets BUTTON1.
    int mask = button == 3 ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK : java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
    // Moves carry no modifiers and button 0; the click count is always 1, and the popup flag is
    // passed through so a press can be marked as a popup trigger.
    SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(),
        id == java.awt.event.MouseEvent.MOUSE_MOVED ? 0 : mask, x, y, 1, popup, id == java.awt.event.MouseEvent.MOUSE_MOVED ? 0 : button)));
  }

  private void expect(String... wanted) throws InterruptedException {
    for (String w : wanted) {
      String got;
      // Discards queued strings until one equals w, so each wanted string must arrive after the
      // one before it; a 10-second poll timeout yields null and fails the assertEquals.
      do { got = events.poll(10, TimeUnit.SECONDS); } while (got != null && !got.equals(w));
      assertEquals(w, got);
    }
  }

  private static <T> T waitFor(Callable<T> value) throws Exception {
    // Calls value on the event thread every 20 ms for up to 10 seconds, and the first non-null
    // result ends the wait; checked exceptions are wrapped so they can leave the Runnable.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      T[] box = newBox();
      SwingUtilities.invokeAndWait(() -> { try { box[0] = value.call(); } catch (Exception e) { throw new RuntimeException(e); } });
      if (box[0] != null) return box[0];
    }
    // fail() throws AssertionError, so the return after it is only there for the compiler.
    fail("timed out");
    return null;
  }

  @SuppressWarnings("unchecked")
  private static <T> T[] newBox() { return (T[]) new Object[1]; }

  private Object field(String name) throws Exception {
    // getDeclaredField looks only at the browser's own runtime class, not its superclasses; the
    // tests use it to reach the contextMenu and tooltip fields.
    Field f = browser.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(browser);
  }

  @Test
  public void thePageIsPaintedWithItsTextDarkOnWhiteAndLinksInBlue() throws Exception {
    load(write("a.html", "<p>Hello painted world</p><p><a href='b.html'>a link</a></p>"));
    Component canvas = browser.getComponent();
    // Repaints into a fresh image on every poll until blue pixels appear, so the returned image
    // already shows the link.
    BufferedImage image = waitFor(() -> { // the engine lays the page out and repaints after the load
      BufferedImage painted = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = painted.createGraphics();
      canvas.paint(g);
      g.dispose();
      return where(painted, PaintInputTest::blue) != null ? painted : null;
    });
    // The pixel 5 in from the bottom-right corner must be white, the page background.
    assertEquals(Color.white, new Color(image.getRGB(image.getWidth() - 5, image.getHeight() - 5)));
    Rectangle text = where(image, PaintInputTest::dark), link = where(image, PaintInputTest::blue);
    assertNotNull("no text painted", text);
    assertNotNull("no link painted", link);
    // Compares top edges: the link's top row must lie below the top of the dark text.
    assertTrue("the link is below the text", link.y > text.y);
  }

  @Test
  public void saveToBufferedImageDrawsTheWholePage() throws Exception {
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 40; i++) lines.append("<div>line ").append(i).append("</div>");
    load(write("long.html", lines.toString()));
    // A true first flag captures the whole page and false only the visible area, whose height
    // should be the fixture's 300 within 30.
    BufferedImage view = browser.saveToBufferedImage(false, false), page = browser.saveToBufferedImage(true, false);
    assertEquals(300, view.getHeight(), 30);
    assertTrue("the page image is the whole page: " + page.getHeight(), page.getHeight() > 600);
    Rectangle text = where(page, PaintInputTest::dark);
    // The dark pixels must reach within 40 pixels of the image bottom, showing that the last lines
    // were drawn.
    assertTrue("text down to the last line: " + text, text.y + text.height > page.getHeight() - 40);
  }

  @Test
  public void thePageImageHasAllItsDrawingWhileTheTraceFlagIsSet() throws Exception {
    load(write("a.html", "<p>Hello painted world</p>"));
    // traceEnabled is a static flag; the finally block clears it so later tests run without it.
    ShapeCommand.traceEnabled = true;
    try {
      assertNotNull("no text painted", where(browser.saveToBufferedImage(false, false), PaintInputTest::dark));
    } finally {
      ShapeCommand.traceEnabled = false;
    }
  }

  @Test
  public void zoomChangesThePaintedSize() throws Exception {
    load(write("z.html", "<p>Zoom me</p>"));
    int plain = where(browser.saveToBufferedImage(false, false), PaintInputTest::dark).width;
    browser.getZoomService().setFullZoom(2.0);
    assertEquals(2.0, browser.getZoomService().getFullZoom(), 0.001);
    int full = where(browser.saveToBufferedImage(false, false), PaintInputTest::dark).width;
    // Doubling the full zoom should roughly double the text width, accepting ratios from 1.7 to
    // 2.3.
    assertEquals(2.0, full / (double) plain, 0.3);
    browser.increaseTextZoom();
    browser.getZoomService().getFullZoom();
    // Text zoom on top of the 2.0 full zoom must make the text wider still.
    assertTrue(where(browser.saveToBufferedImage(false, false), PaintInputTest::dark).width > full);
  }

  @Test
  public void scrollInfoReportsThePageExtentAndScrollingStaysInside() throws Exception {
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 40; i++) lines.append("<div>line ").append(i).append("</div>");
    load(write("s.html", lines.toString()));
    ScrollBarInfo info = browser.getScrollBarInfo();
    // 40 lines make the page more than twice the viewport height.
    assertTrue(info.getTotalHeight() > 2 * info.getCurrentHeight());
    assertEquals(0, info.getYPos());
    browser.scrollToY(100);
    assertEquals(100, browser.getScrollBarInfo().getYPos());
    // A target far past the end is clamped, so the position becomes total height minus visible
    // height, the largest possible value.
    browser.scrollToY(1000000);
    info = browser.getScrollBarInfo();
    assertEquals(info.getTotalHeight() - info.getCurrentHeight(), info.getYPos());
    assertNotNull("the last lines show", where(browser.saveToBufferedImage(false, false), PaintInputTest::dark));
  }

  @Test
  public void aClickOnALinkFiresTheMouseEventsAndNavigates() throws Exception {
    String target = write("b.html", "<p>target</p>"), page = write("a.html", "<p><a href='b.html'>a link</a></p>");
    load(page);
    Component c = content();
    // (15,18) lies on the link in this layout; hovering must report a move and then a link change
    // to the target URL.
    mouse(c, java.awt.event.MouseEvent.MOUSE_MOVED, 15, 18, 0, false);
    expect("move", "link " + target);
    // Keeps polling while the cursor is not a hand; HAND_CURSOR is returned once it is.
    assertEquals(Cursor.HAND_CURSOR, (int) waitFor(() -> c.getCursor().getType() == Cursor.HAND_CURSOR ? Cursor.HAND_CURSOR : null));
    // The press, release and click are sent inside BrowserFixture.loads, whose result must be
    // true; the listeners must report down, up and click, then the URL change to the target.
    assertTrue(BrowserFixture.loads(browser, () -> {
      mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 15, 18, 1, false);
      mouse(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 15, 18, 1, false);
      mouse(c, java.awt.event.MouseEvent.MOUSE_CLICKED, 15, 18, 1, false);
      expect("down", "up", "click", "url " + target);
    }));
    // After navigating, the new document's referrer is the page that held the link.
    assertEquals("the page that had the link", page, browser.getDocument().getReferrer());
  }

  @Test
  public void clickEventToPointAndSentKeysReachTheListenersAndEdit() throws Exception {
    load(write("k.html", "<p><input id=f value=ab></p><p id=p>one two</p>"));
    browser.setHTMLEditingMode(true);
    assertTrue(browser.findInPage("two", false, false, false));
    // findInPage selected "two", so Delete removes the selection and Backspace removes the space
    // before the caret, leaving "one".
    browser.sendKeyPressToElement(IMozillaBrowserCanvas.KEY_CODE_DELETE, 0); // the selection
    browser.sendKeyPressToElement(IMozillaBrowserCanvas.KEY_CODE_BACKSPACE, 0); // the space before the caret
    assertEquals("one", browser.getDocument().getElementById("p").getInnerHTML());
    browser.dispatchClickEventToPoint(20, 18); // on the field, which the click focuses
    expect("down", "up", "click");
    // Tab (key code 9) must produce a key down, a key press with the tab character, and a key up.
    browser.sendKeyPressToElement(IMozillaBrowserCanvas.KEY_CODE_TAB, 0);
    expect("key down 9", "key press \t", "key up 9");
    // With the caret at the end of "ab", c is added, Backspace removes it, d is added and Delete
    // finds nothing after the caret, giving "abd".
    for (int key : new int[] {'c', IMozillaBrowserCanvas.KEY_CODE_BACKSPACE, 'd', IMozillaBrowserCanvas.KEY_CODE_DELETE})
      browser.sendKeyPressToElement(key, 0);
    browser.dispatchClickEventToPoint(12, 46); // on the paragraph, which takes the focus from the field
    // The click moved the focus to the paragraph, so this key must leave the field's value
    // unchanged.
    browser.sendKeyPressToElement('e', 0);
    assertEquals("abd", browser.getDocument().getElementById("f").getValue());
  }

  @Test
  public void thePopupTriggerGivesTheLinkMenuOnALinkAndThePageMenuElsewhere() throws Exception {
    load(write("m.html", "<p><a href='b.html'>a link</a></p><p>plain text</p>"));
    Component c = content();
    // A right-button press marked as a popup trigger, placed on the link.
    mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 15, 18, 3, true);
    JPopupMenu menu = waitFor(() -> { JPopupMenu m = (JPopupMenu) field("contextMenu"); return m != null && m.isVisible() ? m : null; });
    assertEquals("link items only", 2, menu.getComponentCount());
    SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
    mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 200, 150, 3, true);
    // The menu must be a different instance from the first, so the check cannot pass on the old
    // link menu.
    JPopupMenu page = waitFor(() -> { JPopupMenu m = (JPopupMenu) field("contextMenu"); return m != null && m != menu && m.isVisible() ? m : null; });
    assertEquals("back, forward, reload, stop, separator, background, save", 7, page.getComponentCount());
  }

  @Test
  public void aTitleShowsAsTooltipUnderThePointer() throws Exception {
    load(write("t.html", "<p><span title='the tip'>hover here</span> and <b>there</b></p>"));
    Component c = content();
    mouse(c, java.awt.event.MouseEvent.MOUSE_MOVED, 15, 18, 0, false);
    // The tooltip field is read on each poll; a null tip text keeps waitFor polling until the
    // title appears.
    assertEquals("the tip", waitFor(() -> { JToolTip t = (JToolTip) field("tooltip"); return t.getTipText(); }));
  }

  @Test
  public void keysTypedInTheWindowReachTheKeyListenersAndPageDownScrolls() throws Exception {
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 40; i++) lines.append("<div>line ").append(i).append("</div>");
    load(write("k.html", lines.toString()));
    Component c = content();
    SwingUtilities.invokeAndWait(() -> {
      long now = System.currentTimeMillis();
      // Pressed, typed and released events for 'a' must map to key down 65, key press a and key up
      // 65, followed by a Page Down press.
      c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, java.awt.event.KeyEvent.VK_A, 'a'));
      c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_TYPED, now, 0, java.awt.event.KeyEvent.VK_UNDEFINED, 'a'));
      c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, now, 0, java.awt.event.KeyEvent.VK_A, 'a'));
      c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, java.awt.event.KeyEvent.VK_PAGE_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED));
    });
    expect("key down 65", "key press a", "key up 65");
    // Waits until the page has scrolled, then requires that Page Down moved it by less than one
    // viewport height.
    ScrollBarInfo info = waitFor(() -> { ScrollBarInfo i = browser.getScrollBarInfo(); return i.getYPos() > 0 ? i : null; });
    assertTrue(info.getYPos() < info.getCurrentHeight());
  }
}
