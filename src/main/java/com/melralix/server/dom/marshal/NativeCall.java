/*
 * Holds the parts of one encoded call in final fields: the target pointer, the class and method
 * names, the signature of type tags, and the marshalled arguments. The constructor passes every
 * part to Preconditions.requireNonNull before storing it.
 */
package com.melralix.server.dom.marshal;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

public class NativeCall
{
    private final ManagedSupportsPointer pointer;
    private final String className;
    private final String methodName;
    /**
     * CallEncoder builds this with one tag character per argument, in the same order as the
     * arguments array.
     */
    private final String signature;
    /**
     * The array is stored and returned as the same object, so changes made to it by the caller are
     * seen through getArguments.
     */
    private final Object[] arguments;
    
    public NativeCall( ManagedSupportsPointer nsObjectPtr, 
                       String className, 
                       String methodName, 
                       String signature, 
                       Object[] arguments )
    {
        Preconditions.requireNonNull( nsObjectPtr, unscramble(  "" ) );
        Preconditions.requireNonNull( className, unscramble(  "" ) );
        Preconditions.requireNonNull( methodName, unscramble(  "" ) );
        Preconditions.requireNonNull( signature, unscramble(  "" ) );
        Preconditions.requireNonNull( arguments, unscramble(  "" ) );
        this.pointer = nsObjectPtr;
        this.className = className;
        this.methodName = methodName;
        this.signature = signature;
        this.arguments = arguments;
    }
    
    public ManagedSupportsPointer getPointer()
    {
        return pointer;
    }
    
    public String getClassName()
    {
        return className;
    }
    
    public String getMethodName()
    {
        return methodName;
    }
    
    public String getSignature()
    {
        return signature;
    }
    
    public Object[] getArguments()
    {
        return arguments;
    }

    /**
     * Returns a new string of the same length in which each character is XORed with a key chosen
     * by its index modulo 5.
     */
    private static String unscramble(final String aString) {
        char[] chars = aString.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 36;
                break;
            case 1:
                key = 72;
                break;
            case 2:
                key = 115;
                break;
            case 3:
                key = 106;
                break;
            default:
                key = 34;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
    
}
