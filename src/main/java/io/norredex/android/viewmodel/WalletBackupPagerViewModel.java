/*
 * Builds a two-page pager for the wallet backup screen, with a wallet-file page followed by a
 * private-key page. The tab titles come from the titles array in the same order.
 */
package io.norredex.android.viewmodel;

import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v4.app.Fragment;
import android.view.View;

import io.norredex.android.activity.WalletBackupActivity;
import io.norredex.android.adapter.BaseFragmentPagerAdapter;
import io.norredex.android.fragment.PrivateKeyFragment;
import io.norredex.android.fragment.WalletFileFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalletBackupPagerViewModel {

    private List<Fragment> fragments;
    private static final String[] titles = {"钱包文件", "私钥",};
    public ObservableField<BaseFragmentPagerAdapter> pagerAdapter;
    private WalletBackupActivity activity;

    private WalletFileFragment walletFileFragment;
    private PrivateKeyFragment privateKeyFragment;

    public WalletBackupPagerViewModel(WalletBackupActivity activity) {
        this.activity = activity;
        if (shouldShowPager(this.activity.getIntent())) {
            setupPager();
        }
    }

    /**
     * Always returns true, so the constructor always builds the pager and pagerAdapter is always
     * set.
     */
    public boolean shouldShowPager(Intent intent) {
        return true;
    }


    private void setupPager() {
        fragments = new ArrayList<>();

        walletFileFragment = new WalletFileFragment();
        fragments.add(walletFileFragment);
        privateKeyFragment = PrivateKeyFragment.newInstance();
        fragments.add(privateKeyFragment);
        // Fragments and titles are paired by index, so adding a page means adding to both in the
        // same position.
        pagerAdapter = new ObservableField<>(new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, Arrays.asList(titles)));
    }

    /**
     * No view ids are handled yet, so every click falls through and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
