/*
 * Shows a full-screen camera preview and feeds every preview frame to a ZXing QR reader.
 * surfaceCreated opens the camera and registers this activity for frames. onPreviewFrame retries
 * on each frame until one decodes, then returns the text under the "result" extra and finishes.
 * surfaceDestroyed releases the camera.
 */
package com.lanleza.pakg_airport;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Description:二维码扫描页面，解码相机预览帧，把第一个二维码的内容以 RESULT_CODE 返回
 */
public class QRCodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * Read once when the camera opens; onPreviewFrame assumes every frame has these dimensions.
     */
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        previewSize = camera.getParameters().getPreviewSize();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From here on, each preview frame reaches onPreviewFrame on this activity.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The frame callback is cleared before release so that no frame arrives for a released
        // camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the luminance plane at the start of the frame is read, cropped to the whole preview
        // and not mirrored (false).
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Stops further frames, so a later decode cannot call setResult and finish a second
            // time.
            camera.setPreviewCallback(null);
            setResult(Constant.RESULT_CODE, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            //没有二维码，继续扫描
        }
    }
}
