package com.melralix.server.util;

/**
 * Based on assignability (via isAssignableFrom) relationship.
 */
public class AssignabilityOrdering extends TypeOrdering {

protected boolean isMoreSpecific(Class c1, Class c2) {
	return c2.isAssignableFrom(c1);
}

} // end class
