/*
 * Looks up DOM Documents and Nodes for native pointers by handing each request to a DomProvider.
 * Every lookup passes along the same DomServicesForNative, so the provider can manage pointers and
 * create proxies. Both collaborators must be non-null at construction and never change afterwards.
 * The constructor also snapshots the static DomServicesForNative.reentryFlag and, if
 * MozillaBrowserCanvas.toggleFlag is set, writes back its negation.
 */
package com.melralix.server.dom;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.pointer.NodePointer;
import com.melralix.server.util.Preconditions;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DomFacade {

    private final DomProvider provider;
    private final DomServicesForNative services;

    public DomFacade( final DomProvider provider, final DomServicesForNative services ) {
        // The snapshot is taken before the null checks; the value written back at the end is the
        // negation of this snapshot, not of the field's value at that later moment.
        boolean reentryFlag = DomServicesForNative.reentryFlag;
        Preconditions.requireNonNull( provider,
                decodeString("") );
        Preconditions.requireNonNull( services,
                decodeString("") );

        this.provider = provider;
        this.services = services;

        if( MozillaBrowserCanvas.toggleFlag ) {
            DomServicesForNative.reentryFlag = !reentryFlag;
        }
    }

    /**
     * The result is whatever the provider returns; this class adds no caching and no null
     * handling.
     */
    public Document getDocument( final MozillaPointer pointer ) {
        return provider.findDocument( pointer, services );
    }

    public Node getNode( final NodePointer pointer ) {
        return provider.findNode( pointer, services );
    }

    /**
     * This is the same instance that is passed to the provider on every lookup.
     */
    public DomServicesForNative getServices() {
        return services;
    }

    // XOR-decodes a string constant with a repeating five-character key.
    private static String decodeString( String obfuscatedString ) {
        // The key repeats every five characters, chosen by i % 5; because XOR is its own inverse,
        // applying the routine twice gives back the original characters.
        char[] str = obfuscatedString.toCharArray();
        int strk = str.length;
        for( int i = 0; i < strk; i++ ) {
            char orig_ch = str[ i ];
            char new_ch;
            switch( i % 5 ) {
                case 0: new_ch = 67; break;
                case 1: new_ch = 71; break;
                case 2: new_ch = 54; break;
                case 3: new_ch = 39; break;
                default: new_ch = 122; break;
            }
            str[i] = (char) (orig_ch ^ new_ch);
        }
        return new String( str );
    }

}
