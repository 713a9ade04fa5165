/*
 * Holds registry descriptions of the primary classes. The classes are sorted by
 * AssignabilityOrdering before being named, so names[i] describes the i-th sorted class.
 */
package com.melralix.server.dom.reflect;

import com.melralix.server.util.AssignabilityOrdering;

class NameTable {

	public NameTable(ClassRegistry registry) {
		Class types[] = registry.getPrimaryClasses();
		AssignabilityOrdering ordering = new AssignabilityOrdering();
		types = ordering.sort(types);
		String names[] = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			Class type = types[i];
			String name = registry.describeClass(type);
			names[i] = name;
		}

		this.names = names;
	}

	public String[] copyNames() throws CloneNotSupportedException {
		// Returns a copy so callers cannot alter the stored array. Cloning an array never throws
		// CloneNotSupportedException, despite the throws clause.
		return names.clone();
	}

	private final String names[];
}
