/*
 * Holds one target Class and answers the questions ValueConverter asks about it: whether a value's
 * class fits, whether the target is primitive, and whether it is String or one of the numeric,
 * boolean or char kinds. Each kind check accepts the primitive TYPE or a class loaded by name
 * through loadClass. That class is cached in a static field on first use, so later checks are a
 * plain reference comparison.
 */
package com.melralix.server.applet2.js.convert;

import com.melralix.server.util.Preconditions;

import java.lang.reflect.Array;

class TypeInfo {

	/**
	 * Lazily loaded classes, filled on the first call of the matching isX method and shared by all
	 * instances.
	 */
	static Class stringClass;
	static Class byteClass;
	static Class shortClass;
	static Class intClass;
	static Class longClass;
	static Class floatClass;
	static Class doubleClass;
	static Class booleanClass;
	static Class charClass;

	private final Class type;

	TypeInfo(final Class type) {
		// A null type is rejected here because every check below dereferences it.
		Preconditions.requireNonNull(type, TypeInfo.__getEncoded(""));
		this.type = type;
	}

	public boolean isAssignableFrom(final Class cls) {
		return this.type.isAssignableFrom(cls);
	}

	public boolean isNotPrimitive() {
		return !this.type.isPrimitive();
	}

	public boolean isString() {
		return this.type == (TypeInfo.stringClass == null ? (TypeInfo.stringClass = TypeInfo
				.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.stringClass);
	}

	public boolean isByte() {
		// Matches either the primitive TYPE or the cached class, so a byte and a boxed target both
		// take the byte branch in ValueConverter.
		return (this.type == Byte.TYPE)
				|| (this.type == (TypeInfo.byteClass == null ? (TypeInfo.byteClass = TypeInfo
						.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.byteClass));
	}

	public boolean isShort() {
		return (this.type == Short.TYPE)
				|| (this.type == (TypeInfo.shortClass == null ? (TypeInfo.shortClass = TypeInfo
						.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.shortClass));
	}

	public boolean isInt() {
		return (this.type == Integer.TYPE)
				|| (this.type == (TypeInfo.intClass == null ? (TypeInfo.intClass = TypeInfo
						.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.intClass));
	}

	public boolean isLong() {
		return (this.type == Long.TYPE)
				|| (this.type == (TypeInfo.longClass == null ? (TypeInfo.longClass = TypeInfo.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.longClass));
	}

	public boolean isFloat() {
		return (this.type == Float.TYPE)
				|| (this.type == (TypeInfo.floatClass == null ? (TypeInfo.floatClass = TypeInfo.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.floatClass));
	}

	public boolean isDouble() {
		return (this.type == Double.TYPE)
				|| (this.type == (TypeInfo.doubleClass == null ? (TypeInfo.doubleClass = TypeInfo
						.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.doubleClass));
	}

	public boolean isBoolean() {
		return (this.type == Boolean.TYPE)
				|| (this.type == (TypeInfo.booleanClass == null ? (TypeInfo.booleanClass = TypeInfo
						.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.booleanClass));
	}

	public boolean isChar() {
		return (this.type == Character.TYPE)
				|| (this.type == (TypeInfo.charClass == null ? (TypeInfo.charClass = TypeInfo
						.loadClass(TypeInfo.__getEncoded(""))) : TypeInfo.charClass));
	}

	public boolean isArray() {
		return this.type.isArray();
	}

	/**
	 * Creates an array of the target's component type, so it is meaningful only when isArray() is
	 * true. A size of 0 gives an empty array.
	 */
	public Object newArray(final int size) {
		return Array.newInstance(this.type.getComponentType(), size);
	}

	public String toString() {
		return this.type.toString();
	}

	/**
	 * A missing class becomes a NoClassDefFoundError carrying the original exception as its cause.
	 * Any Throwable is then rethrown unchecked through sneakyThrow, so callers need no throws
	 * clause.
	 */
	static Class loadClass(final String name) {
		try {
			try {
				return Class.forName(name);
			} catch (final ClassNotFoundException ex) {
				throw new NoClassDefFoundError().initCause(ex);
			}
		} catch (final Throwable t) {
			throw TypeInfo.sneakyThrow(t);
		}
	}

	// XOR-decodes an obfuscated string literal
	private static String __getEncoded(String s) {
		char[] c = s.toCharArray();
		// Each char is XORed with keys[i % 5], so index 6 uses keys[1].
		final int keys[] = {51, 37, 86, 96, 27};
		for (int i = 0, leng = c.length; i < leng; i++) {
			c[i] ^= keys[i % keys.length];
		}
		return new String(c);
	}

	/**
	 * The unchecked cast to T lets a checked Throwable escape undeclared. The RuntimeException
	 * return type only lets callers write throw, since the method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable t) throws T {
		throw (T) t;
	}

}
