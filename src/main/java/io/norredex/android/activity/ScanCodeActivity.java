/*
 * A QR scanner built on the legacy Camera API. onCreate adds a SurfaceView whose holder callbacks
 * record the surface, onResume opens the camera, and onPause releases it. Whichever of the camera
 * and the surface is ready second attaches the preview to the display. Each preview frame is
 * decoded with ZXing and parsed with Gson on the camera callback. The first result with a
 * non-empty address releases the camera, opens TransactionActivity with that content and finishes
 * the screen.
 */
package io.norredex.android.activity;

import android.databinding.DataBindingUtil;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityScanCodeBinding;
import io.norredex.android.model.QrCodeContent;
import io.norredex.android.widgets.BaseActivity;

/**
 * Camera preview in scanner_container. Each preview frame is decoded until one holds a receive
 * code (the JSON of a QrCodeContent), which opens the send screen.
 */
public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ActivityScanCodeBinding binding;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    /**
     * Null until surfaceCreated, and null again after surfaceDestroyed.
     */
    private SurfaceHolder holder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_code);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        binding.titleText.setText("扫一扫");
        SurfaceView surfaceView = new SurfaceView(this);
        binding.scannerContainer.addView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview may start before the surface exists; surfaceCreated attaches it later.
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none. The next call then throws, and the catch below handles it.
            camera = Camera.open();
            // Rotates only the shown preview by 90 degrees for portrait; the frame bytes passed to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause lets other apps use the camera; onResume opens it again.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame reaches onPreviewFrame once the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting the field to null makes a second release do nothing, which matters after a
            // successful scan is followed by onPause.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a camera opened later in onResume can attach to this surface.
        this.holder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that onResume does not attach a surface that no longer exists.
        this.holder = null;
    }

    /**
     * A frame without a code, or with a code that is not a receive code, is skipped and the next
     * frame is tried.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // This camera is the callback argument, which hides the field of the same name.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The luminance source covers the whole frame from (0,0) without mirroring and reads
            // the first width*height bytes, the Y plane of the default NV21 preview data. decode
            // throws when no code is found.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Text that is not JSON makes Gson throw into the same catch. JSON without an address
            // gives a content with an empty address, which the check below skips.
            QrCodeContent content = new Gson().fromJson(text, QrCodeContent.class);
            if (content != null && !TextUtils.isEmpty(content.getAddress())) {
                releaseCamera();
                TransactionActivity.start(this, content);
                finish();
            }
        } catch (Exception e) {
            // no code in this frame
        } finally {
            // Resetting in finally clears the reader's state after every frame, whether decoding
            // succeeded, failed or threw.
            reader.reset();
        }
    }
}
