package com.melralix;

import static org.junit.Assert.*;

import com.melralix.event.dispatch.ElementEvent;
import com.melralix.event.dispatch.ElementListener;
import com.melralix.event.dispatch.ListenerList;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.dom.interfaces.ClientRect;
import com.melralix.server.dom.interfaces.NSElement;
import com.melralix.server.dom.proxy.ProxyHandler;
import com.melralix.server.dom.result.DomResultDispatcher;
import com.melralix.server.dom.result.DomResultHolder;
import com.melralix.server.dom.result.DomResultHolderFactory;
import com.melralix.server.pointer.managed.DefaultSupportsPointerManager;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.dom.IDocument;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IRange;
import com.melralix.swing.event.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/** The page's DOM through both DOM APIs (J17-J20) and scripts with their dialogs (J14-J16, J45) on the engine stand-in. */
public class DomScriptTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private BrowserFixture fixture;
  private IMozillaBrowserCanvas browser;

  @Before
  public void setUp() throws Exception {
    fixture = new BrowserFixture(400, 300);
    browser = fixture.browser;
    browser.setJavascriptEnabled(true);
  }

  @After
  public void tearDown() throws Exception {
    browser.setJavascriptEnabled(true);
    fixture.close();
  }

  private int pages;

  /** Writes a page and loads it; returns when the document is complete. */
  private void load(String body) throws Exception {
    assertTrue(BrowserFixture.load(browser, BrowserFixture.page(tmp.getRoot(), "page" + pages++ + ".html", "Page", body)));
  }

  private static <T> T next(BlockingQueue<T> q) throws InterruptedException {
    T t = q.poll(10, TimeUnit.SECONDS);
    assertNotNull("no event came", t);
    return t;
  }

  // ---------------------------------------------------------------- W3C DOM (J18)

  /**
   * One W3C DOM call as a proxy makes it (arguments marshalled as CallEncoder does: S, J, F, P, U, N) through
   * NativeMozillaLibrary.invokeDomOperation on the engine thread, resolved by the project's DomResultDispatcher into the
   * canvas's own proxies. (The proxies' own invoke stops at ProxyMethods' hidden class name, so the call is made here.)
   */
  private DomResultHolder holder;

  private Object call(Object target, Class<?> type, String name, Class<?>[] params, Object... args) throws Exception {
    Method m = type.getMethod(name, params);
    StringBuilder sig = new StringBuilder();
    Object[] a = new Object[args.length];
    for (int i = 0; i < args.length; i++) {
      Object v = args[i];
      if (v == null) sig.append('N');
      else if (v instanceof String) { sig.append('S'); a[i] = v; }
      else if (v instanceof Boolean) { sig.append('J'); a[i] = (Boolean) v ? 1L : 0L; }
      else if (v instanceof Float) { sig.append('F'); a[i] = v; }
      else if (v instanceof Number) { sig.append('J'); a[i] = ((Number) v).longValue(); }
      else if (ProxyHandler.pointerOf(v) != null) { sig.append('P'); a[i] = ProxyHandler.pointerOf(v); }
      else { sig.append('U'); a[i] = new com.melralix.server.dom.marshal.UserObjectFactory(services()).wrap(v); }
    }
    holder = new DomResultHolderFactory(DefaultSupportsPointerManager.getInstance()).createHolder();
    DomResultHolder h = holder;
    NativeMozillaLibrary.runOnMozillaThreadSynchronously(() -> NativeMozillaLibrary.invokeDomOperation(
        ProxyHandler.pointerOf(target), type.getName(), name, sig.toString(), a, h), new Object(), false);
    if (m.getReturnType() == String.class) return h.toString();
    return new DomResultDispatcher().resolveResult(name, m.getReturnType(), h, services()::callHandler);
  }

  private DomServicesForNative services() throws Exception {
    Method m = MozillaBrowserCanvas.class.getDeclaredMethod("getDomServices");
    m.setAccessible(true);
    return (DomServicesForNative) m.invoke(browser);
  }

  @Test
  public void w3cDocumentIsAProxyWhoseCallsReadAndChangeThePage() throws Exception {
    load("<p id='p'>one</p><a href='x.html'>link</a>");
    Node doc = browser.getW3CDocument();
    assertTrue(doc instanceof HTMLDocument && doc instanceof DocumentTraversal);
    NodeList links = (NodeList) call(doc, Document.class, "getElementsByTagName", new Class<?>[] {String.class}, "a");
    assertEquals(1, call(links, NodeList.class, "getLength", new Class<?>[0]));
    Object a = call(links, NodeList.class, "item", new Class<?>[] {int.class}, 0);
    assertTrue(a instanceof HTMLAnchorElement);
    assertTrue(((String) call(a, HTMLAnchorElement.class, "getHref", new Class<?>[0])).contains("/x.html"));
    assertNull(call(a, Element.class, "setAttribute", new Class<?>[] {String.class, String.class}, "href", "y.html"));
    Object p = call(doc, Document.class, "getElementById", new Class<?>[] {String.class}, "p");
    Object span = call(doc, Document.class, "createElement", new Class<?>[] {String.class}, "span");
    assertTrue(call(p, Node.class, "appendChild", new Class<?>[] {Node.class}, span) instanceof HTMLElement);
    IDocument d = browser.getDocument();
    assertEquals("y.html", d.getLinks().item(0).getAttribute("href", 0));
    assertEquals("one<span></span>", d.getElementById("p").getInnerHTML());
    Object box = call(p, NSElement.class, "getBoundingClientRect", new Class<?>[0]);
    assertTrue(box instanceof ClientRect);
    assertTrue((Float) call(box, ClientRect.class, "getHeight", new Class<?>[0]) > 0f);
  }

  @Test
  public void eachResultKindAndADomExceptionComeBackThroughTheResultClasses() throws Exception {
    load("<div id='d'><i>x</i></div>");
    Node doc = browser.getW3CDocument();
    Object div = call(doc, Document.class, "getElementById", new Class<?>[] {String.class}, "d");
    assertEquals((short) 1, call(div, Node.class, "getNodeType", new Class<?>[0]));
    assertEquals(true, call(div, Node.class, "hasChildNodes", new Class<?>[0]));
    assertNull(call(div, Node.class, "getNextSibling", new Class<?>[0]));
    assertTrue(holder.toString().contains("Null"));
    assertTrue(call(div, Element.class, "getAttribute", new Class<?>[] {String.class}, "id").toString().contains("\"d\""));
    assertNull(call(div, Element.class, "removeAttribute", new Class<?>[] {String.class}, "title"));
    assertTrue(holder.toString().contains("Void"));
    Object rect = call(div, NSElement.class, "getBoundingClientRect", new Class<?>[0]);
    assertTrue((Float) call(rect, ClientRect.class, "getWidth", new Class<?>[0]) > 0f);
    List<Node> seen = new ArrayList<>();
    NodeFilter filter = n -> { seen.add(n); return NodeFilter.FILTER_ACCEPT; };
    Object it = call(doc, DocumentTraversal.class, "createNodeIterator",
        new Class<?>[] {Node.class, int.class, NodeFilter.class, boolean.class}, div, NodeFilter.SHOW_ELEMENT, filter, true);
    assertSame(filter, call(it, NodeIterator.class, "getFilter", new Class<?>[0]));
    assertTrue(call(it, NodeIterator.class, "nextNode", new Class<?>[0]) instanceof HTMLElement);
    assertEquals(1, seen.size());
    try {
      call(div, Node.class, "appendChild", new Class<?>[] {Node.class}, doc);
      fail("a document cannot go into an element");
    } catch (DOMException e) {
      assertEquals(DOMException.HIERARCHY_REQUEST_ERR, e.code);
    }
  }

  // ---------------------------------------------------------------- the browser's own DOM API (J17, J19, J20)

  @Test
  public void documentAndElementOperationsReadAndChangeThePage() throws Exception {
    BlockingQueue<String> titles = new LinkedBlockingQueue<>();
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
    assertEquals(2, p.getChildElements().length());
    assertTrue(p.getChildElements().item(0).isTextNode());
    assertEquals("one ", p.getChildElements().item(0).getTextNodeText());
    assertTrue(p.contains(p.getChildElements().item(1)));
    assertEquals(1, d.getLinks().length());
    assertEquals(1, d.getAnchors().length());
    assertEquals("v", d.getForms().item(0).getChildElements().item(0).getValue());
    p.putInnerHTML("<i>three</i>");
    p.setAttribute("title", "t", 0);
    assertEquals("<p class=\"c\" id=\"p\" title=\"t\"><i>three</i></p>", p.getOuterHTML());
    IElement span = d.createElement("span");
    span.putInnerHTML("four");
    IRange r = d.createRange();
    r.setStartBefore(p);
    r.setEndAfter(p);
    assertEquals("three", r.toString());
    d.putTitle("New title");
    assertEquals("New title", next(titles));
    assertEquals("New title", d.getTitle());
    assertEquals("New title", browser.executeScriptWithReturn("document.title"));
  }

  @Test
  public void scrollingTheDocumentReachesScrollPositionListeners() throws Exception {
    StringBuilder tall = new StringBuilder();
    for (int i = 0; i < 100; i++) tall.append("<p>line ").append(i).append("</p>");
    load(tall.toString());
    IDocument d = browser.getDocument();
    BlockingQueue<ScrollEvent> scrolls = new LinkedBlockingQueue<>();
    d.addScrollPositionListener(scrolls::add);
    d.scrollTo(0, 200);
    ScrollEvent e = next(scrolls);
    assertEquals(200, e.getScrollY());
    assertSame(d, e.getDocument());
    browser.executeScript("window.scrollTo(0, 50)");
    assertEquals(50, next(scrolls).getScrollY());
  }

  @Test
  public void focusBlurClickChangeAndSelectOnFormElementsReachElementListeners() throws Exception {
    load("<input id='a'><input id='b'><p id='p'>text</p>");
    BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    Field f = MozillaBrowserCanvas.class.getDeclaredField("elementListeners");
    f.setAccessible(true);
    ((ListenerList) f.get(browser)).add(new ElementListener() {
      public void onElementFocus(ElementEvent e) { heard.add("focus " + e.getElement().getId()); }
      public void onElementBlur(ElementEvent e) { heard.add("blur " + e.getElement().getId()); }
      public void onElementClick(ElementEvent e) { heard.add("click " + e.getElement().getId()); }
      public void onElementChange(ElementEvent e) { heard.add("change " + e.getElement().getId()); }
      public void onElementSelect(ElementEvent e) { heard.add("select " + e.getElement().getId()); }
    });
    IDocument d = browser.getDocument();
    d.getElementById("a").click();
    d.getElementById("p").click();
    browser.executeScript("document.getElementById('b').focus()");
    d.getElementById("b").setValue("typed");
    browser.executeScript("document.getElementById('b').select(); document.getElementById('b').blur()");
    List<String> got = new ArrayList<>();
    for (int i = 0; i < 7; i++) got.add(next(heard));
    assertEquals(Arrays.asList("focus a", "click a", "blur a", "focus b", "change b", "select b", "blur b"), got);
    assertEquals("typed", d.getElementById("b").getValue());
  }

  // ---------------------------------------------------------------- scripts (J14-J16, J45)

  @Test
  public void scriptsRunWithRhinoOnLoadAndOnRequestAndAnswerAsStrings() throws Exception {
    load("<p id='out'>before</p><script>document.getElementById('out').textContent = 'ran ' + (6 * 7);</script>");
    assertEquals("ran 42", browser.executeScriptWithReturn("document.getElementById('out').innerHTML"));
    assertEquals("3", browser.executeScriptWithReturn("1 + 2"));
    assertEquals("1,x,[object Object]", browser.executeScriptWithReturn("[1, 'x', {}]"));
    browser.executeScript("document.body.appendChild(document.createElement('hr')); document.getElementById('out').innerHTML = '<i>x</i>'");
    assertEquals("<i>x</i>", browser.getDocument().getElementById("out").getInnerHTML());
    assertEquals("1", browser.executeScriptWithReturn("document.getElementsByTagName('hr').length"));
  }

  @Test
  public void noScriptRunsWhileJavascriptIsOff() throws Exception {
    browser.setJavascriptEnabled(false);
    load("<p id='out'>before</p><script>document.getElementById('out').textContent = 'ran';</script>");
    assertNull(browser.executeScriptWithReturn("1 + 2"));
    browser.executeScript("document.getElementById('out').textContent = 'changed'");
    assertEquals("before", browser.getDocument().getElementById("out").getInnerHTML());
    browser.setJavascriptEnabled(true);
    assertEquals("before", browser.executeScriptWithReturn("document.getElementById('out').textContent"));
  }

  @Test
  public void dialogsStatusAndErrorsReachTheListenersAndAnswersReturnToTheScript() throws Exception {
    load("<p>page</p>");
    BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    browser.addJavascriptListener(new JavascriptListener() {
      public void onJavascriptDialog(JavascriptEvent e) { }
      public void onJavascriptMessage(JavascriptEvent e) { heard.add("message " + e.getErrorMessage()); }
      public void onJavascriptStatusChange(JavascriptEvent e) { heard.add("status " + e.getJavascriptStatus()); }
    });
    browser.addPromptListener(e -> {
      heard.add("prompt " + e.getDialogType() + " " + e.getDialogText());
      if (e.getDialogType() == PromptEvent.DIALOG_PROMPT) e.setUserName(e.getUserName() + "!");
      if (e.getDialogType() == PromptEvent.DIALOG_CONFIRM && e.getDialogText().equals("no?")) e.setButtonResult(PromptEvent.BUTTON_CANCEL);
      else e.blockPromptDialog();
    });
    assertEquals("true false ok!", browser.executeScriptWithReturn(
        "alert('hi'); window.status = 'busy'; confirm('yes?') + ' ' + confirm('no?') + ' ' + prompt('name?', 'ok')"));
    List<String> got = new ArrayList<>();
    for (int i = 0; i < 5; i++) got.add(next(heard));
    assertTrue(got.remove("status busy"));
    assertEquals(Arrays.asList("prompt 0 hi", "prompt 2 yes?", "prompt 2 no?", "prompt 7 name?"), got);
    assertNull(browser.executeScriptWithReturn("undefinedFunction()"));
    assertTrue(next(heard).startsWith("message ReferenceError"));
  }


}
