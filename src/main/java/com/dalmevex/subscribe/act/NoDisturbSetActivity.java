/*
 * Lists the lecturers whose push messages the user can mute, one row each with three choices, plus
 * a switch that mutes all. Per the code's comments, status 0 receives everything, 1 drops
 * free-service messages and 2 drops all. Each choice is sent to the server at once, and the whole
 * list is then fetched again and rebuilt. isCloseAll is shared by every step: it is read from
 * preferences on start, flipped on the close-all click, flipped back if that request fails, and
 * recomputed and saved after each load.
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.PushLecEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 免打扰设置列表
 */
public class NoDisturbSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to 1 in onCreate and never changed here, so only the first page, with a page size of 10,
     * is requested.
     */
    private int pageNO;
    private ImageButton imgv_back;
    private ImageView imgv_closeAll;
    private LinearLayout layout_itemGs;
    private List<PushLecEntity> listLec;


    private View contentView;

    private PreferenceTool file_cache;
    /**
     * Drives the close-all icon: true shows icon_info_open and false shows icon_info_close.
     */
    private boolean isCloseAll = false;//是否全部关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nodisturbset);
        file_cache = new PreferenceTool(context);
        // The cached value sets the icon before the network reply arrives.
        isCloseAll = file_cache.getBoolean("DisturbIsCloseAll");
        pageNO = 1;
        listLec = new ArrayList<>();
        findViews();
        if (isCloseAll == true) {
            imgv_closeAll.setBackgroundResource(R.drawable.icon_info_open);
        } else {
            imgv_closeAll.setBackgroundResource(R.drawable.icon_info_close);
        }
        requestMyOrdered();
    }

    private void findViews() {
        contentView = findViewById(R.id.ll_content);
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.no_disturb_set);

        imgv_closeAll = (ImageView) findViewById(R.id.imgv_closeAll);
        imgv_closeAll.setOnClickListener(this);
        layout_itemGs = (LinearLayout) findViewById(R.id.layout_itemGs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                back();
                break;
            case R.id.imgv_closeAll:
                // The flag is flipped before the request. Lecturer id 0 with status 2 mutes all,
                // and id 0 with status 0 unmutes all.
                isCloseAll = !isCloseAll;
                if (isCloseAll == true) {
                    requestSetPushSwitch(0, 2);
                } else {
                    requestSetPushSwitch(0, 0);
                }
                break;
            case R.id.imgv_open:
                // The tag holds the entity that initItemLec attached to each of the three option
                // views.
                PushLecEntity entity_open = (PushLecEntity) v.getTag();
                requestSetPushSwitch(entity_open.getLectureId(), 0);
                break;
            case R.id.imgv_closeMianfei:
                PushLecEntity entity_closeMf = (PushLecEntity) v.getTag();
                requestSetPushSwitch(entity_closeMf.getLectureId(), 1);
                break;
            case R.id.imgv_close:
                PushLecEntity entity_close = (PushLecEntity) v.getTag();
                requestSetPushSwitch(entity_close.getLectureId(), 2);
                break;
            default:
                break;
        }

    }

    //初始化列表内容
    private View initItemLec(PushLecEntity item) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_disturb, null);
        TextView txtv_open = (TextView) view.findViewById(R.id.imgv_open);
        txtv_open.setTag(item);
        txtv_open.setOnClickListener(this);
        TextView txtv_closeMf = (TextView) view.findViewById(R.id.imgv_closeMianfei);
        txtv_closeMf.setTag(item);
        txtv_closeMf.setOnClickListener(this);
        TextView txtv_close = (TextView) view.findViewById(R.id.imgv_close);
        txtv_close.setTag(item);
        txtv_close.setOnClickListener(this);
        // A status other than 0, 1 or 2 leaves the drawables as the layout defines them.
        switch (item.getPushServiceStatus()) {
            case 0: //开启
                txtv_open.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_on, 0, 0, 0);
                txtv_closeMf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_off, 0, 0, 0);
                txtv_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_off, 0, 0, 0);
                break;

            case 1://不接收免费服务消息
                txtv_open.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_off, 0, 0, 0);
                txtv_closeMf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_on, 0, 0, 0);
                txtv_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_off, 0, 0, 0);
                break;
            case 2://不接收所有消息
                txtv_open.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_off, 0, 0, 0);
                txtv_closeMf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_off, 0, 0, 0);
                txtv_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.distu_on, 0, 0, 0);
                break;
        }
        String lecName = item.getLectureName();
        ((TextView) view.findViewById(R.id.txtv_gsName)).setText(lecName);
        return view;
    }

    /**
     * 网络请求函数
     */
    //获取免打扰列表
    private void requestMyOrdered() {
        contentView.setVisibility(View.GONE);
        showLoading();
        // The list is cleared before the request. On success it is replaced by the parsed result.
        listLec.clear();
        JNetTool.sendGetPushServiceSettingInfo(pageNO, 10, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                MyAPP.get().deviceUpdate(true);
                listLec = JsonTool.parsePushLecList(response.resultInfo.getData(), "info");
                layout_itemGs.removeAllViews();
                if (listLec != null && !listLec.isEmpty()) {
                    for (int i = 0; i < listLec.size(); i++) {
                        // This only ever clears the flag. Any lecturer not at status 2 makes it
                        // false; for example, statuses [2, 0] give false. If every status is 2,
                        // the flag keeps its previous value.
                        if (listLec.get(i).getPushServiceStatus() != 2) {
                            isCloseAll = false;
                        }
                    }
                    int listSize = listLec.size();
                    for (int i = 0; i < listSize; i++) {
                        View conView = initItemLec(listLec.get(i));
                        layout_itemGs.addView(conView);
                    }
                    // Saved only when the list is non-empty. An empty reply removes the rows but
                    // leaves the stored flag and icon untouched.
                    file_cache.putBoolean("DisturbIsCloseAll", isCloseAll);
                    if (isCloseAll == true) {
                        imgv_closeAll.setBackgroundResource(R.drawable.icon_info_open);
                    } else {
                        imgv_closeAll.setBackgroundResource(R.drawable.icon_info_close);
                    }
                }
                contentView.setVisibility(View.VISIBLE);
                dismissAll();
            }

            @Override
            public void onFailed(JError error) {
                // A network error shows the retry view, whose click reloads via onNetErrorClicked.
                // Other errors hide the loading view and show the content again.
                if (error.isNetError()) {
                    showNetError();
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    dismissLoading();
                }
            }
        });
    }

    //设置免打扰
    private void requestSetPushSwitch(final int lecId, int serviceStatus) {
        showProgressDialog();
        JNetTool.sendPushMessageDisturb(lecId, serviceStatus, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                showToast(response.resultInfo.getMsg());
                // The icon shows the flag as flipped by the click; per-lecturer choices do not
                // change it. The reload that follows may then clear it.
                if (isCloseAll == true) {
                    imgv_closeAll.setBackgroundResource(R.drawable.icon_info_open);
                } else {
                    imgv_closeAll.setBackgroundResource(R.drawable.icon_info_close);
                }
                // The reload starts before the progress dialog closes, and it hides the content
                // and shows the loading view.
                requestMyOrdered();
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                // Only a close-all request, which uses lecturer id 0, flips the flag back. The
                // icon was not changed before the request, so it needs no reset.
                if (lecId == 0) {
                    isCloseAll = !isCloseAll;
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        requestMyOrdered();
    }

    /**
     * 切换后台或日夜间模式
     */
    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        //背景
        int bg_resId = SkinTool.getResId(context, R.attr.bg_app);
        if (bg_resId > 0)
            findViewById(R.id.layout_app_ui).setBackgroundResource(bg_resId);

        int bg_bar_resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (bg_bar_resId > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(bg_bar_resId);
        }
        int txtv_disturb_hint_textColor = SkinTool.getColor(context, R.attr.text_color02);
        // -1 from getColor is treated as no value, and the current color is kept.
        if (txtv_disturb_hint_textColor != -1)
            ((TextView) findViewById(R.id.tv_disturb_hint)).setTextColor(txtv_disturb_hint_textColor);

        int bg_layout_close_all = SkinTool.getResId(context, R.attr.bg_white);
        if (bg_layout_close_all > 0) {
            findViewById(R.id.layout_close_all).setBackgroundResource(bg_layout_close_all);
        }
        int close_all_TextColor = SkinTool.getColor(context, R.attr.text_color01);
        if (close_all_TextColor != -1)
            ((TextView) findViewById(R.id.tv_close_all)).setTextColor(close_all_TextColor);

        int bg_line_resId = SkinTool.getResId(context, R.attr.bg_line);
        if (bg_line_resId > 0) {
            findViewById(R.id.line01).setBackgroundResource(bg_line_resId);
        }


        //讲师列表
        if (layout_itemGs != null) {
            // Each row is styled again from the theme. The attribute lookups are repeated for
            // every row.
            int count = layout_itemGs.getChildCount();
            for (int i = 0; i < count; i++) {
                View conView = layout_itemGs.getChildAt(i);
                if (conView != null) {
                    //条目背景
                    int bg_scolId = SkinTool.getResId(context, R.attr.bg_list_item);
                    if (bg_scolId > 0)
                        conView.findViewById(R.id.layout_disturb_item).setBackgroundResource(bg_scolId);

                    //名称
                    int bg_Idname = SkinTool.getColor(context, R.attr.text_color01);
                    if (bg_Idname != -1) {
                        TextView txtv_gsName = (TextView) conView.findViewById(R.id.txtv_gsName);
                        txtv_gsName.setTextColor(bg_Idname);
                    }

                    //三个option
                    int option_resId = SkinTool.getColor(context, R.attr.text_color03);
                    if (option_resId != -1) {
                        ((TextView) conView.findViewById(R.id.imgv_open)).setTextColor(option_resId);
                        ((TextView) conView.findViewById(R.id.imgv_closeMianfei)).setTextColor(option_resId);
                        ((TextView) conView.findViewById(R.id.imgv_close)).setTextColor(option_resId);
                    }

                    //线条
                    int bg_lineId = SkinTool.getResId(context, R.attr.bg_line);
                    if (bg_lineId > 0) {
                        conView.findViewById(R.id.line).setBackgroundResource(bg_lineId);
                    }
                }
            }
        }
    }
}
