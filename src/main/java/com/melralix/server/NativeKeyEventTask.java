/*
 * Forwards one key event to the native library. It passes the owner's window and kind, the stored
 * character, modifiers and key code, and the type, code and modifiers taken from the
 * NativeKeyEvent.
 */
package com.melralix.server;

import com.melralix.server.keyinput.NativeKeyEvent;

class NativeKeyEventTask implements Runnable
{
	private final char keyChar;
	private final int modifiers;
	private final int keyCode;
	private final NativeKeyEvent keyState;
	private final DispatchKeyEventTask owner;

	NativeKeyEventTask (DispatchKeyEventTask owner1,char keyChar1,int modifiers1,int keyCode1,NativeKeyEvent keyState1)
	{
		owner = owner1;
		keyChar = keyChar1;
		modifiers = modifiers1;
		keyCode = keyCode1;
		keyState = keyState1;
	}

	/**
	 * keyState's getters are read when run executes, not when the task is built.
	 */
	public void run()
    {
        NativeMozillaLibrary.dispatchKeyEvent(
			DispatchKeyEventTask.getWindow(owner),
			keyChar, 
			modifiers, 
			DispatchKeyEventTask.getKind(owner), 
			keyCode, 
			keyState.getType(), 
			keyState.getCode(), 
			keyState.getModifiers()
		);
    }
}
