package io.norredex.android.contract;

import io.reactivex.subjects.PublishSubject;

/**
 * A page whose app bar the parent can expand or collapse, and whose offsets it can observe.
 */
public interface ViewState {
    void setButtonsEnabled(boolean verticalPadding, boolean horizontalPadding);

    PublishSubject<Integer> getStateSubject();
}
