/*
 * Maps classes to their registry descriptions and rejects lookups of any class it does not hold.
 * It covers every primary class, plus every entry after the first in each nested-class row.
 */
package com.melralix.server.dom.reflect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NameLookup 
{

	public NameLookup(ClassRegistry registry)
	{
		Map lookupMap = new HashMap();
		Class primaryClasses[] = registry.getPrimaryClasses();
		for(int i = 0; i < primaryClasses.length; i++)
		{
			Class cls = primaryClasses[i];
			String name = registry.describeClass(cls);
			lookupMap.put(cls, name);
		}

		Class nestedData[][] = registry.getNestedClasses();
		for(int i = 0; i < nestedData.length; i++)
		{
			Class types[] = nestedData[i];
			// j starts at 1, so the head class of each row, which InterfaceTable treats as the
			// matched type, gets no name here; only the listed supertypes do.
			for(int j = 1; j < types.length; j++)
			{
				Class cls = types[j];
				String name = registry.describeClass(cls);
				// A class that appears in both loops or in several rows is put again, and the
				// later put replaces the earlier value.
				lookupMap.put(cls, name);
			}

		}

		names = Collections.unmodifiableMap(lookupMap);
	}

	public String nameOf(Class cls)
	{
		String value = (String)names.get(cls);
		if(value == null)
		{
			String reason = decode("");
			// An unmapped class raises IllegalArgumentException whose message ends with that
			// class.
			throw new IllegalArgumentException((new StringBuffer(reason)).append(cls).toString());
		} else
		{
			return value;
		}
	}

	private final Map names;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ '9');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ '\032');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ '\030');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ '@');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ 'c');
			  }
			  
		  return new String(c);
	}
}
