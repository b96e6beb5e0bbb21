/*
 * Drives the main screen's three tabs. Each tab is a fragment held in a list whose position, tab
 * index and fragment tag are the same number. restoreState must run first, since it builds the
 * list either fresh or by finding fragments already attached after recreation. selectTab then adds
 * or shows one fragment and hides the rest in one transaction. The model also saves the current
 * tab, checks for updates, and handles double back-press to exit.
 */
package io.norredex.android.viewmodel;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import io.reactivex.annotations.NonNull;
import io.norredex.android.App;
import io.norredex.android.R;
import io.norredex.android.activity.IndexActivity;
import io.norredex.android.fragment.HomeSettingFragment;
import io.norredex.android.fragment.HomeWalletWrapperFragment;
import io.norredex.android.fragment.HomeZhixinWrapperFragment;
import io.norredex.android.manager.AppUpdater;
import io.norredex.android.model.AppVersion;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.utils.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class IndexViewModel {

    /**
     * These indices are also list positions and fragment tags, so they must stay 0, 1 and 2 in
     * this order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_WALLET = 1;
    public static final int TAB_SETTING = 2;

    public static final String KEY_FRAGMENT_INDEX = "fragment_index";

    private IndexActivity activity;
    private List<Fragment> fragments;

    public ObservableInt tabIndex = new ObservableInt();
    public ObservableBoolean labelVisible = new ObservableBoolean(false);
    private HomeZhixinWrapperFragment homeFragment;
    private HomeWalletWrapperFragment walletFragment;
    private HomeSettingFragment settingFragment;

    private long lastBackPressTime = 0;

    public IndexViewModel(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * After recreation, tabIndex is set to home first. That makes attachFragment hide every
     * existing fragment except home before the saved tab is selected. On a fresh start, the tab
     * comes from the intent's "index" extra, which defaults to 0.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tabIndex.set(TAB_HOME);
            setupFragments();
            selectTab(savedInstanceState.getInt(KEY_FRAGMENT_INDEX));
        } else {
            int index = activity.getIntent().getIntExtra("index", 0);
            tabIndex.set(index);
            createFragments();
            selectTab(index);
        }
    }

    private void setupFragments() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>();
        homeFragment = (HomeZhixinWrapperFragment) attachFragment(transaction, TAB_HOME, new HomeZhixinWrapperFragment());
        walletFragment = (HomeWalletWrapperFragment) attachFragment(transaction, TAB_WALLET, new HomeWalletWrapperFragment());
        settingFragment = (HomeSettingFragment) attachFragment(transaction, TAB_SETTING, new HomeSettingFragment());
        transaction.commit();
    }

    /**
     * Reuses the fragment found under this tag, or falls back to the new default. Each call
     * appends to the fragments list, so call order must follow the tab indices.
     */
    private Fragment attachFragment(FragmentTransaction transaction, int index, Fragment defaultFragment) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        if (fragment != null) {
            if (tabIndex.get() != index) {
                transaction.hide(fragment);
            }
        } else {
            fragment = defaultFragment;
        }
        fragments.add(fragment);
        return fragment;
    }

    /**
     * Appends the fragments in tab order, so each list position matches its tab index.
     */
    private void createFragments() {
        fragments = new ArrayList<>();
        homeFragment = new HomeZhixinWrapperFragment();
        fragments.add(homeFragment);
        walletFragment = new HomeWalletWrapperFragment();
        fragments.add(walletFragment);
        settingFragment = new HomeSettingFragment();
        fragments.add(settingFragment);
    }

    public void onNewIntent(Intent intent) {
        // A missing "index" extra selects the home tab.
        int index = intent.getIntExtra("index", 0);
        tabIndex.set(index);
        selectTab(index);
    }

    public void onNavigationClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                selectTab(TAB_HOME);
                break;
            case R.id.setting:
                if (AccountManager.getInstance().isLoggedIn()) {
                    selectTab(TAB_SETTING);
                } else {
                    // not logged in: the home page stays shown while the setting tab is marked
                    selectTab(TAB_HOME);
                    tabIndex.set(TAB_SETTING);
                }
                break;
            case R.id.wallet:
                selectTab(TAB_WALLET);
                break;
            default:
                break;
        }
    }

    public void showHome() {
        selectTab(TAB_HOME);
    }

    public void refreshHome() {
        // homeFragment is only set by restoreState, so that must run before this.
        homeFragment.refresh();
    }

    public void checkUpdate() {
        // The dialog appears only when hasNewVersion is true. Errors are printed and nothing is
        // shown.
        AppUpdater.checkUpdateOncePerDay().subscribe(new BaseObserver<AppVersion>(activity.lifecycleSubject) {
            @Override
            public void onSuccess(AppVersion appVersion) {
                if (appVersion.hasNewVersion()) {
                    activity.showUpdateDialog(appVersion);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void saveState(Bundle outState) {
        // restoreState reads this key back after recreation.
        outState.putInt(KEY_FRAGMENT_INDEX, tabIndex.get());
    }

    public void setLabelVisible(boolean visible) {
        labelVisible.set(visible);
    }

    public void exitOnBackPress() {
        // The first press, or any press more than 2000 ms after the last recorded one, shows a
        // toast and records the time. For example, presses at 0 ms and 1500 ms exit the app, while
        // presses at 0 ms and 2500 ms only show the toast twice.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            activity.showToast("再按一次退出应用");
        } else {
            App.finishAllActivities();
        }
    }

    private void selectTab(int index) {
        tabIndex.set(index);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // An index outside 0 to 2 throws here.
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            // A first-time add uses the index as the tag, which is how attachFragment finds the
            // fragment after recreation.
            transaction.add(R.id.home_frame, fragment, String.valueOf(index));
        } else {
            transaction.show(fragment);
        }
        // Hides every other added fragment so that only the selected one is visible.
        for (int i = 0; i < fragments.size(); i++) {
            if (i != index && fragments.get(i).isAdded()) {
                transaction.hide(fragments.get(i));
            }
        }

        transaction.commit();
    }

}
