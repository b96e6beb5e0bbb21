package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.activity.IndexActivity;
import io.norredex.android.contract.Refreshable;
import io.norredex.android.databinding.FragmentHomeZhixinWrapperBinding;
import io.norredex.android.utils.AccountManager;
import io.norredex.android.widgets.BaseFragment;

/**
 * Hosts the home page or the login page in home_frame, depending on login state. refresh swaps in
 * a fresh home page.
 */
public class HomeZhixinWrapperFragment extends BaseFragment implements Refreshable {

    private FragmentHomeZhixinWrapperBinding binding;

    public HomeZhixinWrapperFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_home_zhixin_wrapper, container);
        setupInsets();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setupInsets() {
        // Passes the same insets to each child and returns them unconsumed, so every child can
        // apply them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinator, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int childCount = binding.coordinator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ViewCompat.dispatchApplyWindowInsets(binding.coordinator.getChildAt(i), insets);
                }
                return insets;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first child is chosen from the login state when the view is created.
        if (AccountManager.getInstance().isLoggedIn()) {
            getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new HomeFragment(), "home").commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new LoginFragment(), "login").commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume only adds the home page when logged in and no attached "home" child exists. It
        // never switches back to login.
        if (AccountManager.getInstance().isLoggedIn()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("home");
            if (fragment == null || !fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new HomeFragment(), "home").commit();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs on both hide and show. Each branch checks its tag first, so an attached page
        // is not replaced.
        if (AccountManager.getInstance().isLoggedIn()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("home");
            if (fragment == null || !fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new HomeFragment(), "home").commit();
            }
        } else {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("login");
            if (fragment == null || !fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new LoginFragment(), "login").commit();
            }
        }
    }

    /**
     * Replaces the child unconditionally, whatever the login state.
     */
    public void showLogin() {
        getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new LoginFragment(), "login").commit();
    }

    /**
     * The host activity must be IndexActivity or the cast fails. A new HomeFragment is created so
     * it reads the current user id again.
     */
    @Override
    public void refresh() {
        ((IndexActivity)getActivity()).refreshUnread();
        getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new HomeFragment(), "home").commit();
    }
}
