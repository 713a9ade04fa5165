/*
 * Keeps the width and height of an applet's area as longs. Of the screen and window values passed
 * to the constructor, all others are ignored. The getters narrow to int through Longs.toIntExact,
 * so what happens to values outside the int range is left to that helper.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.Longs;
import com.melralix.server.util.ToStringBuilder;

final class AppletSize {
	private final long widthBits;

	private final long heightBits;

	public AppletSize(int screenRight, int screenBottom, long width,
			long height, int pageRight, int pageBottom, int windowLeft,
			int windowTop) {
		this.widthBits = width;
		this.heightBits = height;
	}

	public int getWidth() {
		return Longs.toIntExact(widthBits);
	}

	public int getHeight() {
		return Longs.toIntExact(heightBits);
	}

	public String toString() {
		return new ToStringBuilder(this).append(widthBits, xorText(""))
				.append(heightBits, xorText("")).build();
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String xorText(String name) {
		// Each char is XORed with one of five keys chosen by i % 5, so applying the method twice
		// restores the input.
		char[] arr = name.toCharArray();
		int len = arr.length;
		for (int i = 0; i < len; ++i) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 0x30;
				break;
			case 1:
				xor = 0xB;
				break;
			case 2:
				xor = 0x4E;
				break;
			case 3:
				xor = 0x5;
				break;
			default:
				xor = 0x5E;
				break;
			}

			int index = i;
			arr[index] = (char) (arr[index] ^ xor);
		}
		return new String(arr);
	}

}
