/*
 * Turns a filled DomResultHolder into the value a proxied method call returns. resolveResult asks
 * the stored ResultValue to resolve against the target type, giving it a PointerCallAdapter so
 * pointer results become proxies from the given ProxyFactory. A ResultException is unwrapped to
 * its own runtime exception, while any other RuntimeException is wrapped with the method name.
 */
package com.melralix.server.dom.result;

import com.melralix.server.dom.proxy.ProxyFactory;

public class DomResultDispatcher {

    public Object resolveResult(String method, Class targetType,
            DomResultHolder result, ProxyFactory service) {
        try {
            return result.getResult().resolve(targetType, new PointerCallAdapter(this, service));
        } catch (ResultException e) {
            // Errors carried by a DomErrorResultValue surface here as their own DOMException,
            // RangeException or other type rather than in the method-name wrapper.
            throw e.asRuntimeException();
        } catch (RuntimeException e) {
            // getResult throws IllegalStateException when the holder is still empty, and that is
            // wrapped here too.
            throw wrapError(method, e);
        }
    }

    private RuntimeException wrapError(String method, RuntimeException cause) {
        String msg = decode("") + method + "";
        return new RuntimeException(msg, cause);
    }

    // Decodes an obfuscated string literal.
    private static String decode(String source) {
        // Same five-position XOR scheme as the sibling classes, with its own key.
        final char[] chars = source.toCharArray();
        for (int position = 0, length = chars.length; position < length; ++position) {
            switch( position % 5 ) {
            case 0 : chars[position] ^= 0x2F; break;
            case 1 : chars[position] ^= 0x5D; break;
            case 2 : chars[position] ^= 0x5A; break;
            case 3 : chars[position] ^= 0x33; break;
            default : chars[position] ^= 0x59; break;
            }
        }
        return new String( chars );
    }
}
