/*
 * Shows a purchase-success screen that closes itself after 3 seconds. Before closing, it posts
 * event 16 and then event 6, whose message carries WebType_ZhiFu in its what field. The back
 * button leaves earlier through back().
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dorlavan.subscribe.R;

/**
 * 购买商品成功页面
 */
public class OrderBuySuccessActviity extends BaseActivity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_order_buy_success);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.order_buy_success);
        findViewById(R.id.ib_left).setOnClickListener(this);

        //3秒后关闭界面
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送购买成功通知
                APPGlobal.getSubject().post(16);

                //携带支付网页类型发送通知
                Message message = Message.obtain();
                message.what = APPGlobal.WebType_ZhiFu;
                // The page type travels in message.what, with no bundle attached.
                APPGlobal.getSubject().post(6, message);

                finish();
            }
        }, 3000);
    }



    /**
     * Nothing on this screen is restyled on a skin switch.
     */
    @Override
    public void onAppSkinSwitched() {

    }

    /*************************************************************
     ************************** 事件回调***************************
     ************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                back();
                break;
            default:
                break;
        }
    }

}
