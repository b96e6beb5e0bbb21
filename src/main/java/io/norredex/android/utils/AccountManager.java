package io.norredex.android.utils;

import android.text.TextUtils;

import io.norredex.android.consts.AppConstants;
import io.norredex.android.model.User;

/**
 * The logged-in user, kept in PrefUtils: the id under "user_id" and the token under "token", where
 * the rest of the app reads them.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public void saveUser(User user) {
        PrefUtils.put(AppConstants.USER_ID, String.valueOf(user.getId()));
        PrefUtils.put(AppConstants.TOKEN, user.getToken());
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefUtils.getString(AppConstants.TOKEN));
    }

    public void logout() {
        PrefUtils.remove(AppConstants.USER_ID);
        PrefUtils.remove(AppConstants.TOKEN);
    }
}
