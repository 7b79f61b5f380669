/*
 * Collects a question for a lecture along with an offered amount and a wait time in hours, and
 * submits it through PtrQA, which reports back through the ViewQAImp callbacks. onCreate builds
 * the presenter, then initUI wires the views and text watchers, then initData reads the intent
 * extras and the configured amount limits. The two text watchers and setSubmitBtn work together to
 * keep the submit button's label and enabled state in step with the content, the amount and the
 * cached balance in score. A successful submission posts a TYPE_QA event carrying the lecture id,
 * and a TYPE_NIUDOU_COUNT_CHANGED event refreshes the balance.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.presenter.PtrQA;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.ui.view.ViewQAImp;
import com.dorlavan.subscribe.R;

public class QAActivity extends BaseActivity implements ViewQAImp ,Subscriber{

    private PtrQA presenter;

    private ImageButton backIBtn;
    private TextView contentLengthHintTView;
    private EditText contentEText;
    private EditText douEText;
    private TextView scoreHintTView;
    private Button timeBtn;
    private Button submitBtn;

    private AlertDialog submitDialog;
    private AlertDialog timeDialog;
    private AlertDialog backDialog;

    /**
     * Bounds for the amount field, read from the app parameters in initData; the amount watcher
     * clamps typed values into this range.
     */
    private int maxDouCount=0;
    private int minDouCount=0;
    private long lectureId;
    private String name;
    /**
     * These flags make each out-of-range toast appear at most once per activity instance, although
     * clamping still happens every time.
     */
    private boolean hintMin=false;
    private boolean hintMax=false;
    /**
     * Cached balance of the current user; setSubmitBtn compares the entered amount against it.
     */
    private int score=0;

    public static Intent newIntent(Context context,long lectureId,String name){
        return new Intent(context,QAActivity.class).putExtra("lectureId",lectureId).putExtra("name",name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qa);
        presenter=new PtrQA(this);
        initUI();
        initData();
    }

    @Override
    public void onClick(View view) {
        if(view==timeBtn){
            showHourDialog();
        }else if(view==submitBtn){
            // If the amount field is empty or unparseable, minDouCount is used as the amount.
            int dou=minDouCount;
            if(!TextUtils.isEmpty(douEText.getText().toString())){
                try {
                    dou=Integer.parseInt(douEText.getText().toString());
                }catch (Exception e){
                }
            }
                // The button label tells which mode setSubmitBtn chose. For example, with a score
                // of 3 and an amount of 5 the label is the recharge text, and toRecharge(2) asks
                // for the shortfall.
                if(submitBtn.getText().toString().equals(context.getResources().getString(R.string.to_recharge))){
                    toRecharge(dou-score);
                }else{
                    // Defaults to one hour until a choice is made in the hour dialog, which writes
                    // the raw number into timeBtn.
                    int hour=1;
                    if(!TextUtils.isEmpty(timeBtn.getText().toString())){
                        hour=Integer.parseInt(timeBtn.getText().toString());
                    }
                    // A positive amount needs confirmation first. A zero amount is sent straight
                    // away, and the button is disabled until a callback re-enables it.
                    if(dou>0){
                        showSubmitDialog(dou,hour);
                    }else{
                        showProgressDialog("正在提问中...");
                        submitBtn.setEnabled(false);
                        presenter.requestData(lectureId,contentEText.getText().toString(),dou,hour);
                    }
                }
        }else if(view==backIBtn){
            back();
        }
    }


    @Override
    protected void back() {
        hiddenKeyboard();
        super.back();
    }

    @Override
    public void initData() {
        // This runs after initUI, so the views and watchers used below already exist.
        hiddenKeyboard();
        // Without the launching intent there is no lecture id or name to ask about, so the screen
        // closes.
        if(getIntent()==null){
            back();
            return;
        }
        maxDouCount= APPGlobal.getAppParam().getUserAskStockMaxScore();
        minDouCount= APPGlobal.getAppParam().getUserAskStockMinScore();
        lectureId=getIntent().getLongExtra("lectureId",0);
        name=getIntent().getStringExtra("name");
        score= Account.getCurrUser().getScore();
        ((TextView)findViewById(R.id.tv_title)).setText(name);
        onScoreChanged();
        // Setting the text fires the amount watcher, which clamps the value and calls
        // setSubmitBtn. The next line then forces the button off until content is entered.
        douEText.setText(String.valueOf(5));
        submitBtn.setEnabled(false);
        // This asks the presenter for the amount data; its answer arrives through the view
        // callbacks.
        presenter.requestDouCount();
    }

    @Override
    public void initUI() {
        backIBtn= (ImageButton) findViewById(R.id.ib_left);
        contentEText= (EditText) findViewById(R.id.et_qa_content);
        contentLengthHintTView= (TextView) findViewById(R.id.tv_content_length_hint);
        douEText= (EditText) findViewById(R.id.et_qa_dou_count);
        scoreHintTView= (TextView) findViewById(R.id.tv_qa_dou_hint);
        timeBtn= (Button) findViewById(R.id.bt_qa_time);
        submitBtn= (Button) findViewById(R.id.bt_submit);
        backIBtn.setOnClickListener(this);
        timeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        contentEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // remaining characters; red when the content is shorter than 10 or longer than 200
                int remaining= 200-editable.length();
                // remaining stays within 0..190 only when the length is between 10 and 200. For
                // example, 5 characters give 195, which is shown in red.
                if(remaining<=190 && remaining>=0) {
                    contentLengthHintTView.setTextColor(getResources().getColor(SkinTool.getText01ResId(context)));
                }else{
                    contentLengthHintTView.setTextColor(Color.RED);
                }
                contentLengthHintTView.setText(String.valueOf(remaining));
                setSubmitBtn();
            }
        });
        douEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field is reset to "0", which fires this watcher again. If minDouCount
                // is above zero, that pass then clamps the value up to the minimum.
                if(editable.length()<=0){
                    douEText.setText("0");
                } else{
                    try {
                        int count=Integer.parseInt(editable.toString());
                        if(count<minDouCount){
                            if(!hintMin) {
                                hintMin = true;
                                showToast("一次问股最少需要" + minDouCount + "牛币");
                            }
                            // Calling setText inside afterTextChanged re-enters this watcher with
                            // the clamped value. Moving the cursor to the end keeps typing
                            // natural.
                            douEText.setText(String.valueOf(minDouCount));
                            douEText.setSelection(douEText.getText().toString().length());
                        }
                        if(count>maxDouCount){
                            if(!hintMax) {
                                hintMax = true;
                                showToast("一次问股不能超过" + maxDouCount + "牛币");
                            }
                            douEText.setText(String.valueOf(maxDouCount));
                            douEText.setSelection(douEText.getText().toString().length());
                        }
                    }catch(Exception e){
                    }
                    // This runs on every non-empty change, including the nested passes caused by
                    // clamping.
                    setSubmitBtn();
                }
            }
        });
    }

    @Override
    public void qaSuccess(String data) {
        // Subscribers get the lecture id in msg.obj so they can tell which lecture was asked.
        Message msg=Message.obtain();
        msg.obj=lectureId;
        APPGlobal.getSubject().post(EventType.TYPE_QA,msg);
        submitBtn.setEnabled(true);
        // Clearing the content fires the content watcher, which makes setSubmitBtn disable the
        // button again.
        contentEText.setText("");
        showToast(data);
        back();
    }

    @Override
    public void toRecharge(int dou) {
        // A positive shortfall is passed on to prefill the recharge screen. Zero or less opens it
        // without an amount.
        if(dou>0){
            startActivity(RechargeActivity.newIntent(context,dou));
        }else{
            startActivity(RechargeActivity.newIntent(context));
        }

    }

    @Override
    public void netError(int code) {
        // After a failed request the button is re-enabled and any open dialogs are dismissed, so
        // the user can retry.
        submitBtn.setEnabled(true);
        dismissAll();
    }

    @Override
    public void noData(int code) {
        submitBtn.setEnabled(true);
        dismissAll();
    }

    /**
     * The button shows recharge whenever the amount exceeds the balance, and it stays enabled even
     * with empty content. Otherwise it shows ask, enabled only when there is content. For example,
     * with a score of 10, an amount of 5 and empty content, the button reads ask and is disabled.
     */
    public void setSubmitBtn(){
        int dou=minDouCount;
        try {
            dou=Integer.parseInt(douEText.getText().toString());
        }catch (Exception e){
        }
        if(dou>score){
            submitBtn.setText(R.string.to_recharge);
            submitBtn.setEnabled(true);
        }else{
            if(contentEText.getText().toString().equals("")){
                submitBtn.setText(R.string.to_qa);
                submitBtn.setEnabled(false);
            }else{
                submitBtn.setText(R.string.to_qa);
                submitBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void dataError(int code) {
        switch(code){
            // Each known error code shows its own toast, and the button state is recomputed from
            // the current fields.
            case DATA_ERROR_DOU_LIMIT:
                showToast("牛币数量必须在0-"+maxDouCount+"之间");
                break;
            case DATA_ERROR_CONTENT_LENGTH:
                showToast("内容字数请在10-200之间");
                break;
            default:
                break;
        }
        setSubmitBtn();
        dismissAll();
    }

    private void showSubmitDialog(final int dou, final int hour){
        hiddenKeyboard();
        // rebuilt each time so the message and request use the current amount and hour
        if(submitDialog!=null){
            submitDialog.dismiss();
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle("确认");
        builder.setMessage("您要花费"+dou+"牛币向"+name+"提问吗");
        builder.setPositiveButton("马上提问", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgressDialog("正在提问中...");
                // This path recomputes the button state from the fields instead of disabling it as
                // the zero-amount path does.
                setSubmitBtn();
                presenter.requestData(lectureId,contentEText.getText().toString(),dou,hour);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        submitDialog=builder.create();
        submitDialog.show();
    }

    private void showHourDialog(){
        hiddenKeyboard();
        // The dialog is built once and reused, so its choices come from the wait-time parameters
        // read the first time it opens, with the first item checked.
        if(timeDialog==null){
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setTitle("等待时间");
            final String[] datas=APPGlobal.getAppParam().getQaTime();
            String[] showDatas=new String[datas.length];
            for(int i=0;i<datas.length;i++){
                showDatas[i]=datas[i]+"小时";
            }
            builder.setSingleChoiceItems(showDatas, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The raw value is stored without the hour suffix, so onClick can parse it
                    // with Integer.parseInt.
                    timeBtn.setText(String.valueOf(datas[i]));
                    dialogInterface.dismiss();
                }
            });
            timeDialog=builder.create();
        }
        timeDialog.show();
    }

    private void showBackDialog(){
        hiddenKeyboard();
        // The dialog is cached after it is first built, so its message keeps the name it had at
        // that time.
        if(backDialog==null){
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setMessage("您还未向"+name+"提问，确认返回吗");
            builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setNegativeButton("继续提问", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            backDialog=builder.create();
        }
        backDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked for only when unsent content exists. The back icon goes through
        // back() instead and skips this check.
        if(!TextUtils.isEmpty(contentEText.getText().toString())){
            showBackDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
         // All three dialogs are dismissed and cleared so none stays attached to the window of the
         // destroyed activity.
         if(submitDialog!=null){
            submitDialog.dismiss();
            submitDialog=null;
        }
        if(timeDialog!=null){
            timeDialog.dismiss();
            timeDialog=null;
        }
        if(backDialog!=null){
            backDialog.dismiss();
            backDialog=null;
        }
        super.onDestroy();
    }

    private void onScoreChanged(){
        // The balance and hint are refreshed only for a logged-in user. The button is then
        // recomputed, because the amount may now be affordable or no longer affordable.
        if(Account.isLoginIgnoreStatus()) {
            score = Account.getCurrUser().getScore();
            scoreHintTView.setText(String.format(getResources().getString(R.string.qa_score_hint), score));
            setSubmitBtn();
        }
    }

    @Override
    public void onAppSkinSwitched() {

    }

    @Override
    public void onSubscribeReceived(int type, Message msg) {
        super.onSubscribeReceived(type, msg);
        // Balance-change events keep score current while the screen is open.
        if(type==EventType.TYPE_NIUDOU_COUNT_CHANGED){
            onScoreChanged();
        }
    }
}
