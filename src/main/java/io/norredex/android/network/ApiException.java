/*
 * A checked Throwable that pairs a message with a string error code, which callers can read or
 * replace.
 */
package io.norredex.android.network;

public class ApiException extends Throwable {

    private String code;

    public ApiException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
