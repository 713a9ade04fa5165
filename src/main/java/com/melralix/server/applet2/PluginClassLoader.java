/*
 * Class loader for applet code from one code base, built on the JDK's AppletClassLoader. The
 * constructor looks up a declared method of a named class by reflection and opens it, and
 * getThreadGroup calls that method on this loader to get the applet thread group. addJars passes
 * each name to the inherited addJar and turns an IOException into a RuntimeException. The
 * looked-up class is cached in a static field shared by all instances.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.reflect.ReflectMethod;
import com.melralix.server.util.reflect.Reflector;

import java.io.IOException;
import java.net.URL;

import sun.applet.AppletClassLoader;

class PluginClassLoader extends AppletClassLoader {
	private final ReflectMethod threadGroupFactory;
	static Class cachedClass;
	public PluginClassLoader(URL codeBase) {
		super(codeBase);

		// Looks up a declared method reflectively and opens it for use.
		Reflector reflector = new Reflector();
		
		 Class cls;
         String s = xorText("");
         if(cachedClass == null)
           cachedClass = loadNamedClass(s);
         // Only a construction that finds the cache empty resolves the class; later instances
         // reuse the cached value.
         cls = cachedClass;
         String s1 = xorText("");
         Object aobj[] = new Object[0];
         
		threadGroupFactory = reflector.invokeDeclared(cls, s1, aobj
				);
		// setAccessible lets the method be called even when it is not public.
		threadGroupFactory.setAccessible(true);
	}

	public ThreadGroup getThreadGroup() {
		Object[] args = null;
		Object result = threadGroupFactory.invoke(this, args);
		// The result is cast to ThreadGroup, so the looked-up method must return one.
		ThreadGroup group = (ThreadGroup) result;
		return group;
	}

	public void addJars(String[] urls) {
		try {
			// Jars added before a failing one stay added; the failure ends the loop and surfaces
			// as an unchecked exception.
			for (int i = 0; i < urls.length; ++i) {
				String url = urls[i];
				super.addJar(url);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Shutdownable createAdapter() {
		return new ShutdownAdapter(this);
	}

	/**
	 * Empty; calling it only forces this class to be loaded and initialized.
	 */
	public static void ensureLoaded() {
	}

	static Class loadNamedClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// The missing class is reported as a NoClassDefFoundError, with the original exception
			// as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static void releaseLoader(PluginClassLoader loader) {
		loader.release();
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String xorText(String name) {
		char[] arr = name.toCharArray();
		int len = arr.length;
		for (int i = 0; i < len; ++i) {
			int xor;
			switch (i % 5) {
			case 0:
				xor = 0x72;
				break;
			case 1:
				xor = 0x3B;
				break;
			case 2:
				xor = 0x12;
				break;
			case 3:
				xor = 0x21;
				break;
			default:
				xor = 0xA;
				break;
			}

			int index = i;
			arr[index] = (char) (arr[index] ^ xor);
		}
		return new String(arr);
	}
}
