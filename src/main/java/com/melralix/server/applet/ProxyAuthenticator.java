/*
 * Gives java.net's Authenticator a fixed user name and password whenever credentials are
 * requested. The four-argument constructor also writes the host, and the port as a decimal string,
 * into two JVM-wide system properties before storing the credentials.
 */
package com.melralix.server.applet;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Properties;

public class ProxyAuthenticator extends Authenticator {

	String username;
	String password;
	
	public ProxyAuthenticator(String username, String password){
		this.username = username;
		this.password = password;
	}
	
	public ProxyAuthenticator(String username, String password, String host, int port){
		Properties sysProperties = System.getProperties();
    	sysProperties.put(decode(""), host);
    	sysProperties.put(decode(""), new Integer(port).toString());
		
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Builds a new char array on each call; a null password throws NullPointerException here.
	 */
	protected PasswordAuthentication getPasswordAuthentication(){
		return new PasswordAuthentication(username, password.toCharArray());
	}
	
	/**
     * Decodes an obfuscated string.
     */
    private static String decode(final String value) {

        final char ac[] = value.toCharArray();

        final int k = ac.length;
        
        // Same XOR scheme as the other decoders, with keys 90, 87, 46, 80, 12 by index modulo 5;
        // index 2 uses 46.
        for (int a = 0,e = 0; a < k; a++) {

            final int l=a;
            
            char c = ac[l];
            
            int n = 0;
            
            switch (a % 5) {

            case 0:
                n = 90;
                break;

            case 1:
                n = 87;
                break;

            case 2:
                n = 46;
                break;

            case 3:
                n = 80;
                break;

            case 4:
            default:
                n = 12;
                break;

            }
            for (; ; ) {
                e = c ^ n;
                break;
            }
            ac[l] = (char) e;
        }

        return new String(ac);
    }
}
