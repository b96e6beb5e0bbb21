package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.FragmentImportFileBinding;
import io.norredex.android.viewmodel.ImportWalletFileViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Wallet file import page. The fragment only creates ImportWalletFileViewModel and binds it to the
 * layout.
 */
public class ImportFileFragment extends BaseFragment {

    private FragmentImportFileBinding binding;
    private ImportWalletFileViewModel viewModel;

    public ImportFileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new view model is made on each onCreate, so entered values last only as long as this
        // instance.
        viewModel = new ImportWalletFileViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_import_file, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here because the binding is set in onCreateView.
        binding.setViewModel(viewModel);
    }

}
