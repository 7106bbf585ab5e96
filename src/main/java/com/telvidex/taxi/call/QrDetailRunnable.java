/*
 * Builds and shows the QR detail dialog, storing it in activity.qrDetailDialog so that
 * CloseDetailListener and SeeIntegralListener can dismiss it. It carries the text to show and a
 * score that is displayed only when showScore is true. Since it touches views, it has to run on
 * the UI thread.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

final class QrDetailRunnable implements Runnable {
    final CallTaxiActivity activity;
    private final String content;
    private final boolean showScore;
    private final String score;

    QrDetailRunnable(CallTaxiActivity activity, boolean showScore, String score, String content) {
        this.activity = activity;
        this.showScore = showScore;
        this.score = score;
        this.content = content;
    }

    @Override
    public final void run() {
        // Each run replaces qrDetailDialog with a new dialog.
        activity.qrDetailDialog = new Dialog(activity,
                R.style.dialog);
        View localView = activity.inflater.inflate(
                R.layout.qrcodedetail, null);
        localView.getBackground().setAlpha(200);
        TextView contentText = (TextView) localView
                .findViewById(R.id.qrdetail_content);
        TextView scoreText = (TextView) localView
                .findViewById(R.id.score);
        // The score is only filled in for a taxi; otherwise the layout's text stays.
        if (showScore) {
            // The score gets a points suffix, e.g. "85" displays as "85分".
            scoreText.setText(score + "分");
        }
        contentText.setText(content);
        Button viewPointButton = (Button) localView
                .findViewById(R.id.see_integer);
        Button closeButton = (Button) localView
                .findViewById(R.id.close_detail);
        viewPointButton.setOnClickListener(new SeeIntegralListener(this));
        closeButton.setOnClickListener(new CloseDetailListener(this));
        // The dialog is not cancelable, so neither back nor an outside tap closes it; the close
        // and view-points buttons are the only exits.
        activity.qrDetailDialog.setCancelable(false);
        // The width is four fifths of the screen and the height wraps the content.
        activity.qrDetailDialog.setContentView(localView,
                new ViewGroup.LayoutParams(
                        4 * activity.displayMetrics.widthPixels / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.qrDetailDialog.show();
    }
}
