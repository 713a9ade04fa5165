/*
 * Event holding plain string fields; one constructor sets name, value and key, the other sets
 * source and value, and text comes only from setText.
 */
package com.melralix.event.dispatch;

import java.util.EventObject;

public class TextPayloadEvent extends EventObject {

	String text;

	String name;

	String value;
	
	String key;
	
	String source;

	public TextPayloadEvent(Object eventSource, String name, String value, String key) {
		super(eventSource);
		this.name = name;
		this.value = value;
		this.key = key;
	}
	
	public TextPayloadEvent(Object eventSource, String source, String value) {
		super(eventSource);
		this.source = source;
		this.value = value;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getKey() {
		return key;
	}
	
	/**
	 * Overrides EventObject.getSource with a String return, so callers get the source string, not
	 * the object passed to super.
	 */
	public String getSource() {
		return source;
	}

}
