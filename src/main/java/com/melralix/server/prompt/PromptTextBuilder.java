/*
 * Builds the text of a prompt from a PromptInfo by joining four pieces in order: a modal piece, a
 * fixed separator, a checkable piece and a message piece, each picked by the prompt's flags.
 */
package com.melralix.server.prompt;

public class PromptTextBuilder {

    public String buildPrompt( PromptInfo info ) {
        String modalText  = info.isModal() 
            ? decode("")
            : decode("");
            
        String checkableText = info.isCheckable()
            ? decode("")
            : decode("");
            
        // the message is used for checkable prompts, otherwise the title
        String messageText;
        // A checkable prompt with an empty message still falls back to the title. When neither
        // case applies, for example a prompt that is not checkable and has no title, the message
        // piece is an empty string.
        messageBlock: {
            if ( info.isCheckable() && info.hasMessage() ) {
                messageText = decode("") + info.getMessage() + "";
                break messageBlock;
            }
            if ( info.hasTitle() ) {
                messageText = decode("") + info.getTitle() + "";
            } else {
                messageText = "";
            }
        }
        
        return modalText + decode("") + checkableText
            + messageText + "";
    }
    
	private static String decode(String data){
	    char[] copy = data.toCharArray();
	    for(int i=0, len = copy.length; i<len; i++){
	        int key;
	        switch(i % 5) {
	            case 0: key = 35; break;
	            case 1: key = 110; break;
	            case 2: key = 68; break;
	            case 3: key = 103; break;
	            default: key = 53; break;
	        }
	        copy[i] = (char)(copy[i] ^ key);
	    }
	    return new String(copy);
	}
	
}
