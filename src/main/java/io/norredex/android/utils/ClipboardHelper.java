package io.norredex.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import io.norredex.android.App;

public class ClipboardHelper {
    public static void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
