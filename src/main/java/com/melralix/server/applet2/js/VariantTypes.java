/*
 * Named constants for the single-character type codes, matching the literals Variant's factories
 * write, one per factory kind.
 */
package com.melralix.server.applet2.js;

final class VariantTypes {
	static final char VOID = 'v';

	static final char NULL = 'n';

	static final char BOOLEAN = 'b';

	static final char DOUBLE = 'd';

	static final char STRING = 's';

	static final char OBJECT = 'o';

	static final char POINTER = 'g';

	static final char EXCEPTION = 'x';
}
