/*
 * Declares one no-argument refresh method, with no result, for implementers to supply.
 */
package io.norredex.android.contract;

public interface Refreshable {
    void refresh();
}
