package io.norredex.android.model;

/**
 * A newly generated key pair and its address.
 */
public class CreateResult {
    private String private_key;
    private String public_key;
    private String address;

    public String getPrivateKey() {
        return private_key;
    }

    public String getPublicKey() {
        return public_key;
    }

    public String getAddress() {
        return address;
    }
}
