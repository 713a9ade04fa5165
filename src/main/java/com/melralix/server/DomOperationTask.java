/*
 * Pairs a NativeCall with the DomResultHolder that receives its outcome, so that NativeDomAccess
 * can hand the work to the browser thread as a plain Runnable.
 */
package com.melralix.server;

import com.melralix.server.dom.marshal.NativeCall;
import com.melralix.server.dom.result.DomResultHolder;

/**
 * Runs a DOM operation through the native library and stores its result in the holder.
 */
class DomOperationTask implements Runnable
{
    private final NativeDomAccess owner;
    private final NativeCall operation;
    private final DomResultHolder holder;

    DomOperationTask(NativeDomAccess owner, NativeCall operation, DomResultHolder holder)
    {
        this.owner = owner;
        this.operation = operation;
        this.holder = holder;
    }

    @Override
    public void run()
    {
        // The call is passed to the native library as separate pieces: pointer, class name, method
        // name, signature and arguments. Nothing is returned; the outcome reaches the caller
        // through holder.
        NativeMozillaLibrary.invokeDomOperation
                (
                        operation.getPointer(),
                        operation.getClassName(),
                        operation.getMethodName(),
                        operation.getSignature(),
                        operation.getArguments(),
                        holder
                );
    }
}
