/*
 * Static entry points that forward JavaScript object operations (member and slot access, method
 * calls, eval, string conversion, window lookup, finalization) to the native library, naming the
 * target by an object handle and an instance handle. Each call that returns a value pushes a fresh
 * PublicEventQueue when invoked on the AWT dispatch thread but not on the browser thread, makes
 * the native call, then pops that queue. The setters and the finalize call go straight to the
 * native library.
 */
package com.melralix.server;

import com.melralix.server.applet.JSObject;

import java.awt.EventQueue;
import java.awt.Toolkit;

public class JSBridge {
   public static Object getMember(String name, int objectHandle, int instanceHandle, Object context) {
      Object ignored = null;
      PublicEventQueue queue = null;
      // On the dispatch thread a temporary event queue is pushed for the duration of the native call.
      if (!BrowserFactory.isBrowserThread() && EventQueue.isDispatchThread()) {
         // EventQueue.push moves pending events to the new queue, which gets its own dispatch
         // thread, letting AWT events proceed while this thread waits in the native call.
         queue = new PublicEventQueue();
         Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
      }

      Object result = NativeMozillaLibrary.appletCallGetMember(name, objectHandle, instanceHandle, context, false);
      // Pop runs only when the native call returns normally; an exception leaves the pushed queue
      // installed.
      if (queue != null) {
         queue.pop();
      }

      return result;
   }

   public static Object getSlot(int index, int objectHandle, int instanceHandle, Object context) {
      Object ignored = null;
      PublicEventQueue queue = null;
      if (!BrowserFactory.isBrowserThread() && EventQueue.isDispatchThread()) {
         queue = new PublicEventQueue();
         Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
      }

      Object result = NativeMozillaLibrary.appletCallGetSlot(index, objectHandle, instanceHandle, context, false);
      if (queue != null) {
         queue.pop();
      }

      return result;
   }

   /**
    * Setters make the native call directly, with no queue push, even on the dispatch thread.
    */
   public static void setMember(String name, Object value, int objectHandle, int instanceHandle) {
      NativeMozillaLibrary.appletCallSetMember(name, value, objectHandle, instanceHandle);
   }

   public static void setSlot(int index, Object value, int objectHandle, int instanceHandle) {
      NativeMozillaLibrary.appletCallSetSlot(index, value, objectHandle, instanceHandle);
   }

   /**
    * Has an empty body, so removing a member never reaches the native library.
    */
   public static void removeMember(String name, int objectHandle, int instanceHandle) {
   }

   public static Object callMethod(String methodName, Object[] args, int objectHandle, int instanceHandle, Object context) {
      Object ignored = null;
      PublicEventQueue queue = null;
      if (!BrowserFactory.isBrowserThread() && EventQueue.isDispatchThread()) {
         queue = new PublicEventQueue();
         Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
      }

      Object result = NativeMozillaLibrary.appletCallCall(methodName, args, objectHandle, instanceHandle, context, false);
      if (queue != null) {
         queue.pop();
      }

      return result;
   }

   public static Object evaluate(String script, int objectHandle, int instanceHandle, Object context) {
      Object ignored = null;
      PublicEventQueue queue = null;
      if (!BrowserFactory.isBrowserThread() && EventQueue.isDispatchThread()) {
         queue = new PublicEventQueue();
         Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
      }

      Object result = NativeMozillaLibrary.appletCallEval(script, objectHandle, instanceHandle, context, false);
      if (queue != null) {
         queue.pop();
      }

      return result;
   }

   public static String toStringValue(int objectHandle, int instanceHandle, Object context) {
      Object ignored = null;
      PublicEventQueue queue = null;
      if (!BrowserFactory.isBrowserThread() && EventQueue.isDispatchThread()) {
         queue = new PublicEventQueue();
         Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
      }

      String result = NativeMozillaLibrary.appletCallToString(objectHandle, instanceHandle, context, false);
      if (queue != null) {
         queue.pop();
      }

      return result;
   }

   /**
    * The native result is cast to JSObject, so any other non-null return type raises
    * ClassCastException; null passes through.
    */
   public static JSObject getWindow(int instanceHandle, Object context) {
      Object ignored = null;
      PublicEventQueue queue = null;
      if (!BrowserFactory.isBrowserThread() && EventQueue.isDispatchThread()) {
         queue = new PublicEventQueue();
         Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
      }

      Object result = NativeMozillaLibrary.appletCallGetWindow(instanceHandle, context, false);
      if (queue != null) {
         queue.pop();
      }

      return (JSObject)result;
   }

   /**
    * Forwards both handles to the native finalize call without the queue handling the getters use.
    */
   public static void finalizeApplet(int objectHandle, int instanceHandle) {
      NativeMozillaLibrary.appletCallFinalize(objectHandle, instanceHandle);
   }
}
