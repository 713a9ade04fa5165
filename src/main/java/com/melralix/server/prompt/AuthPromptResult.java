package com.melralix.server.prompt;

/**
 * The answer to an authentication prompt: the user name and password that were entered
 * (or stored), together with {@link PromptInfo#getCancelLabel()} of the prompt.
 */
public final class AuthPromptResult {
    private final String userName;
    private final String password;
    private final String cancelLabel;

    public AuthPromptResult( String userName, String password, String cancelLabel ) {
        this.userName = userName;
        this.password = password;
        this.cancelLabel = cancelLabel;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }
}
