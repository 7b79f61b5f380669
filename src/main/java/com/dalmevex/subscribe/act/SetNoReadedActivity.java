/*
 * Shows and toggles the read-mark switch. onCreate loads the saved value into readSwitchOpend.
 * initView wires the back button and the switch image to onClick, and updateSwitch redraws the
 * image and hint text from that field. Each tap on the switch flips the field, saves it through
 * APPGlobal.setReadSwitch and redraws, so the screen always matches the stored value.
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

/**
 * 消息设置：已读标记开关。
 * 打开时，列表里已读过的文章以已读颜色显示；关闭时不区分已读未读。
 * 开关保存在 APPGlobal.setReadSwitch（"ReadSwi"），并发出事件 3 让各列表刷新。
 */
public class SetNoReadedActivity extends BaseActivity {

    private ImageButton backIBtn;
    private ImageView readSwitchIView;
    private TextView readStatusTView;

    private PreferenceTool preferenceTool;
    /**
     * In-memory copy of the stored switch value; onClick saves every change before updateSwitch
     * reads it.
     */
    private boolean readSwitchOpend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_readedset);
        preferenceTool = new PreferenceTool(context);
        readSwitchOpend = APPGlobal.getReadSwitch(preferenceTool);
        initView();
        // Must come after initView, because updateSwitch writes into the views that initView looks
        // up.
        updateSwitch();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息设置");
        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        backIBtn.setOnClickListener(this);
        readSwitchIView = (ImageView) findViewById(R.id.imgv_isInfo);
        readSwitchIView.setOnClickListener(this);
        readStatusTView = (TextView) findViewById(R.id.tv_read_status);
    }

    private void updateSwitch() {
        if (readSwitchOpend) {
            readSwitchIView.setImageResource(R.drawable.icon_info_open);
            readStatusTView.setText("已读的文章将以灰色显示");
        } else {
            readSwitchIView.setImageResource(R.drawable.icon_info_close);
            readStatusTView.setText("已读、未读的文章显示相同");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backIBtn) {
            back();
        } else if (v == readSwitchIView) {
            readSwitchOpend = !readSwitchOpend;
            APPGlobal.setReadSwitch(readSwitchOpend, preferenceTool);
            updateSwitch();
        }
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        int resId = SkinTool.getResId(context, R.attr.bg_app);
        // A non-positive id means the current skin gives no resource for this attribute, so the
        // layout keeps its present background.
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
    }
}
