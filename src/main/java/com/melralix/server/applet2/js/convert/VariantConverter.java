package com.melralix.server.applet2.js.convert;

import com.melralix.server.applet2.js.Variant;
import com.melralix.server.applet2.js.ScriptableFactory;
import com.melralix.server.util.Preconditions;

public class VariantConverter {

	/**
	 * Factory used to wrap any value with no direct Variant form; the constructor requires it to
	 * be non-null.
	 */
	private final ScriptableFactory context;
	
	/**
	 * Classes loaded by name on first use and then compared by reference.
	 */
	static Class objectClass;
	static Class byteClass;
	static Class shortClass;
	static Class intClass;
	static Class longClass;
	static Class floatClass;
	static Class doubleClass;
	static Class booleanClass;
	static Class charClass;

	public VariantConverter(final ScriptableFactory context) {
		Preconditions.requireNonNull(context, VariantConverter.__getEncoded(""));
		this.context = context;
	}

	/**
	 * The type argument matters only for non-null, non-String values. An Integer 5 with a
	 * non-matching type becomes the double Variant 5.0; with a matching type it is wrapped as an
	 * object instead.
	 */
	public Variant convertTo(final Class type, final Object o) {
		if (o == null) return Variant.nullValue();
		if (o instanceof String) return Variant.stringValue((String) o);
	
		if (!VariantConverter.isPrimitiveWrapper(type)) {
			if (o instanceof Boolean) return Variant.booleanValue(((Boolean) o).booleanValue());
			if (o instanceof Character) return Variant.fromChar(((Character) o).charValue());
			if (o instanceof Number) return Variant.doubleValue(((Number) o).doubleValue());
		}
		// Checked after the primitive mappings, so a Number that also implements VariantSource
		// still becomes a double when the type does not match.
		if (o instanceof VariantSource) return ((VariantSource) o).toVariant();
		return Variant.objectValue(this.context.wrapObject(o));
	}

	/**
	 * Always wraps through the factory, skipping the primitive and VariantSource mappings.
	 */
	public Variant wrap(final Object po) {
		return Variant.objectValue(this.context.wrapObject(po));
	}

	public Object[] convertArray(final Object[] O) {
		// A null input gives an empty array rather than null.
		if (O == null) return new Object[0];
		final Object[] ret = new Object[O.length];
		for (int i = 0, leng = ret.length; i < leng; i++) {
			// Each element is converted with the cached objectClass as its type, so results keep
			// the input order.
			ret[i] = this.convertTo((VariantConverter.objectClass == null ? (VariantConverter.objectClass = VariantConverter
					.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.objectClass), O[i]);
			if (ValueConverter.breakLoop) break;
		}
		return ret;
	}

	private static boolean isPrimitiveWrapper(final Class c) {
		// Each || short-circuits, so only the classes up to the first match are loaded. Classes
		// loaded on earlier calls are reused from their static fields.
		return (c == (VariantConverter.byteClass == null ? (VariantConverter.byteClass = VariantConverter
				.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.byteClass))
				|| (c == (VariantConverter.shortClass == null ? (VariantConverter.shortClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.shortClass))
				|| (c == (VariantConverter.intClass == null ? (VariantConverter.intClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.intClass))
				|| (c == (VariantConverter.longClass == null ? (VariantConverter.longClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.longClass))
				|| (c == (VariantConverter.floatClass == null ? (VariantConverter.floatClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.floatClass))
				|| (c == (VariantConverter.doubleClass == null ? (VariantConverter.doubleClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.doubleClass))
				|| (c == (VariantConverter.booleanClass == null ? (VariantConverter.booleanClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.booleanClass))
				|| (c == (VariantConverter.charClass == null ? (VariantConverter.charClass = VariantConverter
						.loadClass(VariantConverter.__getEncoded(""))) : VariantConverter.charClass));
	}

	/**
	 * Same contract as TypeInfo.loadClass: a missing class is rethrown unchecked as
	 * NoClassDefFoundError.
	 */
	static Class loadClass(final String name) {
		try {
			try {
				return Class.forName(name);
			} catch (final ClassNotFoundException ex) {
				throw new NoClassDefFoundError().initCause(ex);
			}
		} catch (final Throwable t) {
			throw VariantConverter.sneakyThrow(t);
		}
	}

	// XOR-decodes an obfuscated string literal
	private static String __getEncoded(String s) {
		char[] c = s.toCharArray();
		// Each char is XORed with keys[i % 5], so index 5 uses keys[0] again.
		final int keys[] = {95, 97, 57, 69, 18};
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
