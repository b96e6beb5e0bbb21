package io.norredex.android.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.activity.ScanCodeActivity;
import io.norredex.android.contract.Controllable;
import io.norredex.android.databinding.FragmentHomeWalletBinding;
import io.norredex.android.utils.DisplayUtil;
import io.norredex.android.utils.PermissionUtils;
import io.norredex.android.viewmodel.HomeWalletViewModel;
import io.norredex.android.widgets.BaseFragment;

/**
 * Wallet page hosted by HomeWalletWrapperFragment. It reloads after successful transactions and
 * hands wallet selection back to the parent.
 */
public class HomeWalletFragment extends BaseFragment {

    private FragmentHomeWalletBinding binding;
    private HomeWalletViewModel viewModel;
    private BroadcastReceiver transactionReceiver;
    private Controllable parentCallback;

    public HomeWalletFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new HomeWalletViewModel(this);
        // The parent fragment must implement Controllable, or this cast throws ClassCastException.
        parentCallback = (Controllable) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_home_wallet, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the spinner's resting position to 88dp, converted to pixels for this display. false
        // means the spinner is not scaled.
        binding.swipeRefresh.setProgressViewEndTarget(false, DisplayUtil.dp2px(getActivity(), 88.0F));
        binding.setViewModel(viewModel);
        // Loads only after the binding has the view model, so the bound views receive the results.
        viewModel.reload();
        registerTransactionReceiver();
    }

    private void registerTransactionReceiver() {
        transactionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AppConstants.MessageKeys.TRANSACTION_SUCCESS.equals(intent.getAction())) {
                    viewModel.reload();
                }
            }
        };
        // This receiver is unregistered in onDestroyView, so a new view registers only its own.
        LocalBroadcastManager.getInstance(activity).registerReceiver(transactionReceiver,
                new IntentFilter(AppConstants.MessageKeys.TRANSACTION_SUCCESS));
    }

    /**
     * The parent's stop() replaces this page with the wallet selector.
     */
    public void requestSelectWallet() {
        parentCallback.stop();
    }

    public void setAppBarExpanded(boolean expand) {
        binding.appBar.setExpanded(expand, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is re-checked instead of reading grantResults, and the scanner opens only if
        // it is held.
        if (requestCode == HomeWalletViewModel.REQUEST_CAMERA_PERMISSION) {
            if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) openActivity(ScanCodeActivity.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (transactionReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(transactionReceiver);
        }
    }
}
