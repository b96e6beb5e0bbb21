/*
 * Keeps a random device UUID paired with a check value derived from it, and stores the wallet file
 * in preferences. getUuid checks the stored pair and regenerates both values if either is empty or
 * they no longer match. The wallet file is written Base64-encoded under WALLET_FILE_V2, with the
 * plain WALLET_FILE key used only when encoding or decoding throws.
 */
package io.norredex.android.manager;

import android.text.TextUtils;
import android.util.Base64;

import io.norredex.android.consts.AppConstants;
import io.norredex.android.utils.HashUtil;
import io.norredex.android.utils.PrefUtils;

import java.util.UUID;

public class WalletStore {

    public static void generateUuid() {
        String uuid = UUID.randomUUID().toString();
        PrefUtils.put(AppConstants.UUID, uuid);
        PrefUtils.put(AppConstants.UUID_D, computeUuidCheck(uuid));
    }

    /**
     * Hashes the UUID's first 8 characters, the hash of the whole UUID and the literal "app",
     * joined in that order. For a standard 36-character UUID the prefix is its first hex group,
     * and a string shorter than 8 characters is used whole.
     */
    private static String computeUuidCheck(String uuid) {
        String prefix = uuid.length() >= 8 ? uuid.substring(0, 8) : uuid;
        String middle = HashUtil.hash(uuid);
        String suffix = "app";
        String src = prefix + middle + suffix;
        return HashUtil.hash(src);
    }

    public static String[] getUuid() {
        // A pair blanked by clearUuid or LogoutHelper fails this check, so the next call returns a
        // fresh random UUID rather than empty strings.
        if (!isUuidValid()) {
            generateUuid();
        }
        String uuid = PrefUtils.get(AppConstants.UUID);
        String uuidD = PrefUtils.get(AppConstants.UUID_D);
        return new String[]{uuid, uuidD};
    }

    private static boolean isUuidValid() {
        String uuid = PrefUtils.get(AppConstants.UUID);
        String uuidD = PrefUtils.get(AppConstants.UUID_D);
        return !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(uuidD) && computeUuidCheck(uuid).equals(uuidD);
    }

    public static void clearUuid() {
        PrefUtils.put(AppConstants.UUID, "");
        PrefUtils.put(AppConstants.UUID_D, "");
    }

    public static void saveWalletFile(String walletFile) {
        try {
            // NO_PADDING omits the trailing '=' characters, and getWalletFile decodes with the
            // same flag. Both sides convert with the platform default charset.
            PrefUtils.put(AppConstants.WALLET_FILE_V2, Base64.encodeToString(walletFile.getBytes(), Base64.NO_PADDING));
        } catch (Exception e) {
            e.printStackTrace();
            PrefUtils.put(AppConstants.WALLET_FILE, walletFile);
        }
    }

    public static String getWalletFile() {
        String walletFile;

        try {
            walletFile = new String(Base64.decode(PrefUtils.get(AppConstants.WALLET_FILE_V2), Base64.NO_PADDING));

        } catch (Exception e) {
            e.printStackTrace();
            walletFile = PrefUtils.get(AppConstants.WALLET_FILE);
        }
        return walletFile;
    }

    /**
     * Clears both keys so that neither the encoded copy nor the plain copy survives.
     */
    public static void clearWalletFile() {
        PrefUtils.put(AppConstants.WALLET_FILE, "");
        PrefUtils.put(AppConstants.WALLET_FILE_V2, "");
    }

    public static void clearWalletPrk() {
        PrefUtils.remove(AppConstants.WALLET_PRK);
    }
}
