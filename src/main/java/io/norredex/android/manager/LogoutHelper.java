/*
 * Ends a session by blanking the stored UUID pair and wallet address and by clearing both
 * wallet-file keys through WalletStore.
 */
package io.norredex.android.manager;

import io.norredex.android.consts.AppConstants;
import io.norredex.android.utils.PrefUtils;

public class LogoutHelper {
    public static void clearSession() {
        PrefUtils.put(AppConstants.UUID, "");
        PrefUtils.put(AppConstants.UUID_D, "");
        PrefUtils.put(AppConstants.WALLET_ADDRESS, "");
        WalletStore.clearWalletFile();
    }
}
