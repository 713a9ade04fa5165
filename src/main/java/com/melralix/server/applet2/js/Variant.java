/*
 * Immutable tagged value passed between script and Java. It has a one-character type code, a
 * double slot for numbers and booleans, and an Object slot for strings, scriptables, pointers and
 * exception text. The static factories decide which slot each type fills. Equality and hashing
 * cover all three fields.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;
import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.InvocationTargetException;

public class Variant {
	private final char type;

	private final double numeric;

	private final Object value;

	static Class variantClass;

	public static int flag;
	public static int counter;

	private Variant(char type, double numeric, Object value) {
		this.type = type;
		this.numeric = numeric;
		this.value = value;
	}

	public char getType() {
		return this.type;
	}

	public double getNumeric() {
		return this.numeric;
	}

	public Object getValue() {
		return this.value;
	}

	public boolean isException() {
		// Code 'x' is written only by the exceptionValue factories.
		return (getType() == 'x');
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		// The class is looked up by name on first use and cached in variantClass, and the
		// comparison is by exact class.
		Class type = (variantClass == null)
				? (variantClass = loadClass(decodeString(""))) : variantClass;
		if (obj.getClass() == type)
			return sameAs((Variant) obj);
		return false;
	}

	private boolean sameAs(Variant variant) {
		return (new EqualsBuilder()).append(this.type, variant.type).append(this.numeric, variant.numeric)
				.append(this.value, variant.value).isEqual();
	}

	public int hashCode() {
		return (new HashCodeBuilder()).append(this.type).append(this.numeric).append(this.value).toHashCode();
	}

	public String toString() {
		return (new ToStringBuilder(this)).append(this.type, decodeString("")).append(this.numeric).append(this.value)
				.build();
	}

	public static Variant voidValue() {
		return new Variant('v', 0.0D, null);
	}

	public static Variant nullValue() {
		return new Variant('n', 0.0D, null);
	}

	public static Variant booleanValue(boolean value) {
		// true is stored as 1.0 and false as 0.0 in the numeric slot, with a null value.
		return new Variant('b', (value ? 1 : 0), null);
	}

	public static Variant doubleValue(double value) {
		return new Variant('d', value, null);
	}

	public static Variant fromChar(char value) {
		// A char becomes its character code as a double, so 'A' gives a 'd' Variant holding 65.0.
		return doubleValue(value);
	}

	public static Variant stringValue(String value) {
		return new Variant('s', 0.0D, value);
	}

	public static Variant objectValue(ScriptableObject value) {
		return new Variant('o', 0.0D, value);
	}

	public static Variant pointerValue(ManagedSupportsPointer value) {
		return new Variant('g', 0.0D, value);
	}

	public static Variant exceptionValue(Throwable value) {
		// Only the Throwable's toString text is kept, so the stack trace and cause are lost.
		return new Variant('x', 0.0D, value.toString());
	}

	public static Variant exceptionValue(InvocationTargetException value) {
		Throwable cause = value.getCause();
		// For example, an InvocationTargetException caused by an IllegalStateException yields the
		// IllegalStateException's text, and one with no cause falls back to its own text. The
		// overload is chosen at compile time, so a variable declared as Exception goes to the
		// Throwable version.
		return (cause != null) ? exceptionValue(cause) : exceptionValue((Throwable) value);
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException exc) {
			// A missing class becomes a NoClassDefFoundError with the original exception as its
			// cause, so equals surfaces an Error rather than a checked exception.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(exc);
		}
	}

	// XOR-decodes an obfuscated string literal.
	private static String decodeString(String s) {
		char[] a = s.toCharArray();
		int cnt = a.length;
		for (int i = 0; i < cnt; i++) {
			int idx = i;
			int j = i % 5;
			int key = (j == 0) ? '\017' : ((j == 1) ? '\033' : ((j == 2) ? 'z' : ((j == 3) ? '\004' : 'T')));

			a[idx] = (char) (a[idx] ^ key);
		}
		return new String(a);
	}
}
