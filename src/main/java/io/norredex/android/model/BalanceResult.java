/*
 * Holds one balance amount as a string, not a number.
 */
package io.norredex.android.model;

public class BalanceResult {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
