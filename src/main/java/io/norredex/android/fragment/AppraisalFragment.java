package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.FragmentAppraiseBinding;
import io.norredex.android.model.AppraisalInfo;
import io.norredex.android.viewmodel.AppraisalViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Appraisal page for one period. Data can arrive through showAppraisal, which may run before
 * onCreate.
 */
public class AppraisalFragment extends BaseFragment {

    private FragmentAppraiseBinding binding;
    private AppraisalViewModel viewModel;

    public AppraisalFragment() {
    }

    /**
     * The period is stored in the arguments. If it is missing, onCreate reads it as 0.
     */
    public static AppraisalFragment newInstance(int period) {
        AppraisalFragment fragment = new AppraisalFragment();
        Bundle args = new Bundle();
        args.putInt("period", period);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int period = getArguments().getInt("period", 0);
        // If showAppraisal has already built the view model, it is kept, and the period passed
        // there wins over the argument.
        if (viewModel == null) {
            viewModel = new AppraisalViewModel(this, period);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_appraise, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
    }

    /**
     * This can run before onCreate. It creates the view model itself so the appraisal passed in is
     * not dropped.
     */
    public void showAppraisal(int period, AppraisalInfo appraisalInfo) {
        if (viewModel == null) {
            viewModel = new AppraisalViewModel(this, period);
        }
        viewModel.loadAppraisal(appraisalInfo);
    }
}
