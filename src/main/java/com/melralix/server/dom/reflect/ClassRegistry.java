/*
 * Holds three fixed tables of DOM interfaces, built once in the constructor. The first is a flat
 * list of primary interfaces and the second a two-entry list of secondary ones. The third is a set
 * of groups, each pairing a base interface with the extra interfaces its objects also implement.
 * The getters return the stored arrays themselves, so a caller that writes into one changes what
 * every later caller sees. describeClass turns a class into its fully qualified name.
 */
package com.melralix.server.dom.reflect;

import com.melralix.server.dom.interfaces.ClientRect;
import com.melralix.server.dom.interfaces.NSElement;

import org.w3c.dom.*;
import org.w3c.dom.css.*;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.events.MutationEvent;
import org.w3c.dom.events.UIEvent;
import org.w3c.dom.html.*;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;
import org.w3c.dom.stylesheets.DocumentStyle;
import org.w3c.dom.stylesheets.LinkStyle;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;
import org.w3c.dom.stylesheets.StyleSheetList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.traversal.TreeWalker;
import org.w3c.dom.views.AbstractView;
import org.w3c.dom.views.DocumentView;

/**
 * The table of DOM interfaces known to the bridge: the interfaces the engine's
 * objects are handed out as (each under its native name), the interfaces every
 * object of a type also implements, and the types whose arguments are passed to
 * the engine as Java user objects.
 */
public class ClassRegistry
{

	public ClassRegistry()
	{
		// An interface listed here can also appear as an extra in nestedClasses: CSS2Properties
		// and ViewCSS are in both places.
		primaryClasses = new Class[] {
			// core
			Node.class, Attr.class, CharacterData.class, Text.class, CDATASection.class,
			Comment.class, Document.class, DocumentFragment.class, DocumentType.class,
			Element.class, ElementTraversal.class, Entity.class, EntityReference.class,
			Notation.class, ProcessingInstruction.class, NamedNodeMap.class, NodeList.class,
			DOMImplementation.class, DOMImplementationList.class, DOMConfiguration.class,
			DOMStringList.class, NameList.class, TypeInfo.class, DOMError.class, DOMLocator.class,
			// html
			HTMLDOMImplementation.class, HTMLCollection.class, HTMLDocument.class, HTMLElement.class,
			HTMLAnchorElement.class, HTMLAppletElement.class, HTMLAreaElement.class, HTMLBRElement.class,
			HTMLBaseElement.class, HTMLBaseFontElement.class, HTMLBodyElement.class, HTMLButtonElement.class,
			HTMLDListElement.class, HTMLDirectoryElement.class, HTMLDivElement.class, HTMLFieldSetElement.class,
			HTMLFontElement.class, HTMLFormElement.class, HTMLFrameElement.class, HTMLFrameSetElement.class,
			HTMLHRElement.class, HTMLHeadElement.class, HTMLHeadingElement.class, HTMLHtmlElement.class,
			HTMLIFrameElement.class, HTMLImageElement.class, HTMLInputElement.class, HTMLIsIndexElement.class,
			HTMLLIElement.class, HTMLLabelElement.class, HTMLLegendElement.class, HTMLLinkElement.class,
			HTMLMapElement.class, HTMLMenuElement.class, HTMLMetaElement.class, HTMLModElement.class,
			HTMLOListElement.class, HTMLObjectElement.class, HTMLOptGroupElement.class, HTMLOptionElement.class,
			HTMLParagraphElement.class, HTMLParamElement.class, HTMLPreElement.class, HTMLQuoteElement.class,
			HTMLScriptElement.class, HTMLSelectElement.class, HTMLStyleElement.class,
			HTMLTableCaptionElement.class, HTMLTableCellElement.class, HTMLTableColElement.class,
			HTMLTableElement.class, HTMLTableRowElement.class, HTMLTableSectionElement.class,
			HTMLTextAreaElement.class, HTMLTitleElement.class, HTMLUListElement.class,
			// css and style sheets
			CSSRule.class, CSSCharsetRule.class, CSSFontFaceRule.class, CSSImportRule.class,
			CSSMediaRule.class, CSSPageRule.class, CSSStyleRule.class, CSSUnknownRule.class,
			CSSRuleList.class, CSSStyleDeclaration.class, CSS2Properties.class, CSSStyleSheet.class,
			CSSValue.class, CSSPrimitiveValue.class, CSSValueList.class, Counter.class, RGBColor.class,
			Rect.class, DOMImplementationCSS.class, StyleSheet.class, StyleSheetList.class, MediaList.class,
			// views
			AbstractView.class, ViewCSS.class,
			// events
			Event.class, UIEvent.class, MouseEvent.class, MutationEvent.class,
			// ranges and traversal
			Range.class, NodeIterator.class, TreeWalker.class,
			// engine extensions
			ClientRect.class
		};
		// Both are DOM callback interfaces that application code implements, such as a listener
		// passed to addEventListener or a filter passed to createNodeIterator.
		secondaryClasses = new Class[] {
			EventListener.class, NodeFilter.class
		};
		// Each row starts with a base interface, followed by the interfaces its objects also
		// answer to. For example, any Document also works as DocumentRange and DocumentTraversal.
		// HTMLLinkElement and HTMLStyleElement have separate rows, and each adds LinkStyle.
		nestedClasses = new Class[][] {
			{ Node.class, EventTarget.class },
			{ Document.class, DocumentEvent.class, DocumentRange.class, DocumentTraversal.class,
				DocumentView.class, DocumentStyle.class, DocumentCSS.class },
			{ Element.class, ElementCSSInlineStyle.class, NSElement.class },
			{ HTMLLinkElement.class, LinkStyle.class },
			{ HTMLStyleElement.class, LinkStyle.class },
			{ CSSStyleDeclaration.class, CSS2Properties.class },
			{ AbstractView.class, ViewCSS.class }
		};
	}

	public Class[] getPrimaryClasses()
	{
		return primaryClasses;
	}

	public Class[] getSecondaryClasses()
	{
		return secondaryClasses;
	}

	public Class[][] getNestedClasses()
	{
		return nestedClasses;
	}

	/**
	 * Gives the fully qualified name, such as org.w3c.dom.html.HTMLDocument for
	 * HTMLDocument.class. A null argument throws NullPointerException.
	 */
	public String describeClass(Class cls)
	{
		return cls.getName();
	}

	/**
	 * The references are final, but the arrays they point to can still be written through the
	 * getters.
	 */
	private final Class primaryClasses[];
	private final Class secondaryClasses[];
	private final Class nestedClasses[][];
	public static int resolveCount;
}
