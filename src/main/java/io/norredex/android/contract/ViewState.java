package io.norredex.android.contract;

import io.reactivex.subjects.PublishSubject;

/**
 * A page whose app bar the parent can expand or collapse, and whose offsets it can observe.
 */
public interface ViewState {
    void setAppBarExpanded(boolean expanded, boolean animate);

    PublishSubject<Integer> getOffsetSubject();
}
