package com.zbar.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码: shows the camera's preview and decodes its frames on a thread of its own (zxing's
 * QR reader, where the original had the ZBar decoder) until one holds a QR code; returns its
 * text in the extra {@link CommonConstant#QR_RESULT}.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        Camera.AutoFocusCallback, Handler.Callback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500;

    private SurfaceHolder holder;
    private Camera camera;
    private Handler handler;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        holder = preview.getHolder();
        holder.addCallback(this);
        handler = new Handler(this);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this);
    }

    @Override
    protected void onDestroy() {
        decodeHandler.sendEmptyMessage(CommonConstant.QUIT);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            // no camera, or another app holds it
            finish();
            return;
        }
        handler.sendEmptyMessage(CommonConstant.RESTART_PREVIEW);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decodeHandler.obtainMessage(CommonConstant.DECODE, size.width, size.height, data).sendToTarget();
    }

    @Override
    public void onAutoFocus(boolean success, Camera focusCamera) {
        handler.sendEmptyMessageDelayed(CommonConstant.AUTO_FOCUS, AUTO_FOCUS_INTERVAL_MS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CommonConstant.RESTART_PREVIEW:
                camera.startPreview();
                camera.setOneShotPreviewCallback(this);
                camera.autoFocus(this);
                break;
            case CommonConstant.AUTO_FOCUS:
                camera.autoFocus(this);
                break;
            case CommonConstant.DECODE:
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                break;
            case CommonConstant.DECODE_SUCCEEDED:
                setResult(RESULT_OK, new Intent().putExtra(CommonConstant.QR_RESULT, (String) msg.obj));
                finish();
                break;
            case CommonConstant.DECODE_FAILED:
                if (camera != null) {
                    camera.setOneShotPreviewCallback(this);
                }
                break;
            case CommonConstant.QUIT:
                Looper.myLooper().quit();
                break;
            default:
                return false;
        }
        return true;
    }

    /** On the decode thread: a frame's luminance (the Y plane of the preview's NV21) through the QR reader. */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            handler.obtainMessage(CommonConstant.DECODE_SUCCEEDED, text).sendToTarget();
        } catch (ReaderException e) {
            handler.sendEmptyMessage(CommonConstant.DECODE_FAILED);
        }
    }
}
