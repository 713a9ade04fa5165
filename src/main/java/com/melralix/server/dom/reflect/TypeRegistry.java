/*
 * Bundles four views built from one ClassRegistry: sorted names, the secondary class set, a
 * class-to-name map, and name-to-interfaces lookup. It also exposes a process-wide default
 * instance, which is created when the class initializes.
 */
package com.melralix.server.dom.reflect;

public class TypeRegistry 
{

	public static TypeRegistry getDefaultInstance()
	{
		return defaultInstance;
	}

	public TypeRegistry(ClassRegistry registry)
	{
		// Each view reads the registry in its own constructor. An exception from any of them
		// propagates, and for the default instance it fails class initialization.
		nameTable = new NameTable(registry);
		classSet = new ClassSet(registry);
		nameMap = new NameLookup(registry);
		typeLookup = new TypeLookup(registry);
	}

	public String[] getNames()
		throws CloneNotSupportedException
	{
		return nameTable.copyNames();
	}

	public ClassSet getClassSet()
	{
		return classSet;
	}

	public NameLookup getNameMap()
	{
		return nameMap;
	}

	public TypeLookup getTypeLookup()
	{
		return typeLookup;
	}

	/**
	 * Built during static initialization, so getDefaultInstance never returns null once the class
	 * has loaded.
	 */
	private static final TypeRegistry defaultInstance = new TypeRegistry(new ClassRegistry());
	private final NameTable nameTable;
	private final ClassSet classSet;
	private final NameLookup nameMap;
	private final TypeLookup typeLookup;
}
