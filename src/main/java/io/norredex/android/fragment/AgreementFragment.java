package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.contract.Controllable;
import io.norredex.android.databinding.FragmentAgreementBinding;
import io.norredex.android.viewmodel.AgreementViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Agreement page. It holds a name and a file for its view model and reports acceptance to the
 * parent fragment through Controllable.
 */
public class AgreementFragment extends BaseFragment {

    private AgreementViewModel viewModel;
    private FragmentAgreementBinding binding;
    private Controllable parentCallback;

    public AgreementFragment() {
    }

    /**
     * The values go into the arguments Bundle, so they are still there when the system recreates
     * the fragment. The keys must match the ones read in onCreate.
     */
    public static AgreementFragment newInstance(String name, String defaultFile) {
        AgreementFragment fragment = new AgreementFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("defaultFile", defaultFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        viewModel = new AgreementViewModel(this, arguments.getString("name"), arguments.getString("defaultFile"));
        // The parent fragment must implement Controllable, otherwise this cast throws
        // ClassCastException.
        parentCallback = (Controllable) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_agreement, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding exists only after onCreateView, so the view model is attached here.
        binding.setViewModel(viewModel);
    }

    /**
     * Agreeing calls start() on the parent, and the parent chooses the next page.
     */
    public void onAgree() {
        parentCallback.start();
    }
}
