/*
 * Creates the two import fragments, wallet file first and private key second. It wraps them with
 * their titles in a pager adapter held in an observable field for binding. The adapter is built in
 * the constructor, so the field is set as soon as the model exists.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.support.v4.app.Fragment;

import io.norredex.android.adapter.BaseFragmentPagerAdapter;
import io.norredex.android.fragment.ImportFileFragment;
import io.norredex.android.fragment.ImportKeyFragment;
import io.norredex.android.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the import pager: a wallet-file tab and a private-key tab.
 */
public class ImportPagerViewModel {

    /**
     * Titles pair with fragments by index, so this order must match the order in which
     * setupPagerAdapter adds them.
     */
    private static final String[] tabTitles = new String[]{"钱包文件", "私钥"};

    private final BaseActivity activity;

    public ObservableField<BaseFragmentPagerAdapter> pagerAdapter;

    public ImportPagerViewModel(BaseActivity activity) {
        this.activity = activity;
        setupPagerAdapter();
    }

    private void setupPagerAdapter() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ImportFileFragment());
        fragments.add(new ImportKeyFragment());

        pagerAdapter = new ObservableField<>(new BaseFragmentPagerAdapter(
                activity.getSupportFragmentManager(),
                fragments,
                Arrays.asList(tabTitles)));
    }
}
