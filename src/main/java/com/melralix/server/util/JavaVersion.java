/*
 * Parses a version string into major and minor numbers by splitting it and reading the first two
 * parts as integers, keeping the full string as its name. The running JVM's version is parsed once
 * when the class initializes, from a system property that defaults to empty, and shared through
 * current(). isLegacy compares against major 1, minor 6.
 */
package com.melralix.server.util;

/**
 * A class for parsing Java versions.
 */
public class JavaVersion {
	
	/**
	 * An empty value still parses: "".split yields one empty part, parseInt fails on it, and both
	 * numbers become 0.
	 */
	private static final JavaVersion CURRENT = parse(System.getProperties().getProperty(unscramble(""), ""));

	
	private final String name;
	private final int major;
	private final int minor;

	
	private JavaVersion(String name, int major, int minor) {
		this.name = name;
		this.major = major;
		this.minor = minor;
	}

	
	public boolean isLegacy() {
		return isOlderThan(1, 6);
	}
	
	
	/**
	 * Compares major first and minor only when majors tie; e.g. 1.5 is older than 1.6, while 2.0
	 * is not, since its major already exceeds 1.
	 */
	private boolean isOlderThan(int major, int minor) {
		if (this.major < major) {
			return true;
		}

		if (this.major == major && this.minor < minor) {
			return true;
		}
		
		return false;
	}


	public String toString() {
		return new ToStringBuilder(this)
			.append((Object) name)
			.append(major, unscramble(""))
			.append(minor, unscramble(""))
			.build();
	}
	
	
	/**
	 * Returns a parsed JavaVersion based on a full java version string.
	 */
	static JavaVersion parse(String fullVersion) {
		Preconditions.requireNonNull(fullVersion, unscramble(""));
		
		// String.split treats its argument as a regular expression.
		String [] parts = fullVersion.split(unscramble(""));
		
		int major = parsePart(parts, 0);
		int minor = parsePart(parts, 1);
		
		return new JavaVersion(fullVersion, major, minor);
	}
	
	
	/**
	 * Returns 0 when the index is past the end or the part is not a plain integer; e.g. for parts
	 * ["1", "8_x"], part 0 gives 1 and part 1 gives 0.
	 */
	private static int parsePart(String [] parts, int i) {
		if (i >= parts.length) {
			return 0;
		}
		
		try {
			return Integer.parseInt(parts[i]);
		}
		catch (NumberFormatException e) {
			// non-integral version part, then consider as zero
			return 0;	
		}
	}
	
	
	/**
	 * Returns the JavaVersion of the current JVM.
	 */
	public static JavaVersion current() {
		return CURRENT;
	}


	private static String unscramble(String string) {
	final char[] key = { 34, 40, 89, 58, 107 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
