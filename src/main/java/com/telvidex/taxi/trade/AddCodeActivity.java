/*
 * Lets a user pick a member card from a refreshable list, see its details in a sliding side panel,
 * request a verification code and apply for the card. Clicks and input watchers here hand work to
 * helper tasks and to TaxiSyncManager. Every UI change that comes back arrives as a message to the
 * shared AddCodeHandler, which reads and writes this activity's package-visible fields directly.
 * An apply only goes out once verifyHash is set and matches the entered code, and the handler's
 * finish message ends the activity with RESULT_OK.
 */
package com.telvidex.taxi.trade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvidex.taxi.adapter.AddCodeListAdapter;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.StreamUtils;
import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.view.MyListView;

import java.util.Timer;

public class AddCodeActivity extends Activity implements View.OnClickListener
{
    private Button backButton;
    MyListView codeListView;
    private Button applyButton;
    Button queryButton;
    EditText applyCodeEdit;
    EditText applyPhoneEdit;
    EditText applyNameEdit;
    TextView titleView;
    TextView cardDetailView;
    DisplayMetrics metrics;
    AddCodeListAdapter listAdapter;
    TaxiSyncManager applyService;
    AppSettings settings;
    ProgressDialog progressDialog;
    LinearLayout listLayout;
    LinearLayout detailLayout;
    /**
     * storeId and templateId start empty and are overwritten by the handler from each card
     * message; an apply request sends whatever they hold at that moment.
     */
    String storeId = "";
    String templateId = "";
    Button searchButton;
    EditText searchText;
    LinearLayout applyLayout;
    LinearLayout existLayout;
    private RelativeLayout detailContent;
    int sideWidth;
    int detailWidth;
    int listWidth;
    int slideOffset;
    float touchX;
    float density;
    /**
     * Expected hash of the verification code; while it is null, every apply attempt is rejected at
     * the code check.
     */
    String verifyHash;
    TextView existNameView;
    TextView existPhoneView;
    TextView existDescView;
    TextView existCardView;
    /**
     * Read by the handler each time a countdown message arrives, so the button shows the value at
     * handling time, not at sending time.
     */
    int countdownSeconds;
    /**
     * When the detail panel opens, the handler cancels this timer and restores the query button,
     * so each newly shown card starts with an enabled code request.
     */
    Timer verifyTimer;
    Timer slideTimer;

    /**
     * Message codes that AddCodeHandler compares against; senders must use these same values.
     */
    final int openDetailWhat = 10098;
    final int closeDetailWhat = 10099;
    /**
     * Decides whether the next card message closes the panel or opens it.
     */
    boolean detailOpen = false;
    final int refreshWhat = 100111;
    final int countdownWhat = 100112;
    final int finishWhat = 100113;

    /**
     * Created during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main looper and its messages may touch views.
     */
    Handler handler = new AddCodeHandler(this);

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.apply:
                String phone = applyPhoneEdit.getText().toString();
                String name = applyNameEdit.getText().toString();
                String verifyCode = applyCodeEdit.getText().toString();
                // the entered code is accepted when the hash of "code-code" matches the expected hash
                String compareCode = verifyCode + "-" + verifyCode;
                // The code is checked before name and phone, so a wrong code is reported even when
                // the other fields are empty; the hash comparison ignores letter case.
                if (verifyCode == null || "".equals(verifyCode.trim()) || verifyHash == null || !verifyHash.equalsIgnoreCase(StreamUtils.hash(compareCode.getBytes())))
                {
                    Toast.makeText(this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone == null || name == null || "".equals(phone.trim()) || "".equals(name.trim()))
                {
                    Toast.makeText(this, "请输入正确的手机号码或姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog stays up until the handler receives either the finish message or
                // message 10911, both of which dismiss it.
                progressDialog = ProgressDialog.show(this, "", "申请会员卡中...");
                // The store and template ids come from the last card message handled; the entered
                // code is sent along with them.
                applyService.applyMemberCard(name, phone, storeId, verifyCode, templateId, handler);
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
                break;
            case R.id.query_code:
                String phone2 = applyPhoneEdit.getText().toString();
                String name2 = applyNameEdit.getText().toString();
                if (phone2 == null || name2 == null || "".equals(phone2.trim()) || "".equals(name2.trim()))
                {
                    Toast.makeText(this, "请输入正确的手机号码或姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Name and phone are both required, but only the phone goes to SendSmsCodeTask;
                // the countdown thread is started at the same time, whatever the outcome of the
                // request.
                new Thread(new SendSmsCodeTask(this, phone2)).start();
                new Thread(new CountdownStarter(this)).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcode);

        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("com.telvidex,updateList");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity. The receiver field, though declared further down, is assigned by its
        // initializer during construction, before onCreate runs, so it is not null here.
        registerReceiver(receiver, myFilter);

        settings = AppSettings.getInstance(this);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The side strip takes one fifth of the screen and the panel the rest: on a 720-pixel
        // screen sideWidth is 144 and detailWidth 576.
        sideWidth = metrics.widthPixels / 5;
        applyService = new TaxiSyncManager(this, handler);
        detailWidth = metrics.widthPixels - sideWidth;
        searchButton = (Button) findViewById(R.id.search);
        searchText = (EditText) findViewById(R.id.search_text);
        detailLayout = (LinearLayout) findViewById(R.id.addcode_detail);
        // Stays hidden until the handler's open message makes it visible.
        detailLayout.setVisibility(View.INVISIBLE);

        listLayout = (LinearLayout) findViewById(R.id.addcode_list);
        detailContent = (RelativeLayout) findViewById(R.id.detail_content);
        titleView = (TextView) findViewById(R.id.title);
        cardDetailView = (TextView) findViewById(R.id.card_detail);
        queryButton = (Button) findViewById(R.id.query_code);
        backButton = (Button) findViewById(R.id.back);
        applyPhoneEdit = (EditText) findViewById(R.id.apply_phone);
        applyNameEdit = (EditText) findViewById(R.id.apply_name);
        applyCodeEdit = (EditText) findViewById(R.id.apply_code);
        applyLayout = (LinearLayout) findViewById(R.id.apply_lay);
        existLayout = (LinearLayout) findViewById(R.id.exist_lay);
        existCardView = (TextView) findViewById(R.id.exist_cardnumber);
        existDescView = (TextView) findViewById(R.id.exist_description);
        existNameView = (TextView) findViewById(R.id.exist_name);
        existPhoneView = (TextView) findViewById(R.id.exist_phone);
        applyButton = (Button) findViewById(R.id.apply);
        applyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        searchButton.setOnClickListener(new SearchClickListener(this));
        applyPhoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        applyNameEdit.addTextChangedListener(new NameInputWatcher(this));

        // Sets the panel width in code, overriding the layout file, so it matches detailWidth on
        // any screen size.
        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) detailContent.getLayoutParams();
        detailParams.width = detailWidth;
        detailContent.setLayoutParams(detailParams);
        listAdapter = new AddCodeListAdapter(this, handler);
        codeListView = (MyListView) findViewById(R.id.my_addcodelist);
        codeListView.setDivider(null);
        // The handler's refresh message later re-enables search, refreshes the adapter and ends
        // the list's refresh state.
        codeListView.setRefreshCallback(new GetCodeRefreshListener(this));
        codeListView.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new SlideTouchReceiver(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes with the same exit animation as the back button, and the key event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
        }
        return super.onKeyDown(keyCode, event);
    }

}
