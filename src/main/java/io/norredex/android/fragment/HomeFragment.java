package io.norredex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.subjects.PublishSubject;
import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.contract.ViewState;
import io.norredex.android.databinding.FragmentHomeBinding;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.viewmodel.EmployeeDetailViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Home page for the logged-in user. As ViewState it lets the parent drive the app bar and observe
 * the view model's offset subject.
 */
public class HomeFragment extends BaseFragment implements ViewState{

    public HomeFragment() {
    }

    private FragmentHomeBinding binding;
    private EmployeeDetailViewModel viewModel;
    private BroadcastReceiver unreadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is read once per instance. The wrapper's refresh replaces this fragment so
        // that a new id is picked up.
        viewModel = new EmployeeDetailViewModel(this, PrefUtils.getString(AppConstants.USER_ID));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_home, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(viewModel);
        binding.employeeLayout.setViewModel(viewModel);
        // The tabs are linked to the pager only after both bindings hold the view model.
        binding.employeeLayout.tabLayout.setupWithViewPager(binding.employeeLayout.viewPager);
        viewModel.refresh();
        registerUnreadReceiver();
    }

    private void registerUnreadReceiver() {
        // A broadcast can only switch the unread flag on. Clearing it depends on the stored count,
        // which is re-read on resume and when the fragment is shown again.
        unreadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AppConstants.MessageKeys.NEW_MESSAGE_TYPE.equals(intent.getAction())) {
                    viewModel.setUnread(true);
                }
            }
        };
        // Registered each time the view is created and unregistered in onDestroyView, so there is
        // one receiver per view.
        LocalBroadcastManager.getInstance(activity).registerReceiver(unreadReceiver, new IntentFilter(AppConstants.MessageKeys.NEW_MESSAGE_TYPE));
    }

    @Override
    public void setAppBarExpanded(boolean expanded, boolean animate) {
        // Per AppBarLayout.setExpanded, the first flag expands or collapses the bar and the second
        // sets whether the change is animated.
        binding.employeeLayout.appBar.setExpanded(expanded, animate);
    }

    @Override
    public PublishSubject<Integer> getOffsetSubject() {
        return viewModel.getOffsetSubject();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any stored count above zero counts as unread.
        refreshUnread(PrefUtils.getInt(AppConstants.NEW_MESSAGE) > 0);
    }

    private void refreshUnread(boolean unread) {
        if (viewModel != null) viewModel.setUnread(unread);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment again with show/hide does not call onResume, so the unread state is
        // re-read here as well.
        if (!hidden) {
            refreshUnread(PrefUtils.getInt(AppConstants.NEW_MESSAGE) > 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unreadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unreadReceiver);
        }
    }


}
