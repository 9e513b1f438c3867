/*
 * Holds a username and password pair with value equality. Two instances are equal only when both
 * strings match. The hash combines both strings, so equal pairs hash alike.
 */
package com.ixvivik.presence.data.model.disk;

/**
 * Login credentials: email (username) and password.
 */
public class Credentials {

    private final String username;
    private final String password;

    public Credentials(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Credentials that = (Credentials) o;

        // Both fields are dereferenced without a null check, so equals and hashCode throw
        // NullPointerException for an instance constructed with a null username or password.
        if (!this.username.equals(that.username)) return false;
        return this.password.equals(that.password);
    }

    @Override
    public int hashCode() {
        int result = username.hashCode();
        // The multiplier 31 weights username apart from password, so swapping the two strings
        // generally changes the hash.
        result = 31 * result + password.hashCode();
        return result;
    }
}
