package io.norredex.android.model;

/**
 * One company the employee worked for: status 1 is still employed there.
 */
public class JobRecord {
    private String company_name;
    private int company_user_id;
    private int status;
    private String quit_date;

    public String getCompanyName() {
        return company_name;
    }

    public int getCompanyUserId() {
        return company_user_id;
    }

    public int getStatus() {
        return status;
    }

    public String getQuitDate() {
        return quit_date;
    }
}
