package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener that decides what to do with a bad certificate.
 * 
 * @see BadCertificateEvent
 */
public interface BadCertificateListener extends EventListener {
    /**
     * Called when a connection has a bad certificate. Set the action with
     * evt.setAction(); the default shows the bad certificate dialog.
     */
    public void promptBadCertificateError(BadCertificateEvent evt);
}
