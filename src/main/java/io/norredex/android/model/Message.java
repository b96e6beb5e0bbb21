/*
 * Carries one authorization message. The ids and created_at stay strings. auth_state is the only
 * field that can change after the object is filled, through setAuthState.
 */
package io.norredex.android.model;

/**
 * An authorization message. auth_state: 1 waiting for the authorizer, 2 agreed, 3 denied.
 */
public class Message {
    private String authorization_id;
    private String applyer_user_id;
    private String authorizer_user_id;
    private String content;
    private String created_at;
    private int auth_state;

    public String getAuthorization_id() {
        return authorization_id;
    }

    public String getApplyer_user_id() {
        return applyer_user_id;
    }

    public String getAuthorizer_user_id() {
        return authorizer_user_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getAuthState() {
        return auth_state;
    }

    /**
     * Stores any int unchecked, including values outside 1 to 3.
     */
    public void setAuthState(int authState) {
        this.auth_state = authState;
    }
}
