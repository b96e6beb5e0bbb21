/*
 * Shows the wallet's private key on a tab that loads lazily. onCreate builds the view model and
 * onCreateView inflates the layout into binding. onViewCreated hands the view model to the layout,
 * and loadData, the LazyLoadFragment hook, asks the view model to refresh. binding exists only
 * after onCreateView and the view model only after onCreate.
 */
package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.FragmentBackupKeyBinding;
import io.norredex.android.viewmodel.WalletBackupViewModel;
import io.norredex.android.widgets.LazyLoadFragment;

/**
 * Private-key tab of WalletBackupActivity. The key is read from the activity when the tab is first
 * shown.
 */
public class PrivateKeyFragment extends LazyLoadFragment {

    private FragmentBackupKeyBinding binding;
    private WalletBackupViewModel viewModel;

    public PrivateKeyFragment() {
    }

    public static PrivateKeyFragment newInstance() {
        return new PrivateKeyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, once attached, because the view model reads the host activity.
        viewModel = new WalletBackupViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here so onViewCreated can use it; the view from super is what the
        // fragment returns.
        binding = inflate(R.layout.fragment_backup_key, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
    }

    @Override
    public void loadData() {
        viewModel.refresh();
    }
}
