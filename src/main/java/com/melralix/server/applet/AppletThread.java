/*
 * Prepares an AppletWrapper on its own thread. It creates an AppletLoader for the wrapper's code
 * base, stores it in the wrapper, and makes a new AWT app context. It registers that context in
 * the shared context list and applet map. It then builds and starts a TaskThread in that context's
 * thread group, with the loader as its context class loader. Finally it notifies the wrapper's
 * start lock so a thread waiting there can go on; any exception is logged through AppletWrapper
 * instead of propagating.
 */
package com.melralix.server.applet;

import sun.awt.SunToolkit;

/*******************************************************
 * Sets up the class loader and app context of an
 * AppletWrapper and starts the thread that runs the
 * applet itself.
 */
class AppletThread extends Thread {

	private final AppletWrapper wrapper;
	
	AppletThread(AppletWrapper wrapper, ThreadGroup threadGroup, String name)
	{
		super(threadGroup, name);
		this.wrapper = wrapper;
	}
	
	public void run() {
	
		try {
			// The loader must be stored first, because the getClassLoaderOf calls that follow read
			// it back from the wrapper.
			AppletWrapper.setClassLoader(wrapper, new AppletLoader(AppletWrapper.getCodeBaseOf(wrapper), wrapper));
			
			AppletWrapper.getClassLoaderOf(wrapper).invokeInternalMethod();
			
			setContextClassLoader(AppletWrapper.getClassLoaderOf(wrapper));
			
			AppletWrapper.setAppContext(wrapper, SunToolkit.createNewAppContext());
			AppletWrapper.getContexts().add(AppletWrapper.getAppContextOf(wrapper));
			
			AppletWrapper.getAppletMap().put(AppletWrapper.getAppContextOf(wrapper), wrapper);
			
			final String javaVersion = System.getProperty(decode(""));		
			
			// Parses at most the first three characters as a float; a version starting "1.8" gives
			// 1.8 > 1.3 and takes the first branch. A prefix that is not numeric throws
			// NumberFormatException into the catch, and no applet thread is started.
			if (Float.parseFloat(javaVersion.substring(0, (javaVersion.length() >= 3 ? 3
					: javaVersion.length()))) > 1.3) {
				
				// This form passes true as an extra argument; when AppletWrapper.debugFlag is
				// nonzero, the three-argument form replaces it before anything starts.
				wrapper.appletThread = new TaskThread(AppletWrapper.getAppContextOf(wrapper), AppletWrapper.getAppContextOf(wrapper).getThreadGroup(),
						(decode("") + AppletWrapper.getInstanceCount()), true);
				
				if (AppletWrapper.debugFlag != 0) {
					wrapper.appletThread = new TaskThread(AppletWrapper.getAppContextOf(wrapper), AppletWrapper.getAppContextOf(wrapper).getThreadGroup(),
							(decode("") + AppletWrapper.getInstanceCount()));
				}
				
			} else {

				wrapper.appletThread = new TaskThread(AppletWrapper.getAppContextOf(wrapper), AppletWrapper.getAppContextOf(wrapper).getThreadGroup(),
						(decode("") + AppletWrapper.getInstanceCount()));
				
			}
						
			wrapper.appletThread.setContextClassLoader(AppletWrapper.getClassLoaderOf(wrapper));
			
			wrapper.appletThread.start();
			
			// Clears this setup thread's context loader once the applet thread holds its own.
			setContextClassLoader(null);
			
			// notify must be called while holding that same object's monitor, as Object.notify
			// requires; it wakes one waiting thread.
			synchronized (AppletWrapper.getStartLock(wrapper)) {
				AppletWrapper.getStartLock(wrapper).notify();
				
			}
		} catch (Exception e) {
			
			AppletWrapper.log(decode(""));
		
			AppletWrapper.logException(e);
		}
	}
	
	/**
     * Decodes an obfuscated string.
     */
    private static String decode(final String value) {

        final char ac[] = value.toCharArray();

        final int k = ac.length;
        
        // Same XOR scheme as the other decoders in this package, with keys 29, 94, 12, 59, 23 by
        // index modulo 5; index 3 uses 59.
        for (int a = 0,e = 0; a < k; a++) {

            final int l=a;
            
            char c = ac[l];
            
            int n = 0;
            
            switch (a % 5) {

            case 0:
                n = 29;
                break;

            case 1:
                n = 94;
                break;

            case 2:
                n = 12;
                break;

            case 3:
                n = 59;
                break;

            case 4:
            default:
                n = 23;
                break;

            }
            for (; ; ) {
                e = c ^ n;
                break;
            }
            ac[l] = (char) e;
        }

        return new String(ac);
    }
}
