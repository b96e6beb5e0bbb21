package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityTransactionBinding;
import io.norredex.android.model.QrCodeContent;
import io.norredex.android.viewmodel.TransactionViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Send screen. Opened empty from the wallet page, or filled from a scanned code.
 */
public class TransactionActivity extends ToolbarActivity {

    private ActivityTransactionBinding binding;

    public static void start(Context context, QrCodeContent content) {
        Intent intent = new Intent(context, TransactionActivity.class);
        intent.putExtra("content", new Gson().toJson(content));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("转账");
        binding = inflateBinding(R.layout.activity_transaction);
        // Without the extra, fromJson returns null and the form starts empty.
        QrCodeContent content = new Gson().fromJson(getIntent().getStringExtra("content"), QrCodeContent.class);
        binding.setViewModel(new TransactionViewModel(this, content));
    }
}
