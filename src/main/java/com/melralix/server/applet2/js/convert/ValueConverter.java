/*
 * Converts one script-side value (null, Integer, Double, Boolean, String, ForeignObject or
 * ScriptableObject) to an instance of a single target Java type held in a TypeInfo. convert
 * dispatches on the value's runtime class, and each branch tests the target kinds in a fixed
 * order. A target no branch accepts gets an IllegalArgumentException. Foreign array-like objects
 * become Java arrays through a nested converter for the component type.
 */
package com.melralix.server.applet2.js.convert;

import com.melralix.server.applet2.js.ScriptableObject;
import com.melralix.server.applet2.js.foreign.ForeignObject;

import java.lang.reflect.Array;

public class ValueConverter {

	/**
	 * Boxed 0 and 1, fed into convertNumber when null or a Boolean has to become a number.
	 */
	private static final Integer zeroValue = new Integer(0);
	private static final Integer oneValue = new Integer(1);

	private final TypeInfo type;
    
	static Class foreignClass;
	public static boolean breakLoop = false;
	
	
	public ValueConverter(final Class type) {
		this.type = new TypeInfo(type);
	}

	public Object convert(final Object pv) {
		if (pv == null) return this.convertNull();
		// An assignable value passes through unchanged only for the four basic script types; an
		// Integer for an Integer target is returned as is. Assignable foreign or scriptable
		// objects still go through their own branches below.
		if (this.type.isAssignableFrom(pv.getClass())) {
			if ((pv instanceof Integer) || (pv instanceof Double)
					|| (pv instanceof Boolean) || (pv instanceof String)) {
				return pv;
			}
		}
		if ((pv instanceof Integer) || (pv instanceof Double))
			return this.convertNumber((Number) pv);
		if (pv instanceof Boolean) return this.convertBoolean((Boolean) pv);
		if (pv instanceof String) return this.convertString((String) pv);
		if (pv instanceof ForeignObject) {
			return this.convertForeign((ForeignObject) pv);
		}
		if (pv instanceof ScriptableObject) {
			return this.convertScriptable((ScriptableObject) pv);
		}
		throw this.unsupportedType(pv);
	}

	/**
	 * Null stays null for reference targets. A primitive target gets zero converted to its kind,
	 * so int gives 0, boolean gives false and char gives the zero char.
	 */
	private Object convertNull() {
		return this.type.isNotPrimitive() ? null
				: this.convertNumber(ValueConverter.zeroValue);
	}

	/**
	 * Narrowing follows Java's primitive conversions, so 300 to byte gives 44 and 3.9 to int gives
	 * 3. String is tested first, so a String target always gets the text form.
	 */
	private Object convertNumber(final Number n) {
		if (this.type.isString()) return n.toString();
		if (this.type.isByte()) return new Byte(n.byteValue());
		if (this.type.isShort()) return new Short(n.shortValue());
		if (this.type.isInt()) return new Integer(n.intValue());
		if (this.type.isLong()) return new Long(n.longValue());
		if (this.type.isFloat()) return new Float(n.floatValue());
		if (this.type.isDouble()) return new Double(n.doubleValue());
		if (this.type.isChar()) return new Character((char) n.intValue());
		// Booleans are tested last, so a numeric target never reaches toBoolean.
		if (this.type.isBoolean()) return this.toBoolean(n);
		throw this.unsupportedType(n);
	}

	private Boolean toBoolean(final Number n) {
		final double d = n.doubleValue();
		// NaN and zero, including -0.0 (which compares equal to 0D), give false; every other
		// number gives true.
		return Boolean.valueOf(!Double.isNaN(d) && d != 0D);
	}

	private Object convertBoolean(final Boolean b) {
		if (this.type.isBoolean()) return b;
		if (this.type.isString()) return b.toString();
		// A Boolean bound for a numeric or char target becomes 1 or 0 first, so true to double
		// gives 1.0.
		return this.convertNumber(b.booleanValue() ? ValueConverter.oneValue
				: ValueConverter.zeroValue);
	}

	/**
	 * String targets do not reach this method because convert returns assignable Strings early.
	 * Bad text makes the numeric parses throw NumberFormatException, for example "1.5" for an int
	 * target.
	 */
	private Object convertString(final String s) {
		if (this.type.isByte()) return Byte.valueOf(s);
		if (this.type.isShort()) return Short.valueOf(s);
		if (this.type.isInt()) return Integer.valueOf(s);
		if (this.type.isLong()) return Long.valueOf(s);
		if (this.type.isFloat()) return Float.valueOf(s);
		if (this.type.isDouble()) return Double.valueOf(s);
		if (this.type.isChar()) return this.toCharacter(s);
		if (this.type.isBoolean()) return this.toBooleanFromString(s);
		throw this.unsupportedType(s);
	}

	private Character toCharacter(final String s) {
		return new Character((char) (Short.decode(s)).shortValue());
	}

	private Boolean toBooleanFromString(final String s) {
		// Only length is checked, so any string with at least one character, including "false",
		// converts to true.
		return Boolean.valueOf(s.length() > 0);
	}

	private Object convertForeign(final ForeignObject o) {
		// A target that accepts the foreign class gets the object itself. Otherwise it can become
		// the object's string form or a Java array.
		if (this.type.isAssignableFrom(ValueConverter.foreignClass == null
				? (ValueConverter.foreignClass = ValueConverter
						.loadClass(decode("")))
				: ValueConverter.foreignClass)) return o;
		if (this.type.isString()) return o.toString();
		if (this.type.isArray()) return this.toJavaArray(o);
		throw this.unsupportedType(o);
	}

	/**
	 * The array type comes from the target, and each slot is converted for the component type, so
	 * nested arrays recurse; int[][] builds its int[] rows this way. Array.set unboxes values when
	 * the component type is primitive.
	 */
	private Object toJavaArray(final ForeignObject o) {
		final int size = o.getLength();
		final Object ret = this.type.newArray(size);
		final ValueConverter element = new ValueConverter(ret.getClass().getComponentType());

		for (int i = 0; i < size; i++) {
			Array.set(ret, i, element.convert(o.getSlot(i)));
			if (ValueConverter.breakLoop) break;
		}
		return ret;
	}

	private Object convertScriptable(final ScriptableObject o) {
		// A scriptable wrapper gives back its target when the wrapped type fits, or its name for a
		// String target.
		if (this.type.isAssignableFrom(o.getType())) return o.getTarget();
		if (this.type.isString()) return o.getName();
		throw this.unsupportedType(o);
	}

	/**
	 * The message joins two text parts with the value's class and the target type.
	 */
	private IllegalArgumentException unsupportedType(final Object o) {
		return new IllegalArgumentException(
				decode("") + o.getClass()
						+ decode("") + this.type);
	}

	static Class loadClass(final String name) {
		try {
			try {
				return Class.forName(name);
			} catch (final ClassNotFoundException ex) {
				throw new NoClassDefFoundError().initCause(ex);
			}
		} catch (final Throwable t) {
			throw ValueConverter.sneakyThrow(t);
		}
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		char[] c = s.toCharArray();
		final int keys[] = {61, 36, 110, 27, 63};
		for (int i = 0, leng = c.length; i < leng; i++) {
			c[i] ^= keys[i % keys.length];
		}
		return new String(c);
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable t) throws T {
		throw (T) t;
	}

}
