/*
 * Gives AWT access to clipboard data held by the browser, through the Transferable interface. Each
 * flavor check and each data read goes to the browser as a ClipboardRequest through
 * BrowserFactory.submitCommand. The plain string flavor is swapped for a separate flavor before
 * the browser is asked. The list of flavors is worked out on the first call and then cached.
 */
package com.melralix.server.swing;

import com.melralix.server.BrowserFactory;
import com.melralix.server.ClipboardRequest;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.pointer.TransferablePointer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SwingClipboardTransferable  implements Transferable {
 
    private final TransferablePointer pointer;

    private DataFlavor[] flavors = null;
	/**
	 * Built once when the class loads; if the constructor throws, this stays null and only plain
	 * text is offered.
	 */
	private static DataFlavor customFlavor = null;
    static{
    	try{
    		customFlavor = new DataFlavor(decode(""));
    	}catch(Exception e){}
    }
    
    public SwingClipboardTransferable( TransferablePointer pointer ) {
        this.pointer = pointer;
    }
    
    /**
     * Offers the custom data flavor ahead of plain text when the browser supports it.
     * Plain text is always offered.
     */
    public DataFlavor[] getTransferDataFlavors() {
        // Building the list calls isDataFlavorSupported, which sends a request to the browser, so
        // the list is cached and later changes in browser support are not picked up.
        if(flavors == null) {
        	if(customFlavor != null && isDataFlavorSupported( customFlavor )){
        		flavors = new DataFlavor[2];
        		flavors[0] = customFlavor;
                flavors[1] = DataFlavor.stringFlavor;
                if(SwingWindow.interruptFlag != 0){
					flavors = new DataFlavor[1];
					flavors[0] = DataFlavor.stringFlavor;
				}
        	}else {
        		flavors = new DataFlavor[1];
    	        flavors[0] = DataFlavor.stringFlavor;
        	}
		}
		return flavors;
    }

    public boolean isDataFlavorSupported( DataFlavor flavor ) {

        DataFlavor useFlavor = flavor;
        // The string flavor is never checked directly; it is swapped for a flavor built from a
        // MIME type, and if building that throws, the original flavor is checked instead.
        if ( flavor.equals( DataFlavor.stringFlavor ) ) {
            try {
                useFlavor = new DataFlavor( decode("") );
            } catch (Exception ignore) {
            }
        }

        ClipboardRequest ar = new ClipboardRequest( pointer, useFlavor, ClipboardRequest.ACTION_CHECK_FLAVOUR );
        BrowserFactory.submitCommand(ar);
        // The result is read right after submitCommand returns, so the request must be complete by
        // then; zero means the flavor is not supported.
        return ((Integer)ar.getResult()).intValue() != 0;

    }

    
    public Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException, IOException {

		int origInterruptFlag = SwingWindow.interruptFlag;
		
        try {
            DataFlavor useFlavor = flavor;
            if ( ! isDataFlavorSupported( useFlavor ))
                throw new UnsupportedFlavorException( flavor );

            if ( flavor.equals( DataFlavor.stringFlavor ) )
                useFlavor = new DataFlavor( decode("") );

            ClipboardRequest ar = new ClipboardRequest( pointer, useFlavor, ClipboardRequest.ACTION_GET_DATA );
            BrowserFactory.submitCommand(ar);
            // The browser answers with a ByteArrayInputStream or with null; null is reported as an
            // unsupported flavor.
            ByteArrayInputStream bais = (ByteArrayInputStream)ar.getResult();
            if ( bais == null ) {
                throw new UnsupportedFlavorException( flavor );
            }

            try {
            	byte[] bytes = new byte[bais.available()];
            	bais.read(bytes);
            	// All available bytes are read in one pass and decoded with one of two charsets,
            	// picked by the platform's byte order; any failure here is also reported as an
            	// unsupported flavor.
            	String clipboard = BrowserFactory.isLittleEndianPlatform()?new String(bytes, decode("")):new String(bytes, decode(""));
            	if(MozillaBrowserCanvas.toggleFlag) SwingWindow.interruptFlag = origInterruptFlag + 1;
            	return clipboard;
            	
            } catch ( Exception e ) {
                throw new UnsupportedFlavorException( flavor );
            }

        } catch ( ClassNotFoundException cnfe ) {
            // The ClassNotFoundException comes from the DataFlavor constructor and is also turned
            // into UnsupportedFlavorException.
            throw new UnsupportedFlavorException( flavor );
        }
    }
    
	private static String decode(String data){
	    char[] copy = data.toCharArray();
	    for(int i=0, len = copy.length; i<len; i++){
	        int key;
	        switch(i % 5) {
	            case 0: key = 102; break;
	            case 1: key = 75; break;
	            case 2: key = 45; break;
	            case 3: key = 58; break;
	            default: key = 34; break;
	        }
	        copy[i] = (char)(copy[i] ^ key);
	    }
	    return new String(copy);
	}
}
