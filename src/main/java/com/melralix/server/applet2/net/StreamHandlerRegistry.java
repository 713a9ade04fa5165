/*
 * Installs a CustomStreamHandlerFactory as the JVM-wide URL stream handler factory, at most once
 * per registry, and passes cookies to it. install creates the given class with its no-argument
 * constructor. Then, under the lock, it marks the registry installed and hands the factory to the
 * installer, which calls URL.setURLStreamHandlerFactory. setCookie first tries to install a
 * default class loaded by name, ignoring the rejection once a factory is present, and then stores
 * the cookie on the current factory if one exists. A shared instance is made in a static
 * initializer, and create builds others around another installer.
 */
package com.melralix.server.applet2.net;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.LockAssertion;
import com.melralix.server.util.Exceptions;
import com.melralix.swing.applet.CustomStreamHandlerFactory;

public class StreamHandlerRegistry {
     /**
      * Built once in the static initializer and returned by getInstance.
      */
     private static StreamHandlerRegistry instance = null;
     private final UrlHandlerInstaller installer;
     private LockAssertion lock = new InstallLock(this);
     /**
      * Set before installFactory runs and never cleared, so even a failed install blocks any later
      * install on this registry.
      */
     private boolean installed = false;
     private CustomStreamHandlerFactory factory = null;
     /**
      * Caches the default class after its first successful load in installDefault.
      */
     static Class handlerClass;
     public static int depth;
     private StreamHandlerRegistry(UrlHandlerInstaller installer) {
          this.installer = installer;
     }

     static {
          instance = new StreamHandlerRegistry(new UrlHandlerInstaller());
     }

     public void install(Class clazz) {
          int toggle = depth;
          // Instantiation happens outside the lock and before markInstalled, so a class that
          // cannot be created leaves the registry uninstalled.
          CustomStreamHandlerFactory instance2 = this.instantiate(clazz);
          synchronized (this.lock) {
               this.markInstalled();
               this.installFactory(instance2);
               this.factory = instance2;
          }

          if (toggle != 0) {
               MozillaBrowserCanvas.flowFlag = !MozillaBrowserCanvas.flowFlag;
          }

     }

     /**
      * Throws IllegalStateException on a second call. This is how a repeated install is rejected
      * and how installDefault notices that a factory is already present.
      */
     private void markInstalled() {
          if (this.installed) {
               throw new IllegalStateException();
          } else {
               this.installed = true;
          }
     }

     /**
      * URL.setURLStreamHandlerFactory throws an Error when a factory was already set in the JVM,
      * for example by another registry. That Error is rethrown as the exception built by
      * Exceptions.illegalState.
      */
     private void installFactory(CustomStreamHandlerFactory instance2) {
          try {
               this.installer.install(instance2);
          } catch (Error e) {
               throw Exceptions.illegalState(decode(""), e);
          }
     }

     /**
      * Runs on every setCookie. After the first install, markInstalled throws
      * IllegalStateException, which is ignored, as is SecurityException. A class that cannot be
      * found surfaces as NoClassDefFoundError, which is not caught here.
      */
     private void installDefault() {
          try {
               this.install(handlerClass == null ? (handlerClass = loadClass(decode(""))) : handlerClass);
          } catch (IllegalStateException ignored) {
          } catch (SecurityException ignored) {
          }

     }

     public void setCookie(String domain, String value) {
          this.installDefault();
          CustomStreamHandlerFactory current = this.currentFactory();
          if (current != null) {
               current.setCookieForDomain(domain, value);
          }

     }

     /**
      * Read under the same lock that install writes under, so setCookie on one thread sees a
      * factory installed by another.
      */
     private CustomStreamHandlerFactory currentFactory() {
          synchronized (this.lock) {
               return this.factory;
          }
     }

     private CustomStreamHandlerFactory instantiate(Class clazz) {
          try {
               return (CustomStreamHandlerFactory)clazz.newInstance();
          } catch (InstantiationException e) {
               throw Exceptions.illegalArgument(e);
          } catch (IllegalAccessException e) {
               throw Exceptions.illegalArgument(e);
          }
     }

     public static StreamHandlerRegistry getInstance() {
          return instance;
     }

     static StreamHandlerRegistry create(UrlHandlerInstaller installer) {
          return new StreamHandlerRegistry(installer);
     }

     /**
      * Turns ClassNotFoundException into a NoClassDefFoundError that carries the original as its
      * cause, so callers need no checked-exception handling.
      */
     static Class loadClass(String name) {
          try {
               return Class.forName(name);
          } catch (ClassNotFoundException e) {
               throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
          }
     }

     /**
      * Position-keyed XOR with five keys chosen by index modulo 5; applying it twice returns the
      * input.
      */
     private static String decode(String in) {
          char[] ca = in.toCharArray();
          int len = ca.length;

          for (int i = 0; i < len; ++i) {
               int key;
               switch (i % 5) {
                    case 0:
                         key = 72;
                         break;
                    case 1:
                         key = 111;
                         break;
                    case 2:
                         key = 31;
                         break;
                    case 3:
                         key = 90;
                         break;
                    default:
                         key = 79;
                         break;
               }
               ca[i] = (char) (ca[i] ^ key);
          }

          return new String(ca);
     }

}
