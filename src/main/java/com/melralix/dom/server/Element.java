/*
 * Wraps a NodePointer as an IElement. Most getters and setters build a GetDomDoc task from the
 * canvas, the pointer and a fixed number, send it with dispatchFirst and, for getters, cast or
 * unbox task.getResult(). Bounding rectangles take a separate path: getBoundingClientRect runs a
 * BoundingRectTask on the canvas, which calls back through boundingRectOf into computeBoundingRect
 * to read the W3C node's ClientRect. The static mode field is also read by ElementList and
 * WebDocument, and their loops stop after one step when it is non-zero.
 */
package com.melralix.dom.server;

import com.melralix.server.GetDomDoc;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.TaskDispatcher;
import com.melralix.server.dom.interfaces.ClientRect;
import com.melralix.server.dom.interfaces.NSElement;
import com.melralix.server.pointer.NodePointer;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IElementCollection;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import org.w3c.dom.Node;

public final class Element implements IElement {
    /**
     * Identity of the node: equals compares these, and every task built here carries it.
     */
    private final NodePointer pointer;
    protected TaskDispatcher channel;
    protected MozillaBrowserCanvas canvas;
    /** Loop guard flag; loops stop early when non-zero. */
    public static int mode;

    public Element(NodePointer nodePointer, MozillaBrowserCanvas browser, TaskDispatcher channel) {
        this.pointer = nodePointer;
        this.channel = channel;
        this.canvas = browser;
    }

    NodePointer getPointer() {
        return pointer;
    }

    /**
     * Runs when the garbage collector finalizes the wrapper and dispatches one last task for the
     * pointer, using the GetDomDoc form with a leading false flag. super.finalize() runs only if
     * that dispatch does not throw.
     */
    protected void finalize() throws Throwable {

        GetDomDoc task = new GetDomDoc(false, canvas, getPointer(), 235);
        channel.dispatchFirst(task);

        super.finalize();
    }

