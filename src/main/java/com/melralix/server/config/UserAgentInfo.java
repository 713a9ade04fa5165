package com.melralix.server.config;

import java.util.Locale;
import java.util.Properties;

public class UserAgentInfo {

	private final String osName;
	private final String browserName;
	private final String version;
	private final String platform;

	public UserAgentInfo(Properties properties) {
		this.osName = properties.getProperty(decode(""), "");
		this.browserName = properties.getProperty(decode(""), "");
		this.version = properties.getProperty(decode(""), "");
		this.platform = properties.getProperty(decode(""), "");
	}

	public boolean isWindows() {
		return containsIgnoreCase(osName, decode(""));
	}

	public boolean isMacOs() {
		return containsIgnoreCase(osName, decode(""));
	}

	public boolean isLinux() {
		return containsIgnoreCase(osName, decode(""));
	}

	public boolean isUnixLike() {
		return containsIgnoreCase(osName, decode("")) || containsIgnoreCase(osName, decode(""));
	}

	public boolean isUnixDesktop() {
		return isUnixLike() && containsIgnoreCase(version, decode(""));
	}

	public boolean isUnixDesktopVariant() {
		return isUnixLike() && containsIgnoreCase(version, decode(""));
	}

	public boolean isOtherOs() {
		return containsIgnoreCase(osName, decode(""));
	}

	public boolean isAlternate() {
		return containsIgnoreCase(browserName, decode(""));
	}

	public boolean isUnknown() {
		return platform.equals(decode("")) || version.equals(decode("")) || version.equals(decode(""));
	}

	private static String toLowerCase(String s) {
		return s.toLowerCase(Locale.ENGLISH);
	}

	private static boolean containsIgnoreCase(String s1, String s2) {
		return toLowerCase(s1).indexOf(toLowerCase(s2)) != -1;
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
			if (mod == 0) key = 49;
			else if (mod == 1) key = 68;
			else if (mod == 2) key = 112;
			else if (mod == 3) key = 97;
			else key = 10;
			c[index] = (char) (ch ^ key);
		}

		return new String(c);
	}

}
