package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.ActivityTransactionDetailBinding;
import io.norredex.android.model.Transaction;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.ToolbarActivity;

public class TransactionDetailActivity extends ToolbarActivity {

    private ActivityTransactionDetailBinding binding;

    /**
     * The transaction travels as JSON, the form it came from the server in.
     */
    public static void start(Context context, Transaction transaction) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra("transaction", new Gson().toJson(transaction));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交易详情");
        binding = inflateBinding(R.layout.activity_transaction_detail);
        binding.setTransaction(new Gson().fromJson(getIntent().getStringExtra("transaction"), Transaction.class));
        // The own address fills the side of the transfer that is not the other party.
        binding.setSubtitle(PrefUtils.getString(AppConstants.WALLET_ADDRESS));
    }
}
