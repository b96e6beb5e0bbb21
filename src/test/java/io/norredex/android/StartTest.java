package io.norredex.android;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.norredex.android.activity.IndexActivity;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsLoginOnHomeTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        String text = screenText(activity);
        System.out.println(text);
        assertTrue(text, text.contains("登录"));
    }
}
