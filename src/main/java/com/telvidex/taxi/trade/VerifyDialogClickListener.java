/*
 * Builds and shows a new verification dialog on every click of the use-card button. Its amount
 * watcher, cancel listener and confirm listener all share the same dialog and fields.
 */
package com.telvidex.taxi.trade;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvidex.taxi.call.R;

final class VerifyDialogClickListener implements View.OnClickListener {
    final CodeBagActivity activity;

    VerifyDialogClickListener(CodeBagActivity codebagActivity) {
        super();
        this.activity = codebagActivity;
    }

    @Override
    public final void onClick(View arg0) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.verify, null);
        // An alpha of 200 out of 255 leaves the dialog background slightly see-through.
        view.getBackground().setAlpha(200);
        final EditText pwd = (EditText) view.findViewById(R.id.enter_verifycode);
        Button confirm = (Button) view.findViewById(R.id.confirm_verify);
        EditText passenger = (EditText) view.findViewById(R.id.passenger_phone);
        // The passenger phone is prefilled from saved settings and can still be edited.
        passenger.setText(activity.settings.getPhone());
        Button cancel = (Button) view.findViewById(R.id.cancle_verify);
        final EditText price = (EditText) view.findViewById(R.id.enter_price_number);
        price.addTextChangedListener(new PriceInputWatcher(this, price));
        // The dialog is four fifths of the screen wide: a 720-pixel screen gives 576.
        dialog.setContentView(view, new ViewGroup.LayoutParams(activity.metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.show();
        cancel.setOnClickListener(new DialogDismissListener(this, dialog));

        confirm.setOnClickListener(new VerifyConfirmListener(this, dialog, pwd, price, passenger));
    }
}
