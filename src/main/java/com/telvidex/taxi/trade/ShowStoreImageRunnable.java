package com.telvidex.taxi.trade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

/**
 * If storeImage has not been laid out yet, its width is 0 and the image gets zero height.
 */
final class ShowStoreImageRunnable implements Runnable {
    final ClickBuinessDetailActivity activity;
    private final byte[] imageBytes;

    ShowStoreImageRunnable(ClickBuinessDetailActivity activity, byte[] imageBytes) {
        this.activity = activity;
        this.imageBytes = imageBytes;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
        // Bytes that are no picture (e.g. an error page) leave the view as it is
        if (bitmap == null) {
            return;
        }
        // Keep the image's aspect ratio at the view's current width
        int scaledHeight = this.activity.storeImage.getWidth() * bitmap.getHeight() / bitmap.getWidth();
        // This uses integer division. A view width of 720 with a 400x300 image gives 720*300/400 =
        // 540.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.storeImage.getLayoutParams();
        layoutParams.width = this.activity.storeImage.getWidth();
        layoutParams.height = scaledHeight;
        this.activity.storeImage.setLayoutParams(layoutParams);
        this.activity.storeImage.setImageBitmap(bitmap);
    }
}
