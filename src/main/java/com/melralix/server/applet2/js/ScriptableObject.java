/*
 * Script-facing view of a Java value. Members can be tested and invoked by name, fields can be
 * read and written by name or index, and the value can be constructed. Its type, target and name
 * can also be queried, with results returned as Variant.
 */
package com.melralix.server.applet2.js;

public interface ScriptableObject {
	public boolean hasMember(String paramString);

	public Variant invokeMethod(String paramString, Object[] paramArrayOfObject);

	public boolean hasField(String paramString, int paramInt);

	public Variant getField(String paramString, int paramInt);

	public Variant setField(String paramString, int paramInt, Object paramObject);

	public Variant construct(Object[] paramArrayOfObject);

	public Class getType();

	public Object getTarget();

	public String getName();
}
