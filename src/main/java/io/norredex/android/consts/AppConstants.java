/*
 * Holds the preference keys, asset page names and URLs, and int codes used across the app. The
 * string values are the actual storage keys, so changing one leaves any data saved under the old
 * value unreachable.
 */
package io.norredex.android.consts;

public class AppConstants {
    public static final String WALLET_ADDRESS = "wallet_address";
    public static final String WALLET_PRK = "wallet_prk";
    /**
     * WALLET_FILE holds the wallet file as plain text and WALLET_FILE_V2 holds its Base64 form;
     * WalletStore writes and reads both.
     */
    public static final String WALLET_FILE = "wallet_file";
    public static final String WALLET_FILE_V2 = "wallet_file_V2";
    public static final String UUID = "uuid";
    /**
     * Holds the check value that WalletStore derives from the string stored under UUID.
     */
    public static final String UUID_D = "uuid_d";
    /**
     * 是否同意使用条款和隐私条款
     */
    public static final String AGREE_PROTOCOL = "agree_protocal";

    public static final String UPDATE_DOWNLOAD_ID = "update_download_id";
    /**
     * Holds an "MM-dd" string or "" written by AppUpdater; the value "" forces the next daily
     * update check.
     */
    public static final String UPDATE_LAST_DATE = "update_last_date";
    public static final String UPDATE_VERSION_NAME = "update_version_name";
    public static final String UPDATE_VERSION_DESC = "update_version_desc";

    /**
     * 用户登录
     */
    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";
    public static final String AGREEMENT_PAGE = "agreement.html";
    public static final String PERSONNEL_AGREEMENT_PAGE = "personnel_agreement.html";

    public static final String NEW_MESSAGE = "new_message";
    /**
     * 用户登录类型
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final String USER_IS_LOGIN = "user_is_login";

    /**
     * 授权状态
     */

    public static final int AUTH_STATUS_NONE = 0;
    public static final int AUTH_STATUS_APPLIED = 1;
    public static final int AUTH_STATUS_AGREED = 2;
    public static final int AUTH_STATUS_DENIED = 3;

    //钱包协议网页地址
    public static final String WALLET_AGREEMENT_URL = "file:///android_asset/wallet_agreement.html";
    //用户协议网页地址
    public static final String USER_AGREEMENT_URL = "file:///android_asset/user_agreement.html";


    public static class MessageKeys {
        /**
         * 交易成功
         */
        public static final String TRANSACTION_SUCCESS = "transaction_success";
        /**
         * Has the same string value as the outer NEW_MESSAGE.
         */
        public static final String NEW_MESSAGE_TYPE = "new_message";
    }
}
