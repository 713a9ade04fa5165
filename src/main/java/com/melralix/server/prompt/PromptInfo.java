/*
 * Holds the fixed description of a prompt dialog: a type code, an option bit mask, title and
 * message text, and three button labels. The flag queries each test one bit of the mask, and the
 * has-methods report whether the title or message holds text. toString writes out every field,
 * with the mask shown in hex.
 */
package com.melralix.server.prompt;

import com.melralix.server.util.Strings;
import com.melralix.server.util.ToStringBuilder;

public final class PromptInfo {

    private final int type;
    /**
     * isModal and isCheckable read this bit mask; for example 10 (binary 1010) makes the prompt
     * both modal and checkable, while 2 makes it modal only.
     */
    private final int options;
    private final String title;
    private final String message;
    private final String okLabel;
    private final String cancelLabel;
    private final String checkLabel;


    public PromptInfo( int type, int options, String title, String message, String okLabel, String cancelLabel, String checkLabel ) {
        this.type = type;
        this.options = options;

        this.title = title;
        this.message = message;

        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.checkLabel = checkLabel;
    }


    public boolean isModal() {
        return (options & 2) != 0;
    }


    public boolean isCheckable() {
        return (options & 8) != 0;
    }


    public String getTitle() {
        return title;
    }


    public boolean hasTitle() {
        return !Strings.isEmpty( getTitle() );
    }


    public String getMessage() {
        return message;
    }


    public boolean hasMessage() {
        return !Strings.isEmpty( getMessage() );
    }


    public String getOkLabel() {
        return okLabel;
    }


    public String getCancelLabel() {
        return cancelLabel;
    }


    public static int debugCount = 0;
    
    
    public String toString() {
        String s = new ToStringBuilder( this )
            .append( type, decode("") )
            .appendHex( options, decode("") )
            .append( title, decode("") )
            .append( message, decode("") )
            .append( okLabel, decode("") )
            .append( cancelLabel, decode("") )
            .append( checkLabel, decode("") )
            .build();
        return s;
    }


	/**
	 * Builds each field label by XOR-ing every character with a key picked by its position modulo
	 * 5, so the key sequence repeats every five characters.
	 */
	private static String decode(String data){
	    char[] copy = data.toCharArray();
	    for(int i=0, len = copy.length; i<len; i++){
	        int key;
	        switch(i % 5) {
	            case 0: key = 75; break;
	            case 1: key = 39; break;
	            case 2: key = 29; break;
	            case 3: key = 22; break;
	            default: key = 73; break;
	        }
	        copy[i] = (char)(copy[i] ^ key);
	    }
	    return new String(copy);
	}
	           
}
