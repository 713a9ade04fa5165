/*
 * Security policy installed along with the applet security manager. Code whose protection domain
 * was not loaded by a PluginClassLoader gets AllPermission, and every domain, plugin or not, also
 * receives a fixed set of property permissions. The CodeSource overload returns an empty
 * collection.
 */
package com.melralix.server.applet2;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.PropertyPermission;

class AppletPolicy extends Policy {
	public AppletPolicy() {
		initPolicy();
	}

	public PermissionCollection getPermissions(CodeSource codesource) {
		return new Permissions();
	}

	public PermissionCollection getPermissions(ProtectionDomain domain) {
		// Starts from the base Policy result for the domain and adds to it.
		PermissionCollection result = super.getPermissions(domain);

		ClassLoader loader = domain.getClassLoader();
		// A null loader, as for bootstrap classes, is not a PluginClassLoader either, so such code
		// also gets full permission.
		if (!(loader instanceof PluginClassLoader)) {
			result.add(new AllPermission());
		}

		String[] supported = new String[] { xorText(""),
				xorText(""), xorText(""),
				xorText(""), xorText(""),
				xorText(""), xorText(""),
				xorText(""), xorText(""),
				xorText(""), xorText(""),
				xorText(""), };
		int len = supported.length;
		// Each of the twelve names gets a PropertyPermission with the same action string.
		for (int i = 0; i < len; ++i) {
			String name = supported[i];
			result.add(new PropertyPermission(name, xorText("")));
		}

		return result;
	}

	/**
	 * Does nothing, because getPermissions builds its result fresh on each call.
	 */
	public void refresh() {
	}

	private static void initPolicy() {
		// Calling the empty static method forces PluginClassLoader to be loaded and initialized
		// while the policy is being built.
		PluginClassLoader.ensureLoaded();
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String xorText(String name) {
		char[] arr = name.toCharArray();
		int len = arr.length;
		for (int i = 0; i < len; ++i) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 0x63;
				break;
			case 1:
				xor = 0xB;
				break;
			case 2:
				xor = 0x7F;
				break;
			case 3:
				xor = 0xF;
				break;
			default:
				xor = 0x6E;
				break;
			}

			int index = i;
			arr[index] = (char) (arr[index] ^ xor);
		}
		return new String(arr);
	}
}
