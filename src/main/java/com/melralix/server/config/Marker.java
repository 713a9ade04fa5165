package com.melralix.server.config;

import com.melralix.server.util.ToStringBuilder;

public final class Marker {

	public static final Marker EMPTY = new Marker(decode(""));
	public static final Marker DEFAULT = new Marker(decode(""));

	private final String value;

	private Marker(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return new ToStringBuilder(this).append(value).build();
	}

	// XOR-decodes a string with a five-value rotating key.
	private static String decode(String s) {
		char[] c = s.toCharArray();
		int l = c.length;
		for (int i = 0; i < l; ++i) {
			int index = i;
			char ch = c[index];
			int mod = i % 5;
			int key;
			if (mod == 0) key = 101;
			else if (mod == 1) key = 18;
			else if (mod == 2) key = 39;
			else if (mod == 3) key = 36;
			else key = 78;
			c[index] = (char) (ch ^ key);
		}

		return new String(c);
	}

}
