/*
 * Holds the settings of one applet as they arrive in raw bytes: the code string, a version number,
 * the parameter map and the document URL. The public constructor decodes every byte array with one
 * charset and lowercases each parameter name, and getParam lowercases the name it is given in the
 * same way, so lookups ignore case. Values such as the resolved code base, the main class name and
 * the archive list are worked out from parameters on each call and are not stored.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.Charsets;
import com.melralix.server.util.Strings;
import com.melralix.server.util.ToStringBuilder;
import com.melralix.server.util.Urls;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppletConfig {
	private final String code;

	private final int version;

	private final Map params;

	private final String documentUrl;

	private AppletConfig(String code, int version, Map params,
			String documentUrl) {
		this.code = code;
		this.version = version;
		// The map is wrapped read-only, so callers of getParams cannot change the stored
		// parameters.
		this.params = Collections.unmodifiableMap(params);
		this.documentUrl = documentUrl;
	}

	public AppletConfig(byte[] codeBytes, int version,
			byte[][] paramKeyBytesList, byte[][] paramValueBytesList,
			byte[] documentUrlBytes) {
		// Both decodings run before the private constructor, which only stores their results.
		this(decodeString(codeBytes), version, decodeMap(paramKeyBytesList,
				paramValueBytesList), decodeString(documentUrlBytes));
	}

	String getCode() {
		return code;
	}

	int getVersion() {
		return version;
	}

	Map getParams() {
		return params;
	}

	String getDocumentString() {
		return documentUrl;
	}

	public URL getDocumentUrl() {
		return Urls.toUrl(getDocumentString());
	}

	public URL getResolvedUrl() {
		URL document = getDocumentUrl();

		// With no such parameter, the document URL itself serves as the base.
		String codeBase = getParam(xorText(""));
		if (codeBase == null) {
			return document;
		}

		// The parameter's ending is normalized before it is resolved against the document URL.
		codeBase = Strings.ensureSuffix(codeBase, "");
		return Urls.toRelativeUrl(document, codeBase);
	}

	public String getMainClassName() {
		String className = getParam(xorText(""));
		// A missing parameter yields null, because toClassName passes null through.
		return toClassName(className);
	}

	public String[] getArchiveNames() {
		String value = getParam(xorText(""));
		// A missing parameter gives an empty array, not null.
		if (value == null) {
			return new String[0];
		}
		// String.split treats its argument as a regular expression and drops trailing empty
		// entries.
		return value.split(xorText(""));
	}

	public String getParam(String name) {
		name = Strings.toLowerInvariant(name);
		return (String) params.get(name);
	}

	public String toString() {
		return new ToStringBuilder(this).append((Object) code, xorText("")).append(
				version, xorText("")).append(params, xorText("")).append(
				(Object) documentUrl, xorText("")).build();
	}

	private String toClassName(String dmName) {
		if (dmName == null) {
			return null;
		}

		// Strips the given suffix, then turns slashes into dots, so a slash-separated path becomes
		// a dotted class name.
		dmName = Strings.removeSuffix(dmName, xorText(""));
		return dmName.replace('/', '.');
	}

	private static String decodeString(byte[] bytes) {
		// A null array decodes to null, so absent fields stay null.
		if (bytes == null) {
			return null;
		}

		return Charsets.decode(bytes, Charsets.charsetThree);
	}

	private static List decodeStrings(byte[][] bytesList) {
		// Each element is decoded on its own and order is kept; a null element becomes a null
		// entry.
		List ret = new ArrayList(bytesList.length);
		for (int i = 0; i < bytesList.length; ++i) {
			String s = decodeString(bytesList[i]);
			ret.add(s);
		}

		return ret;
	}

	private static Map zipToMap(List keys, List values) {
		// Keys and values are paired by index, and the extras in the longer list are dropped: for
		// example, 3 names and 2 values give a map of 2 entries.
		int mapSize = Math.min(keys.size(), values.size());

		Map map = new HashMap(mapSize);

		for (int i = 0; i < mapSize; ++i) {
			String key = (String) keys.get(i);
			key = Strings.toLowerInvariant(key);

			Object value = values.get(i);
			// Keys that are equal after lowercasing collide, and the later pair overwrites the
			// earlier one.
			map.put(key, value);
		}

		return map;
	}

	private static Map decodeMap(byte[][] keys, byte[][] values) {
		List keysList = decodeStrings(keys);
		List valuesList = decodeStrings(values);
		return zipToMap(keysList, valuesList);
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String xorText(String name) {
		// Each char is XORed with one of five keys chosen by i % 5, so the key pattern repeats
		// every five chars, and applying the method twice gives back the input.
		char[] arr = name.toCharArray();
		int len = arr.length;
		for (int i = 0; i < len; ++i) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 0x79;
				break;
			case 1:
				xor = 0x65;
				break;
			case 2:
				xor = 0x46;
				break;
			case 3:
				xor = 0x3B;
				break;
			default:
				xor = 0x45;
				break;
			}

			int index = i;
			arr[index] = (char) (arr[index] ^ xor);
		}
		return new String(arr);
	}
}
