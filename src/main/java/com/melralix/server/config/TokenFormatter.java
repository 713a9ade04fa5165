package com.melralix.server.config;

import com.melralix.server.BooleanFlag;
import com.melralix.server.util.Preconditions;

public class TokenFormatter {

	private final BrowserType kind;
	private final Marker label;
	private final BooleanFlag settings;

	public TokenFormatter(BrowserType kind, Marker label, BooleanFlag settings) {
		Preconditions.requireNonNull(kind, decode(""));
		Preconditions.requireNonNull(label, decode(""));
		Preconditions.requireNonNull(settings, decode(""));

		this.kind = kind;
		this.label = label;
		this.settings = settings;
	}

	public int getCode() {
		return kind.getId();
	}

	public String getFullName() {
		return getQualifiedName();
	}

	public String getShortName() {
		return new StringBuffer().append(decode("")).append(getBase()).append(decode("")).toString();
	}

	public String getKindName() {
		return kind.getKey();
	}

	public String getTitle() {
		return new StringBuffer().append(decode("")).append(getBase()).append(decode("")).toString();
	}

	public String getDescription() {
		return new StringBuffer().append(decode("")).append(getBase()).append(decode("")).toString();
	}

	public String getCategory() {
		return kind.getValue();
	}

	public String getAlias() {
		return new StringBuffer().append(getBase()).append(decode("")).toString();
	}

	private String getBase() {
		return new StringBuffer().append(kind.getName()).append(label.getValue()).toString();
	}

	private String getQualifiedName() {
		return new StringBuffer().append(kind.getName()).append(label.getValue()).append(getSuffix()).toString();
	}

	private String getSuffix() {
		return settings.isTrue() ? decode("") : "";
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
			if (mod == 0) key = 42;
			else if (mod == 1) key = 44;
			else if (mod == 2) key = 86;
			else if (mod == 3) key = 58;
			else key = 78;
			c[index] = (char) (ch ^ key);
		}

		return new String(c);
	}

}
