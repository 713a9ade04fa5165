/*
 * Five callbacks taking an ElementEvent; the Focus, Blur, Click, Change and Select element
 * invokers each call exactly one of them.
 */
package com.melralix.event.dispatch;

import java.util.EventListener;

public interface ElementListener extends EventListener {

	public void onElementFocus(ElementEvent functionCallEvent);
	
	public void onElementBlur(ElementEvent functionCallEvent);
	
	public void onElementClick(ElementEvent functionCallEvent);
	
	public void onElementChange(ElementEvent functionCallEvent);
	
	public void onElementSelect(ElementEvent functionCallEvent);
}
