package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.LoginFragmentBinding;
import io.norredex.android.viewmodel.LoginViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Login page. The fragment only creates LoginViewModel and binds it to the layout.
 */
public class LoginFragment extends BaseFragment {

    public LoginFragment() {
    }

    private LoginFragmentBinding binding;
    private LoginViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new view model is made on each onCreate, so input lasts only as long as this instance.
        viewModel = new LoginViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_login, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here because the binding is set in onCreateView.
        binding.setViewModel(viewModel);
    }
}
