/*
 * Matches parameters whose declared class is identical to a class looked up by name on first use
 * and cached in stringClass. It then marshals the value with tag 'S'.
 */
package com.melralix.server.dom.marshal;

public class StringMarshaller implements Marshaller 
{
    // resolved lazily on first use
    static Class stringClass;

    public MarshalledValue marshal( final Class paramClass, final Object paramObject )
    {
      // The lookup runs only while stringClass is null; later calls compare against the cached
      // Class by identity.
      if(   ( paramClass ==  ( stringClass == null ? ( stringClass = loadClass( unscramble(  "" ) ) ) : stringClass ) )  )
      {
    	// The value is cast, so a non-String throws ClassCastException, while null passes through
    	// to ofString.
    	return MarshalledValue.ofString( (String) paramObject );
      }

      return null;
    }

    static Class loadClass( final String className )
    {
    	try {
    		return Class.forName( className );
    	} catch (ClassNotFoundException e) {
    		// A missing class surfaces as a NoClassDefFoundError that carries the
    		// ClassNotFoundException as its cause.
    		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
    	}
    }

    private static String unscramble(final String aString) {
        char[] chars = aString.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 76;
                break;
            case 1:
                key = 49;
                break;
            case 2:
                key = 91;
                break;
            case 3:
                key = 50;
                break;
            default:
                key = 78;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
