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

import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.FragmentHomeSettingBinding;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.viewmodel.MineViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Settings page. Like the home page it tracks unread messages, passing the flag through
 * setUnread.
 */
public class HomeSettingFragment extends BaseFragment {

    public HomeSettingFragment() {
    }

    private FragmentHomeSettingBinding binding;
    private MineViewModel viewModel;
    private BroadcastReceiver unreadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new MineViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_home_setting, container);
        // Unlike the other pages, the view model is bound right after inflation, inside
        // onCreateView.
        binding.setViewModel(viewModel);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerUnreadReceiver();
    }

    private void registerUnreadReceiver() {
        unreadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AppConstants.MessageKeys.NEW_MESSAGE_TYPE.equals(intent.getAction())) {
                    // A broadcast only sets the flag. It is cleared from the stored count in
                    // onResume and onHiddenChanged.
                    viewModel.setUnread(true);
                }
            }
        };
        // Paired with the unregister in onDestroyView, so each created view holds one receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unreadReceiver, new IntentFilter(AppConstants.MessageKeys.NEW_MESSAGE_TYPE));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnread(PrefUtils.getInt(AppConstants.NEW_MESSAGE) > 0);
    }

    private void refreshUnread(boolean unread) {
        if (viewModel != null) viewModel.setUnread(unread);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show/hide does not trigger onResume, so the count is read again when the fragment
        // becomes visible.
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
