/*
 * Lets the user choose between creating and importing a wallet. onCreate builds the view model
 * from this fragment and onCreateView inflates the layout into binding. onViewCreated, which needs
 * both, gives the view model to the layout.
 */
package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.SelectWalletBinding;
import io.norredex.android.viewmodel.WalletEntryViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Wallet selector: create a new wallet or import one.
 */
public class SelectWalletFragment extends BaseFragment {

    private SelectWalletBinding binding;
    private WalletEntryViewModel viewModel;

    public SelectWalletFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new WalletEntryViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is kept so onViewCreated can set the view model; the view from super is what the
        // fragment returns.
        binding = inflate(R.layout.fragment_select_wallet, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
    }
}
