/*
 * Exercises a loaded page's DOM through the W3C view and the browser's own IDocument and IElement
 * API, and scripts run by executeScript with their dialogs, status text and errors routed to
 * listeners. Each test gets a new 400x300 browser from BrowserFixture, writes its page into a
 * temporary folder and waits for the document to complete. Listener events arrive off the test
 * thread, so they are collected in blocking queues and read one by one with next. tearDown
 * switches JavaScript back on before closing the fixture, so a test that fails while it is off
 * still ends with it on.
 */
package com.melralix;

import static org.junit.Assert.*;

import com.melralix.event.dispatch.ElementEvent;
import com.melralix.event.dispatch.ElementListener;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.dom.IDocument;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IRange;
import com.melralix.swing.event.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.traversal.DocumentTraversal;

/** The page's DOM through both DOM APIs and scripts with their dialogs on the engine stand-in. */
public class DomScriptTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private BrowserFixture fixture;
  private IMozillaBrowserCanvas browser;

  @Before
  public void setUp() throws Exception {
    fixture = new BrowserFixture(400, 300);
    browser = fixture.browser;
  }

  @After
  public void tearDown() throws Exception {
    browser.setJavascriptEnabled(true);
    fixture.close();
  }

  /**
   * Counter that gives each page in a test its own file name (page0.html, page1.html and so on),
   * so a second load never overwrites the first.
   */
  private int pages;

  /** Writes a page and loads it; returns when the document is complete. */
  private void load(String body) throws Exception {
    // Fails the test when BrowserFixture.load reports a cancelled load or one with no end after 20
    // seconds.
    assertTrue(BrowserFixture.load(browser, BrowserFixture.page(tmp.getRoot(), "page" + pages++ + ".html", "Page", body)));
  }

  private static <T> T next(BlockingQueue<T> q) throws InterruptedException {
    // poll answers null after ten seconds; assertNotNull turns that into a clear failure instead
    // of a NullPointerException later.
    T t = q.poll(10, TimeUnit.SECONDS);
    assertNotNull("no event came", t);
    return t;
  }

  // ---------------------------------------------------------------- W3C DOM

  /** The document comes back as the canvas's proxy; calls on it stop at ProxyMethods' hidden class names (README). */
  @Test
  public void w3cDocumentIsAnHtmlDocumentProxy() throws Exception {
    load("<p id='p'>one</p>");
    Node doc = browser.getW3CDocument();
    assertTrue(doc instanceof HTMLDocument && doc instanceof DocumentTraversal);
  }

  // ---------------------------------------------------------------- the browser's own DOM API

  @Test
  public void documentAndElementOperationsReadAndChangeThePage() throws Exception {
    BlockingQueue<String> titles = new LinkedBlockingQueue<>();
    // Added before the load so that the title written into the page's head is caught as the first
    // event.
    browser.addBrowserListener(new BrowserAdapter() {
      public void onTitleChange(BrowserEvent e) { titles.add(e.getTitle()); }
    });
    load("<p id='p' class='c'>one <b>two</b></p><a href='a.html' name='n'>A</a><form><input name='i' value='v'></form>");
    assertEquals("Page", next(titles));
    IDocument d = browser.getDocument();
    assertEquals("Page", d.getTitle());
    assertEquals("BODY", d.getBody().getTagName());
    IElement p = d.getElementById("p");
    assertEquals("c", p.getClassName());
    assertEquals("one <b>two</b>", p.getInnerHTML());
    // The two children are the text node "one " and the b element, which shows that
    // getChildElements includes text nodes.
    assertEquals(2, p.getChildElements().length());
    assertTrue(p.getChildElements().item(0).isTextNode());
    assertEquals("one ", p.getChildElements().item(0).getTextNodeText());
    assertTrue(p.contains(p.getChildElements().item(1)));
    assertEquals(1, d.getLinks().length());
    assertEquals(1, d.getAnchors().length());
    assertEquals("v", d.getForms().item(0).getChildElements().item(0).getValue());
    p.putInnerHTML("<i>three</i>");
    p.setAttribute("title", "t", 0);
    // The expected string fixes both the replaced inner HTML and the attribute order class, id,
    // title.
    assertEquals("<p class=\"c\" id=\"p\" title=\"t\"><i>three</i></p>", p.getOuterHTML());
    IElement span = d.createElement("span");
    span.putInnerHTML("four");
    IRange r = d.createRange();
    // A range from just before p to just after it covers p's whole text, which after putInnerHTML
    // is "three".
    r.setStartBefore(p);
    r.setEndAfter(p);
    assertEquals("three", r.toString());
    // Changing the title fires a second title event, which is queued after "Page".
    d.putTitle("New title");
    assertEquals("New title", next(titles));
    assertEquals("New title", d.getTitle());
    assertEquals("New title", browser.executeScriptWithReturn("document.title"));
  }

  @Test
  public void scrollingTheDocumentReachesScrollPositionListeners() throws Exception {
    StringBuilder tall = new StringBuilder();
    // A hundred paragraphs make the page taller than the 300 pixel frame, so a scroll to y = 200
    // has room.
    for (int i = 0; i < 100; i++) tall.append("<p>line ").append(i).append("</p>");
    load(tall.toString());
    IDocument d = browser.getDocument();
    BlockingQueue<ScrollEvent> scrolls = new LinkedBlockingQueue<>();
    d.addScrollPositionListener(scrolls::add);
    d.scrollTo(0, 200);
    ScrollEvent e = next(scrolls);
    assertEquals(200, e.getScrollY());
    assertSame(d, e.getDocument());
    // A scroll made by script reaches the same listener as one made through scrollTo.
    browser.executeScript("window.scrollTo(0, 50)");
    assertEquals(50, next(scrolls).getScrollY());
  }

  @Test
  public void focusBlurClickChangeAndSelectOnFormElementsReachElementListeners() throws Exception {
    load("<input id='a'><input id='b'><p id='p'>text</p>");
    BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    browser.addElementListener(new ElementListener() {
      public void onElementFocus(ElementEvent e) { heard.add("focus " + e.getElement().getId()); }
      public void onElementBlur(ElementEvent e) { heard.add("blur " + e.getElement().getId()); }
      public void onElementClick(ElementEvent e) { heard.add("click " + e.getElement().getId()); }
      public void onElementChange(ElementEvent e) { heard.add("change " + e.getElement().getId()); }
      public void onElementSelect(ElementEvent e) { heard.add("select " + e.getElement().getId()); }
    });
    IDocument d = browser.getDocument();
    // Clicking a gives focus then click; clicking p adds nothing to the expected list, and
    // focusing b is what produces "blur a".
    d.getElementById("a").click();
    d.getElementById("p").click();
    browser.executeScript("document.getElementById('b').focus()");
    d.getElementById("b").setValue("typed");
    browser.executeScript("document.getElementById('b').select(); document.getElementById('b').blur()");
    List<String> got = new ArrayList<>();
    // Exactly seven events are read, in arrival order, and then compared with the expected
    // sequence.
    for (int i = 0; i < 7; i++) got.add(next(heard));
    assertEquals(Arrays.asList("focus a", "click a", "blur a", "focus b", "change b", "select b", "blur b"), got);
    assertEquals("typed", d.getElementById("b").getValue());
  }

  // ---------------------------------------------------------------- scripts

  @Test
  public void scriptsRunWithRhinoOnLoadAndOnRequestAndAnswerAsStrings() throws Exception {
    // The inline script runs during the load, so its text is already in place when the document
    // completes.
    load("<p id='out'>before</p><script>document.getElementById('out').textContent = 'ran ' + (6 * 7);</script>");
    assertEquals("ran 42", browser.executeScriptWithReturn("document.getElementById('out').innerHTML"));
    assertEquals("3", browser.executeScriptWithReturn("1 + 2"));
    // Results come back as strings, with arrays joined by commas and objects shown as [object
    // Object].
    assertEquals("1,x,[object Object]", browser.executeScriptWithReturn("[1, 'x', {}]"));
    browser.executeScript("document.body.appendChild(document.createElement('hr')); document.getElementById('out').innerHTML = '<i>x</i>'");
    assertEquals("<i>x</i>", browser.getDocument().getElementById("out").getInnerHTML());
    assertEquals("1", browser.executeScriptWithReturn("document.getElementsByTagName('hr').length"));
  }

  @Test
  public void noScriptRunsWhileJavascriptIsOff() throws Exception {
    assertTrue(browser.getJavascriptEnabled());
    browser.setJavascriptEnabled(false);
    load("<p id='out'>before</p><script>document.getElementById('out').textContent = 'ran';</script>");
    // While JavaScript is off, executeScriptWithReturn answers null and executeScript leaves the
    // page as it was.
    assertNull(browser.executeScriptWithReturn("1 + 2"));
    browser.executeScript("document.getElementById('out').textContent = 'changed'");
    assertEquals("before", browser.getDocument().getElementById("out").getInnerHTML());
    browser.setJavascriptEnabled(true);
    // Reading "before" after re-enabling shows that the inline script did not run during the load.
    assertEquals("before", browser.executeScriptWithReturn("document.getElementById('out').textContent"));
  }

  @Test
  public void dialogsStatusAndErrorsReachTheListenersAndAnswersReturnToTheScript() throws Exception {
    load("<p>page</p>");
    BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    browser.addJavascriptListener(new JavascriptListener() {
      public void onJavascriptDialog(JavascriptEvent e) {
        heard.add("dialog " + e.getMessage());
        // Dialogs blocked here never produce a prompt event, which is why "dialog blocked!",
        // "dialog blocked?" and "dialog blocked" have no "prompt" line after them.
        if (e.getMessage().startsWith("blocked")) e.blockDialog();
      }
      public void onJavascriptMessage(JavascriptEvent e) { heard.add("message " + e.getErrorMessage()); }
      public void onJavascriptStatusChange(JavascriptEvent e) { heard.add("status " + e.getJavascriptStatus()); }
    });
    browser.addPromptListener(e -> {
      heard.add("prompt " + e.getDialogType() + " " + e.getDialogText());
      // The prompt's default "ok" comes back as "ok!"; this prompt then also falls into the else
      // branch, and the answer still reaches the script.
      if (e.getDialogType() == PromptEvent.DIALOG_PROMPT) e.setUserName(e.getUserName() + "!");
      if (e.getDialogType() == PromptEvent.DIALOG_CONFIRM && e.getDialogText().equals("no?")) e.setButtonResult(PromptEvent.BUTTON_CANCEL);
      else e.blockPromptDialog();
    });
    // Traced: confirm('yes?') is blocked at the prompt listener and answers true, 'no?' gets
    // cancel and answers false, the prompt answers ok!, and both "blocked" dialogs answer false
    // and null.
    assertEquals("true false ok! false null", browser.executeScriptWithReturn(
        "alert('hi'); window.status = 'busy'; alert('blocked!'); confirm('yes?') + ' ' + confirm('no?') + ' '"
        + " + prompt('name?', 'ok') + ' ' + confirm('blocked?') + ' ' + prompt('blocked', 'x')"));
    List<String> got = new ArrayList<>();
    // Twelve events make up eleven dialog and prompt lines plus one status line; the status can
    // arrive at any point, so it is removed before the order is checked.
    for (int i = 0; i < 12; i++) got.add(next(heard));
    assertTrue(got.remove("status busy"));
    assertEquals(Arrays.asList("dialog hi", "prompt 0 hi", "dialog blocked!", "dialog yes?", "prompt 2 yes?", "dialog no?",
        "prompt 2 no?", "dialog name?", "prompt 7 name?", "dialog blocked?", "dialog blocked"), got);
    // A call to an undefined function answers null and reports a ReferenceError through
    // onJavascriptMessage.
    assertNull(browser.executeScriptWithReturn("undefinedFunction()"));
    assertTrue(next(heard).startsWith("message ReferenceError"));
  }


}
