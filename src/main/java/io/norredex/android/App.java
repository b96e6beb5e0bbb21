package io.norredex.android;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The application. It keeps the one instance for code without a context, and the open activities,
 * which register themselves from BaseActivity, so that leaving the app can finish them all.
 */
public class App extends Application {
    public static App instance;

    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes a copy of the list, since each activity removes itself when it is destroyed.
     */
    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
