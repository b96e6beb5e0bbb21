package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityReceivingCodeBinding;
import io.norredex.android.viewmodel.QrCodeViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Receive screen: the QR code of the wallet address with an optional amount.
 */
public class ReceivingCodeActivity extends ToolbarActivity {

    private ActivityReceivingCodeBinding binding;
    private QrCodeViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收款");
        binding = inflateBinding(R.layout.activity_receiving_code);
        viewModel = new QrCodeViewModel(this);
        binding.setViewModel(viewModel);
        // The amount watcher redraws on edits only, so the first code is drawn here.
        viewModel.generateQrCode();
    }
}
