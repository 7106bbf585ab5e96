/*
 * Forwards each spinner selection to the code-bag activity, which shows the barcode for the chosen
 * list position. An empty selection triggers no call at all.
 */
package com.telvidex.taxi.trade;

import android.view.View;
import android.widget.AdapterView;

final class CodeBagSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CodeBagActivity activity;

    CodeBagSpinnerListener(CodeBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        this.activity.showBarcode(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
