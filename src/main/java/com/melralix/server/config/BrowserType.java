package com.melralix.server.config;

import com.melralix.server.Constants;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

public class BrowserType {

	private static final String EMPTY = "";

	public static BrowserType FIRST = new BrowserType(decode(""), 4,
			decode(""), Constants.SECRET_NAME_C);
	public static BrowserType SECOND = new BrowserType(decode(""), 1,
			decode(""), Constants.SECRET_NAME_D);
	public static BrowserType THIRD = new BrowserType(decode(""), 2,
			decode(""), Constants.SECRET_NAME_E);
	public static BrowserType FOURTH = new BrowserType(decode(""), 3,
			decode(""), Constants.SECRET_NAME_F);
	public static BrowserType FIFTH = new BrowserType(decode(""), 3,
			decode(""), Constants.SECRET_NAME_F);
	public static BrowserType SIXTH = new BrowserType(decode(""), 0,
			decode(""), Constants.SECRET_NAME_G);
	public static BrowserType SEVENTH = new BrowserType(decode(""), 5,
			decode(""), Constants.SECRET_NAME_H);

	private final String name;
	private final int id;
	private final String key;
	private final String value;

	private BrowserType(String name, int id, String key, String value) {
		Preconditions.requireNonNull(name, decode(""));
		Preconditions.requireNonNull(key, decode(""));
		Preconditions.requireNonNull(value, decode(""));

		this.name = name;
		this.id = id;
		this.key = key;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		boolean pe = toggled;

		String s = new ToStringBuilder(this).append((Object) name, decode("")).append(id, decode(""))
				.append((Object) key, decode(""))
				.append((Object) value, decode("")).build();

		if (pe) MozillaBrowserCanvas.toggled = !MozillaBrowserCanvas.toggled;
		return s;
	}

	public static boolean toggled;

	// XOR-decodes a string with a five-value rotating key.
	private static String decode(String s) {
		char[] c = s.toCharArray();
		int l = c.length;
		for (int i = 0; i < l; ++i) {
			int index = i;
			char ch = c[index];
			int mod = i % 5;
			int key;
			if (mod == 0) key = 90;
			else if (mod == 1) key = 13;
			else if (mod == 2) key = 120;
			else if (mod == 3) key = 97;
			else key = 39;
			c[index] = (char) (ch ^ key);
		}

		return new String(c);
	}
}
