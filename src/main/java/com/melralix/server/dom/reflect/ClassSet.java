/*
 * Immutable set of the registry's secondary classes, used to answer membership tests.
 */
package com.melralix.server.dom.reflect;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ClassSet 
{

	public ClassSet(ClassRegistry registry)
	{
		Class nameClasses[] = registry.getSecondaryClasses();
		// Duplicates in the registry array collapse into a single entry. The set is unmodifiable,
		// so contains is the only query.
		classes = Collections.unmodifiableSet(new HashSet(Arrays.asList(nameClasses)));
	}

	public boolean contains(Class specific)
	{
		return classes.contains(specific);
	}

	private final Set classes;
}
