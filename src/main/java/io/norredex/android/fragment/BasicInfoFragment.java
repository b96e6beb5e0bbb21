package io.norredex.android.fragment;

import timber.log.Timber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.databinding.FragmentBasicInfoBinding;
import io.norredex.android.model.JobRecord;
import io.norredex.android.model.ResumeBasicInfo;
import io.norredex.android.viewmodel.ResumeBasicInfoViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Basic resume page. Data and a job record can be pushed in through showInfo before or after the
 * view exists.
 */
public class BasicInfoFragment extends BaseFragment {

    private FragmentBasicInfoBinding binding;
    private ResumeBasicInfoViewModel viewModel;

    public BasicInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips creation when showInfo has already built the view model, so data bound earlier is
        // kept.
        if (viewModel == null) {
            viewModel = new ResumeBasicInfoViewModel(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_basic_info, container);
        Timber.d("createview");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
        Timber.d("viewcreated");
    }

    /**
     * Creates the view model on demand because callers may push data before onCreate has run.
     */
    public void showInfo(ResumeBasicInfo data, JobRecord jobRecord) {
        if (viewModel == null) {
            viewModel = new ResumeBasicInfoViewModel(this);
        }
        viewModel.bind(data, jobRecord);
    }
}
