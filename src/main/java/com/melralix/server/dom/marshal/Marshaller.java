/*
 * Converts one argument for a declared parameter type, returning null when it does not handle the
 * pair.
 */
package com.melralix.server.dom.marshal;

public interface Marshaller 
{
    MarshalledValue marshal( Class type, Object javaObject );
}
