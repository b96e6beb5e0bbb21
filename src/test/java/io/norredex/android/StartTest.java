package io.norredex.android;

import org.junit.Test;

import io.norredex.android.activity.IndexActivity;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsLoginOnHomeTab() throws Exception {
        IndexActivity app = startApp();
        assertTrue(screenText(app), screenText(app).contains("登录"));
        login(app, "110105198806051237", "zw123456");
        waitUntil(() -> screenText(app).contains("张伟"));
    }
}
