/*
 * Builds and drives the account ("mine") tab, whose header and menu depend on whether Account
 * reports a logged-in, effective user. onCreateView inflates the layout, wires every clickable
 * view to the fragment's own onClick, then initData paints from the cached Account user and asks
 * the server for fresh user info that repaints on arrival. onClick routes each view to an
 * activity, web page, dialog or request, mostly behind a login check. Network callbacks,
 * subscribed events and skin switches feed back into updateUIByUser or onAppSkinSwitched. Every
 * context cast assumes the host is a BaseFragmentActivity, and dotVisibility assumes a
 * MainActivity.
 */
package com.dalmevex.subscribe.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.BaseFragmentActivity;
import com.dalmevex.subscribe.act.EssenceArticleListActivity;
import com.dalmevex.subscribe.act.LoginRegistActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.MineProfileActivity;
import com.dalmevex.subscribe.act.MyChargeJinActivity;
import com.dalmevex.subscribe.act.MyCollectionActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.act.MyMessageList;
import com.dalmevex.subscribe.act.MyNiuDouActivity;
import com.dalmevex.subscribe.act.MyPurseActivity;
import com.dalmevex.subscribe.act.MyTicketsActivity;
import com.dalmevex.subscribe.act.RechargeActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.adapter.EssenceArticleAdapter;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.DeviceTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.Hashtable;

/**
 * The fragment is its own click listener for every wired view, so onClick tells sources apart by
 * reference equality against the fields below.
 */
public class MineFrg extends BaseFragment {

    /**
     * Bundle key sent with onFragmentTriggerd when the message list is opened; the value sent here
     * is always false.
     */
    public static final String MINE_DOT_VISIBILITY = "mine_dot_visibility";

    private Button btn_my_baohong;

    private Button btn_my_prices;

    private Button btn_my_niuquan;

    private Button userProfileBtn;

    private ImageView headIView;

    private TextView nameTView;

    private Button loginBtn;

    private Button myTicketBtn;

    private Button feedbackBtn;

    private Button helpBtn;

    private Button myMessageBtn;

    private Button collectedBtn;

    private Button myServiceBtn;

    private Button logoffBtn;

    private TextView mobileTView;

    private Button rechargeBtn;

    private View douLayout;

    private TextView douCountTView;

    private View myMessageDotView;

    private View myticketDotIView;

    private ImageButton qrIBtn;

    /**
     * Kept as a field only so onDestroy can dismiss a QR dialog that is still showing.
     */
    private Dialog dialog;

    private Button quotaBtn;

    private CheckBox appSkinCBox;

    private Button myNiuDouBtn;

    private Button articleBtn;

