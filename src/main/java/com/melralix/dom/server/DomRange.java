/*
 * Wraps a RangePointer so that each IRange call becomes a GetDomDoc task, built from the canvas,
 * the pointer and a fixed number, and handed to the TaskDispatcher with dispatchFirst. Mutators
 * only dispatch the task. Accessors read task.getResult() after dispatching and cast it to the
 * type the interface returns. The pointer is fixed at construction, and the canvas and dispatcher
 * are shared by every call, including the finalizer, which dispatches one last task for the
 * pointer when the wrapper is garbage collected.
 */
package com.melralix.dom.server;

import com.melralix.server.GetDomDoc;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.TaskDispatcher;
import com.melralix.server.pointer.RangePointer;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IRange;

public class DomRange implements IRange {
    /**
     * Fixed handle for the range; every task built in this class carries it, the finalizer's
     * included.
     */
    private final RangePointer pointer;
    protected TaskDispatcher channel;
    protected MozillaBrowserCanvas canvas;

    public DomRange(RangePointer rangePtr, MozillaBrowserCanvas browser,
        TaskDispatcher channel) {
        this.pointer = rangePtr;
        this.channel = channel;
        this.canvas = browser;
    }

    private RangePointer getPointer() {
        return pointer;
    }

    /**
     * Runs when the garbage collector finalizes this wrapper and uses the same channel as ordinary
     * calls, through the GetDomDoc constructor form that takes a leading false flag.
     * super.finalize() is reached only if building or dispatching the task does not throw.
     */
    protected void finalize() throws Throwable {
        GetDomDoc task = new GetDomDoc(false, canvas, getPointer(),
                415);
        channel.dispatchFirst(task);

        super.finalize();
    }
    
    /**
     * parent must be an Element from this package, because its NodePointer is taken by a cast. Any
     * other IElement fails with ClassCastException and null fails with NullPointerException,
     * before anything is dispatched. The same holds for every method here that takes an IElement.
     */
    public void setStart(IElement parent, int offset) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 407, 
                ((Element) parent).getPointer(), offset);
        channel.dispatchFirst(task);
    }

    public void setStartBefore(IElement refNode) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 409, 
                ((Element) refNode).getPointer());
        channel.dispatchFirst(task);
    }

    public void setStartAfter(IElement refNode) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 410, 
                ((Element) refNode).getPointer());
        channel.dispatchFirst(task);
    }

    public void setEnd(IElement parent, int offset) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 411, 
                ((Element) parent).getPointer(), offset);
        channel.dispatchFirst(task);
    }

    public void setEndBefore(IElement refNode) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 412, 
                ((Element) refNode).getPointer());
        channel.dispatchFirst(task);
    }

    public void setEndAfter(IElement refNode) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 408, 
                ((Element) refNode).getPointer());
        channel.dispatchFirst(task);
    }

    /**
     * toStart is passed through unchanged as the task's boolean argument.
     */
    public void collapse(boolean toStart) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 413, 
                toStart);
        channel.dispatchFirst(task);
    }

    public void deleteContents() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 406);
        channel.dispatchFirst(task);
    }

    public void surroundContents(IElement newParent) {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 405, 
                ((Element) newParent).getPointer());
        channel.dispatchFirst(task);
    }

    /**
     * Unlike the mutators, this reads task.getResult() after dispatch, so the text returned is
     * whatever String the task stored.
     */
    public String toString() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 400);
        channel.dispatchFirst(task);
        return (String)task.getResult();
    }

    // Accessors
    public IElement getStartContainer() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 404);
        channel.dispatchFirst(task);
        return (IElement)task.getResult();
    }

    public IElement getEndContainer() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 402);
        channel.dispatchFirst(task);
        return (IElement)task.getResult();
    }

    /**
     * The result is unboxed from Integer: a null result throws NullPointerException here and a
     * result of any other type throws ClassCastException; getEndOffset behaves the same.
     */
    public int getStartOffset() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 403);
        channel.dispatchFirst(task);
        return ((Integer)task.getResult()).intValue();
    }

    public int getEndOffset() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 401);
        channel.dispatchFirst(task);
        return ((Integer)task.getResult()).intValue();
    }

    /**
     * The result is cast only to IElement, so the caller gets whatever object the task stored.
     */
    public IElement getCommonAncestorContainer() {
        GetDomDoc task = new GetDomDoc(canvas, getPointer(), 414);
        channel.dispatchFirst(task);
        return (IElement)task.getResult();
    }

}
