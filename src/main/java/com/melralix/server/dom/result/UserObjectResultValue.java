/*
 * Wraps a marshalled UserObject and returns its target when the UserObject reports it is an
 * instance of the requested type. Otherwise resolve throws an error naming the object and the
 * target type.
 */
package com.melralix.server.dom.result;

import com.melralix.server.dom.marshal.UserObject;
import com.melralix.server.util.Preconditions;

class UserObjectResultValue extends ResultValue {

    private final UserObject object;

    public UserObjectResultValue(UserObject object) {
        // A null object is refused at construction, so resolve can call it directly.
        Preconditions.requireNonNull(object, decode6(""));
        this.object = object;
    }

    Object resolve(Class targetType, PointerCall pointerCall) {
        // The type test is left to UserObject.isInstanceOf rather than done on the returned target
        // here.
        if (object.isInstanceOf(targetType)) {
            return object.getTarget();
        }
        throw newError(decode6("") + object + decode6("")
            + decode6("") + targetType + "");
    }

    // Decodes an obfuscated string literal.
    private static String decode6(String source) {
        // Five-position XOR with its own key.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x46; break;
            case 1 : chars[position] ^= 0x05; break;
            case 2 : chars[position] ^= 0x5E; break;
            case 3 : chars[position] ^= 0x49; break;
            default : chars[position] ^= 0x56; break;
            }
        }
        return new String( chars );
    }
}
