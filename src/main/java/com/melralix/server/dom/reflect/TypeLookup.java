/*
 * Turns a type name into its primary class, then into the types a proxy for it should implement.
 * The second step uses an InterfaceResolver built over the registry's nested-class rows.
 */
package com.melralix.server.dom.reflect;

import com.melralix.server.MozillaBrowserCanvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TypeLookup 
{

	public TypeLookup(ClassRegistry registry)
	{
		Class modelTypes[] = registry.getPrimaryClasses();
		Map name2type = new HashMap();
		for(int i = 0; i < modelTypes.length; i++)
		{
			Class cls = modelTypes[i];
			String name = registry.describeClass(cls);
			// If two primary classes share a description, the later one in the array replaces the
			// earlier.
			name2type.put(name, cls);
		}

		nameToType = Collections.unmodifiableMap(name2type);
		resolver = new InterfaceResolver(registry.getNestedClasses());
	}

	public Class[] interfacesFor(String name)
	{
		int iii = ClassRegistry.resolveCount;
		Class cls = (Class)nameToType.get(name);
		if(cls == null)
		{
			String reason = decode("");
			// An unknown name fails with a RuntimeException whose message includes the requested
			// name.
			throw new RuntimeException((new StringBuffer(reason)).append(name).append("").toString());
		}
		// The returned array starts with the class itself, followed by the supertypes of its
		// matching rows.
		Class r[] = resolver.resolve(cls);
		if(iii!=0)MozillaBrowserCanvas.flowToggle = !MozillaBrowserCanvas.flowToggle;
		return r;
	}

	private final Map nameToType;
	private final InterfaceResolver resolver;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ 'J');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ '\006');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ '\007');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ '/');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ 'd');
			  }
			  
		  return new String(c);
	}
}
