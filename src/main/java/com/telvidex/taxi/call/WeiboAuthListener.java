/*
 * Authorization callback for sharing from the more screen. The Bundle overload builds a token from
 * access_token and expires_in and stores it on the activity. If a() on that token returns true, it
 * writes the default share image as weibo_share.png and shows a share dialog with editable text,
 * the image preview, and cancel and confirm buttons. Any exception is printed and no dialog
 * appears, and the other three overloads do nothing.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileOutputStream;

final class WeiboAuthListener implements com.weibo.sdk.android.g {
    final Passenger_moreActivity activity;

    WeiboAuthListener(Passenger_moreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bundle bundle) {
        try {
            String accessToken;
            String expiresIn;
            accessToken = bundle.getString("access_token");
            expiresIn = bundle.getString("expires_in");
            // The token is kept on the activity because ShareConfirmListener reads weiboToken when
            // the user confirms.
            activity.weiboToken = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
            if (activity.weiboToken.a()) {
                Bitmap bitmap;
                FileOutputStream stream;
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_defalut);
                // Saved to the app's files directory so the upload can read it from there
                stream = activity.openFileOutput("weibo_share.png", Context.MODE_PRIVATE);
                // PNG is lossless, so the quality value 100 has no effect. The stream is closed
                // before the dialog appears, so the file is complete before confirm can pass its
                // path on.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
                View view;
                String customText;
                EditText contentEdit;
                Button cancelButton;
                ImageView imageView;
                RelativeLayout.LayoutParams layoutParams;
                view = activity.getLayoutInflater().inflate(R.layout.shareweibo, null);
                customText = activity.settings.getShareText();
                // A nonblank stored share text overwrites defaultShareText on the activity itself,
                // so later shares also start from it.
                if (customText != null && !"".equals(customText.trim())) {
                    activity.defaultShareText = customText;
                }
                activity.shareDialog = new Dialog(activity, R.style.dialog);
                // On a 1080x1920 screen the dialog is 864 by 1536 pixels.
                activity.shareDialog.setContentView(view, new ViewGroup.LayoutParams(4 * activity.displayMetrics.widthPixels / 5, 4 * activity.displayMetrics.heightPixels / 5));
                cancelButton = (Button) view.findViewById(R.id.cancle_share);
                Button confirmButton = (Button) view.findViewById(R.id.confirm_share);
                imageView = (ImageView) view.findViewById(R.id.share_img);
                contentEdit = (EditText) view.findViewById(R.id.share_content);
                contentEdit.setText(activity.defaultShareText);
                layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = 4 * activity.displayMetrics.widthPixels / 5;
                // The preview is four-fifths of the screen wide and one third of the dialog high:
                // 1920*4/15 = 512 pixels, which is 1536/3.
                layoutParams.height = activity.displayMetrics.heightPixels * 4 / 15;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
                cancelButton.setOnClickListener(new ShareCancelListener(this));
                confirmButton.setOnClickListener(new ShareConfirmListener(this, confirmButton, contentEdit));
                activity.shareDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(com.weibo.sdk.android.k error) {
    }

    @Override
    public final void a(com.weibo.sdk.android.l exception) {
    }
}
