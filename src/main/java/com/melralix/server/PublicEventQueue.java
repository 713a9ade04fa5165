/*
 * EventQueue subclass whose only change is exposing the protected pop method as public.
 */
package com.melralix.server;

import java.awt.EventQueue;

/*default*/class PublicEventQueue extends EventQueue {
    /*default*/PublicEventQueue() {
        super();
    }


    public void pop() {
        super.pop();
    }
}
