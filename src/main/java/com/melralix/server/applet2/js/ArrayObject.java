/*
 * Scriptable view of a Java array. A null name means access by numeric index: hasField checks the
 * range, while getField and setField run through ScriptBridge2.execute with a GetIndexSupplier or
 * SetIndexSupplier. Those suppliers call back into getIndexedValue or setIndexedValue, which
 * convert between the component type and Variant. One named property reads the array length and
 * refuses writes. Every other name goes to the delegate.
 */
package com.melralix.server.applet2.js;

class ArrayObject extends ScriptableDelegate {
	private static final String PROPERTY_NAME = "";

	private final ArrayWrapper array;

	private final Class componentType;

	private final ScriptBridge2 wrapper;

	ArrayObject(ScriptableObject delegate, ArrayWrapper array, ScriptBridge2 wrapper) {
		super(delegate);
		this.array = array;
		this.componentType = array.getComponentType2();
		this.wrapper = wrapper;
	}

	public boolean hasField(String name, int index) {
		if (name == null)
			return this.array.isValidIndex(index);
		if (decodeString2("").equals(name))
			return true;
		return super.hasField(name, index);
	}

	public Variant getField(String name, int index) {
		if (name == null)
			return getIndexed(index);
		if (decodeString2("").equals(name))
			return Variant.doubleValue(this.array.length());
		return super.getField(name, index);
	}

	private Variant getIndexed(int index) {
		return this.wrapper.execute(new GetIndexSupplier(this, index));
	}

	private Variant getIndexedValue(int index) {
		Object value = this.array.getElement(index);
		// Conversion gets the array's declared component type, not the element's runtime class.
		return this.wrapper.toVariant(this.componentType, value);
	}

	public Variant setField(String name, int index, Object value) {
		if (name == null)
			return setIndexed(index, value);
		if (decodeString2("").equals(name))
			return Variant.exceptionValue(new IllegalAccessException());
		return super.setField(name, index, value);
	}

	private Variant setIndexed(int index, Object value) {
		return this.wrapper.execute(new SetIndexSupplier(this, index, value));
	}

	private Variant setIndexedValue(int index, Object value) {
		// Conversion runs before the try, so a failure in convertArg propagates. Failures from
		// setElement, such as an index out of range or an element of the wrong type, come back as
		// exception Variants.
		Object arg = this.wrapper.convertArg(this.componentType, value);
		try {
			this.array.setElement(index, arg);
			return Variant.voidValue();
		} catch (Exception e) {
			return Variant.exceptionValue(e);
		}
	}

	/**
	 * Static accessors that the supplier classes use to reach the private read and write helpers.
	 */
	static Variant readIndexedValue(ArrayObject obj, int index) {
		return obj.getIndexedValue(index);
	}

	static Variant writeIndexedValue(ArrayObject obj, int index, Object value) {
		return obj.setIndexedValue(index, value);
	}

	// XOR-decodes an obfuscated string literal.
	private static String decodeString2(String s) {
		char[] a = s.toCharArray();
		int cnt = a.length;
		for (int i = 0; i < cnt; i++) {
			int idx = i;
			int j = i % 5;
			int key = (j == 0) ? 'E' : ((j == 1) ? '4' : ((j == 2) ? ',' : ((j == 3) ? 'a' : 'm')));

			a[idx] = (char) (a[idx] ^ key);
		}
		return new String(a);
	}
}
