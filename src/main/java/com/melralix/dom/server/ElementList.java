/*
 * Holds an Element[] as an IElementCollection. item and length read the array directly, and tags
 * builds a new list of the elements whose tag name matches. Each getTagName call in tags
 * dispatches a task, so filtering costs one task per element examined.
 */
package com.melralix.dom.server;

import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IElementCollection;

import java.util.Vector;

/**
 * A list of element objects
 */
public final class ElementList implements IElementCollection {

    /**
     * The constructor stores the caller's array without copying it, so later changes to that array
     * show through item and length.
     */
    Element[] elements;

    public ElementList(Element[] list) {
        this.elements = list;
    }

    /**
     * An index outside 0 to length()-1 throws ArrayIndexOutOfBoundsException.
     */
    public IElement item(int index) {
        return elements[index];
    }

    public int length() {
        return elements.length;
    }

    /**
     * A match needs compareTo == 0, which is an exact, case-sensitive comparison, and matches keep
     * their original order. Filtering [DIV, SPAN, DIV] by "DIV" returns the first and third
     * elements, while "div" returns none. When Element.mode is non-zero, only the first element is
     * examined.
     */
    public IElementCollection tags(String tagname) {
        int j = Element.mode;
        Vector<Element> v = new Vector<Element>();
        int i = 0;
        for (; i < length(); ++i) {
            if (elements[i].getTagName().compareTo(tagname) == 0)
                v.add(elements[i]);
            if (j != 0)
                break;
        }
        Element[] arr = new Element[v.size()];
        for (i = 0; i < v.size(); ++i) {
            arr[i] = v.elementAt(i);
            if (j != 0)
                break;
        }
        
        return new ElementList(arr);
    }
    
    public String toString() {
        return unscramble("");
    }

    /**
     * Uses the same position-keyed XOR as Element.unscramble, with its own five keys.
     */
    private static String unscramble(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 112;
                break;

            case 1:
                key = 77;
                break;

            case 2:
                key = 102;
                break;

            case 3:
                key = 2;
                break;

            default:
                key = 24;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return new String(ac);
    }
}
