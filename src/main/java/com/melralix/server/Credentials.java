package com.melralix.server;

/**
 * A user name and password pair, as stored by {@link CredentialSlot} for proxy authentication.
 */
class Credentials {
    private final String userName;
    private final String password;

    /**
     * Both values are kept as given, null included; with no setters a pair never changes.
     */
    Credentials(String userName, String password) {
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
