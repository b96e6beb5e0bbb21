package io.norredex.android.model;

import io.norredex.android.consts.AppConstants;

/**
 * A search result. is_auth is the searcher's authorization to view this user: 0 none, 1 applied,
 * 2 agreed, 3 denied. updateShow derives the row's tip and button from it.
 */
public class SearchUser {
    private int id;
    private String name;
    private String mobile;
    private String idcard;
    private int is_auth;
    private transient String tip;
    private transient boolean showApply;
    private transient boolean canViewUserInfo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getTip() {
        return tip;
    }

    public boolean isShowApply() {
        return showApply;
    }

    public boolean isCanViewUserInfo() {
        return canViewUserInfo;
    }

    public void updateShow() {
        showApply = is_auth == AppConstants.AUTH_STATUS_NONE;
        canViewUserInfo = is_auth == AppConstants.AUTH_STATUS_AGREED;
        switch (is_auth) {
            case AppConstants.AUTH_STATUS_APPLIED:
                tip = "已申请，等待对方授权";
                break;
            case AppConstants.AUTH_STATUS_AGREED:
                tip = "已授权";
                break;
            case AppConstants.AUTH_STATUS_DENIED:
                tip = "对方已拒绝";
                break;
            default:
                tip = "";
        }
    }
}
