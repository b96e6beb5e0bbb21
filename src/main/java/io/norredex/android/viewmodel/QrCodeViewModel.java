/*
 * Renders a receive QR code for the wallet address stored in preferences, with an optional amount,
 * and offers copying the address and sharing the image. The payload is a QrCodeContent turned into
 * JSON by Gson, encoded by ZXing into a bitmap, stamped with a centred logo and kept as PNG bytes
 * in the qrCode field for binding. Each amount edit updates the payload and runs generation again,
 * first disposing any pending run. Sharing writes those same PNG bytes to a cache file and sends
 * them through an ACTION_SEND intent.
 */
package io.norredex.android.viewmodel;

import android.content.Intent;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.model.QrCodeContent;
import io.norredex.android.utils.ClipboardHelper;
import io.norredex.android.utils.DisplayUtil;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class QrCodeViewModel {
    public ObservableField<String> address;
    public ObservableField<String> amount;
    public ObservableField<byte[]> qrCode;
    private Gson gson;
    private QrCodeContent content;
    private int qrSize;
    private BaseActivity activity;
    private DecimalFormat amountFormat;
    /**
     * Holds the latest generation run; the amount watcher disposes it before starting the next
     * one.
     */
    private Disposable disposable;

    public QrCodeViewModel(BaseActivity activity) {
        this.activity = activity;
        // The address is read once here and also fixed into content below; later preference
        // changes are not picked up.
        address = new ObservableField<>(PrefUtils.getString(AppConstants.WALLET_ADDRESS));
        amount = new ObservableField<>("");
        // Stays an empty array until the first generation delivers PNG bytes.
        qrCode = new ObservableField<>(new byte[]{});
        gson = new Gson();
        content = new QrCodeContent(1, address.get(), amount.get());
        // The image side is 240 dp converted to pixels for this screen and is used for both width
        // and height.
        qrSize = DisplayUtil.dp2px(activity, 240.0F);
        // Keeps up to eight decimals, with no trailing zeros and no grouping: "1.50" formats as
        // 1.5, "2" as 2, and 0.000000001 rounds to 0.
        amountFormat = new DecimalFormat("0.########");
    }

    public TextViewBindingAdapter.AfterTextChanged createAmountWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override public void afterTextChanged(Editable s) {
                if (disposable != null) {
                    disposable.dispose();
                }
                if (TextUtils.isEmpty(amount.get())) {
                    content.setAmount("");
                    generateQrCode();
                } else {
                    try {
                        // parseDouble also accepts forms such as "1e3", which the format then
                        // writes as 1000.
                        double value = Double.parseDouble(amount.get());
                        content.setAmount(amountFormat.format(value));
                        generateQrCode();
                    } catch (Exception ex) {
                        // Text that is no number clears the amount from the payload, as an empty one does.
                        ex.printStackTrace();
                        content.setAmount("");
                        generateQrCode();
                    }
                }
            }
        };
    }

    public void generateQrCode() {
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                // createQrBytes runs as soon as the chain subscribes on the io thread. delay then
                // holds the result 500 ms before it is set on the main thread, so a dispose from
                // the next edit inside that window drops it.
                emitter.onNext(createQrBytes());
            }
        }).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<byte[]>() {
            @Override public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override public void onNext(byte[] bytes) {
                qrCode.set(bytes);
            }

            @Override public void onError(Throwable e) {
                e.printStackTrace();
                activity.showToast("生成二维码失败，请稍后再试");
            }

            @Override public void onComplete() {
            }
        });
    }

    private byte[] createQrBytes() throws WriterException {
        final String DEFAULT_ENCODE_FORMAT = "UTF-8";
        final String DEFAULT_MARGIN = "1";
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, DEFAULT_ENCODE_FORMAT);
        // MARGIN sets the width of the white border, counted in QR modules.
        hints.put(EncodeHintType.MARGIN, DEFAULT_MARGIN);
        BitMatrix bitMatrix =
                new MultiFormatWriter().encode(gson.toJson(content), BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Pixels are stored row by row, so (x, y) goes to y * width + x; in a matrix 720 pixels
        // wide, (3, 2) lands at 1443.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = Color.BLACK;
                } else {
                    pixels[y * width + x] = Color.WHITE;
                }
            }
        }
        Bitmap bitmapQRCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapQRCode.setPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap result = overlayLogo(bitmapQRCode);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        result.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    private Bitmap overlayLogo(Bitmap qrBitmap) {
        Bitmap logoBitmap =
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_code_logo);
        // 加 logo 的参数
        int canvasWidth = qrBitmap.getWidth();
        int canvasHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        // 确保 logo 不大于二维码的 20%
        float scaleSize = ((canvasWidth * 1.0f / 5F) / (logoWidth));
        // 开始合成图像
        Bitmap cacheBitmap =
                Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cacheBitmap);
        // The code is drawn before the canvas is scaled, so the scale affects only the logo.
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // Scaling about the canvas centre keeps the logo centred. With a 720-pixel code and a
        // 180-pixel-wide logo the factor is 144 / 180 = 0.8, so a logo drawn at x 270 to 450 ends
        // up at 288 to 432, which is 144 pixels wide. Height is scaled by the same factor, keeping
        // the logo's proportions.
        canvas.scale(scaleSize, scaleSize, canvasWidth / 2, canvasHeight / 2);
        canvas.drawBitmap(logoBitmap, (canvasWidth - logoWidth) / 2, (canvasHeight - logoHeight) / 2,
                null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return cacheBitmap;
    }

    public void copyAddress(View view) {
        ClipboardHelper.copyToClipboard("wallet_addr", address.get());
        activity.showToast("钱包地址已复制到剪贴板");
    }

    /**
     * Always returns true; the outcome is not reported here because it arrives later on the main
     * thread.
     */
    public boolean shareQrCode(View view) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                emitter.onNext(saveQrFile());
            }
        }).map(new Function<File, Uri>() {
            @Override public Uri apply(File file) throws Exception {
                Uri uri;
                // From Android N the file is shared through a FileProvider whose authority must be
                // the package name plus ".fileprovider". Older versions copy the image into
                // MediaStore and share the content URI it returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileprovider", file);
                } else {
                    uri = Uri.parse(MediaStore.Images.Media
                            .insertImage(activity.getContentResolver(), file.getAbsolutePath(),
                                    "trx_code.png", "example_qr_code"));
                }
                return uri;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Uri>() {
            @Override public void onSubscribe(Disposable d) {
            }

            @Override public void onNext(Uri uri) {
                shareUri(uri);
            }

            private void shareUri(Uri uri) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The intent starts only when some app can handle it; otherwise nothing happens
                // and no toast is shown.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }

            @Override public void onError(Throwable e) {
                e.printStackTrace();
                activity.showToast("分享失败，请稍后再试");
            }

            @Override public void onComplete() {
            }
        });
        return true;
    }

    private File saveQrFile() throws IOException {
        // Every share reuses the same cache file name. createNewFile leaves an existing file in
        // place and FileOutputStream truncates it, so the previous image is overwritten. If no
        // code has been generated yet, the file is written empty.
        File imgFile = new File(activity.getCacheDir(), "trx_code.png");
        imgFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(imgFile);
        try {
            fos.write(qrCode.get());
        } finally {
            fos.close();
        }
        return imgFile;
    }
}
