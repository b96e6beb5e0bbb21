/*
 * Drives the wallet's receive, send, backup and password-reset screens end to end under
 * Robolectric. Each test first builds a fresh wallet through walletPage, which runs the agreement
 * and create flow and keeps both the index controller and the private key shown after creation.
 * The helpers read QR codes back out of bitmaps with ZXing and build NV21 camera frames that carry
 * a QR code, so the scan screen can be fed without a real camera. Tests assert toasts, the
 * clipboard, started activities and screen text, and poll with waitUntil wherever a server reply
 * is involved. Call back after any screen over the wallet page closes, so the page runs its resume
 * path again and shows the address.
 */
package io.norredex.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.utils.Numeric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.norredex.android.activity.CreateWalletActivity;
import io.norredex.android.activity.IndexActivity;
import io.norredex.android.activity.ReceivingCodeActivity;
import io.norredex.android.activity.ResetPasswordActivity;
import io.norredex.android.activity.SaveKeyActivity;
import io.norredex.android.activity.ScanCodeActivity;
import io.norredex.android.activity.TransactionActivity;
import io.norredex.android.activity.WalletBackupActivity;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.model.QrCodeContent;
import io.norredex.android.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receive, send, back up the wallet, reset the wallet password. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletActionsTest extends AppTest {
    /**
     * Used to create the wallet and later to unlock it; it is at least 8 characters, so it passes
     * the create screen's length check.
     */
    private static final String PASSWORD = "wallet-pw-1";

    /**
     * Kept so that back can pause and resume the index activity that hosts the wallet page.
     */
    private ActivityController<IndexActivity> controller;
    /**
     * Hex key read from SaveKeyActivity in walletPage. Later tests compare it with keys decrypted
     * from backups and resets, so it must be set before they run.
     */
    private String privateKey;

    /** Starts the app and makes a wallet on the wallet tab (agree, create, password twice), then shows its page. */
    private IndexActivity walletPage() throws Exception {
        controller = startController();
        tap(controller.get().findViewById(R.id.wallet));
        click(controller.get(), "我已阅读并同意上述协议");
        click(controller.get(), "同意");
        click(controller.get(), "创建钱包");
        CreateWalletActivity create = follow(controller.get());
        type(create, "钱包密码（至少8位）", PASSWORD);
        type(create, "再次输入钱包密码", PASSWORD);
        clickButton("创建钱包");
        // Creation finishes asynchronously, so the save-key screen only appears once something
        // starts it; following it earlier would find no intent.
        waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        // follow(create) takes the SaveKeyActivity that creation started; savedKey also closes it
        // again.
        privateKey = savedKey(follow(create));
        back();
        return controller.get();
    }

    /** The private key that SaveKeyActivity shows; then "完成" closes it. */
    private static String savedKey(SaveKeyActivity saved) {
        // screenText joins the visible texts with " | ", so splitting on that separator gives the
        // labels and values in screen order.
        List<String> texts = Arrays.asList(screenText(saved).split(" \\| "));
        click(saved, "完成");
        // Confirms that "完成" closes the screen rather than only hiding a dialog.
        assertTrue(saved.isFinishing());
        // The key is the entry straight after the "私钥" label in that ordered list.
        return texts.get(texts.indexOf("私钥") + 1);
    }

    /** Back on the wallet page after a screen over it closed. */
    private void back() {
        // Cycling the activity through pause and resume runs its resume path again now that a
        // wallet is stored. The wait then holds until the stored address is drawn.
        controller.pause().resume();
        idle();
        waitUntil(() -> screenText(controller.get()).contains(address()));
    }

    private static String address() {
        // The app keeps the current address under the "wallet_address" preference; tests read it
        // from there rather than from the screen.
        return PrefUtils.getString("wallet_address");
    }

    /** Types into the field of the topmost window that has it. */
    private static void fill(String hint, String text) {
        // Searching windows rather than one activity's views reaches fields in dialogs, such as
        // the password prompt, which type(activity, ...) is not used for.
        TextView field = shown(hint, false);
        assertNotNull("no field " + hint, field);
        field.setText(text);
        idle();
    }

    /** Picks the pager's tab and lets the page slide in (a pager scrolls as it is drawn). */
    private static void selectTab(String title) {
        // The title text sits inside the clickable tab view, so its parent takes the click.
        View tab = (View) shown(title, false).getParent();
        tab.performClick();
        // Gives the tab selection a second of looper time before the draw below.
        idleFor(Duration.ofSeconds(1));
        View screen = tab.getRootView();
        // The bitmap is sized to the root view and then thrown away; the draw is there only for
        // its side effect on the pager.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** Opens the wallet page's more menu and picks the item. */
    private static void menu(IndexActivity page, String item) {
        // the header's children: the background, the balance and address, the more icon
        tap(((ViewGroup) find(page, "地址").getParent().getParent()).getChildAt(2));
        // choose picks the named entry from the popup that the tap above opened.
        choose(item);
    }

    /** The text of the QR code in the bitmap, or null. */
    private static String decode(Bitmap bitmap) {
        // One ARGB int per pixel, row after row, with a stride equal to the width, as
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer thresholds by local blocks; MultiFormatReader tries every format it
            // knows. A missing code throws NotFoundException, which becomes null, so waitUntil can
            // keep polling until the right code is drawn.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static String decode(ImageView image) {
        // Returns null while the image has no drawable yet, so polling before the first draw does
        // not fail. Any drawable that is present is cast to BitmapDrawable.
        return image.getDrawable() == null ? null : decode(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** An NV21 preview frame of the camera's preview size; with text, it shows the QR code of the text. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full-size luma plane followed by interleaved chroma at a quarter of
        // the size, so it is 3/2 bytes per pixel. For a 640x480 preview that is 307200 + 153600 =
        // 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte, luma and chroma alike, starts as light gray 200; modules are only ever drawn
        // into the luma plane.
        Arrays.fill(frame, (byte) 200);
        // An empty text gives a blank frame that holds no code at all.
        if (text.isEmpty()) {
            return frame;
        }
        // Leaves a 20-pixel margin; on a 640x480 preview the side is 440.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Dark modules get luma 20. Rows are shifted down by 20 and columns are
                    // centred: for 640x480 the offset is (640-440)/2 = 100, so the code covers
                    // columns 100..539 and rows 20..459.
                    frame[(y + 20) * size.width + x + (size.width - side) / 2] = 20;
                }
            }
        }
        return frame;
    }

    @Test
    public void receiveDrawsTheAddressCodeCopiesAndShares() throws Exception {
        IndexActivity page = walletPage();
        tap(find(page, "地址"));
        ReceivingCodeActivity receive = follow(page);
        // The amount field and the code image share one parent; the image is its last child.
        ViewGroup form = (ViewGroup) find(receive, "收款金额（选填）").getParent();
        ImageView code = (ImageView) form.getChildAt(form.getChildCount() - 1);
        // JSON that the receive screen encodes, with the amount as the only variable part; no
        // amount is encoded as an empty string.
        String payload = "{\"type\":1,\"address\":\"" + address() + "\",\"amount\":\"%s\"}";
        waitUntil(() -> String.format(payload, "").equals(decode(code)));
        type(receive, "收款金额（选填）", "1.50");
        // "1.50" comes out as "1.5", so the amount is normalised before it is encoded.
        waitUntil(() -> String.format(payload, "1.5").equals(decode(code)));
        // Clearing the field brings the code back to the empty-amount form, which is also what the
        // shared image must show below.
        type(receive, "收款金额（选填）", "");
        waitUntil(() -> String.format(payload, "").equals(decode(code)));

        // Clicking the address text copies it and shows the toast.
        click(receive, address());
        assertEquals(address(), clipboard());
        assertEquals("钱包地址已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Registers one activity that answers ACTION_SEND for images, so the share intent that the
        // long click sends resolves to a target.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        shadowOf(receive.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), chat);
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(code.performLongClick());
        waitUntil(() -> shadowOf(receive).peekNextStartedActivity() != null);
        Intent share = shadowOf(receive).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a FileProvider content URI that points at trx_code.png in
        // the cache path.
        assertEquals("content://io.norredex.android.fileprovider/cache/trx_code.png", image.toString());
        byte[] png = Files.readAllBytes(new File(receive.getCacheDir(), "trx_code.png").toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The written PNG decodes to the empty-amount payload, because the amount field was
        // cleared before the long click.
        assertEquals(String.format(payload, ""), decode(shared));
    }

    @Test
    public void sendScansTheCodeAndTransfersWithThePassword() throws Exception {
        IndexActivity page = walletPage();
        // A payee of 0x followed by 40 hex characters, the usual address length.
        String to = "0x" + "ab".repeat(20);
        // Camera permission starts out denied, so the scan menu item has to ask for it first.
        shadowOf(page.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        menu(page, "扫一扫");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Takes the permission dialog intent off the queue, so the next follow finds the scan
        // screen instead.
        shadowOf(page).getNextStartedActivity(); // the system's permission dialog: the user allows
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the request itself, so the test grants the permission and
        // hands the result to the activity.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ScanCodeActivity scan = follow(page);

        // The scan screen keeps its Camera in a private field named "camera"; reflection reads it
        // so preview frames can be pushed in.
        Camera camera = (Camera) field(scan, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A frame with no code and a code with text that is not a payment payload both leave the
        // screen open and start nothing.
        shadowOf(camera).invokePreviewCallback(frame(camera, ""));
        shadowOf(camera).invokePreviewCallback(frame(camera, "hello"));
        assertNull(shadowOf(scan).peekNextStartedActivity());
        // A type-1 QrCodeContent serialised with Gson, the same shape the receive screen encodes.
        shadowOf(camera).invokePreviewCallback(frame(camera, new Gson().toJson(new QrCodeContent(1, to, "2.5"))));
        assertTrue(scan.isFinishing());
        // A good scan finishes the screen and releases the camera before the send screen opens.
        assertTrue(shadowOf(camera).isReleased());
        TransactionActivity send = follow(scan);
        // The send screen is prefilled with the sender, the scanned payee and the amount, and
        // shows the summary line.
        assertTrue(screenText(send), screenText(send).contains(address() + " | 收款地址 | " + to + " | 金额 | 2.5 | 备注 | 向以下地址转账 2.5"));

        // "选填" is the optional remark field.
        type(send, "选填", "午饭");
        clickButton("确认转账");
        fill("请输入钱包密码", PASSWORD);
        clickButton("确定");
        waitUntil(send::isFinishing);
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        // The balance and the history are two calls; either may come back first.
        waitUntil(() -> screenText(page).contains("余额 | 97.5 | 地址") && screenText(page).contains("-2.5 | success | " + to));
    }

    @Test
    public void sendChecksTheFormThenThePasswordThenTheBalance() throws Exception {
        IndexActivity page = walletPage();
        click(page, "转账");
        TransactionActivity send = follow(page);
        clickButton("确认转账");
        assertEquals("请输入收款地址", ShadowToast.getTextOfLatestToast());
        type(send, "请输入收款地址", "0x" + "cd".repeat(20));
        clickButton("确认转账");
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        // A zero amount shows no summary line and is rejected before any password prompt appears.
        type(send, "请输入转账金额", "0.00");
        assertFalse(screenText(send).contains("向以下地址转账"));
        clickButton("确认转账");
        assertEquals("请输入有效的转账金额", ShadowToast.getTextOfLatestToast());
        assertNull(shown("请输入钱包密码", false));

        // "1000.10" is summarised as 1000.1, the same normalisation as on the receive screen.
        type(send, "请输入转账金额", "1000.10");
        assertTrue(screenText(send).contains("向以下地址转账 1000.1"));
        clickButton("确认转账");
        // Confirming the dialog with an empty password is caught locally, with no call made.
        clickButton("确定");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill("请输入钱包密码", PASSWORD);
        clickButton("确定");
        // The new wallet's balance of 100 is below 1000.1; the server reply comes back
        // asynchronously and the send screen stays open.
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
    }

    @Test
    public void backupAfterThePasswordGivesANewFileAndTheKey() throws Exception {
        IndexActivity page = walletPage();
        menu(page, "备份钱包");
        // A wrong password is only rejected after an asynchronous check, and no backup screen
        // starts.
        fill("请输入钱包密码", "wrong-pw-1");
        clickButton("确定");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).peekNextStartedActivity());
        fill("请输入钱包密码", PASSWORD);
        clickButton("确定");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        WalletBackupActivity backup = follow(page);

        clickButton("备份");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // "short" has 5 characters, below the 8 the length check needs.
        type(backup, "新密码", "short");
        clickButton("备份");
        assertEquals("密码至少为8位", ShadowToast.getTextOfLatestToast());
        type(backup, "确认新密码", "new-pw-22");
        // Confirmation "new-pw-22" against "new-pw-2" fails the equality check.
        type(backup, "新密码", "new-pw-2");
        clickButton("备份");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // the password is sent as checked, without the spaces around it, and not in the url
        type(backup, "新密码", " new-pw-22");
        clickButton("备份");
        waitUntil(() -> "备份成功，请保存钱包文件".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.query("/api/zxc/download"));
        clickButton("复制钱包文件");
        // The clipboard holds the wallet file as JSON. Decrypting it with the new password must
        // give the original key, padded to 64 hex digits so that leading zeros match the displayed
        // form.
        WalletFile file = new ObjectMapper().readValue(clipboard(), WalletFile.class);
        assertEquals(privateKey, Numeric.toHexStringNoPrefixZeroPadded(Wallet.decrypt("new-pw-22", file).getPrivateKey(), 64));

        // The key is on the pager's second tab, which only shows after selectTab has let it slide
        // in.
        selectTab("私钥");
        assertTrue(screenText(backup).contains("请复制并妥善保存私钥 | " + privateKey + " | 复制私钥"));
        clickButton("复制私钥");
        assertEquals(privateKey, clipboard());
    }

    @Test
    public void resetPasswordFromTheWalletFileThenTheNewPasswordOpensTheWallet() throws Exception {
        IndexActivity page = walletPage();
        // Kept so it can be pasted into the reset form as the current wallet's file.
        String file = WalletStore.getWalletFile();
        menu(page, "重置密码");
        ResetPasswordActivity reset = follow(page);
        type(reset, "请粘贴钱包文件内容", file);
        type(reset, "钱包密码", PASSWORD);
        clickButton("下一步");
        // The new-password step only appears after the file and password have been checked
        // asynchronously.
        waitUntil(() -> shown("新密码（至少8位）", false) != null);
        fill("新密码（至少8位）", "new-pw-33");
        fill("再次输入新密码", "new-pw-33");
        clickButton("确定");
        waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // The reset ends on the save-key screen with the same key; only the password changes.
        assertEquals(privateKey, savedKey(follow(reset)));
        back();

        menu(page, "备份钱包");
        fill("请输入钱包密码", PASSWORD);
        clickButton("确定");
        // After the reset the old password is rejected by the backup menu's check.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill("请输入钱包密码", "new-pw-33");
        clickButton("确定");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(follow(page) instanceof WalletBackupActivity);
    }

    @Test
    public void resetPasswordFromTheKeyTabChecksTheKeyAndTheNewPassword() throws Exception {
        IndexActivity page = walletPage();
        menu(page, "重置密码");
        ResetPasswordActivity reset = follow(page);
        selectTab("私钥");
        clickButton("下一步");
        assertEquals("请输入密钥", ShadowToast.getTextOfLatestToast());
        // Dropping the first character leaves 63 hex digits, which fails the local key check.
        type(reset, "请输入私钥", privateKey.substring(1));
        clickButton("下一步");
        assertEquals("请输入有效的密钥", ShadowToast.getTextOfLatestToast());
        type(reset, "请输入私钥", privateKey);
        clickButton("下一步");
        waitUntil(() -> shown("新密码（至少8位）", false) != null);
        clickButton("确定");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // "new-pw" has 6 characters and fails the length check.
        fill("新密码（至少8位）", "new-pw");
        clickButton("确定");
        assertEquals("密码至少为8位", ShadowToast.getTextOfLatestToast());
        fill("新密码（至少8位）", "new-pw-44");
        fill("再次输入新密码", "new-pw-45");
        clickButton("确定");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        fill("再次输入新密码", "new-pw-44");
        clickButton("确定");
        waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(privateKey, savedKey(follow(reset)));
        WalletFile file = new ObjectMapper().readValue(WalletStore.getWalletFile(), WalletFile.class);
        // The stored file now decrypts with the new password to the unchanged key.
        assertEquals(privateKey, Numeric.toHexStringNoPrefixZeroPadded(Wallet.decrypt("new-pw-44", file).getPrivateKey(), 64));
    }

    @Test
    public void resetFromAFileTakesOnlyTheCurrentWalletsFile() throws Exception {
        IndexActivity page = walletPage();
        menu(page, "重置密码");
        ResetPasswordActivity reset = follow(page);
        // Checks run in order: file present, password present, password length, then the file's
        // content and whether it belongs to the current wallet.
        clickButton("下一步");
        assertEquals("请输入钱包文本内容", ShadowToast.getTextOfLatestToast());
        // A real wallet file with its address swapped; it passes the format checks but is not the
        // current wallet's file.
        type(reset, "请粘贴钱包文件内容", WalletStore.getWalletFile().replace(address(), "ab".repeat(20)));
        clickButton("下一步");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reset, "钱包密码", "short");
        clickButton("下一步");
        assertEquals("密码至少为8位", ShadowToast.getTextOfLatestToast());
        type(reset, "钱包密码", PASSWORD);
        clickButton("下一步");
        assertEquals("请输入正确的当前钱包文件", ShadowToast.getTextOfLatestToast());
        type(reset, "请粘贴钱包文件内容", "not a wallet file");
        clickButton("下一步");
        assertEquals("请输入有效的钱包文件内容", ShadowToast.getTextOfLatestToast());
        // "{}" is JSON but not a wallet file, so it gets the same toast as plain text.
        type(reset, "请粘贴钱包文件内容", "{}");
        clickButton("下一步");
        assertEquals("请输入有效的钱包文件内容", ShadowToast.getTextOfLatestToast());
        type(reset, "请粘贴钱包文件内容", WalletStore.getWalletFile());
        // Only the right file with a wrong password reaches the asynchronous check; the second
        // step stays hidden.
        type(reset, "钱包密码", "wrong-pw-1");
        clickButton("下一步");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown("新密码（至少8位）", false));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared on the activity's own class.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
