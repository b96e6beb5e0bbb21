package io.norredex.android.contract;

/**
 * A parent fragment that its child pages ask to move on (start) or go back (stop).
 */
public interface Controllable {
    void start();

    void stop();
}
