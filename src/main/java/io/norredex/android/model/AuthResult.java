package io.norredex.android.model;

/**
 * Reply data of an authorization application; callers read only the reply's status.
 */
public class AuthResult {
}
