/*
 * Wraps a PromptEvent and reads the user name, the check box state and the button result from it
 * on every call; a button result of 1 counts as confirmation.
 */
package com.melralix.server.prompt;

import com.melralix.swing.event.PromptEvent;

public class PromptResult {

    private final PromptEvent event;

    
    public PromptResult( PromptEvent event ) {
        this.event = event;
    }

    
    public String getUserName() {
        return event.getUserName();
    }

    
    public boolean isChecked() {
        return event.getCheckValue();
    }

    
    public boolean isConfirmed() {
        return event.getButtonResult() == 1;
    }

    
    public int getButtonResult() {
        return event.getButtonResult();
    }
}
