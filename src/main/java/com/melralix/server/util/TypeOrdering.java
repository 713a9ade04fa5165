package com.melralix.server.util;

/**
 * Helper class for sorting classes.
 */
public abstract class TypeOrdering {

	/**
	 * Sorts the elements of the given array.
	 */
	public Class [] sort(Class [] types) {

		ClassList sorted = new ClassList(null);
		
		// insert each class element in the sorted list in order
		for (int i = 0; i < types.length; i++) {
			insert(sorted, types[i]);
		}
		
		return sorted.toArray();
	}


	/**
	 * Inserts the given type into the list.
	 */
	private void insert(ClassList ordered, Class type) {
		
		int lastMin = -1;
		int firstMax = ordered.size();

		//
		// check type for where to insert:
		// loop over current elements of list to see if new type should be before/after it
		//
		for (int i = 0; i < ordered.size(); i++)  {
			
			Class current = ordered.get(i);
			
			if (isMoreSpecific(current, type)) {
				lastMin = Math.max(i, lastMin);
			}
			
			if (isMoreSpecific(type, current)) {
				firstMax = Math.min(i, firstMax);
			}
		}
		
		// if no valid position found, then input was cyclic, so throw exception
		int nextFree = firstMax;
		if (nextFree <= lastMin || nextFree > firstMax) {
			throw new IllegalArgumentException(unscramble("") + type
					+ unscramble("") + ordered);
		}
		
		// add the new element in correct position
		ordered.insert(nextFree, type);
	}
	

	/**
	 * Whether the class(es) in question match or are assignable based on object type.
	 */
	protected abstract boolean isMoreSpecific(Class c1, Class c2);

	
	/**
	 * Returns true if the classes are already in order.
	 */
	public boolean isOrdered(Class [] types) {
		boolean shortCircuit = Preconditions.shortCircuit;
		
		// check each type if is assignable from one that comes after
		for (int i = 0; i < types.length; i++)  {
			
			Class current1 = types[i];

			for (int j = i+1; j < types.length; j++) {

				Class current2 = types[j];
				
				if (isMoreSpecific(current2, current1)) {
					return false;
				}
				if (shortCircuit) {
					break;
				}
			}
			if (shortCircuit) {
				return true;
			}
		}
		
		return true;
	}


	private static String unscramble(String string) {
	final char[] key = { 120, 8, 112, 106, 122 };
	
	char[] arr = string.toCharArray();
	int length = arr.length;
	for (int i = 0 ; i < length ; i++) {
		arr[i] ^= key[i % 5];
	}

	return new String(arr);
}

} // end class
