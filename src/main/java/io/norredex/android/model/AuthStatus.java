package io.norredex.android.model;

/**
 * Result of updating an authorization: status 1 is success.
 */
public class AuthStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
