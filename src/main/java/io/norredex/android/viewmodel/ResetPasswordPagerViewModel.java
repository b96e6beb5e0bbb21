/*
 * Builds the pager for the password-reset screen, with the wallet-file fragment on the first tab
 * and the private-key fragment on the second, and exposes it as a bindable adapter.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.support.v4.app.Fragment;

import io.norredex.android.adapter.BaseFragmentPagerAdapter;
import io.norredex.android.fragment.ResetPasswordFileFragment;
import io.norredex.android.fragment.ResetPasswordKeyFragment;
import io.norredex.android.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResetPasswordPagerViewModel {

    /**
     * Titles match fragmentList by index, so reordering one list means reordering the other.
     */
    private final static String[] tabTitles = new String[]{"钱包文件", "私钥"};
    private final BaseActivity activity;

    public ObservableField<BaseFragmentPagerAdapter> pagerAdapter;

    public ResetPasswordPagerViewModel(BaseActivity activity) {
        this.activity = activity;
        initPager();
    }

    private void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ResetPasswordFileFragment());
        fragmentList.add(new ResetPasswordKeyFragment());
        // The adapter uses the activity's support fragment manager and is ready once the
        // constructor returns.
        pagerAdapter = new ObservableField<>(
                new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(), fragmentList, Arrays.asList(tabTitles)));
    }
}
