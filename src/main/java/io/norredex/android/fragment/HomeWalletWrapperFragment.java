package io.norredex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.contract.Controllable;
import io.norredex.android.databinding.FragmentHomeWalletWrapperBinding;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseFragment;

/**
 * Hosts one child in wallet_frame: the agreement, the wallet selector, or the wallet page, chosen
 * from stored preferences.
 */
public class HomeWalletWrapperFragment extends BaseFragment  implements Controllable {

    private FragmentHomeWalletWrapperBinding binding;

    public HomeWalletWrapperFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflate(R.layout.fragment_home_wallet_wrapper, container);
        setupInsets();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the agreement and the address are checked, not the wallet file that
        // onViewCreated also requires (an import by private key stores none).
        if (PrefUtils.getBoolean(AppConstants.AGREE_PROTOCOL) && !TextUtils.isEmpty(PrefUtils.getString(AppConstants.WALLET_ADDRESS))) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("wallet");
            // The tag lookup stops resume from replacing a wallet page that is already attached,
            // which would rebuild and reload it.
            if (fragment == null || !fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.wallet_frame, new HomeWalletFragment(), "wallet").commit();
            }
        }
    }

    private void setupInsets() {
        // Passes the same insets to every child and returns them unconsumed, so each child applies
        // them on its own.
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
        // The agreement comes first. The wallet page needs both a stored address and a wallet
        // file, otherwise the selector is shown.
        if (PrefUtils.getBoolean(AppConstants.AGREE_PROTOCOL)) {
            if (!TextUtils.isEmpty(PrefUtils.getString(AppConstants.WALLET_ADDRESS)) &&
                    !TextUtils.isEmpty(WalletStore.getWalletFile())) {
                getChildFragmentManager().beginTransaction().replace(R.id.wallet_frame, new HomeWalletFragment(), "wallet").commit();
            } else {
                getChildFragmentManager().beginTransaction().replace(R.id.wallet_frame, new SelectWalletFragment(), "select").commit();
            }
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.wallet_frame,
                    AgreementFragment.newInstance(AppConstants.AGREEMENT_PAGE,AppConstants.WALLET_AGREEMENT_URL),
                    "agreement").commit();
        }
    }

    /**
     * start (after agreeing) and stop (the wallet page asking to choose again) both lead to the
     * selector.
     */
    @Override
    public void start() {
        getChildFragmentManager().beginTransaction().replace(R.id.wallet_frame, new SelectWalletFragment(), "select").commit();
    }

    @Override
    public void stop() {
        getChildFragmentManager().beginTransaction().replace(R.id.wallet_frame, new SelectWalletFragment(), "select").commit();
    }
}
