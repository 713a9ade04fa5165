/*
 * Turns AWT KeyEvents into NativeKeyEvents. convert picks a handler from a numeric type code.
 * Pressed and released events go through a table of fifteen keys, and typed events go through a
 * printable-character test. Anything unmapped, unprintable or of an unknown type yields the shared
 * NativeKeyEvent.EMPTY rather than null. Results carry TYPE_PRESS, TYPE_RELEASE or TYPE_CHAR, each
 * with a fixed modifier word.
 */
package com.melralix.server.keyinput;

import java.awt.event.KeyEvent;

public class KeyEventMapper {

    private static final int PRESS_MODIFIER = 1;
    /**
     * The release word has the low bit set, as the press word does, plus the top two bits
     * (0xc0000000).
     */
    private static final int RELEASE_MODIFIER = 0xc0000001;
    /**
     * The modifier word for typed characters; it has the same value as PRESS_MODIFIER.
     */
    private static final int DEFAULT_FLAG = 1;

    // type: 10 = pressed, 20 = released, 30 = typed
    public NativeKeyEvent convert( final KeyEvent e, final int type ) {
        // Any other code, for example 0 or 40, falls to the default case and yields EMPTY.
        switch( type ) {
            case 10: return keyPressed (e);
            case 20: return keyReleased(e);
            case 30: return keyTyped   (e);
            default: return NativeKeyEvent.EMPTY;
        }
    }

    /**
     * Convert a "key pressed" event to a native key event.
     */
    private NativeKeyEvent keyPressed( final KeyEvent e ) {
        int nativeKeyCode = toNativeKeyCode( e.getKeyCode() );
        // KEY_NONE and KeyEvent.VK_UNDEFINED are both 0, so this rejects every key missing from
        // toNativeKeyCode's table; for example, VK_A maps to KEY_NONE and produces EMPTY.
        if( nativeKeyCode == KeyEvent.VK_UNDEFINED )
            return NativeKeyEvent.EMPTY;

        return new NativeKeyEvent(
                KeyEventType.TYPE_PRESS,
                nativeKeyCode,
                PRESS_MODIFIER );
    }

    /**
     * Convert a "key released" event to a native key event.
     */
    private NativeKeyEvent keyReleased( final KeyEvent e ) {
        int nativeKeyCode = toNativeKeyCode( e.getKeyCode() );
        if( nativeKeyCode == KeyEvent.VK_UNDEFINED )
            return NativeKeyEvent.EMPTY;

        return new NativeKeyEvent(
                KeyEventType.TYPE_RELEASE,
                nativeKeyCode,
                RELEASE_MODIFIER);
    }

    /**
     * Convert a "key typed" event to a native key event.
     */
    private NativeKeyEvent keyTyped( final KeyEvent e ) {
        // The character itself becomes the event code; for example, 'a' is widened to 97.
        char keyChar = e.getKeyChar();
        if( !isPrintable( keyChar ) )
            return NativeKeyEvent.EMPTY;

        return new NativeKeyEvent(
                KeyEventType.TYPE_CHAR,
                keyChar,
                DEFAULT_FLAG );
    }

    /**
     * Letters, digits, function keys and every other code not listed here fall to the default case
     * and return KEY_NONE.
     */
    private int toNativeKeyCode( final int virtualKey ) {
        switch( virtualKey ) {
            case KeyEvent.VK_ENTER:       return VirtualKeys.KEY_ENTER;
            case KeyEvent.VK_ESCAPE:      return VirtualKeys.KEY_ESCAPE;
            case KeyEvent.VK_BACK_SPACE:  return VirtualKeys.KEY_BACKSPACE;
            case KeyEvent.VK_TAB:         return VirtualKeys.KEY_TAB;
            case KeyEvent.VK_LEFT:        return VirtualKeys.KEY_LEFT;
            case KeyEvent.VK_UP:          return VirtualKeys.KEY_UP;
            case KeyEvent.VK_RIGHT:       return VirtualKeys.KEY_RIGHT;
            case KeyEvent.VK_DOWN:        return VirtualKeys.KEY_DOWN;

            case KeyEvent.VK_INSERT:      return VirtualKeys.KEY_INSERT;
            case KeyEvent.VK_DELETE:      return VirtualKeys.KEY_DELETE;

            case KeyEvent.VK_SPACE:       return VirtualKeys.KEY_SPACE;

            case KeyEvent.VK_PAGE_DOWN:   return VirtualKeys.KEY_PAGE_DOWN;
            case KeyEvent.VK_PAGE_UP:     return VirtualKeys.KEY_PAGE_UP;
            case KeyEvent.VK_HOME:        return VirtualKeys.KEY_HOME;
            case KeyEvent.VK_END:         return VirtualKeys.KEY_END;

            default: return VirtualKeys.KEY_NONE;
        }
    }

    /**
     * @return true if the specified character is printable.
     */
    private boolean isPrintable( final char c ) {
        // KeyEvent.CHAR_UNDEFINED (0xFFFF)
        if ( c == '\uFFFF' )
            return false;

        // Latin-1 from the no-break space on, and anything beyond it, is accepted.
        if     (c >= 0x00A0) return true;

        // Printable ASCII range: space through tilde.
        if     (c >= ' ' && c <= '~') return true;

        // Control characters below space, DEL (0x7F) and the range 0x80 to 0x9F all end up here.
        return false;
    }
}
