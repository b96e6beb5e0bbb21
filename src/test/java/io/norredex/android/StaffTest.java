/*
 * Drives the app end to end under Robolectric against the stub server that AppTest provides. Each
 * test logs a fixture user in through home, then taps, chooses and types on the real activities.
 * It asserts on the joined screen text, on toasts and on started intents. The private helpers work
 * on the view tree: tab fetches a pager page's view, lists and collectLists gather the
 * RecyclerViews below a view, rows and lastCell read cells out of them, and row climbs back up to
 * a list row. Server state carries from step to step, so an application sent earlier in a test is
 * what a later step answers.
 */
package io.norredex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.norredex.android.activity.EmployeeActivity;
import io.norredex.android.activity.IndexActivity;
import io.norredex.android.activity.MessageActivity;
import io.norredex.android.activity.SearchActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.network.ApiClient;
import io.norredex.android.utils.AccountManager;
import io.norredex.android.widgets.EndlessRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The staff record: home page, resume lists, appraisal opinions, search and messages. */
public class StaffTest extends AppTest {
    /**
     * Login identifiers of the three fixture users. Each test passes one to home together with its
     * password and the overall score expected after login.
     */
    private static final String ZHANG = "110105198806051237", LI = "310104199003122340", WANG = "440305199207183459";

