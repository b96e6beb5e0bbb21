/*
 * End-to-end account tests that run the app's real screens under Robolectric through the AppTest
 * helpers: log in, register with an SMS code, recover and change a password, and log out. The
 * tests fill fields found by hint, click by visible text, and check toasts, started intents,
 * stored preferences and broadcasts. They call waitUntil wherever a server reply must arrive
 * first. The form tests fill one more field before each click, so each toast shows the first check
 * still failing, which fixes the order of the checks. A nested scheduler moves Rx timers with
 * Robolectric's looper clock, so the SMS countdown runs without real waiting.
 */
package io.norredex.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import io.norredex.android.activity.FindPasswordActivity;
import io.norredex.android.activity.IndexActivity;
import io.norredex.android.activity.ModifyPasswordActivity;
import io.norredex.android.activity.RegisterActivity;
import io.norredex.android.activity.WebBrowserActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.network.ApiClient;
import io.norredex.android.service.JPushAliasService;
import io.norredex.android.utils.AccountManager;
import io.norredex.android.utils.PrefUtils;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends AppTest {

    @Test
    public void logInSavesUserStartsAliasServiceAndShowsHome() {
        IndexActivity app = startApp();
        login(app, "310104199003122340", "ln123456");
        // A successful login stores the server's user id in preferences under "user_id".
        assertEquals("2", PrefUtils.getString("user_id"));
        // Login also starts the alias service, which is the next service recorded on the
        // application.
        Intent service = shadowOf(App.instance).getNextStartedService();
        assertEquals(JPushAliasService.class.getName(), service.getComponent().getClassName());
        // The home screen shows this account's profile text only after a later reply, so the test
        // waits for it.
        waitUntil(() -> screenText(app).contains("李娜"));
    }

    @Test
    public void logInChecksIdCardThenPasswordThenServer() {
        // The controller is kept so that the activity can be destroyed in the middle of a request
        // at the end.
        ActivityController<IndexActivity> controller = startController();
        IndexActivity app = controller.get();
        // The first two ID numbers are refused locally: one has only 17 characters, and the other
        // differs from an accepted number only in its last character. A blank password is then
        // refused, and only the fourth case reaches the server.
        String[][] cases = {
                {"11010519880605123", "zw123456", "请输入正确的身份证号"},
                {"110105198806051238", "zw123456", "请输入正确的身份证号"},
                {"110105198806051237", "  ", "请输入密码"},
                {"110105198806051237", "wrong1", "身份证号或密码错误"},
        };
        for (String[] attempt : cases) {
            ShadowToast.reset();
            type(app, "身份证号", attempt[0]);
            type(app, "密码", attempt[1]);
            click(app, "登录");
            // Local refusals show a toast at once, but the server refusal arrives later, so every
            // case waits for a toast.
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        // the screen is left before the reply comes in: the reply goes with it
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        type(app, "密码", "zw123456");
        // performClick without idle keeps the reply queued, so the activity is destroyed before it
        // can be delivered.
        find(app, "登录").performClick();
        controller.pause().stop().destroy();
        idle();
        // The reply, handled after destruction, must not log the user in.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        // The countdown ticks on the computation scheduler: run it on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new LooperClockScheduler());
        IndexActivity app = startApp();
        click(app, "注册");
        RegisterActivity register = follow(app);

        // A 10-digit number is refused before any request, so the toast can be read without
        // waiting.
        type(register, "请输入手机号", "1390000000");
        click(register, "发送验证码");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, "请输入手机号", "13900000009");
        TextView sendCode = find(register, "发送验证码");
        sendCode.performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sendCode.isEnabled());
        // The countdown shows "60s" after 1 second, "30s" after 31 seconds, and the button label,
        // enabled again, after 61 seconds.
        idleFor(Duration.ofSeconds(1));
        assertEquals("60s", sendCode.getText().toString());
        idleFor(Duration.ofSeconds(30));
        assertEquals("30s", sendCode.getText().toString());
        assertFalse(sendCode.isEnabled());
        idleFor(Duration.ofSeconds(30));
        assertEquals("发送验证码", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());

        type(register, "请输入身份证号", "320106199503152014");
        type(register, "请输入密码（至少六位）", "new123456");
        // The code the server issued for this number. The next line picks a different code, so the
        // first attempt is sure to fail.
        String code = server.smsCode("13900000009");
        type(register, "请输入验证码", "000000".equals(code) ? "111111" : "000000");
        click(register, "我已阅读并同意");
        // clickButton looks only at clickable views on screen, so it skips a title that has the
        // same text.
        clickButton("注册");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(register, "请输入验证码", code);
        clickButton("注册");
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.isFinishing());

        // Logs in on the original app with the new account, and its profile text proves that the
        // registration was stored.
        login(app, "320106199503152014", "new123456");
        waitUntil(() -> screenText(app).contains("用户0009"));
    }

    @Test
    public void registerChecksFieldsInOrderAndOpensAgreement() throws Exception {
        IndexActivity app = startApp();
        click(app, "注册");
        RegisterActivity register = follow(app);
        // Each step fills one more field. An ID number differing from the next one only in its
        // last character is refused first, and a five-digit password padded with spaces is still
        // too short.
        String[][] steps = {
                {"请输入身份证号", "320106199503152015", "请输入正确的身份证号"},
                {"请输入身份证号", "320106199503152014", "请输入正确的手机号"},
                {"请输入手机号", "23900000008", "请输入正确的手机号"},
                {"请输入手机号", "13900000008", "请输入一个至少六位数密码"},
                {"请输入密码（至少六位）", " 12345 ", "请输入一个至少六位数密码"},
                {"请输入密码（至少六位）", "123456", "请输入验证码"},
                {"请输入验证码", "123456", "注册必须同意“用户注册协议”"},
        };
        for (String[] step : steps) {
            type(register, step[0], step[1]);
            // The reset comes after typing, so only a toast raised by the click can match.
            ShadowToast.reset();
            clickButton("注册");
            // The typed value is the assertion message, which names the step that failed.
            assertEquals(step[1], step[2], ShadowToast.getTextOfLatestToast());
        }

        click(register, "《用户注册协议》");
        // The agreement link opens the in-app browser with its page passed as the "url" extra.
        Intent web = shadowOf(register).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.agreements.example/personnel_agreement.html", web.getStringExtra("url"));
    }

    @Test
    public void findPasswordSendsResetSms() throws Exception {
        IndexActivity app = startApp();
        click(app, "忘记密码");
        FindPasswordActivity find = follow(app);
        type(find, "请输入手机号", "1380000000");
        clickButton("找回密码");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(find, "请输入手机号", "13900000007");
        clickButton("找回密码");
        // An unregistered number keeps the screen open. A registered one finishes it after the SMS
        // is sent.
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        type(find, "请输入手机号", "13800000001");
        clickButton("找回密码");
        waitUntil(() -> "重置密码短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find.isFinishing());
    }

    @Test
    public void modifyPasswordChecksInOrderThenNewPasswordLogsIn() throws Exception {
        IndexActivity app = startApp();
        login(app, "440305199207183459", "wq123456");
        tap(find(app, "设置"));
        tap(find(app, "修改密码"));
        ModifyPasswordActivity modify = follow(app);
        // These steps check the fields in order: old password, new password, its length of at
        // least six after trimming, the repeat, then the match.
        String[][] steps = {
                {"旧密码", " ", "请输入旧密码"},
                {"旧密码", "wq123457", "请输入新密码"},
                {"新密码（至少六位）", "wq12 ", "新密码长度至少为六位"},
                {"新密码（至少六位）", "wq654321", "请再次输入新密码"},
                {"再次输入新密码", "wq654322", "新密码两次输入不一致"},
        };
        for (String[] step : steps) {
            type(modify, step[0], step[1]);
            ShadowToast.reset();
            clickButton("确认修改");
            assertEquals(step[1], step[2], ShadowToast.getTextOfLatestToast());
        }
        type(modify, "再次输入新密码", "wq654321");
        // With no active network, the request fails with the connection toast, and the loading
        // dialog must be closed afterwards.
        offline(() -> {
            clickButton("确认修改");
            waitUntil(() -> "请检查您的网络连接情况".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        clickButton("确认修改");
        // The server checks the old password only after all the local checks pass.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, "旧密码", "wq123456");
        clickButton("确认修改");
        waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(modify.isFinishing());

        // The server keeps its state across tests, so the finally block restores the old password
        // even if an assertion fails, and later logins with it still work.
        try {
            AccountManager.getInstance().logout();
            IndexActivity again = startApp();
            ShadowToast.reset();
            type(again, "身份证号", "440305199207183459");
            type(again, "密码", "wq123456");
            click(again, "登录");
            // After the change, the old password is refused and the new one logs in.
            waitUntil(() -> "身份证号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            login(again, "440305199207183459", "wq654321");
        } finally {
            // The stand-in server outlives the test: give the account its password back.
            ApiClient.createApiService(UserService.class).restorePassword("wq654321", "wq123456").blockingFirst();
        }
    }

    @Test
    public void logOutAfterConfirmClearsUserAndAliasAndShowsLogin() {
        IndexActivity app = startApp();
        login(app, "110105198806051237", "zw123456");
        tap(find(app, "设置"));
        // Logging out asks for confirmation first. Nothing is cleared until "退出" in the dialog is
        // tapped.
        click(app, "退出登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "确定退出登录?"));
        tap(find(dialog.getWindow().getDecorView(), "退出"));

        assertFalse(dialog.isShowing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The stored user id is cleared to an empty string.
        assertEquals("", PrefUtils.getString("user_id"));
        // Clearing the alias is seen as a broadcast whose message carries a null alias, and a
        // registered receiver must handle it.
        Intent alias = lastBroadcast(JPushInterface.ACTION_RECEIVE_MESSAGE);
        assertNull(((JPushMessage) alias.getSerializableExtra(JPushInterface.EXTRA_MESSAGE)).getAlias());
        assertTrue(shadowOf(App.instance).getReceiversForIntent(alias).stream()
                .anyMatch(r -> r.getClass().getName().endsWith("JPushMsgReceiver")));
        // find fails the test unless the login form is visible again.
        find(app, "身份证号");
        assertFalse(screenText(app).contains("退出登录"));
    }

    /**
     * Returns the latest broadcast with this action, or null if none was sent.
     */
    private static Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(App.instance).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    /** The main looper as an Rx scheduler whose clock is Robolectric's, so idleFor moves its timers. */
    private static final class LooperClockScheduler extends Scheduler {
        private final Scheduler main = AndroidSchedulers.mainThread();

        @Override
        public long now(TimeUnit unit) {
            // Robolectric's uptimeMillis advances only through idle and idleFor, so timers
            // scheduled here fire when the test moves the clock.
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            // Each worker passes its delays to a main-looper worker, so delayed tasks run when the
            // looper clock passes their time.
            Worker worker = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    // The worker has to read the same clock as the scheduler; otherwise periodic
                    // timers would compare wall-clock time with looper delays.
                    return LooperClockScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
