/*
 * Records one plugin tag (applet, object, embed or other) with its raw markup, base URL and a map
 * of attributes. putAttributes first stores the supplied name/value pairs under lower-cased names.
 * It then scans the raw tag up to its first unquoted '>' and pulls name=value pairs from that
 * text. A pulled name is added only when getAttribute finds no value for it yet, so supplied
 * values win over values in the markup.
 */
package com.melralix.server.applet;

import java.util.HashMap;

public class PluginTagInfo {

	/**
	 * Type codes kept in type; the byte casts leave the values 0 to 3 unchanged.
	 */
	public static final int TYPE_APPLET = ( byte )0;
	public static final int TYPE_OBJECT = ( byte )1;
	public static final int TYPE_EMBED = ( byte )2;
	public static final int TYPE_OTHER = ( byte )3;
	
	int type;
	String tag;
	String baseUrl;
	HashMap attributes;
	
	public PluginTagInfo(int type,String tag,String baseUrl){
		this.type = type;
		this.tag = tag;
		this.baseUrl = baseUrl;
		attributes = new HashMap();
	}	
	
	/**
	 * Tracks whether the scan is inside single or double quotes, so a '>' in a quoted value does
	 * not end the tag; a backslash escapes the next character only inside quotes. charPos is not
	 * advanced once the closing '>' is found, so substring(1, charPos) drops the first character
	 * and the '>'. For <applet code="A">, charPos stops at 16 and the result is applet code="A".
	 * An empty tag makes substring throw.
	 */
	private void parseTag(){
		int flag = AppletWrapper.debugFlag;
		int charPos = 0;
		boolean tagEnd = false;
		boolean escaped = false;
		// '<' means the scan is currently outside of any quoted value
		char openQuote = '<';
		while (!tagEnd && charPos < tag.length()){
			char ch = tag.charAt(charPos);
			if (escaped){
				escaped = false;
			}else {
				switch (ch){
			        case '>':
			            if (openQuote == '<'){
			                tagEnd = true;
			            }
			            break;
			        case '\\':
			            if (openQuote != '<'){
			                escaped = true;
			            }
			            break;
			        case '"':
			        case '\'':
			            if (openQuote == '<'){
			                openQuote = ch;
			            }else if (openQuote == ch){
			                openQuote = '<';
			            }
			            break;
				}
			}
			if (!tagEnd){
				charPos++;
			}
			if (flag != 0){
				break;
			}
		}

		parseAttributes(tag.substring(1, charPos));
	}	
	
	String getSourceAttribute(){
		return getAttribute(decode(""));
	}
	
	/**
	 * For each '=', walks left over blanks and then over the name, walks right over blanks, and
	 * reads either a quoted value up to the matching unescaped quote or a bare value up to
	 * whitespace. For applet code="A", '=' at 11 gives the name substring(7, 11) = code and the
	 * value substring(13, 14) = A. The next search starts after the value, so an '=' inside quotes
	 * is not read as a new pair.
	 */
	private void parseAttributes(String attributeString){
		
		int flag = AppletWrapper.debugFlag;
		int index;
		int curr;
		
		curr = attributeString.indexOf((int)'=', 0);
		
		while ( curr != -1 ){
			
			int pos;
			pos = curr - 1;
			
			// skip blanks between the attribute name and '='
			while ((pos > 0) && ((attributeString.charAt( pos) == ' ') 
					|| (attributeString.charAt( pos )=='\t'))){
                --pos;
                if (flag != 0){
                    break;
                }
			}

			index = pos + 1;

			while ((pos > 0) && (attributeString.charAt(pos) != ' ') 
					&& (attributeString.charAt(pos )!='\t')){
                --pos;
                if (flag != 0){
                    break;
                }
			}
			
			pos++;

			String attribute;
			attribute = attributeString.substring(pos, index);
			pos = curr + 1;
			while ((pos < attributeString.length()) && ((attributeString.charAt(pos) == ' ') 
					|| (attributeString.charAt(pos)=='\t'))){
                pos++;
                if (flag != 0){
                    break;
                }
			}
			
			index = pos;
			// If '=' is followed only by blanks, index equals the length and charAt throws
			// StringIndexOutOfBoundsException.
			char quote = attributeString.charAt(index);
			boolean quoted = (quote=='"')||(quote=='\'');
			if (!quoted)
	        {
			    quote=' ';
			    pos=index;
			    while(pos<attributeString.length()
			    		&& attributeString.charAt(pos)!=' '
			    		&& attributeString.charAt(pos)!='\t'
			    		&& attributeString.charAt(pos)!='\r'
			    		&& attributeString.charAt(pos)!='\n')
			    {
			        pos++;
			        if (flag != 0)
			        {
			            quoted=true;
			            break;
			        }
			    }
	        }
			if (quoted)
	        {
				index++;
			    pos=index;
			    boolean all = false,slash=false;
			    
			    while(pos<attributeString.length() && (!all)){
			        if (slash)
			        {
			            slash=false;
			        }
			        else
			        {
			            char ch = attributeString.charAt(pos);
			            if (ch=='\\')
			            {
			                slash=true;
			            }
			            else if (ch==quote)
			            {
			                all=true;
			            }
			        }
			        pos++;
			        if (flag != 0)
			            break;
			    }
			    // step back over the closing quote
			    pos--;
	        }
			
			String value = attributeString.substring(index, pos);

			curr=attributeString.indexOf((int)'=', pos);
			
			// Only the first occurrence of a name is kept; a parsed name is stored as written,
			// while the check lower-cases it.
			if (getAttribute(attribute)==null){
				attributes.put(attribute,value);
			}
			
			if (flag != 0)
			    return;
		}
	}
	
	/**
	 * The arrays must hold at least numOfAttr entries. The tag is parsed only after these pairs
	 * are stored, which gives them priority over values found in the markup.
	 */
	void putAttributes(int numOfAttr,String attributeNames[],String attributeValues[]){
        for (int i=0;i<numOfAttr ; i++){
            attributes.put(attributeNames[i].toLowerCase(),attributeValues[i]);
            if (AppletWrapper.debugFlag != 0)
                break;
        }
	
        parseTag();
	}
	
	public int getType(){
		return type;
	}
	
	public String getTag(){
		return tag;
	}
	
	public String getBaseUrl(){
		return baseUrl;
	}
	
	public HashMap getAttributes(){
		return attributes;
	}
	
	public String getAttribute(String attribute){
		return (String)attributes.get(attribute.toLowerCase());
	}
	
	/**
	 * XORs each character with '%', '^', '?', ']' or carriage return (37, 94, 63, 93, 13) by index
	 * modulo 5; index 4 uses 13.
	 */
	private static String decode(String string){
		
		char charArray[] = string.toCharArray();
		int arrayLen = charArray.length;
		for (int index=0; index<arrayLen; index++){
			int mod;
			switch (index%5){
			case 0:
				mod='%';
				break;
			case 1:
				mod='^';
				break;
			case 2:
				mod='?';
				break;
			case 3:
				mod=']';
				break;
			default:
				mod='\r';
				break;
			}
			
			int letter=charArray[index];
			letter=letter^mod;
			charArray[index]=(char)letter;
		}
		return new String( charArray );
	}	
}