    @Test
    public void homePageShowsRecordsAndSwitchesCompanyAndRefreshes() throws Exception {
        IndexActivity app = home(ZHANG, "zw123456", "8.2");
        String screen = screenText(app);
        // Every field of the basic-info page and of the appraisal summaries must appear somewhere
        // in the joined screen text. On failure the message names the missing text along with the
        // whole screen.
        for (String text : new String[]{"张伟", "13800000001", ZHANG, "星河科技有限公司（目前在职）", "研发部", "高级工程师",
                "15000元/月", "2018-01-02至2021-01-01", "月度评价", "季度评价", "年度评价", "工作认真负责", "年度优秀员工"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // Index 2 of getCompoundDrawables is the end (right) drawable, so the name label must
        // carry the male profile icon on its right side.
        assertEquals(R.drawable.ic_profile_male,
                Shadows.shadowOf(find(app, "张伟").getCompoundDrawables()[2]).getCreatedFromResId());
        // rows reads list 0 of each pager page (1 month, 2 quarter, 3 year). Each page shows a
        // single period line made of the period and its score.
        assertEquals(Arrays.asList("2026.11 8.0分"), rows(tab(app, 1), 0));
        assertEquals(Arrays.asList("2026.3 7.0分"), rows(tab(app, 2), 0));
        assertEquals(Arrays.asList("2025 9.0分"), rows(tab(app, 3), 0));

        // Tapping the current company label opens a chooser. Picking the former employer swaps the
        // whole record: the label is then marked as left, and that company's own department is
        // shown.
        tap(find(app, "星河科技有限公司（目前在职）"));
        choose("远航物流有限公司");
        waitUntil(() -> screenText(app).contains("远航物流有限公司（已离职）") && screenText(app).contains("运营部"));
        // The score line follows the chosen company too; the former employer's record is expected
        // to show 0.0.
        waitUntil(() -> screenText(app).contains("0.0"));

        // Pulling down reloads from the first company; the spinner stops when the records are in.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.findViewById(R.id.frame).getParent();
        // The spinner must be idle before the pull, so the later check proves that it stopped
        // again rather than never started.
        assertFalse(refresh.isRefreshing());
        // pull fires the refresh listener. The wait below needs both the first company's label and
        // its score 8.2, so a partly reloaded screen does not pass.
        pull(refresh);
        waitUntil(() -> screenText(app).contains("星河科技有限公司（目前在职）") && screenText(app).contains("8.2"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void resumeRowsOpenTheirListsAndAttachments() throws Exception {
        IndexActivity app = home(ZHANG, "zw123456", "8.2");
        tap(find(app, "研发部"));
        // follow returns the activity that the tap started. Each list screen shows its title, then
        // each entry's value and date span, newest first; an entry that is still open ends with 至
        // 今.
        Activity list = follow(app);
        assertEquals("部门信息 | 研发部 | 2019.03.01 至 今 | 测试部 | 2018.01.02 至 2019.03.01 | ", screenText(list));
        tap(find(app, "15000元/月"));
        assertEquals("薪资信息 | 15000元/月 | 2019.03.01 至 今 | 11000元/月 | 2018.01.02 至 2019.03.01 | ",
                screenText(follow(app)));
        // The dispute row opens a list whose attachment name, once tapped, must start an
        // ACTION_VIEW intent on the stub server's files path.
        tap(find(app, "查看"));
        list = follow(app);
        assertEquals("争议信息 | 加班费争议 | 2019-06-20 10:00:00 | 已调解 | mediation.pdf | ", screenText(list));
        tap(find(list, "mediation.pdf"));
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.url() + "/files/mediation.pdf", open.getDataString());

        // A former job's newest entry ends on the quit date.
        tap(find(app, "星河科技有限公司（目前在职）"));
        choose("远航物流有限公司");
        waitUntil(() -> screenText(app).contains("调度员"));
        tap(find(app, "调度员"));
        assertEquals("职位信息 | 调度员 | 2015.07.01 至 2017.12.31 | ", screenText(follow(app)));
    }

    @Test
    public void ownRecentAppraisalsTakeAnOpinionAndOldOnesRefuse() throws Exception {
        IndexActivity app = home(ZHANG, "zw123456", "8.2");
        // lastCell takes the opinion cell in the first row of list n on the month page. Lists 1
        // and 2 each get one answer here, one agreeing and one disagreeing.
        tap(lastCell(tab(app, 1), 1));
        choose("同意");
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the save toast, the cell shows the agreeing wording in place of the tappable
        // prompt.
        assertEquals("认同", lastCell(tab(app, 1), 1).getText().toString());
        tap(lastCell(tab(app, 1), 2));
        choose("不同意");
        waitUntil(() -> "不认同".contentEquals(lastCell(tab(app, 1), 2).getText()));

        // The quarter page's first appraisal is older than a month, so the tap only produces the
        // toast stating the one-month rule.
        tap(lastCell(tab(app, 2), 1));
        assertEquals("评价发出的一个月内可发表意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoreWeighsMonthQuarterYearAndPeriodsSortNewestFirst() throws Exception {
        // The third fixture user has several appraisals of each kind and five former employers.
        // That lets the test check ordering and a per-company score.
        IndexActivity app = home(WANG, "wq123456", "6.6");
        // Periods run newest first with the year deciding before the month, e.g. 2026.3, then
        // 2026.1, then 2025.12.
        assertEquals(Arrays.asList("2026.3 8.0分", "2026.1 8.0分", "2025.12 8.0分"), rows(tab(app, 1), 0));
        assertEquals(Arrays.asList("2026.1 6.0分", "2025.4 6.0分"), rows(tab(app, 2), 0));
        // List 3 of the month page holds the awards, also newest first.
        assertEquals(Arrays.asList("2026年3月 月度之星", "2026年1月 季度标兵"), rows(tab(app, 1), 3));
        // Each pair is a company to switch to and the overall score it must show. After a switch,
        // that company, marked as left, becomes the label tapped for the next switch.
        String[][] companies = {{"乙贸易有限公司", "9.0"}, {"丙贸易有限公司", "8.1"}, {"丁贸易有限公司", "7.0"}, {"戊贸易有限公司", "6.5"}};
        String shown = "甲贸易有限公司（已离职）";
        for (String[] company : companies) {
            tap(find(app, shown));
            choose(company[0]);
            // Matching the label together with both separators ties the number to the score field
            // rather than to any other text on the page.
            waitUntil(() -> screenText(app).contains(company[0]) && screenText(app).contains("综合评分： | " + company[1] + " | "));
            shown = company[0] + "（已离职）";
            // The year list is checked only for the first company in the loop.
            if (company[0].startsWith("乙")) {
                assertEquals(Arrays.asList("2025 10.0分", "2024 10.0分"), rows(tab(app, 3), 0));
            }
        }
    }

    @Test
    public void searchAppliesAndOpensAgreedPeople() throws Exception {
        IndexActivity app = home(ZHANG, "zw123456", "8.2");
        tap(find(app, "搜索"));
        SearchActivity search = follow(app);
        // Searching with an empty keyword only toasts the prompt.
        click(search, "搜索");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        type(search, "请输入关键字", "李娜");
        click(search, "搜索");
        waitUntil(() -> screenText(search).contains("13800000002"));
        assertTrue(screenText(search).contains(LI));
        // The result list stops paging once a page comes back shorter than a full page, and a
        // single hit is such a page.
        assertFalse("a short page ends the paging", first(search.getWindow().getDecorView(), EndlessRecyclerView.class).isLoadMoreEnabled());
        tap(find(search, "13800000002"));
        // Before consent, tapping the found person opens nothing.
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
        // offline runs the block with the network cut, so the application fails with the
        // connection toast. Afterwards the latest dialog must not still be showing.
        offline(() -> {
            click(search, "申请授权");
            waitUntil(() -> "请检查您的网络连接情况".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(search, "申请授权");
        waitUntil(() -> "申请发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful application turns the row's state into waiting for the other side.
        assertTrue(screenText(search).contains("已申请，等待对方授权"));

        // 李娜 finds the application among her messages and agrees.
        app = home(LI, "ln123456", "6.0");
        MessageActivity messages = messages(app);
        // row climbs from the message text to its list row, so the tapped 同意 belongs to that
        // application and not to another row.
        View row = row(find(messages, "张伟申请查看李娜的就职信息"));
        tap(find(row, "同意"));
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screenText(messages).contains("已同意"));

        // Now 张伟 may open 李娜's record, from the search and from his own application.
        IndexActivity again = home(ZHANG, "zw123456", "8.2");
        tap(find(again, "搜索"));
        SearchActivity searchAgain = follow(again);
        type(searchAgain, "请输入关键字", "李娜");
        click(searchAgain, "搜索");
        waitUntil(() -> screenText(searchAgain).contains("已授权"));
        tap(find(searchAgain, "13800000002"));
        EmployeeActivity li = follow(searchAgain);
        // The record opens with the searched user's own score 6.0 and department, not the
        // viewer's.
        waitUntil(() -> screenText(li).contains("6.0") && screenText(li).contains("人事部"));
        // The salary field of another person's record is masked.
        assertTrue(screenText(li).contains("李娜") && screenText(li).contains("****"));
        tap(find(li, "****"));
        assertNull("another's salary list stays closed", Shadows.shadowOf(li).getNextStartedActivity());

        messages = messages(again);
        // The applicant's own message row offers 查看信息 once the application has been agreed.
        tap(find(row(find(messages, "张伟申请查看李娜的就职信息")), "查看信息"));
        EmployeeActivity fromMessage = follow(messages);
        waitUntil(() -> screenText(fromMessage).contains("李娜") && screenText(fromMessage).contains("6.0"));
    }

    @Test
    public void messagesPageAndTakeAnAnswer() throws Exception {
        home(LI, "ln123456", "6.0");
        // User 3 receives eleven applications from LI here, and the next step adds one from WANG
        // to user 1. WANG's message list therefore holds 12 rows: a full first page of ten plus 2
        // more.
        for (int i = 0; i < 11; i++) {
            assertEquals(200, ApiClient.createApiService(UserService.class).getAuthApplication("3").blockingFirst().getStatus());
        }
        IndexActivity app = home(WANG, "wq123456", "6.6");
        assertEquals(200, ApiClient.createApiService(UserService.class).getAuthApplication("1").blockingFirst().getStatus());
        MessageActivity messages = messages(app);
        EndlessRecyclerView list = first(messages.getWindow().getDecorView(), EndlessRecyclerView.class);
        // Only the first page of ten is loaded, and paging stays on.
        assertEquals(10, items(list));
        assertTrue(list.isLoadMoreEnabled());
        // An application WANG sent himself offers no answer button, and no view button until it
        // has been answered.
        View own = row(find(messages, "王强申请查看张伟的就职信息"));
        assertNull(find(own, "同意"));
        assertNull("查看信息 waits for the answer", find(own, "查看信息"));

        // find takes the first match in the tree, so the refusal answers the first incoming row.
        // That row then shows its state instead of buttons, so the agree tap lands on the next
        // one.
        tap(find(messages, "拒绝"));
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast keeps the second wait from being satisfied by the first answer's
        // identical toast.
        ShadowToast.reset();
        tap(find(messages, "同意"));
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolling to the top and idling lays out the first rows before rows reads the attached
        // children.
        list.scrollToPosition(0);
        idle();
        List<String> rows = rows(list, 0);
        assertTrue(rows.get(0), rows.get(0).endsWith(" 王强申请查看张伟的就职信息"));
        assertTrue(rows.get(1), rows.get(1).endsWith(" 李娜申请查看王强的就职信息 已拒绝"));
        assertTrue(rows.get(2), rows.get(2).endsWith(" 李娜申请查看王强的就职信息 已同意"));

        // The next page is shorter than the page size and ends the paging.
        list.scrollToPosition(9);
        // Scrolling to the last loaded row fetches page two: 10 + 2 = 12 items.
        waitUntil(() -> items(list) == 12);
        assertFalse(list.isLoadMoreEnabled());
    }

    /** Logs in from a fresh start (after clearing any session as the app's logout does) and waits for the score. */
    private static IndexActivity home(String idCard, String password, String score) {
        AccountManager.getInstance().logout();
        IndexActivity app = startApp();
        login(app, idCard, password);
        // The score text doubles as proof that the login finished and the record loaded.
        waitUntil(() -> screenText(app).contains("综合评分： | " + score + " | "));
        return app;
    }

    /**
     * Opens the message list through the envelope's first child and waits until an application
     * text shows, so callers get rows that are already loaded.
     */
    private static MessageActivity messages(IndexActivity app) throws Exception {
        ((ViewGroup) app.findViewById(R.id.envelope_layout)).getChildAt(0).performClick();
        MessageActivity messages = follow(app);
        waitUntil(() -> screenText(messages).contains("申请查看"));
        return messages;
    }

    /** The view of one page of the home page's pager: 0 basic info, 1 month, 2 quarter, 3 year. */
    private static View tab(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The texts of each shown row of the list, or of the n-th list inside the view. */
    private static List<String> rows(View view, int n) {
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : lists(view).get(n);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, that is, rows laid out at present, which is why the
        // messages test scrolls before reading.
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = screenText(list.getChildAt(i));
            if (!text.isEmpty()) {
                rows.add(text.replace(" | ", " ").trim());
            }
        }
        return rows;
    }

    /** The opinion cell (last cell) of the first row of the n-th list of an appraisal page. */
    private static TextView lastCell(View page, int n) {
        // Reads the first attached row and takes its last child as the opinion cell.
        ViewGroup row = (ViewGroup) lists(page).get(n).getChildAt(0);
        return (TextView) row.getChildAt(row.getChildCount() - 1);
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> found = new ArrayList<>();
        collectLists(view, found);
        return found;
    }

    /**
     * Walks depth first in child order and does not descend into a RecyclerView it has found, so
     * index n follows layout order and nested lists are not counted.
     */
    private static void collectLists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Stops at the child whose direct parent is a RecyclerView. The view must lie inside a
        // list, or the walk runs past the top of the tree.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Pulls the layout down with the finger and lets go. */
    private static void pull(View view) throws Exception {
        long downTime = SystemClock.uptimeMillis();
        // The gesture runs down the horizontal middle: down at 10 px, then twenty moves of 20 px
        // up to 400 px, then up. Event times grow with the distance so the events stay in order.
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 500, MotionEvent.ACTION_UP, x, 400, 0));
        // A second of idle time lets the spinner's posted animations and timers run.
        idleFor(Duration.ofSeconds(1));
        // The spinner reports the pull when its animation ends, which a drawn frame tells it;
        // Robolectric draws no frames, so the end is told here.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            // The spinner view is matched by its simple name because CircleImageView is not a
            // public class of the support library.
            if (((ViewGroup) view).getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                end.invoke(((ViewGroup) view).getChildAt(i));
            }
        }
        // Lets the work started by the refresh listener run before the caller waits on the screen.
        idle();
    }
}
