package com.melralix.server.prompt;

/**
 * The answer to an authentication prompt: the user name and password that were entered
 * (or stored).
 */
public final class AuthPromptResult {
    private final String userName;
    private final String password;

    /**
     * Values are kept as given, null included; the class is final with no setters, so an answer
     * never changes.
     */
    public AuthPromptResult( String userName, String password, String cancelLabel ) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
