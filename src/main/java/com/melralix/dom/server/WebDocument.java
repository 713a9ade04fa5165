/*
 * Wraps a DocumentPointer as an IDocument. Most methods build a GetDomDoc task from the canvas,
 * the pointer and a fixed number, send it with dispatchFirst and cast the result, and the
 * element-collection getters wrap an Element[] result in an ElementList. Style sheets take another
 * path: scripts are run through the canvas, and each ScriptedStyleSheet is numbered with
 * ScriptedStyleSheet.nextId. Scroll listeners are kept locally; the first
 * addScrollPositionListener call also dispatches a registration task, and dispatchScrollEvent
 * passes events on to the listeners.
 */
package com.melralix.dom.server;

import com.melralix.event.dispatch.ScrollListeners;
import com.melralix.event.dispatch.ScrollPositionInvoker;
import com.melralix.server.GetDomDoc;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.TaskDispatcher;
import com.melralix.server.pointer.DocumentPointer;
import com.melralix.server.util.Preconditions;
import com.melralix.swing.dom.IDocument;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IElementCollection;
import com.melralix.swing.dom.IRange;
import com.melralix.swing.dom.IStyleSheet;
import com.melralix.swing.event.ScrollEvent;
import com.melralix.swing.event.ScrollPositionListener;

/**
 * IDocument implementation that forwards its calls to the browser canvas.
 */
public final class WebDocument implements IDocument {
    private final DocumentPointer pointer;
    protected TaskDispatcher channel;
    protected MozillaBrowserCanvas canvas;
    /**
     * Local listener list; events reach it only through dispatchScrollEvent.
     */
    protected ScrollListeners scrollListeners = new ScrollListeners();
    /**
     * Set once the registration task has been dispatched. Removing listeners never clears it, so
     * at most one registration task is dispatched per document.
     */
    protected boolean scrollRegistered = false;

    /**
     * The pointer is checked before any field is assigned. registerDocument runs last, so the
     * canvas receives a document whose fields are already set. channel and canvas are not checked,
     * and a null canvas throws NullPointerException at registerDocument.
     */
    public WebDocument(DocumentPointer pointer, TaskDispatcher channel, MozillaBrowserCanvas canvas) {
        Preconditions.requireNonNull(pointer, unscramble(""));
        this.pointer = pointer;
        this.channel = channel;
        this.canvas = canvas;
        this.canvas.registerDocument(this);
    }

    public DocumentPointer getPointer() {
        return pointer;
    }

    /**
     * Dispatches one last task for the pointer when the garbage collector finalizes the document,
     * using the GetDomDoc form with a leading false flag.
     */
    protected void finalize() throws Throwable {
        GetDomDoc task = new GetDomDoc(false, canvas, getPointer(), 46);
        channel.dispatchFirst(task);
        super.finalize();
    }

    /**
     * Unlike the other getters, this task is built from the canvas alone, without the document's
     * pointer.
     */
    public IElement getActiveElement() {
        GetDomDoc task = new GetDomDoc(canvas, 10);
        channel.dispatchFirst(task);
        return (IElement) task.getResult();
    }

