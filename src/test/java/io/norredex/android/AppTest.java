package io.norredex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import io.norredex.android.activity.IndexActivity;
import io.norredex.android.utils.AccountManager;
import io.norredex.stub.ApiServer;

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

    /** Starts the app from its launcher activity. */
    public static IndexActivity startApp() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs in on the home tab's login form, as a user does. */
    public static void login(IndexActivity app, String idCard, String password) {
        type(app, "身份证号", idCard);
        type(app, "密码", password);
        click(app, "登录");
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
    }

    /** The first visible view whose text or hint is the given one. */
    public static TextView find(Activity activity, String textOrHint) {
        TextView found = find(activity.getWindow().getDecorView(), textOrHint);
        if (found == null) {
            fail("no \"" + textOrHint + "\" on " + screenText(activity));
        }
        return found;
    }

    private static TextView find(View view, String textOrHint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (textOrHint.contentEquals(((TextView) view).getText())
                || textOrHint.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), textOrHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(Activity activity, String hint, String text) {
        find(activity, hint).setText(text);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, String text) {
        find(activity, text).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while calls on I/O threads finish. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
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
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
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
