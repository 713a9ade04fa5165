/*
 * Immutable value object for a converted key event, holding a type code, a key or character code
 * and a modifier word; EMPTY, with all three set to zero, stands for no event. equals and hashCode
 * both use all three fields, so events built from the same values are interchangeable as map keys.
 * hashCode and toString also touch shared static state. hashCode increments toggleCount whenever
 * MozillaBrowserCanvas.toggleFlag is set, and toString flips that flag if toggleCount was nonzero
 * when it started.
 */
package com.melralix.server.keyinput;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.ToStringBuilder;

public final class NativeKeyEvent {

    /**
     * KeyEventMapper returns this for unmapped, unprintable or unknown input; it equals any other
     * event built with three zeros.
     */
    public static final NativeKeyEvent EMPTY = new NativeKeyEvent(0, 0, 0);

    private final int type;
    private final long code;
    private final long modifiers;

    public NativeKeyEvent( final int type, final long code, final long modifiers ) {
        this.type = type;
        this.code = code;
        this.modifiers = modifiers;
    }

    public int getType() {
        return type;
    }

    public long getCode() {
        return code;
    }

    public long getModifiers() {
        return modifiers;
    }

    @Override
    public boolean equals( final Object obj ) {
        if( this == obj )
            return true;
        // instanceof is false for null, so equals(null) returns false without a cast.
        if( !(obj instanceof NativeKeyEvent) )
            return false;
        return equalsEvent( (NativeKeyEvent) obj );
    }

    private boolean equalsEvent( final NativeKeyEvent that ) {
        return new EqualsBuilder().append( this.type, that.type )
                                  .append( this.code, that.code )
                                  .append( this.modifiers, that.modifiers )
                                  .isEqual();
    }

    @Override
    public int hashCode() {
        int hashCode = new HashCodeBuilder().append( type )
                                            .append( code )
                                            .append( modifiers )
                                            .toHashCode();
        // The counter changes after the hash has been computed, so the returned value never
        // depends on it.
        if( MozillaBrowserCanvas.toggleFlag ) toggleCount++;

        return hashCode;
    }

    @Override
    public String toString() {
        // The snapshot is taken before the string is built; the flip below depends on this
        // snapshot.
        int tc = toggleCount;
        String toStringValue = new ToStringBuilder( this )
            .appendHex( type,      decodeString("") )
            .appendHex( code,      decodeString("") )
            .appendHex( modifiers, decodeString("") )
            .build();

        if( tc != 0 )
        {
            MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
        }
        return toStringValue;
    }

    // XOR-decodes a string constant with a repeating five-character key.
    private static String decodeString( String obfuscatedString ) {
        // The key value is picked by i % 5; because XOR is its own inverse, the same routine both
        // encodes and decodes.
        char[] str = obfuscatedString.toCharArray();
        int strk = str.length;
        for( int i = 0; i < strk; i++ ) {
            char orig_ch = str[ i ];
            char new_ch;
            switch( i % 5 ) {
                case 0: new_ch = 14; break;
                case 1: new_ch = 12; break;
                case 2: new_ch = 111; break;
                case 3: new_ch = 4; break;
                default: new_ch = 15; break;
            }
            str[i] = (char) (orig_ch ^ new_ch);
        }
        return new String( str );
    }

    /**
     * Static, so it is shared by all instances; in this class it is only ever incremented, in
     * hashCode, and never reset.
     */
    public static int toggleCount = 0;

}
