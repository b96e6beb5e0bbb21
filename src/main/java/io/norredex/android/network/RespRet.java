package io.norredex.android.network;

/**
 * The API's reply: status 200 is success, otherwise error and msg tell what failed.
 */
public class RespRet<T> {
    private int status;
    private String msg;
    private int error;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
