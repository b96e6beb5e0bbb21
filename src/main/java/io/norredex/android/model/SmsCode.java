package io.norredex.android.model;

/**
 * Result of sending an SMS code or registering: error 0 is success.
 */
public class SmsCode {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
