/*
 * A JMenuItem carrying a DOM Node, which is null until setNode is called, and a label kept apart
 * from the displayed text. The stored canvas is not read here.
 */
package com.melralix.server;

import javax.swing.JMenuItem;

import org.w3c.dom.Node;

class ContextMenuItem extends JMenuItem
{
	Node node = null;
	String label;
	private final MozillaBrowserCanvas canvas;
	
	public ContextMenuItem (MozillaBrowserCanvas mab, String text)
	{
		super (text);
		this.canvas = mab;
	}
	
	public void setNode(Node node)
	{
		this.node = node;
	}
	
	public Node getNode()
	{
		return node;
	}
	
	
	public void setItemLabel(String label)
	{
		this.label = label;
	}
	
	public String getItemLabel()
	{
		return label;
	}
}
