/*
 * Writes messages to standard error only when a particular system property is set. The check runs
 * once, when the class is initialized, so setting the property later has no effect. Both the
 * property name and the message prefix come from decodeString.
 */
package com.melralix.server.logging;

public class DebugLog {

	private static final boolean debugEnabled = 
		System.getProperties().getProperty( decodeString("") ) != null;
	
	public static boolean verbose = false;
	
	public static void log( String message ) {
		if( debugEnabled )
			System.err.println( decodeString("") + message );
	}

	// XOR-decodes a string constant with a repeating five-character key.
	private static String decodeString( String obfuscatedString ) {
		// Each character is XORed with a key letter picked by i % 5; indexes 2 and 4 share the
		// letter 'u'.
		char[] str = obfuscatedString.toCharArray();
		int strk = str.length;
		for( int i = 0; i < strk; i++ ) {
			char orig_ch = str[ i ];
			char new_ch;
			switch( i % 5 ) {
				case 0: new_ch = 'l'; break;
				case 1: new_ch = 'd'; break;
				case 2: new_ch = 'u'; break;
				case 3: new_ch = 'O'; break;
				default: new_ch = 'u'; break;
			}
			str[i] = (char) (orig_ch ^ new_ch);
		}
		return new String( str );
	}

}
