/*
 * Tracks browser canvases through weak references, so registering never keeps a canvas alive, and
 * answers lookups over the live ones. Every access to the shared vector is synchronized on it.
 * Cleared references are skipped rather than removed, so the vector only grows. Each loop also
 * stops early when the native library's interrupted flag is set.
 */
package com.melralix.server;

import com.melralix.server.pointer.MozillaPointer;
import com.melralix.swing.event.JavascriptEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

class CanvasRegistry {
   private final Vector canvases = new Vector();

   public void register(MozillaBrowserCanvas canvas) {
      WeakReference reference = new WeakReference(canvas);
      synchronized(this.canvases) {
         this.canvases.add(reference);
      }
   }

   /**
    * Returns the first live canvas whose current pointer equals the given one by
    * MozillaPointer.equals, or null when none matches.
    */
   public MozillaBrowserCanvas findByPointer(MozillaPointer pointer) {
      MozillaBrowserCanvas found = null;
      int index = 0;
      synchronized(this.canvases) {
         while(found == null && index < this.canvases.size()) {
            MozillaBrowserCanvas candidate = (MozillaBrowserCanvas)((WeakReference)this.canvases.elementAt(index)).get();
            if(candidate != null && candidate.currentPointer().equals(pointer)) {
               found = candidate;
            }

            ++index;
            if(NativeMozillaLibrary.interrupted) {
               break;
            }
         }

         return found;
      }
   }

   /**
    * Returns the earliest-registered canvas that has not been collected, or null if the registry
    * is empty or every entry is cleared.
    */
   public MozillaBrowserCanvas findAny() {
      MozillaBrowserCanvas found = null;
      int index = 0;
      synchronized(this.canvases) {
         while(found == null && index < this.canvases.size()) {
            MozillaBrowserCanvas candidate = (MozillaBrowserCanvas)((WeakReference)this.canvases.elementAt(index)).get();
            if(candidate != null) {
               found = candidate;
            }

            ++index;
            if(NativeMozillaLibrary.interrupted) {
               break;
            }
         }

         return found;
      }
   }

   /**
    * Copies the live canvases into a fresh array so callers can iterate without holding the lock;
    * an empty registry yields a zero-length array.
    */
   public MozillaBrowserCanvas[] toArray() {
      synchronized(this.canvases) {
         ArrayList list = new ArrayList(this.canvases.size());

         for(int index = 0; index < this.canvases.size(); ++index) {
            MozillaBrowserCanvas canvas = (MozillaBrowserCanvas)((WeakReference)this.canvases.elementAt(index)).get();
            if(canvas != null) {
               list.add(canvas);
            }

            if(NativeMozillaLibrary.interrupted) {
               break;
            }
         }

         return (MozillaBrowserCanvas[])list.toArray(new MozillaBrowserCanvas[list.size()]);
      }
   }

   // Destroys every canvas still alive; run by the shutdown hook (MemoryReleaseThread).
   public void refreshAll() {
      // Works on a snapshot, so no canvas is shut down while the registry lock is held.
      MozillaBrowserCanvas[] all = this.toArray();

      for(int index = 0; index < all.length; ++index) {
         all[index].shutdownSync();
         if(NativeMozillaLibrary.interrupted) {
            break;
         }
      }

   }

   /**
    * True when no live canvas holds a non-null native pointer; for example, a single canvas whose
    * pointer is still set makes it return false.
    */
   public boolean allIdle() {
      synchronized(this.canvases) {
         for(int index = 0; index < this.canvases.size(); ++index) {
            MozillaBrowserCanvas canvas = (MozillaBrowserCanvas)((WeakReference)this.canvases.elementAt(index)).get();
            if(canvas != null && canvas.currentPointer().isNotNull()) {
               return false;
            }

            if(NativeMozillaLibrary.interrupted) {
               break;
            }
         }

         return true;
      }
   }

   public void dispatch(JavascriptEvent event) {
      Vector snapshot;
      int index;
      // Copy under the lock, deliver outside of it.
      synchronized(this.canvases) {
         snapshot = new Vector(this.canvases);
         index = 0;
      }

      // Listener code runs without the registry lock held; canvases registered after the copy was
      // taken do not receive this event.
      while(index < snapshot.size()) {
         MozillaBrowserCanvas canvas = (MozillaBrowserCanvas)((WeakReference)snapshot.elementAt(index)).get();
         if(canvas != null) {
            canvas.fireJavascriptMessage(event);
         }

         ++index;
         if(NativeMozillaLibrary.interrupted) {
            break;
         }
      }
   }
}
