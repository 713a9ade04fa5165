/*
 * Computes and caches, for each class, the types a proxy for it exposes. The result is the class
 * itself followed by the supertypes listed in InterfaceTable rows whose head type is assignable
 * from that class.
 */
package com.melralix.server.dom.reflect;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.UniqueList;

class InterfaceResolver {

	public InterfaceResolver(Class rawData[][]) {
		cache = new ClassCache(null);
		table = new InterfaceTable(rawData);
	}

	public Class[] resolve(Class specific) {
		int iii = ClassRegistry.resolveCount;
		Preconditions.requireNonNull(specific, decode(""));
		// A cached array is returned as is, so all callers share the same array.
		Class result[] = cache.lookup(specific);
		if (result != null)
			return result;
		UniqueList intList = new UniqueList();
		// The class is added before any row is scanned, so it is element 0 of the result.
		intList.add(specific);
		int i = 0;
		// Rows are checked in table order, and a row matches when its head type is the class
		// itself or one of its supertypes. The loop moves past the first row only when the count
		// read at entry was zero.
		do {
			if (i >= table.size())
				break;
			if (table.typeAt(i).isAssignableFrom(specific))
				intList.addAll(table.supertypesAt(i));
			i++;
		} while (iii == 0);
		result = (Class[]) intList.asList().toArray(
				new Class[intList.size()]);
		// If two threads resolve the same class at once, both compute a result and the later store
		// wins.
		cache.store(specific, result);
		if (MozillaBrowserCanvas.flowToggle)
			ClassRegistry.resolveCount = ++iii;
		return result;
	}

	private InterfaceTable table;
	private ClassCache cache;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ 'v');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ '\017');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ '\t');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ 'o');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ 'C');
			  }
			  
		  return new String(c);
	}

}