    public String getAlinkColour() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 1);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putAlinkColour(String alink) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 13, alink);
        channel.dispatchFirst(task);
    }

    /**
     * The element-collection getters expect an Element[] result and wrap it without copying.
     */
    public IElementCollection getAll() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 8);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public IElementCollection getAnchors() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 11);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public IElementCollection getApplets() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 14);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public String getBgColour() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 0);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putBgColour(String bgcolor) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 9, bgcolor);
        channel.dispatchFirst(task);
    }

    /**
     * The result is cast to Element, so a stored IElement of any other class throws
     * ClassCastException.
     */
    public IElement getBody() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 12);
        channel.dispatchFirst(task);
        Element elem = (Element)task.getResult();
        return elem;
    }

    public String getCharSet() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 2);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    /**
     * Does nothing; open, write and writeln below are likewise empty.
     */
    public void close() {
    }

    public String getCookie() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 3);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putCookie(String cookie) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 16, cookie);
        channel.dispatchFirst(task);
    }

    public IElement createElement(String tagName) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 17, tagName);
        channel.dispatchFirst(task);
        return (IElement) task.getResult();
    }

    public String getDomain() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 4);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    /**
     * x and y are forwarded as longs, in that order.
     */
    public IElement elementFromPoint(long x, long y) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 26, x, y);
        channel.dispatchFirst(task);
        return (IElement) task.getResult();
    }

    public IElementCollection getEmbeds() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 18);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public String getFgColour() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 5);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putFgColour(String fgcolor) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 23, fgcolor);
        channel.dispatchFirst(task);
    }

    /**
     * Returns null without dispatching a task.
     */
    public String getFileModifiedDate() {
        return null;
    }

    public IElementCollection getForms() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 27);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public IElementCollection getImages() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 29);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public String getLinkColour() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 7);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putLinkColour(String link) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 30, link);
        channel.dispatchFirst(task);

    }

    public IElementCollection getLinks() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 31);
        channel.dispatchFirst(task);
        Element[] elem = (Element[])task.getResult();
        return new ElementList(elem);
    }

    public String getReferrer() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 24);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    /**
     * Returns null when there is no canvas or when the first script's reply does not parse as an
     * int; parseInt also rejects a null reply. A reply of "3" produces three ScriptedStyleSheet
     * objects for indices 0 to 2, each with a fresh id from nextId, and a script is run for each
     * one before it is created. A negative count throws NegativeArraySizeException.
     */
    public IStyleSheet[] getStyleSheets() {
        if (canvas == null)
            return null;
        String ret = canvas.executeScriptWithReturn(unscramble(""));

        int size;
        try {
            size = Integer.parseInt(ret);
        } catch (NumberFormatException badNum) {
            return null;
        }
        IStyleSheet[] arr = new ScriptedStyleSheet[size];
        for (int i = 0; i < size; ++i) {
            final int myId = ScriptedStyleSheet.nextId();

            // The script text joins fixed pieces with myId and i placed between them, and the
            // script's reply is discarded.
            final String putVar =
                unscramble("") + 
                myId + 
                unscramble("") +
                i +
                unscramble("");
            canvas.executeScriptWithReturn(putVar);
            arr[i] = new ScriptedStyleSheet(canvas, myId);
            // When Element.mode is non-zero, the method returns after the first sheet and leaves
            // the remaining slots null.
            if (Element.mode != 0)
                return arr;
        }

        return arr;
    }

    public String getTitle() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 15);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }
    
    public void putTitle(String title) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 35, title);
        channel.dispatchFirst(task);
    }

    public String toString() {
        return unscramble("");
    }

    public String getURL() {
        return "";
    }

    public String getVlinkColour() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 32);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putVlinkColour(String color) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 33, color);
        channel.dispatchFirst(task);
    }

    public void open() {
    }

    public void write(String html) {
    }

    public void writeln(String html) {
    }
    
    public String getSelectedText() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 36);
        channel.dispatchFirst(task);
        return (String)task.getResult();
    }

    public IRange createRange() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 37);
        channel.dispatchFirst(task);
        return (IRange)task.getResult();
    }

    public IRange getSelectionAsRange() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 38);
        channel.dispatchFirst(task);
        return (IRange)task.getResult();
    }
    
    public IElement getElementById(String id) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 39, id);
        channel.dispatchFirst(task);
        return (IElement)task.getResult();
    }
    
    /**
     * The task result must already be an IDocument[], and it is returned as is.
     */
    public IDocument[] getChildFrames() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 40);
        channel.dispatchFirst(task);
        return (IDocument[]) task.getResult();
    }

    /**
     * Overloads Object.equals rather than overriding it. document must be a WebDocument, and the
     * two are equal when their DocumentPointers are equal.
     */
    public boolean equals(IDocument document) {
        final DocumentPointer thisPointer = this.getPointer();
        final DocumentPointer anotherPointer = ((WebDocument) document).getPointer();
        return thisPointer.equals(anotherPointer);
    }
    
    /**
     * The registration task is dispatched only while the flag is unset. The flag is set after
     * dispatch, so if dispatch throws, the next call tries again. The listener itself is added on
     * every call.
     */
    public void addScrollPositionListener(ScrollPositionListener scrolllistener) {
        if (!scrollRegistered) {
            GetDomDoc task = new GetDomDoc(canvas, getPointer(), 41); 
            channel.dispatchFirst(task);
            scrollRegistered = true;
        }
        scrollListeners.add(scrolllistener);
    }
    
    public void removeScrollPositionListener(ScrollPositionListener scrolllistener) {
        scrollListeners.remove(scrolllistener);
    }
    
    /**
     * Delivery is delegated to ScrollListeners.fire, with a ScrollPositionInvoker built over the
     * same listener list.
     */
    public void dispatchScrollEvent(ScrollEvent evt) {
        scrollListeners.fire(new ScrollPositionInvoker(scrollListeners), evt);
    }
    
    /**
     * left and top are forwarded as longs, in that order.
     */
    public void scrollTo(long left, long top) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 42, left, top); 
        channel.dispatchFirst(task); 
    }
    
    /**
     * command, the UI flag and value are forwarded in that order.
     */
    public void execCommand(String command, boolean doUIshow, String value) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 45, command, doUIshow, value); 
        channel.dispatchFirst(task); 
    }
    
    public void deleteSelectedText() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 44); 
        channel.dispatchFirst(task); 
    }
    
    public String getDocumentSource() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 43); 
        channel.dispatchFirst(task); 
        return (String)task.getResult();
    }

    /**
     * Uses the same position-keyed XOR as Element.unscramble, with a different set of five keys.
     */
    private static String unscramble(String s)
    {
        char ac[] = s.toCharArray();
        for(int i1 = 0; i1 < ac.length; i1++)
        {
            int key;
            switch(i1 % 5)
            {
            case 0:
                key = 23;
                break;

            case 1:
                key = 38;
                break;

            case 2:
                key = 108;
                break;

            case 3:
                key = 32;
                break;

            default:
                key = 57;
                break;
            }
            ac[i1] = (char)(ac[i1] ^ key);
        }
        return new String(ac);
    }

}
