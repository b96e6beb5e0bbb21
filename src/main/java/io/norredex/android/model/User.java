package io.norredex.android.model;

/**
 * The logged-in user.
 */
public class User {
    private int id;
    private String token;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
