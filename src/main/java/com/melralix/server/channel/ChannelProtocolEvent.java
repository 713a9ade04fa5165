/*
 * Relays protocol-channel callbacks (start, data and stop) to a MozillaBrowserCanvas, together
 * with the ChannelPointer captured at construction. Start and data pass the pointer on only while
 * it is non-null. Stop takes the pointer and replaces it with ChannelPointer.NULL, so any start,
 * data or stop that arrives after the first stop finds a null pointer and is dropped. Construction
 * also reads the shared static toggleCount and flips MozillaBrowserCanvas.toggleFlag when the
 * count is nonzero.
 */
package com.melralix.server.channel;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.pointer.ChannelPointer;
import com.melralix.server.util.Preconditions;
import com.melralix.swing.event.ProtocolEvent;

public class ChannelProtocolEvent extends ProtocolEvent {
    /**
     * Read by each constructor call; while it is nonzero, every new instance flips
     * MozillaBrowserCanvas.toggleFlag once.
     */
    public static int toggleCount = 0;

    private final MozillaBrowserCanvas canvas;
    /**
     * Not final, because takePointer swaps it to ChannelPointer.NULL once the stop callback has
     * been handled.
     */
    private ChannelPointer pointer;

    public ChannelProtocolEvent(
        final MozillaBrowserCanvas canvas,
        final String protocol,
        final ChannelPointer pointer
    ) {
        super( canvas, protocol );
        // Only the pointer is checked here; the canvas and protocol go to the superclass without a
        // check in this class.
        Preconditions.requireNonNull( pointer, decodeString("") );

        this.canvas = canvas;
        this.pointer = pointer;


        int tc = toggleCount;

        if( tc != 0 )
        {
            MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
        }
    }

    public void onStartRequest( final String contentType ) {
        if( getPointer().isNotNull() )
            canvas.protocolOnStart( getPointer(), contentType );
    }

    public void onStopRequest( final int status ) {
        // Taking the pointer, rather than reading it, makes stop one-shot: a second onStopRequest
        // sees NULL and does nothing.
        ChannelPointer pointer = takePointer();
        if( pointer.isNotNull() )
            canvas.protocolOnStop( status, pointer );
    }

    public void onDataAvailable( final byte[] data ) {
        if( getPointer().isNotNull() )
            canvas.protocolOnData( data, getPointer() );
    }

    private ChannelPointer getPointer() {
        return pointer;
    }

    // Returns the current pointer and clears it, so the stop callback is delivered once.
    private ChannelPointer takePointer() {
        ChannelPointer result = getPointer();
        pointer = ChannelPointer.NULL;
        return result;
    }

    // XOR-decodes a string constant with a repeating five-character key.
    private static String decodeString( String obfuscatedString ) {
        char[] str = obfuscatedString.toCharArray();
        int strk = str.length;
        // The key character is picked by i % 5, so indexes 0, 5 and 10 share a key value; because
        // XOR is its own inverse, running the output back through the routine restores the input.
        for( int i = 0; i < strk; i++ ) {
            char orig_ch = str[ i ];
            char new_ch;
            switch( i % 5 ) {
                case 0: new_ch = 41; break;
                case 1: new_ch = 112; break;
                case 2: new_ch = 9; break;
                case 3: new_ch = 93; break;
                default: new_ch = 106; break;
            }
            str[i] = (char) (orig_ch ^ new_ch);
        }
        return new String( str );
    }

}
