/*
 * Enums naming the Activity and Fragment lifecycle stages, declared in the order the platform runs
 * them, so ordinal order follows lifecycle order.
 */
package io.norredex.android.consts;

public class LifeCycleEvent {
    public enum ActivityEvent {
        /**
         * activity生命周期
         */
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    public enum FragmentEvent {
        /**
         * fragment 生命周期
         */
        ATTACH, CREATE, CREATE_VIEW, ACTIVITY_CREATED, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
    }
}
