/*
 * Shows the user's member cards in a cover-flow gallery and draws the selected card as a barcode
 * with its holder details. The gallery adapter supplies the cards, and selection changes go to
 * CodeBagSpinnerListener. The use button opens a verification dialog built by
 * VerifyDialogClickListener, while the add and back buttons have their own listeners. When a
 * result with RESULT_OK comes back for request code 404, the adapter is refreshed and the first
 * card is shown. With no cards, the use button is hidden and the user is asked whether to apply.
 */
package com.telvidex.taxi.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.telvidex.taxi.adapter.GalleryAdapter;
import com.telvidex.taxi.bean.GalleryBean;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.view.CoverFlow;

public class CodeBagActivity extends Activity
{
    CoverFlow codeGallery;
    private Button addCodeButton;
    private ImageView barcodeView;
    private TextView nameView;
    private TextView phoneView;
    private TextView cardNumberView;
    private TextView descriptionView;
    private Button backButton;
    private TextView memberTitleView;
    GalleryAdapter codeAdapter;
    AppSettings settings;
    TaxiSyncManager partnerService;
    private Button useVipCodeButton;
    /**
     * Filled in onCreate and read by VerifyDialogClickListener to size its dialog.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    Handler handler = new Handler();

    /**
     * Matched in onActivityResult, where a parameter of the same name hides it and forces the
     * this. prefix.
     */
    final int requestCode = 404;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_bag_main);
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        codeGallery = (CoverFlow) findViewById(R.id.my3dgallery);
        addCodeButton = (Button) findViewById(R.id.addcode);
        barcodeView = (ImageView) findViewById(R.id.barcode);
        nameView = (TextView) findViewById(R.id.name);
        phoneView = (TextView) findViewById(R.id.phone);
        cardNumberView = (TextView) findViewById(R.id.cardnumber);
        descriptionView = (TextView) findViewById(R.id.description);
        memberTitleView = (TextView) findViewById(R.id.member_title);
        useVipCodeButton = (Button) findViewById(R.id.use_vipcode);
        backButton = (Button) findViewById(R.id.back);
        settings = AppSettings.getInstance(this);
        partnerService = new TaxiSyncManager(this);
        codeAdapter = new GalleryAdapter(this);
        if (codeAdapter.getCount() == 0)
        {
            useVipCodeButton.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The positive button runs ApplyDialogClickListener; cancelling only closes the
            // prompt.
            builder.setTitle("提示!").setMessage("一张会员卡都没有，是否立即申请?").setNegativeButton("取消", null).setPositiveButton("确定", new ApplyDialogClickListener(this)).show();
        }
        codeGallery.setAdapter(codeAdapter);
        codeGallery.setAnimationDuration(1000);
        codeGallery.setSelection(0);

        codeGallery.setOnItemSelectedListener(new CodeBagSpinnerListener(this));

        useVipCodeButton.setOnClickListener(new VerifyDialogClickListener(this));

        addCodeButton.setOnClickListener(new AddCodeClickListener(this));

        backButton.setOnClickListener(new CloseCodeBagListener(this));
    }

    /**
     * Maps the card's barcode type to a zxing format, fits the card number to that format's
     * length, draws the code at the image view's current size and fills in the holder details.
     * Unknown or missing types fall back to CODE_128.
     */
    final void showBarcode(int position)
    {
        GalleryBean bean = codeAdapter.getCard(position);
        String btype = bean.getBarcodeType();
        String codenumber = String.valueOf(bean.getCardNumber());
        BarcodeFormat barcode = BarcodeFormat.CODE_128;
        if ("CODE-128".equals(btype))
        {
            barcode = BarcodeFormat.CODE_128;
        } else if ("CODE-39".equals(btype))
        {
            barcode = BarcodeFormat.CODE_39;
        } else if ("EAN-8".equals(btype))
        {
            barcode = BarcodeFormat.EAN_8;
            // EAN-8 takes exactly 8 characters: 12345 is left-padded to 00012345, and 1234567890
            // keeps its last eight, 34567890.
            if (codenumber.length() < 8)
            {
                int leng = 8 - codenumber.length();
                String zeros = "";
                for (int i = 0; i < leng; i++)
                {
                    zeros += "0";
                }
                codenumber = zeros + codenumber;
            } else
            {
                if (codenumber.length() > 8)
                {
                    codenumber = codenumber.substring(codenumber.length() - 8);
                }
            }
        } else if ("EAN-13".equals(btype))
        {
            // EAN-13 works the same way with 13: 12345 becomes 0000000012345, and a 14-digit
            // number drops its first digit.
            barcode = BarcodeFormat.EAN_13;
            if (codenumber.length() < 13)
            {
                int leng = 13 - codenumber.length();
                String zeros = "";
                for (int i = 0; i < leng; i++)
                {
                    zeros += "0";
                }
                codenumber = zeros + codenumber;
            } else
            {
                if (codenumber.length() > 13)
                {
                    codenumber = codenumber.substring(codenumber.length() - 13);
                }
            }
        }
        try
        {
            // The view's current size is passed as the requested size of the code.
            int width = barcodeView.getWidth();
            int height = barcodeView.getHeight();
            // Any encoding failure, such as content the chosen format rejects, goes to the catch
            // below.
            BitMatrix result = new MultiFormatWriter().encode(codenumber, barcode, width, height);
            // One colour value per module in row-major order, so module (x, y) sits at index y *
            // width + x.
            int[] pixels = new int[result.width * result.height];
            for (int y = 0; y < result.height; y++)
            {
                for (int x = 0; x < result.width; x++)
                {
                    if (result.get(x, y))
                    {
                        // Set modules are drawn opaque dark grey, clear ones opaque white.
                        pixels[y * result.width + x] = 0xFF606060;
                    } else
                    {
                        pixels[y * result.width + x] = 0xFFFFFFFF;
                    }
                }
            }
            // RGB_565 stores no alpha, which loses nothing here because every pixel is opaque.
            Bitmap bitmap = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height);
            barcodeView.setImageBitmap(bitmap);
        } catch (Exception e)
        {
            // No barcode rather than the previous card's
            barcodeView.setImageBitmap(null);
            e.printStackTrace();
        }

        // A name that is null, empty or the literal text "null" shows only the label; the phone
        // below follows the same rule.
        if (bean.getName() == null || "null".equals(bean.getName()) || "".equals(bean.getName()))
        {
            nameView.setText("姓名:");
        } else
        {
            nameView.setText("姓名:" + bean.getName());
        }

        if (bean.getPhone() == null || "null".equals(bean.getPhone()) || "".equals(bean.getPhone()))
        {
            phoneView.setText("手机:");
        } else
        {
            phoneView.setText("手机:" + bean.getPhone());
        }
        // The card number and description are appended exactly as they are.
        cardNumberView.setText("卡号:" + bean.getCardNumber());
        descriptionView.setText("说明:" + bean.getDescription());
        memberTitleView.setText(bean.getStoreName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK for request code 404 refreshes the cards; any other return leaves the
        // screen unchanged.
        if (resultCode == RESULT_OK && requestCode == this.requestCode)
        {
            codeAdapter.notifyDataSetChanged();
            if (codeAdapter.getCount() > 0)
            {
                useVipCodeButton.setVisibility(View.VISIBLE);
                codeGallery.setSelection(0);
                // Called directly because setSelection(0) fires no selection event when position 0
                // is already selected.
                showBarcode(0);
            } else
            {
                useVipCodeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
        }
        return super.onKeyDown(keyCode, event);
    }
}
