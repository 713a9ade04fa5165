package com.melralix.server;

import com.melralix.server.pointer.Addressable;

import javax.swing.SwingUtilities;

/**
 * Performs one operation of the browser's own DOM API (WebDocument, Element,
 * DomRange) in the engine: the opcode, the document/node/range pointer and the
 * arguments go to the engine, whose answer is the result.
 */
public class GetDomDoc extends ResultCommand {

	/**
	 * Only the first constructor can turn this off; the others keep it true.
	 */
	boolean wait = true;
	Addressable pointer;
	int operation;
	Object arguments[];

	public GetDomDoc(boolean wait, MozillaBrowserCanvas c, Addressable pointer, int operation) {
		// No arguments follow, so arguments is an empty array here, not null.
		this(c, pointer, operation);
		this.wait = wait;
	}

	public GetDomDoc(MozillaBrowserCanvas c, int operation) {
		this(c, null, operation);
	}

	public GetDomDoc(MozillaBrowserCanvas c, Addressable pointer, int operation, Object... arguments) {
		super(c);
		this.pointer = pointer;
		this.operation = operation;
		this.arguments = arguments;
	}

	public boolean execute() {
		// Whether the caller is on the event dispatch thread is checked when execute runs, not
		// when the command is built.
		setResult(NativeMozillaLibrary.domOperation(canvas, pointer, operation, arguments, wait,
                canvas.getTreeLock(), SwingUtilities.isEventDispatchThread()));
		return false;
	}

}
