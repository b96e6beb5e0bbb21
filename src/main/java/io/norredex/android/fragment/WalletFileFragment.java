/*
 * Backs up the wallet as a file on a tab of the backup screen. The view model is built in
 * onCreate, given to the layout in onViewCreated once binding exists, and told when the fragment
 * starts and stops.
 */
package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.FragmentBackupFileBinding;
import io.norredex.android.viewmodel.WalletFileBackupViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Wallet-file tab of WalletBackupActivity: a new password gives a new wallet file.
 */
public class WalletFileFragment extends BaseFragment {

    private FragmentBackupFileBinding binding;
    private WalletFileBackupViewModel viewModel;

    public WalletFileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, once attached, because the view model reads the host activity.
        viewModel = new WalletFileBackupViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here for onViewCreated; the view from super is what the fragment returns.
        binding = inflate(R.layout.fragment_backup_file, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart and paired with the onStop forward below, so the view model
        // follows the fragment's visible lifetime.
        viewModel.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.onStop();
    }
}