    public String getClassName() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 203);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putClassName(String className) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 204, className);
        channel.dispatchFirst(task);
    }

    public void click() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 213);
        channel.dispatchFirst(task);
    }

    /**
     * child must be an Element, because its pointer is taken by a cast. The Boolean result is
     * unboxed, so a null result throws NullPointerException.
     */
    public boolean contains(IElement child) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 214, ((Element) child).getPointer());
        channel.dispatchFirst(task);
        return ((Boolean) task.getResult()).booleanValue();
    }

    /**
     * arg2 is not forwarded; only the name reaches the task.
     */
    public String getAttribute(String name, long arg2) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 207, name);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public String getId() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 205);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putId(String id) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 206, id);
        channel.dispatchFirst(task);
    }
    
    public String getInnerHTML() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 201);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putInnerHTML(String rhs) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 208, rhs);
        channel.dispatchFirst(task);
    }

    /**
     * The location keyword is lowercased with the default locale before dispatch, so "BeforeEnd"
     * and "beforeend" produce the same task. A null location throws NullPointerException at this
     * step.
     */
    public void insertAdjacentHTML(String location, String html) {
        location = location.toLowerCase();
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 209, location, html);
        channel.dispatchFirst(task);
    }

    public String getLang() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 226);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }
    
    public void putLang(String lang) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 227, lang);
        channel.dispatchFirst(task);
    }
    
    /**
     * The Integer result is widened to long, so the value never exceeds the int range despite the
     * long return type. The other offset getters do the same widening in one expression.
     */
    public long getOffsetHeight() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 223);
        channel.dispatchFirst(task);
        long h = ((Integer) task.getResult()).intValue();
        return h;
    }

    public long getOffsetLeft() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 221);
        channel.dispatchFirst(task);
        return ((Integer) task.getResult()).intValue();
    }

    public IElement getOffsetParent() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 225);
        channel.dispatchFirst(task);
        return (IElement) task.getResult();
    }

    public long getOffsetTop() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 220);
        channel.dispatchFirst(task);
        return ((Integer) task.getResult()).intValue();
    }

    public long getOffsetWidth() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 222);
        channel.dispatchFirst(task);
        return ((Integer) task.getResult()).intValue();
    }

    public String getOuterHTML() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 216);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    public void putOuterHTML(String rhs) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 217, rhs);
        channel.dispatchFirst(task);
    }

    public IElement getParentElement() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 215);
        channel.dispatchFirst(task);
        return (IElement) task.getResult();
    }

    /**
     * arg2 is ignored, and the Boolean result is unboxed, so a null result throws
     * NullPointerException.
     */
    public boolean removeAttribute(String name, long arg2) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 219, name);
        channel.dispatchFirst(task);
        return ((Boolean) task.getResult()).booleanValue();
    }

    /**
     * value is cast to String, so a non-String value throws ClassCastException before anything is
     * dispatched; arg3 is ignored.
     */
    public void setAttribute(String name, Object value, long arg3) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 218, name, (String) value);
        channel.dispatchFirst(task);
    }

    public long getSourceIndex() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 224);
        channel.dispatchFirst(task);
        return ((Integer) task.getResult()).intValue();
    }

    public String getTagName() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 202);
        channel.dispatchFirst(task);
        return (String) task.getResult();
    }

    /**
     * Returns null without dispatching any task.
     */
    public String getTitle() {
        return null;
    }

    public void putTitle(String title) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 212, title);
        channel.dispatchFirst(task);
    }
    
    /**
     * The task result must be an Element[]. It is wrapped as is, so the new ElementList shares
     * that array.
     */
    public IElementCollection getChildElements() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 228);
        channel.dispatchFirst(task);
        Element[] elements = (Element[])task.getResult();
        return new ElementList(elements);
    }
    
    public boolean isTextNode() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 229);
        channel.dispatchFirst(task);
        return ((Boolean)task.getResult()).booleanValue();
    }
    
    public String getTextNodeText() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 230);
        channel.dispatchFirst(task);
        return (String)task.getResult();
    }
    
    public String toString() {
        return unscramble("");
    }
    
    public String getValue() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 231);
        channel.dispatchFirst(task);
        return (String)task.getResult();
    }
    
    public void setValue(String s) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 233, s);
        channel.dispatchFirst(task);
    }

    /**
     * BoundingRectTask is a Runnable and cannot return a value, so it hands back its result
     * through this one-slot array, storing Element.boundingRectOf(this) in slot 0. The slot is
     * null if computeBoundingRect returned null or if the task has stored nothing by the time the
     * slot is read.
     */
    public Rectangle2D getBoundingClientRect() {
        final Rectangle2D[] rect = new Rectangle2D[1];
        Runnable task = new BoundingRectTask(this, rect);

        canvas.runSynchronously(task);

        return rect[0];
    }

    /**
     * Returns null when the W3C node is not an NSElement (a null node included, since instanceof
     * is false for null) or when the node has no ClientRect. Otherwise left and top become x and
     * y: for left 10, top 20, width 100 and height 50, the rectangle spans x 10 to 110 and y 20 to
     * 70.
     */
    private Rectangle2D computeBoundingRect() {
        Node n = convertToW3CNode();
        if (!(n instanceof NSElement))
            return null;

        ClientRect clientRect = ((NSElement)n).getBoundingClientRect();
        if (clientRect == null)
            return null;

        return new Rectangle2D.Float(clientRect.getLeft(), clientRect.getTop(), clientRect.getWidth(), clientRect.getHeight());
    }

    /**
     * Starts from the outer HTML, which costs one dispatched task, and hands a prefix of it to
     * splitWords.
     */
    public String[] getAttributes() {
        String domString = getOuterHTML();
        domString = domString.substring(0, domString.indexOf(""));
        return splitWords(domString);
    }
    
    /**
     * Scans s once. Each pass skips a run of spaces, tabs, LFs or CRs, then collects the following
     * non-whitespace characters into a word, and words that are non-empty and pass the filter are
     * kept in order, so "a  b" yields the candidates "a" and "b". When mode is non-zero, every
     * loop breaks after its first step, which gives at most one character per word and a single
     * pass.
     */
    private String[] splitWords(String s) {
        int j = mode;
        Vector<String> v = new Vector<String>();
        int i = 0;
        while (i < s.length()) {
            while (i < s.length() && (s.charAt(i) == ' ' || s.charAt(i) == '\t' || s.charAt(i) == '\n' || s.charAt(i) == '\r')) {
                i++;
                if (j != 0)
                    break;
            }
            String word = new String();
            while (i < s.length() && s.charAt(i) != ' ' && s.charAt(i) != '\t' && s.charAt(i) != '\n' && s.charAt(i) != '\r') {
                word += s.charAt(i++);
                if (j != 0)
                    break;
            }
            if ((word.length() > 0) && (word.indexOf("") != -1))
                v.add(word);
            if (j != 0)
                break;
        }
        // Copies the Vector into an array of exactly its size, keeping insertion order.
        String arr[] = new String[v.size()];
        for (i = 0; i < v.size(); ++i) {
            arr[i] = v.elementAt(i);
            if (j != 0)
                break;
        }

        return arr;
    }

    /**
     * The canvas does the conversion, keyed by this element's pointer; computeBoundingRect depends
     * on this call.
     */
    public Node convertToW3CNode() {
        return canvas.toW3CNode(getPointer());
    }

    /**
     * Overloads Object.equals rather than overriding it, so collections and equals(Object) calls
     * never reach it. Two wrappers are equal when their NodePointers are equal, and anotherElement
     * must be an Element.
     */
    public boolean equals(IElement anotherElement) {
        final NodePointer thisPointer = getPointer();
        final NodePointer anotherPointer = (((Element) anotherElement).getPointer());
        return thisPointer.equals(anotherPointer);
    }

    /**
     * Package-private bridge that lets BoundingRectTask reach the private computeBoundingRect.
     */
    static Rectangle2D boundingRectOf(Element element) {
        return element.computeBoundingRect();
    }
    
    /**
     * XORs each character with one of five fixed keys, chosen by index modulo 5; index 7, for
     * example, uses the case-2 key. Because XOR is its own inverse, applying this twice restores
     * the input.
     */
    private static String unscramble(String s) {
        char[] arrayOfChar = s.toCharArray();
        for (int j = 0; j < arrayOfChar.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 59;
            }
            arrayOfChar[j] = ((char)(arrayOfChar[j] ^ key));
        }
        return new String(arrayOfChar);
    }
}
