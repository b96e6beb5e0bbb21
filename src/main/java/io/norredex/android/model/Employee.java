/*
 * Holds an employee's profile values. It has no setters, so nothing here changes them, and sex
 * stays a raw int code.
 */
package io.norredex.android.model;

public class Employee {
    private String name;
    private int sex;
    private String idcard;
    private String mobile;
    private String portrait;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPortrait() {
        return portrait;
    }
}
