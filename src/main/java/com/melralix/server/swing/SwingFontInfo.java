/*
 * Holds a changeable font description: a family, a point size and an AWT style. It starts at size
 * 12 in Font.PLAIN with a default family, and the setters take any value without checking it.
 */
package com.melralix.server.swing;

import java.awt.Font;

public class SwingFontInfo {

    String family = decode("");
    
    int size = 12;
    int style = Font.PLAIN;

    public String getFamily() {
        return family;
    }
    
    public void setFamily(String family) {
        this.family = family;
    }
    
    public int getSize() {
        return size;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    public int getStyle() {
        return style;
    }
    
    /**
     * Takes AWT style constants such as Font.BOLD or Font.ITALIC, which can be OR-ed together.
     */
    public void setStyle(int style) {
        this.style = style;
    }
    
	private static String decode(String data){
	    char[] copy = data.toCharArray();
	    for(int i=0, len = copy.length; i<len; i++){
	        int key;
	        switch(i % 5) {
	            case 0: key = 114; break;
	            case 1: key = 97; break;
	            case 2: key = 3; break;
	            case 3: key = 7; break;
	            default: key = 16; break;
	        }
	        copy[i] = (char)(copy[i] ^ key);
	    }
	    return new String(copy);
	}
	
}
