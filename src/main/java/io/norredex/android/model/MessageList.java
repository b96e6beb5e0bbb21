package io.norredex.android.model;

import java.util.List;

public class MessageList {
    private int count;
    private List<Message> list;

    public int getCount() {
        return count;
    }

    public List<Message> getList() {
        return list;
    }
}
