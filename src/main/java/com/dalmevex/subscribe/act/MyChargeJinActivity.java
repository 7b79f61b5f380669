/*
 * Lists the user's purchased services and keeps an expiry-reminder switch in step with the server.
 * onCreate builds the views, starts a refresh and applies the skin. requestMyBuy fetches the
 * services, sets isOpendInfo and the switch icon from the returned "status", and shows either the
 * list with its bottom bar or the no-data text. openOrCloseInfo sends the opposite state and flips
 * isOpendInfo only on success, so the flag follows the last state the server accepted. The toolbar
 * back button and the hardware back key both go through backUp.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.MychargejinAdapter;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

/*
*服务详情界面
**/
public class MyChargeJinActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imgv_back;
    private PullToRefreshLayout listViewController;
    private PullableListView homeLView;
    private ImageView imgv_isInfo;
    private TextView txtv_nodataInfo;

    /**
     * 过期服务提变信息开关状态
     * true 开 ；false 关
     */
    private boolean isOpendInfo = false;

    private MychargejinAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_mychargejin);
        initView();
        // The refresh is started before the skin is applied; the skin only recolors views, so the
        // order does not affect the request.
        listViewController.autoRefresh();
        onAppSkinSwitched();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_charge_jin);
        imgv_isInfo = (ImageView) findViewById(R.id.imgv_isInfo);
        imgv_isInfo.setOnClickListener(this);
        homeLView = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        // Pull-up is off, which leaves onLoadMore empty; only a full refresh reloads the list.
        listViewController.enablePullUp(false);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAutoRefresh) {
                requestMyBuy();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAutoLoad) {
            }
        });
        txtv_nodataInfo = (TextView) findViewById(R.id.txtv_nodataInfo);

        // The bottom bar stays hidden until a non-empty service list arrives, which makes it
        // visible again.
        findViewById(R.id.layout_bom).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left: {
                backUp();
                break;
            }
            case R.id.imgv_isInfo: {
                openOrCloseInfo();
                break;
            }
        }
    }

    private void backUp() {
        // MainActivity is started only when the screen was opened with toMain == 1 and the
        // activity stack holds no useful entry but this one. back() always runs afterwards.
        if (getIntent().getIntExtra("toMain", -1) == 1 && ActivityStack.get().getSizeUseful() <= 1) {
            startActivity(new Intent(context, MainActivity.class));
        }
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is handled only on its first press, not on repeats while held, and returning
        // true stops the default handling from running on top of back().
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openOrCloseInfo() {
        // Both callbacks dismiss this dialog, so it never stays open after the request ends.
        showProgressDialog();
        // Sends 0 to turn the reminder off while it is on and 1 to turn it on while it is off; for
        // example, with isOpendInfo true it sends 0, and on success the icon becomes closed and
        // the flag false.
        JNetTool.sendExpireRemind(isOpendInfo ? 0 : 1, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                // The icon is chosen from the old value, before the flag is flipped below.
                if (isOpendInfo) {
                    imgv_isInfo.setImageResource(R.drawable.icon_info_close);
                } else {
                    imgv_isInfo.setImageResource(R.drawable.icon_info_open);
                }
                isOpendInfo = !isOpendInfo;
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                // On failure the flag and icon keep their previous state.
                dismissProgressDialog();
            }
        });
    }

    private void requestMyBuy() {
        JNetTool.sendGetUserByService(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                // The no-data text is hidden first and shown again only when the list comes back
                // empty.
                txtv_nodataInfo.setVisibility(View.GONE);
                final List services = JsonTool.parseChargeJinList(response.resultInfo.getData(), "services");
                Log.e("TAGHAHA", String.valueOf(services));
                JsonTool.parseLong(response.resultInfo.getData(), "serverTime");
                // Only status 1 counts as on; any other value sets the switch to off.
                int status = JsonTool.parseInt(response.resultInfo.getData(), "status");
                if (status == 1) {
                    isOpendInfo = true;
                    imgv_isInfo.setImageResource(R.drawable.icon_info_open);
                } else {
                    isOpendInfo = false;
                    imgv_isInfo.setImageResource(R.drawable.icon_info_close);
                }
                if (services != null && !services.isEmpty()) {
                    findViewById(R.id.layout_bom).setVisibility(View.VISIBLE);
                    // Each refresh builds a new adapter, which replaces the one before.
                    adapter = new MychargejinAdapter(context, services);
                    homeLView.setAdapter(adapter);
                } else {
                    txtv_nodataInfo.setVisibility(View.VISIBLE);
                }
                // The refresh is ended with 0 even when the list is empty and only the no-data
                // text shows.
                listViewController.finish(0);
            }

            @Override
            public void onFailed(JError error) {
                if (error.isNoData()) {
                    listViewController.finish(-1);
                } else {
                    listViewController.finish(1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100; the adapter then redraws the data it already holds, and no new
        // request is made.
        if (requestCode == 100 && resultCode == 100) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The body is empty and does not call the base version, so clicking the network-error view
     * does nothing on this screen.
     */
    @Override
    public void onNetErrorClicked() {
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        // Here an id counts as missing only when it equals -1, so the layouts below are set for
        // every other value.
        int resId = SkinTool.getResId(context, R.attr.bg_app);
        if (resId != -1) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId != -1) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }

        int color = SkinTool.getColor(context, R.attr.text_color01);
        if (color != -1) {
            ((TextView) findViewById(R.id.tv_remind_title)).setTextColor(color);
        }
        // The color is applied only when the attribute resolves to a resource id above 0, which is
        // checked with a separate getResId call.
        color = SkinTool.getColor(context, R.attr.bg_white);
        if (SkinTool.getResId(context, R.attr.bg_white) > 0) {
            findViewById(R.id.layout_bom).setBackgroundColor(color);
        }
        color = SkinTool.getColor(context, R.attr.bg_line);
        if (color != -1) {
            homeLView.setDivider(new ColorDrawable(color));
            homeLView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        }
        // This only redraws rows already bound to the adapter; no data is fetched.
        if (adapter != null) {
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }
}
