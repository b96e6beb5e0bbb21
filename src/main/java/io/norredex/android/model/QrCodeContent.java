package io.norredex.android.model;

/**
 * Payload of a receive QR code, written and read as JSON: type 1, the address and an optional
 * amount.
 */
public class QrCodeContent {
    private int type;
    private String address;
    private String amount;

    public QrCodeContent(int type, String address, String amount) {
        this.type = type;
        this.address = address;
        this.amount = amount;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
