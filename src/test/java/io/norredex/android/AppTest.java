package io.norredex.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import io.norredex.android.activity.IndexActivity;
import io.norredex.android.utils.AccountManager;
import io.norredex.android.widgets.EndlessRecyclerView;
import io.norredex.stub.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Base of the tests: the app runs under Robolectric against the stand-in API server, which is
 * started before the app's ApiClient is first used.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiServer server;

    static {
        try {
            server = ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Static state that outlives a test: Rx scheduler handlers, and the Timber tree each App.onCreate plants. */
    @After
    public void resetStatics() {
        RxJavaPlugins.reset();
        Timber.uprootAll();
    }

    /**
     * Starts the app from the launcher activity that the manifest names, its controller kept (to
     * pause and resume it).
     */
    public static ActivityController<IndexActivity> startController() {
        Intent launch = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, launch).setup();
        idle();
        return controller;
    }

    /** Starts the app from its launcher activity. */
    public static IndexActivity startApp() {
        return startController().get();
    }

    /** Builds and starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Logs in on the home tab's login form, as a user does. */
    public static void login(IndexActivity app, String idCard, String password) {
        type(app, "身份证号", idCard);
        type(app, "密码", password);
        click(app, "登录");
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on by the duration. */
    public static void idleFor(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The first visible view whose text or hint is the given one. */
    public static TextView find(Activity activity, String textOrHint) {
        TextView found = find(activity.getWindow().getDecorView(), textOrHint);
        if (found == null) {
            fail("no \"" + textOrHint + "\" on " + screenText(activity));
        }
        return found;
    }

    /** The first visible view inside the view whose text or hint is the given one, or null. */
    public static TextView find(View view, String textOrHint) {
        return find(view, textOrHint, false);
    }

    /** As find, and with button only a view with a click listener on screen (not on a page a pager keeps beside). */
    private static TextView find(View view, String textOrHint, boolean button) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (!button || view.hasOnClickListeners() && onScreen(view))
                && (textOrHint.contentEquals(((TextView) view).getText())
                || textOrHint.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), textOrHint, button);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    /** The view with this text or hint in the topmost window (dialog, popup, screen) that has one, or null. */
    public static TextView shown(String textOrHint, boolean button) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            TextView found = find(windows.get(i), textOrHint, button);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type in the view, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, String hint, String text) {
        find(activity, hint).setText(text);
        idle();
    }

    public static void click(Activity activity, String text) {
        find(activity, text).performClick();
        idle();
    }

    /** Taps a view as a finger does: the click goes to the nearest clickable view around it (a row, a tab). */
    public static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Clicks the button with this text on screen in the topmost window that has one (not a title of the same text). */
    public static void clickButton(String text) {
        View button = shown(text, true);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    /** Picks the item of the popup menu (or list) in the topmost window that has it. */
    public static void choose(String title) {
        View row = shown(title, false);
        assertNotNull("no menu item " + title, row);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The number of items the list holds, without its header and footer views. */
    public static int items(EndlessRecyclerView list) {
        return list.getAdapter().getItemCount() - list.getAdapter().getHeaderCount() - list.getAdapter().getFooterCount();
    }

    /** Runs the action with the device's network off, then turns it back on. */
    public static void offline(Runnable action) {
        ConnectivityManager network = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        try {
            action.run();
        } finally {
            Shadows.shadowOf(network).setActiveNetworkInfo(active);
        }
    }

    public static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Runs the main looper until the condition holds, while calls on I/O threads finish. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not reached in 20 s");
    }

    /** The texts of the visible text views of the activity's window, in order. */
    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views in the view, in order, each followed by " | ". */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
