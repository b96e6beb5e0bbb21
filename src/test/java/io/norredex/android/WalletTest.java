/*
 * Covers the wallet tab's agreement gate, creating and importing a wallet with each input check in
 * its order, the wallet page's balance and paged history, leaving the wallet, and renewing a
 * stored uuid whose check value is broken. walletTab writes the agreement preference before
 * starting the app, so a test either sees the agreement or skips it, and keeps the controller so
 * the page can be paused and resumed. storedWallet and pay set up a wallet and its transfers
 * directly through WalletStore, PrefUtils and the app's API client. That lets the page tests start
 * from a known balance and history without going through the screens.
 */
package io.norredex.android;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Wallet;
import org.web3j.utils.Numeric;

import io.norredex.android.activity.CreateWalletActivity;
import io.norredex.android.activity.ImportWalletActivity;
import io.norredex.android.activity.IndexActivity;
import io.norredex.android.activity.SaveKeyActivity;
import io.norredex.android.activity.TransactionDetailActivity;
import io.norredex.android.api.WalletService;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.network.ApiClient;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.EndlessRecyclerView;
import io.norredex.android.widgets.FlingBehavior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {
    /**
     * Controller of the started app, kept so a test can pause and resume it after a screen closes.
     */
    private ActivityController<IndexActivity> index;

    /** Starts the app (its controller kept, to pause and resume it) and opens the wallet tab. */
    private IndexActivity walletTab(boolean agreed) {
        // Written before the app starts, so the wallet tab reads it when it first shows.
        PrefUtils.put("agree_protocal", agreed);
        index = startController();
        tap(index.get().findViewById(R.id.wallet));
        return index.get();
    }

    @Test
    public void agreementLeadsToSelector() throws Exception {
        PrefUtils.put("wallet_address", "ab".repeat(20)); // a stored address does not pass the agreement
        IndexActivity app = walletTab(false);
        // The agreement is a bundled asset loaded into a WebView.
        assertEquals("file:///android_asset/wallet_agreement.html",
                shadowOf(first(app.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The agree button stays disabled until the checkbox is ticked.
        assertFalse(find(app, "同意").isEnabled());
        click(app, "我已阅读并同意上述协议");
        assertTrue(find(app, "同意").isEnabled());
        click(app, "同意");
        assertTrue(PrefUtils.getBoolean("agree_protocal"));
        click(app, "创建钱包");
        assertTrue(follow(app) instanceof CreateWalletActivity);
        click(app, "导入钱包");
        assertTrue(follow(app) instanceof ImportWalletActivity);
    }

    @Test
    public void createWalletShowsFileAndKeyThenWalletPage() throws Exception {
        IndexActivity app = walletTab(true);
        click(app, "创建钱包");
        CreateWalletActivity create = follow(app);
        type(create, "钱包密码（至少8位）", "pass1234");
        type(create, "再次输入钱包密码", "pass1234");
        clickButton("创建钱包");
        // Creation is asynchronous; the save-key screen is started only when it is done, and the
        // create screen finishes.
        waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertTrue(create.isFinishing());
        SaveKeyActivity save = follow(create);

        // The address is read from the stored wallet file's own "address" field and must match the
        // preference.
        JsonObject file = JsonParser.parseString(WalletStore.getWalletFile()).getAsJsonObject();
        String address = file.get("address").getAsString();
        assertEquals(address, PrefUtils.getString("wallet_address"));
        String text = screenText(save);
        assertTrue(text, text.contains(WalletStore.getWalletFile()));
        click(save, "复制钱包文件");
        assertEquals(WalletStore.getWalletFile(), clipboard());
        click(save, "复制私钥");
        String key = clipboard();
        assertTrue(text, text.contains(key));
        // Deriving the address from the copied key proves the key belongs to the stored file.
        assertEquals(address, Keys.getAddress(ECKeyPair.create(Numeric.toBigInt(key))));
        assertEquals("私钥已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        clickButton("完成");
        assertTrue(save.isFinishing());

        index.pause().resume();
        // A newly created wallet shows a balance of 100, as the server reports it.
        waitUntil(() -> screenText(app).contains("| 100 |"));
        assertTrue(screenText(app), screenText(app).contains(address));
    }

    @Test
    public void createWalletChecksPasswordsInOrder() throws Exception {
        IndexActivity app = walletTab(true);
        click(app, "创建钱包");
        CreateWalletActivity create = follow(app);
        // Only the confirmation is typed, so the empty password is caught first.
        type(create, "再次输入钱包密码", "1234567");
        clickButton("创建钱包");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // With its spaces trimmed this is 7 characters, so it fails on length and the spaces do
        // not count.
        type(create, "钱包密码（至少8位）", " 1234567 ");
        clickButton("创建钱包");
        assertEquals("密码至少为8位", ShadowToast.getTextOfLatestToast());
        type(create, "钱包密码（至少8位）", "12345678");
        clickButton("创建钱包");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Failed checks store nothing, and no uuid is generated.
        assertEquals("", PrefUtils.getString("uuid"));
        assertFalse(create.isFinishing());
    }

    @Test
    public void importWalletFromFileOrKey() throws Exception {
        ECKeyPair pair = Keys.createEcKeyPair();
        // The imported address is stored with a 0x prefix.
        String address = Numeric.prependHexPrefix(Keys.getAddress(pair));
        String file = new ObjectMapper().writeValueAsString(Wallet.createLight("pass1234", pair));
        IndexActivity app = walletTab(true);
        click(app, "导入钱包");
        ImportWalletActivity imp = follow(app);

        // Text that is not JSON is rejected before the password is tried.
        type(imp, "请粘贴钱包文件内容", "not a wallet");
        type(imp, "钱包密码", "pass1234");
        clickButton("导入");
        assertEquals("请输入有效的钱包文件内容", ShadowToast.getTextOfLatestToast());
        type(imp, "请粘贴钱包文件内容", file);
        type(imp, "钱包密码", "wrong1234");
        clickButton("导入");
        // A wrong password for a valid file is only rejected after an asynchronous check.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(imp.isFinishing());
        type(imp, "钱包密码", "pass1234");
        clickButton("导入");
        waitUntil(imp::isFinishing);
        assertEquals(address, PrefUtils.getString("wallet_address"));
        // The pasted file is stored exactly as given.
        assertEquals(file, WalletStore.getWalletFile());

        // Clears the stored address before the second import, which must store the same address
        // again.
        PrefUtils.put("wallet_address", "");
        click(app, "导入钱包");
        imp = follow(app);
        tap(find(imp, "私钥"));
        // The key tab's import button is the second child of the key field's parent.
        ViewGroup keyTab = (ViewGroup) find(imp, "请输入私钥").getParent();
        // The key as 64 hex digits with no prefix, zero-padded on the left.
        type(imp, "请输入私钥", Numeric.toHexStringNoPrefixZeroPadded(pair.getPrivateKey(), 64));
        keyTab.getChildAt(1).performClick();
        waitUntil(imp::isFinishing);
        assertEquals(address, PrefUtils.getString("wallet_address"));
    }

    @Test
    public void importChecksInputInOrder() throws Exception {
        IndexActivity app = walletTab(true);
        click(app, "导入钱包");
        ImportWalletActivity imp = follow(app);
        type(imp, "钱包密码", "12345678");
        clickButton("导入");
        // Order: empty file, then blank password, then length, then file validity.
        assertEquals("请输入钱包文本内容", ShadowToast.getTextOfLatestToast());
        type(imp, "请粘贴钱包文件内容", "{}");
        // A single space counts as no password, so input is trimmed before the empty check.
        type(imp, "钱包密码", " ");
        clickButton("导入");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(imp, "钱包密码", "1234567");
        clickButton("导入");
        assertEquals("密码至少为8位", ShadowToast.getTextOfLatestToast());
        type(imp, "钱包密码", "12345678");
        clickButton("导入");
        assertEquals("请输入有效的钱包文件内容", ShadowToast.getTextOfLatestToast());

        View keyImport = ((ViewGroup) find(imp, "请输入私钥").getParent()).getChildAt(1);
        keyImport.performClick();
        assertEquals("请输入密钥", ShadowToast.getTextOfLatestToast());
        // "ab" is far too short for a key and fails locally; no uuid is stored by this failure.
        type(imp, "请输入私钥", "ab");
        keyImport.performClick();
        assertEquals("请输入有效的密钥", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefUtils.getString("uuid"));
        // 64 characters pass the local check, but "zz" is not hex, so the key is refused
        // asynchronously.
        type(imp, "请输入私钥", "zz" + "0".repeat(62));
        keyImport.performClick();
        waitUntil(() -> "私钥无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(imp.isFinishing());
    }

    @Test
    public void walletPageShowsBalanceAndPagedHistory() throws Exception {
        ECKeyPair pair = storedWallet();
        String payee = null;
        // Twenty transfers of 1 each take the balance from 100 to 80 and fill two pages of 10.
        for (int i = 1; i <= 20; i++) {
            payee = Keys.getAddress(Keys.createEcKeyPair());
            pay(pair, payee, "第" + i + "笔");
        }
        IndexActivity app = walletTab(true);
        EndlessRecyclerView list = first(app.getWindow().getDecorView(), EndlessRecyclerView.class);
        // The first page loads 10 rows.
        waitUntil(() -> screenText(app).contains("| 80 |") && items(list) == 10);
        assertTrue(screenText(app).contains(PrefUtils.getString("wallet_address")));
        AppBarLayout bar = first(app.getWindow().getDecorView(), AppBarLayout.class);
        // The app bar's layout behaviour is the app's FlingBehavior.
        assertTrue(((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior() instanceof FlingBehavior);
        assertTrue(list.isLoadMoreEnabled());

        // Scrolling far past the end reaches the bottom and triggers the next page.
        list.scrollBy(0, 100000);
        // the list's end shows the load-more footer while the next page loads, and hides it after
        View footer = list.findViewWithTag("footer");
        assertTrue(screenText(footer).contains("加载中"));
        waitUntil(() -> items(list) == 20);
        assertEquals(View.GONE, footer.getVisibility());
        assertTrue(list.isLoadMoreEnabled());
        // a full last page asks once more; the empty page ends the paging and keeps the rows
        list.scrollBy(0, 100000);
        waitUntil(() -> !list.isLoadMoreEnabled());
        assertEquals(20, items(list));

        list.scrollToPosition(0);
        idle();
        // Row 0 is the newest transfer, which is why its detail shows the last payee and remark
        // "第20笔".
        list.getLayoutManager().findViewByPosition(0).performClick();
        TransactionDetailActivity detail = follow(app);
        String own = PrefUtils.getString("wallet_address");
        assertTrue(screenText(detail), screenText(detail).contains("收款方 | " + payee + " | 付款方 | " + own + " | 备注 | 第20笔"));
    }

    @Test
    public void leavingTheWalletClearsItAndShowsSelector() throws Exception {
        ECKeyPair pair = storedWallet();
        // One transfer of 1 leaves 99 and a single history row.
        pay(pair, Keys.getAddress(Keys.createEcKeyPair()), "");
        IndexActivity app = walletTab(true);
        EndlessRecyclerView list = first(app.getWindow().getDecorView(), EndlessRecyclerView.class);
        // both calls answered, so none asks for a uuid after leaving
        waitUntil(() -> screenText(app).contains("| 99 |") && items(list) == 1);
        // The collapsing toolbar's third child is the more icon.
        tap(first(app.getWindow().getDecorView(), CollapsingToolbarLayout.class).getChildAt(2)); // the more menu
        choose("退出钱包");
        assertEquals("", PrefUtils.getString("wallet_address"));
        assertEquals("", WalletStore.getWalletFile());
        // Leaving clears the address, the wallet file and the uuid.
        assertEquals("", PrefUtils.getString("uuid"));
        // The selector is back, with its create button shown.
        clickButton("创建钱包");
    }

    @Test
    public void uuidWithBrokenCheckIsRenewed() throws Exception {
        WalletStore.generateUuid();
        // getUuid returns a pair whose second element is stored under "uuid_d"; repeated reads
        // give the same pair.
        String[] first = WalletStore.getUuid();
        assertArrayEquals(first, WalletStore.getUuid());
        // Dropping one character from the stored check value breaks it, so the next read generates
        // a new pair.
        PrefUtils.put("uuid_d", first[1].substring(1));
        String[] renewed = WalletStore.getUuid();
        assertNotEquals(first[0], renewed[0]);
        assertArrayEquals(renewed, WalletStore.getUuid());
        // the server takes the renewed pair
        assertEquals(200, ApiClient.createZxcService(WalletService.class)
                .getBalance(Keys.getAddress(Keys.createEcKeyPair())).blockingFirst().getStatus());
    }

    /** A wallet of the test's making, stored as the create screen stores one. */
    private static ECKeyPair storedWallet() throws Exception {
        ECKeyPair pair = Keys.createEcKeyPair();
        // Generates the uuid the same way the create screen does.
        WalletStore.generateUuid();
        // Stored without a 0x prefix, as Keys.getAddress returns it.
        PrefUtils.put("wallet_address", Keys.getAddress(pair));
        // createLight uses web3j's light scrypt parameters, which keep encryption fast in tests.
        WalletStore.saveWalletFile(new ObjectMapper().writeValueAsString(Wallet.createLight("pass1234", pair)));
        return pair;
    }

    /** Pays 1 from the wallet through the stand-in server, with the seller id the app sends. */
    private static void pay(ECKeyPair from, String to, String remark) {
        // Sends the private key as 64 padded hex digits and an amount of "1"; blockingFirst waits
        // for the reply, so the history is in place before the app starts.
        ApiClient.createZxcService(WalletService.class)
                .transfer(to, Numeric.toHexStringNoPrefixZeroPadded(from.getPrivateKey(), 64), "1", remark).blockingFirst();
    }
}
