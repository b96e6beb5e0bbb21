package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.ResetPasswordKeyBinding;
import io.norredex.android.viewmodel.PrivateKeyImportViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Reset-password page for the key route. The fragment only creates PrivateKeyImportViewModel and
 * binds it.
 */
public class ResetPasswordKeyFragment extends BaseFragment {

    private ResetPasswordKeyBinding binding;
    private PrivateKeyImportViewModel viewModel;

    public ResetPasswordKeyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new view model is made on each onCreate, so input lasts only as long as this instance.
        viewModel = new PrivateKeyImportViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_reset_password_key, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here because the binding is set in onCreateView.
        binding.setViewModel(viewModel);
    }
}
