/*
 * Checks start-up behaviour without a prior login: the home tab shows a login prompt, the wallet
 * and settings tabs change with the login state, and a double back press leaves the app.
 */
package io.norredex.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.norredex.android.activity.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsLoginOnHomeTab() {
        IndexActivity app = startApp();
        assertTrue(screenText(app), screenText(app).contains("登录"));
    }

    @Test
    public void tabsShowWalletAndSettingsOnlyOnceLoggedIn() {
        IndexActivity app = startApp();
        tab(app, "钱包");
        assertTrue(screenText(app).contains("钱包服务协议"));
        assertFalse(screenText(app).contains("身份证号"));

        // The label view is kept before the switch so that its checked state can be read after the
        // tap.
        CheckedTextView setting = (CheckedTextView) find(app, "设置");
        tab(app, "设置");
        assertTrue(setting.isChecked());
        find(app, "身份证号");
        assertFalse(screenText(app).contains("退出登录"));

        // Once logged in, the settings tab shows the account actions and the wallet text is gone.
        login(app, "110105198806051237", "zw123456");
        tab(app, "设置");
        find(app, "修改密码");
        find(app, "退出登录");
        assertFalse(screenText(app).contains("钱包服务协议"));
    }

    @Test
    public void backOnceShowsToastTwiceLeaves() {
        IndexActivity app = startApp();
        // The first press only toasts and keeps the activity; the second finishes it.
        app.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isFinishing());
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    /** Clicks a tab of the tab bar (the listener is on the item around the label). */
    private static void tab(IndexActivity app, String label) {
        // Each tab item is a group whose first child is the label. Only the item whose label
        // equals the text is clicked, and idle lets the switch complete.
        for (int id : new int[]{R.id.home, R.id.wallet, R.id.setting}) {
            View item = app.findViewById(id);
            if (label.contentEquals(((TextView) ((ViewGroup) item).getChildAt(0)).getText())) {
                item.performClick();
            }
        }
        idle();
    }
}
