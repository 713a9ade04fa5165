/*
 * Event carrying an optional IElement that is set after construction; getElement returns null
 * until setElement is called.
 */
package com.melralix.event.dispatch;

import com.melralix.swing.dom.IElement;

import java.util.EventObject;

public class ElementEvent extends EventObject {
	
	protected IElement element = null;
	
	public ElementEvent(Object source) {
		super(source);
	}
	
	public void setElement(IElement element) {
		this.element = element;
	}
	
	public IElement getElement() {
		return this.element;
	}
}
