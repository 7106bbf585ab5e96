/*
 * Scans a QR code from the camera preview and returns its text to the calling activity. onResume
 * opens the beep player and the camera and starts the preview with this activity as frame
 * callback. surfaceCreated attaches the preview surface, and onPause releases the camera and the
 * player again. Each frame is wrapped in FrameSource, binarized and given to the zxing reader. A
 * failed decode waits for the next frame; a success stops frame delivery, plays the beep, sets
 * RESULT_OK with the text under "result" and finishes.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR scanner: each camera preview frame is decoded with zxing; the first text found is beeped
 * and returned as the "result" extra.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback,
        SurfaceHolder.Callback {
    /**
     * Opened in onResume and released in onPause; surfaceCreated and onPreviewFrame rely on it
     * being open between those two calls.
     */
    Camera camera;
    private MediaPlayer beep;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MediaPlayer.create returns null when it cannot prepare the sound, so every later use of
        // beep is null-checked.
        beep = MediaPlayer.create(this, R.raw.beep);
        if (beep != null) {
            beep.setOnCompletionListener(new RewindOnCompletionListener(this));
        }
        // With no argument, Camera.open opens the first back-facing camera; the preview starts
        // here, while its display surface is attached separately in surfaceCreated.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        // The frame callback is cleared before stopPreview and release, so no frame is delivered
        // for a camera that is being released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        if (beep != null) {
            beep.release();
        }
        super.onPause();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Binds the preview to the SurfaceView; a failure is only logged and the activity
            // stays open.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** The frame is NV21: its first width*height bytes are the luminance zxing reads. */
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size gives the width and height that FrameSource needs to cut the luminance
        // plane out of the raw frame.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // decode throws when the frame holds no readable QR code, and that throw lands in the
            // catch below.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new FrameSource(data, size.width, size.height)))).getText();
            // Stops any further frames, so a later frame cannot decode and set the result a second
            // time while the activity finishes.
            cam.setPreviewCallback(null);
            if (beep != null) {
                beep.start();
            }
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // No code in this frame: the next one is tried.
        }
    }

    /**
     * Exposes the Y plane of an NV21 frame to zxing; the frame array is kept as is, and row y
     * starts at offset y*width, so in a 640x480 frame row 10 is bytes 6400 to 7039.
     */
    static final class FrameSource extends LuminanceSource {
        private final byte[] data;

        FrameSource(byte[] data, int width, int height) {
            super(width, height);
            this.data = data;
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            // A caller's row buffer is reused when it holds at least width bytes; otherwise a new
            // buffer of exactly width bytes is made.
            if (row == null || row.length < getWidth()) {
                row = new byte[getWidth()];
            }
            System.arraycopy(data, y * getWidth(), row, 0, getWidth());
            return row;
        }

        @Override
        public byte[] getMatrix() {
            // Copies only the first width*height bytes, leaving out the chroma data that follows
            // them in NV21.
            byte[] matrix = new byte[getWidth() * getHeight()];
            System.arraycopy(data, 0, matrix, 0, matrix.length);
            return matrix;
        }
    }
}
