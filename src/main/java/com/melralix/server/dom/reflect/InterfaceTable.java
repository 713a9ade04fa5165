/*
 * Splits a two-dimensional class array into parallel lists: the first class of each row, and the
 * rest of that row as its supertypes.
 */
package com.melralix.server.dom.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class InterfaceTable {

	public InterfaceTable(Class rawData[][]) {
		List types = new ArrayList(rawData.length);
		List subtypes = new ArrayList(rawData.length);
		for (int i = 0; i < rawData.length; i++) {
			// Every row needs at least one element; an empty row makes this index throw
			// ArrayIndexOutOfBoundsException.
			types.add(rawData[i][0]);
			subtypes.add(supertypesOf(rawData[i]));
		}

		this.types = types;
		this.supertypes = subtypes;
	}

	public int size() {
		return types.size();
	}

	public Class typeAt(int pos) {
		return (Class) types.get(pos);
	}

	public List supertypesAt(int pos) {
		return (List) supertypes.get(pos);
	}

	private static List supertypesOf(Class row[]) {
		List rowList = Arrays.asList(row);
		// A row [A, B, C] yields [B, C]. The sublist is a view backed by the row array, not a
		// copy.
		List interfaces = rowList.subList(1, row.length);
		return interfaces;
	}

	private final List types;
	private final List supertypes;
}
