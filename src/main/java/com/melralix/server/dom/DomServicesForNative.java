/*
 * Bundles two services that native callbacks need. Pointer management passes straight through to a
 * wrapped SupportsPointerManager, and proxy creation goes to a DelegatingProxyFactory. Because the
 * class implements SupportsPointerManager itself, an instance can stand in wherever a manager is
 * expected. The static reentryFlag is shared with DomFacade: DomFacade's constructor may write it,
 * and this constructor reads it and flips MozillaBrowserCanvas.toggleFlag when it is true.
 */
package com.melralix.server.dom;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.dom.proxy.DelegatingProxyFactory;
import com.melralix.server.pointer.SupportsPointer;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.pointer.managed.SupportsPointerManager;
import com.melralix.server.util.Preconditions;

/**
 * A set of services useful for callbacks from native code.
 */
public class DomServicesForNative implements SupportsPointerManager {

    private final SupportsPointerManager pointerManager;
    private final DelegatingProxyFactory domHandler;

    public DomServicesForNative(
        final SupportsPointerManager pointerManager,
        final DelegatingProxyFactory domHandler
    ) {
        boolean reentryFlag = DomServicesForNative.reentryFlag;
        Preconditions.requireNonNull( pointerManager,
                decodeString("") );
        Preconditions.requireNonNull( domHandler,
                decodeString("") );

        this.pointerManager = pointerManager;
        this.domHandler = domHandler;

        if( reentryFlag )
            MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
    }

    /**
     * Pure delegation: the result, and any failure, come from the wrapped manager.
     */
    @Override
    public ManagedSupportsPointer manage( final SupportsPointer pointer ) {
        return pointerManager.manage( pointer );
    }

    /**
     * The managed pointer and id are handed to the factory unchanged, and its proxy is returned as
     * a plain Object.
     */
    public Object callHandler(
        final ManagedSupportsPointer pointer,
        final String id
    ) {
        return domHandler.createProxy( pointer, id );
    }

    // XOR-decodes a string constant with a repeating five-character key.
    private static String decodeString( String obfuscatedString ) {
        // Each character is XORed with a key value picked by i % 5; indexes 0 and 4 happen to use
        // the same value, 96.
        char[] str = obfuscatedString.toCharArray();
        int strk = str.length;
        for( int i = 0; i < strk; i++ ) {
            char orig_ch = str[ i ];
            char new_ch;
            switch( i % 5 ) {
                case 0: new_ch = 96; break;
                case 1: new_ch = 87; break;
                case 2: new_ch = 17; break;
                case 3: new_ch = 59; break;
                default: new_ch = 96; break;
            }
            str[i] = (char) (orig_ch ^ new_ch);
        }
        return new String( str );
    }

    /**
     * Static and mutable, so one value is shared by every instance and by DomFacade; it starts as
     * false.
     */
    public static boolean reentryFlag;

}
