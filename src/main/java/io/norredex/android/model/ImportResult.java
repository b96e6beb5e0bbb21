package io.norredex.android.model;

/**
 * The key pair and address of an imported wallet.
 */
public class ImportResult {
    private String prvk;
    private String pubk;
    private String addr;

    public String getPrvk() {
        return prvk;
    }

    public String getPubk() {
        return pubk;
    }

    public String getAddr() {
        return addr;
    }
}