    private Button btn_complaint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root must be set before initUI and initData run, because both look up and update views
        // through it.
        root = inflater.inflate(R.layout.frg_mine, container, false);
        initUI();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initUI() {
        // Every lookup casts the view directly, so the ids in frg_mine must exist with the
        // matching widget types or a ClassCastException or NullPointerException follows.
        btn_my_baohong = (Button) root.findViewById(R.id.btn_my_baohong);
        btn_my_prices = (Button) root.findViewById(R.id.btn_my_prices);
        btn_my_niuquan = (Button) root.findViewById(R.id.btn_my_niuquan);
        userProfileBtn = (Button) root.findViewById(R.id.bt_user_profile);
        headIView = (ImageView) root.findViewById(R.id.iv_head);
        nameTView = (TextView) root.findViewById(R.id.tv_nickName);
        loginBtn = (Button) root.findViewById(R.id.btn_justlogin);
        rechargeBtn = (Button) root.findViewById(R.id.btn_want_recharge);
        douLayout = root.findViewById(R.id.layout_lab_bindPhone);
        douCountTView = (TextView) root.findViewById(R.id.tv_dou_count);
        qrIBtn = (ImageButton) root.findViewById(R.id.ib_qr);
        appSkinCBox = (CheckBox) root.findViewById(R.id.cb_skin);

        myNiuDouBtn = (Button) root.findViewById(R.id.btn_my_niudou);
        myServiceBtn = (Button) root.findViewById(R.id.btn_my_service);
        articleBtn = (Button) root.findViewById(R.id.btn_my_essence_article);
        quotaBtn = (Button) root.findViewById(R.id.btn_my_quota);
        myMessageBtn = (Button) root.findViewById(R.id.btn_my_leave_message);
        myTicketBtn = (Button) root.findViewById(R.id.myTicketBtn);
        collectedBtn = (Button) root.findViewById(R.id.btn_my_collected);
        helpBtn = (Button) root.findViewById(R.id.btn_help);
        feedbackBtn = (Button) root.findViewById(R.id.btn_feedback);
        btn_complaint = (Button) root.findViewById(R.id.btn_complaint);
        logoffBtn = (Button) root.findViewById(R.id.btn_logoff);

        myMessageDotView = root.findViewById(R.id.iv_dot_my_leave_message_item);
        // The message dot starts hidden and is only shown later by dotVisibility, which runs from
        // onResume.
        myMessageDotView.setVisibility(View.GONE);

        userProfileBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        qrIBtn.setOnClickListener(this);
        headIView.setOnClickListener(this);
        appSkinCBox.setOnClickListener(this);

        myNiuDouBtn.setOnClickListener(this);
        myServiceBtn.setOnClickListener(this);
        articleBtn.setOnClickListener(this);
        quotaBtn.setOnClickListener(this);
        myMessageBtn.setOnClickListener(this);
        myTicketBtn.setOnClickListener(this);
        collectedBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        btn_complaint.setOnClickListener(this);
        logoffBtn.setOnClickListener(this);

        btn_my_niuquan.setOnClickListener(this);
        btn_my_prices.setOnClickListener(this);
        btn_my_baohong.setOnClickListener(this);

        // The checkbox mirrors the stored skin: checked means night, unchecked means day, the same
        // mapping the switch callbacks in onClick and onAppSkinSwitched use.
        if (APPGlobal.getAppSkin() == APPGlobal.APP_SKIN_NIGHT) {
            appSkinCBox.setChecked(true);
        } else {
            appSkinCBox.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        dotVisibility();
        super.onResume();
    }

    /**
     * Switches the header between a logged-out state (login button, default avatar, no balance
     * row) and a logged-in state (logoff button, name, balance, remote avatar) based only on
     * Account.isLoginAndEffective.
     */
    public void updateUIByUser() {
        // user is only dereferenced in the logged-in branch, so a null current user is harmless
        // while not logged in.
        final User user = Account.getCurrUser();
        if (!Account.isLoginAndEffective()) {
            logoffBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
            douLayout.setVisibility(View.GONE);
            nameTView.setText(R.string.not_login);
            headIView.setImageResource(R.drawable.ic_head_default_106);
        } else {
            douLayout.setVisibility(View.VISIBLE);
            logoffBtn.setVisibility(View.VISIBLE);
            logoffBtn.setText(R.string.exit_login);
            loginBtn.setVisibility(View.GONE);
            // The balance text is the label followed by the raw score, e.g. a score of 120 shows
            // the label then "120".
            douCountTView.setText("账户余额:" + user.getScore());
            nameTView.setText(user.getUsername());
            // The avatar is requested at 106 by 106 with the same default drawable used when
            // logged out, so a failed or pending load looks like the logged-out head.
            ImageLoader.get().displayImage(user.getAvatar(), headIView, 106, 106,
                    R.drawable.ic_head_default_106);
        }
    }

    private void initData() {
        // Paint from cached account data first so the screen is never blank, then let
        // sendGetUserInfo repaint when the server answers.
        updateUIByUser();
        sendGetUserInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Entries guarded by Account.checkLoginAndEffective only launch when it returns true;
        // login, logoff, help, recharge, profile and skin act without that check, and qrIBtn
        // checks inside requestScoreQRCode.
        if (v == myServiceBtn) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(new Intent(context, MyChargeJinActivity.class));
            }
        } else if (v == articleBtn) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(EssenceArticleListActivity.newIntent(context,
                        getString(R.string.my_essence_article), EssenceArticleAdapter.FROM_PAGE_MINE));
            }
        } else if (v == quotaBtn) {
            if (Account.checkLoginAndEffective(this)) {
                // The hybrid page receives screen size, app version, the session token and p=a in
                // its query string, e.g. "?screenW=1080&version=...&token=...&p=a&screenH=1920".
                startActivity(new Intent(getActivity(), SreenActivity.class).putExtra("url", JNetTool.URL_QUTA_BASE_MAIN + "?screenW=" + String.valueOf(APPGlobal.WIDTH) + "&" + "version=" + APPGlobal.VERSION
                        + "&" + "token=" + APPGlobal.getToken() + "&p=a&" + "screenH=" + String.valueOf(APPGlobal.HEIGHT)));
            }
        } else if (v == loginBtn) {
            startActivity(LoginRegistActivity.newIntent(context));
        } else if (v == logoffBtn) {
            alertDialogInfo("友情提示", "您确定要退出登录吗？");
        } else if (v == feedbackBtn) {
            // This overload passes a custom hint string to the login check instead of the default
            // one.
            if (Account.checkLoginAndEffective(this, context.getString(R.string.hint_login_sectary))) {
                MessageEntity message = new MessageEntity();
                // A fixed lecture id is sent with the feedback message; the complaint entry below
                // uses a different fixed id and its own intent factory.
                message.setLectureId(1000007L);
                message.setUserId(Account.getCurrUser().getUserId());
                message.setNickname(getString(R.string.feedback));
                startActivity(MyMessageDetail.newIntentForFeedBack(context, message));
            }
        } else if (v == myTicketBtn) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(MyTicketsActivity.newIntent(context));
            }
        } else if (v == btn_my_baohong) {
            if (Account.checkLoginAndEffective(this)) {
                Intent intent = new Intent(getActivity(), SreenActivity.class);
                // The target page is the base URL plus a fixed hybrid path, handed to
                // SreenActivity through the "url" extra like the quota and niuquan entries.
                intent.putExtra("url", JNetTool.URL_BAOHONGPAN + "hybridh5/redplan/list");
                getActivity().startActivity(intent);
            }
        } else if (v == collectedBtn) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(new Intent(context, MyCollectionActivity.class));
            }
        } else if (v == qrIBtn) {
            requestScoreQRCode();
        } else if (v == helpBtn) {
            startActivity(ShareWebviewActivity.newIntent("帮助", JNetTool.URL_APP_HELP, R.string.H5Help,
                    context));
        } else if (v == rechargeBtn) {
            startActivity(new Intent(context, RechargeActivity.class));
        } else if (v == myMessageBtn) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(new Intent(context, MyMessageList.class));
                // Opening the list clears the local dot at once and reports the change through
                // onFragmentTriggerd with code 3 and MINE_DOT_VISIBILITY set to false.
                myMessageDotView.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putBoolean(MINE_DOT_VISIBILITY, false);
                onFragmentTriggerd(3, bundle);
            }
        } else if (v == appSkinCBox) {
            // The checkbox is not trusted to hold the new state; the day and night callbacks set
            // it explicitly, and onAppSkinSwitched records a statistics event naming the skin that
            // is now active.
            SkinTool.switchAppSkin(context, new SkinTool.AppSkinSwitchedListener() {
                @Override
                public void onAppSkinSwitched(int appSkin) {
                    APPGlobal.DataStatistics(context,
                            eventUI(getString(appSkin == APPGlobal.APP_SKIN_DAY ? R.string.SkinDay : R.string.SkinNight), currentUI()));
                }

                @Override
                public void onDaySwitched() {
                    appSkinCBox.setChecked(false);
                }

                @Override
                public void onNightSwitched() {
                    appSkinCBox.setChecked(true);
                }
            });
        } else if (v == myNiuDouBtn) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(new Intent(context, MyNiuDouActivity.class));
            }
        } else if (v == btn_complaint) {
            if (Account.checkLoginAndEffective(this, context.getString(R.string.hint_login_complaint))) {
                MessageEntity message = new MessageEntity();
                message.setLectureId(10024154L);
                message.setUserId(Account.getCurrUser().getUserId());
                message.setNickname(getString(R.string.complaint));
                startActivity(MyMessageDetail.newIntentForComplain(context, message));
            }
        } else if (v == userProfileBtn) {
            startActivity(new Intent(context, MineProfileActivity.class));

        } else if (v == btn_my_niuquan) {
            if (Account.checkLoginAndEffective(this)) {
                Intent intent;
                intent = new Intent(getActivity(), SreenActivity.class);
                intent.putExtra("url", JNetTool.URL_NIUQUAN + "hybridh5/myticket/index?a=99");
                // Unlike the other SreenActivity launches, this one also passes a "type" extra.
                intent.putExtra("type", APPGlobal.WebType_MyTicket);
                getActivity().startActivity(intent);
            }
        } else if (v == btn_my_prices) {
            if (Account.checkLoginAndEffective(this)) {
                startActivity(new Intent(getActivity(), MyPurseActivity.class));
            }
        }
    }

    /**
     * Both buttons are fixed: "yes" always calls requestLoginOut, so this dialog only serves the
     * logoff entry despite its generic parameters.
     */
    private void alertDialogInfo(String title, String info) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title).setMessage(info);
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestLoginOut();
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Shows a blocking progress dialog, then asks the server to log off; local logoff only happens
     * when the result code is CODE_SUCCESS.
     */
    private void requestLoginOut() {
        ((BaseFragmentActivity) context).showProgressDialog("正在注销,请稍后...", false);
        JNetTool.sendLoginOff(new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> jResponse) {
                if (jResponse.resultInfo.getCode() == ResultInfo.CODE_SUCCESS) {
                    // The id of the user being logged off is stored under CURR_LOGINOFF_ID before
                    // Account.loginOff is called with the token parsed from the response data.
                    new PreferenceTool(context).putInt(Account.CURR_LOGINOFF_ID, Account.getCurrUserId());
                    Account.loginOff(JsonTool.parseString(jResponse.resultInfo.getData(), "token"));
                    // Popping every activity in ActivityStack and then starting MainActivity
                    // rebuilds the app in its logged-out state.
                    ActivityStack.get().popAll();
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }

            @Override
            public void onFailed(JError jError) {
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }
        });
    }

    private void uploadFile(String filePath) {
        ((BaseFragmentActivity) context).showProgressDialog("开始上传头像");
        JNetTool.sendUploadHead(new File(filePath), new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> jResponse) {
                // Success is judged by a non-empty avatarUrl in the response data, not by the
                // result code; only then is the cached user updated and the header repainted.
                String avatarUrl = JsonTool.parseString(jResponse.resultInfo.getData(), "avatarUrl");
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ((BaseFragmentActivity) context).showToast(jResponse.resultInfo.getMsg());
                    User user = Account.getCurrUser();
                    if (user != null) {
                        user.setAvatar(avatarUrl);
                        Account.setCurrUser(user);
                        updateUIByUser();
                    }
                }
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }

            @Override
            public void onFailed(JError jError) {
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }
        }, new JResponse.LoadingListener() {

            @Override
            public void onLoading(long totalSize, long currentSize, boolean isUploading) {
                // Percent is currentSize over totalSize times 100 as a double, e.g. 512 of 2048
                // bytes gives 25.0 and the message ends in "25.0%".
                double value = (double) currentSize / ((double) totalSize) * 100;
                ((BaseFragmentActivity) context).setProgressDialogMessage("已上传" + value + "%");
            }
        });
    }

    private void requestScoreQRCode() {
        // Logged-out users are sent through the login check and no request is made.
        if (!Account.checkLoginAndEffective(this)) {
            return;
        }
        APPGlobal.DataStatistics(context, eventUI(getString(R.string.QRCode), currentUI()));
        ((BaseFragmentActivity) context).showProgressDialog();
        JNetTool.sendQRCode(new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> jResponse) {
                // The QR payload is the "urlCode" field of the response data; an empty value means
                // no dialog is shown.
                String msg = JsonTool.parseString(jResponse.resultInfo.getData(), "urlCode");
                if (!TextUtils.isEmpty(msg)) {
                    createQr(msg);
                }
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }

            @Override
            public void onFailed(JError jError) {
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }
        });
    }

    /**
     * Renders msg as a QR bitmap the size of the full screen, e.g. 1080 by 1920 needs a
     * 2,073,600-entry pixel array, then hands it to showRQDialog.
     */
    private void createQr(String msg) {
        DisplayMetrics dm = DeviceTool.getScreen(getActivity());
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Bitmap qrBitmap = null;
        if (msg != null && !"".equals(msg) && msg.length() >= 1) {
            try {
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                // UTF-8 is requested so non-ASCII characters in the payload encode the same way on
                // every device.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // ZXing scales the square code to fit the requested width and height and centers
                // it, padding the rest with white modules.
                BitMatrix bitMatrix = new QRCodeWriter().encode(msg, BarcodeFormat.QR_CODE, width, height, hints);
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Set modules become opaque black and unset ones opaque white, stored row
                        // by row at y times width plus x.
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The stride equals width because the pixel array has no padding between rows.
                qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                showRQDialog(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
    }

    /**
     * Shows the QR bitmap in a square dialog whose side is half the screen width, e.g. 540 pixels
     * on a 1080-wide screen.
     */
    private void showRQDialog(Bitmap qrBitmap) {
        dialog = new Dialog(context, R.style.QRDialog);
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(qrBitmap);
        // The bitmap has screen proportions, not a square, so CENTER_CROP fills the square view
        // with the middle of the bitmap where the code is centered.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width50pCent = (int) ((double) DeviceTool.getScreen(getActivity()).widthPixels / 2d);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(width50pCent, width50pCent));
        dialog.setCanceledOnTouchOutside(true);
        // Dimming the activity on show and restoring full opacity on dismiss keeps the two calls
        // paired however the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ((BaseFragmentActivity) context).setActivityTransparent(1f);
            }
        });
        dialog.show();
        ((BaseFragmentActivity) context).setActivityTransparent(0.5f);
    }

    /**
     * Does nothing when not logged in; otherwise refreshes the user record from the server and
     * repaints the header.
     */
    private void sendGetUserInfo() {
        if (Account.isLoginAndEffective()) {
            // The password is taken from the cached user before the request so it can be passed
            // back into Account.loginedIn with the fresh record.
            final String password = Account.getCurrUser().getPasswor();
            JNetTool.sendGetUserInfo(new JResponse.Listener<String>() {

                @Override
                public void onSuccess(JResponse<String> jResponse) {
                    User user = JsonTool.parseUser(jResponse.resultInfo.getData(), "userInfo");
                    // The score comes as a separate field of the response data and is copied onto
                    // the parsed user before it is stored.
                    int score = JsonTool.parseInt(jResponse.resultInfo.getData(), "score");
                    // If the user record cannot be parsed, the cached account and screen are left
                    // unchanged.
                    if (user != null) {
                        user.setScore(score);
                        Account.loginedIn(user, password, null, false);
                        updateUIByUser();
                    }

                }

                @Override
                public void onFailed(JError jError) {

                }
            });
        }
    }

    /**
     * Records a refresh statistics event and re-fetches user info without repainting from the
     * cache first.
     */
    public void repeatClick() {
        APPGlobal.DataStatistics(context, eventUI(context.getString(R.string.MineRefresh), currentUI()));
        sendGetUserInfo();
    }

    @Override
    public void onSubscribeReceived(int id, Message message) {
        super.onSubscribeReceived(id, message);
        if (id == EventType.TYPE_LOGIN_CHANGED) {
            initData();
        } else if (id == EventType.TYPE_NIUDOU_COUNT_CHANGED) {
            // This uses the check that ignores login status, unlike the rest of the fragment, and
            // only updates the balance text from the cached user's score.
            if (Account.isLoginIgnoreStatus()) {
                Log.e("TAG....", Account.getCurrUser().getScore() + "");
                douCountTView.setText("账户余额:" + Account.getCurrUser().getScore());
            }
        } else if (id == EventType.TYPE_CHANGE_USER_HEAD_SUCCESS) {
            updateUIByUser();
        }
    }

    @Override
    public void onAppSkinSwitched() {
        if (!isAdded()) {
            return;
        }
        if (APPGlobal.getAppSkin() == APPGlobal.APP_SKIN_DAY) {
            appSkinCBox.setChecked(false);
        } else {
            appSkinCBox.setChecked(true);
        }
        int textResId = SkinTool.getText01ResId(context);
        // SkinTool returns -1 when no resource is found; each block is skipped in that case,
        // leaving the current colors or backgrounds.
        if (textResId != -1) {
            int textColor = getResources().getColor(textResId);
            ((Button) root.findViewById(R.id.btn_app_skin)).setTextColor(textColor);
            myNiuDouBtn.setTextColor(textColor);
            myServiceBtn.setTextColor(textColor);
            myMessageBtn.setTextColor(textColor);
            collectedBtn.setTextColor(textColor);
            helpBtn.setTextColor(textColor);
            myTicketBtn.setTextColor(textColor);
            feedbackBtn.setTextColor(textColor);
            articleBtn.setTextColor(textColor);
            quotaBtn.setTextColor(textColor);
            btn_complaint.setTextColor(textColor);
            logoffBtn.setTextColor(textColor);

            btn_my_prices.setTextColor(textColor);
            btn_my_niuquan.setTextColor(textColor);
            btn_my_baohong.setTextColor(textColor);
        }
        int resId = SkinTool.getResId(context, R.attr.bg_list_item);
        if (resId != -1) {

            btn_my_prices.setBackgroundResource(resId);
            btn_my_niuquan.setBackgroundResource(resId);
            btn_my_baohong.setBackgroundResource(resId);
            myNiuDouBtn.setBackgroundResource(resId);
            myServiceBtn.setBackgroundResource(resId);
            myMessageBtn.setBackgroundResource(resId);
            collectedBtn.setBackgroundResource(resId);
            helpBtn.setBackgroundResource(resId);
            feedbackBtn.setBackgroundResource(resId);
            myTicketBtn.setBackgroundResource(resId);
            articleBtn.setBackgroundResource(resId);
            quotaBtn.setBackgroundResource(resId);
            btn_complaint.setBackgroundResource(resId);
            logoffBtn.setBackgroundResource(resId);
            root.findViewById(R.id.layout_app_skin).setBackgroundResource(resId);
            root.findViewById(R.id.layout_mine_function01).setBackgroundResource(resId);
            root.findViewById(R.id.layout_mine_function02).setBackgroundResource(resId);
            root.findViewById(R.id.layout_mine_function03).setBackgroundResource(resId);
            // The divider background is looked up and applied only when the list item background
            // was found.
            int resId1 = SkinTool.getResId(context, R.attr.bg_line);
            root.findViewById(R.id.mine_line00).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line0).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line01).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line02).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line03).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line04).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line05).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line06).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line07).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line08).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line09).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line10).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line11).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line12).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line13).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line14).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line15).setBackgroundResource(resId1);
            root.findViewById(R.id.mine_line16).setBackgroundResource(resId1);
        }
        // The header background uses its own attribute and is applied independently of the blocks
        // above.
        int resId2 = SkinTool.getResId(context, R.attr.bg_user_center_profile);
        if (resId2 != -1) {
            root.findViewById(R.id.layout_userinfo).setBackgroundResource(resId2);
        }
    }

    /***
     * 消息提醒
     */
    public void dotVisibility() {
        // Dots are only updated for a logged-in, effective user; context is cast to MainActivity,
        // which reports whether each dot should show.
        if (Account.isLoginAndEffective()) {
            if (myMessageDotView != null) {
                myMessageDotView.setVisibility(((MainActivity) context).isMyMessageDotVisible() ? View.VISIBLE
                        : View.GONE);
            }
            if (myticketDotIView != null) {
                myMessageDotView.setVisibility(((MainActivity) context).isMyTicketDotVisible() ? View.VISIBLE
                        : View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A QR dialog still open when the fragment is destroyed is dismissed here, and the field
        // is cleared.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
