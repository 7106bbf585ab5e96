/*
 * Opens the add-code screen when a view is clicked. It starts the screen for a result under the
 * activity's requestCode, so the activity's result handling can match the reply, and uses the
 * start slide animations.
 */
package com.telvidex.taxi.trade;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.R;

final class AddCodeClickListener implements View.OnClickListener {
    final CodeBagActivity activity;

    AddCodeClickListener(CodeBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AddCodeActivity.class);
        activity.startActivityForResult(intent, activity.requestCode);
        activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
    }
}
