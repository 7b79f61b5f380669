package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.RecommendEntity;
import com.dalmevex.subscribe.fragment.BaseFragment;
import com.dalmevex.subscribe.fragment.HomeFrg;
import com.dalmevex.subscribe.fragment.JNFrg;
import com.dalmevex.subscribe.fragment.MineFrg;
import com.dalmevex.subscribe.fragment.RecommendFrg;
import com.dalmevex.subscribe.fragment.ScreenFrg;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.presenter.PtrRecommend;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.ui.view.ViewRecommendImp;
import com.dorlavan.subscribe.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 主页面 </br>
 * <p/>
 * 底部五个选项卡：0 首页、1 直播间（金囊）、2 行情（H5）、3 发现、4 我的。</br>
 * 选项卡页面用 show/hide 切换，只在第一次显示时创建；重复点击当前选项卡时调用该页的 repeatClick()。
 */
public class MainActivity extends BaseFragmentActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_JN = 1;
    public static final int TAB_SCREEN = 2;
    public static final int TAB_RECOMMEND = 3;
    public static final int TAB_MINE = 4;
    private static final int TAB_COUNT = 5;

    /**
     * 两次返回键的最大间隔（毫秒），间隔内第二次按返回键退出应用
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * 当前的主页面，供静态方法 toHome 使用
     */
    private static WeakReference<MainActivity> current;

    private final BaseFragment[] fragments = new BaseFragment[TAB_COUNT];
    private int currentTab = -1;

    private View[] tabViews;
    private TextView[] tabLabelViews;
    private TextView titleTView;
    private View recommendDotView;
    private View mineDotView;

    /**
     * H5（行情页）设置的标题栏按钮：图标按钮和文字按钮
     */
    private ImageButton h5IconBtn;
    private TextView h5TextBtn;
    /**
     * 0 无按钮；1 文字；2 图标；3 文字加左侧图标
     */
    private int h5ButtonType;
    private String h5ButtonText;
    private String h5ButtonImgUrl;
    private String h5ButtonUrl;

    private PtrRecommend recommendPresenter;
    private boolean myMessageDotVisible;
    private boolean myTicketDotVisible;

    private long lastBackMillis;

    /**
     * 回到首页选项卡
     *
     * @param refresh 是否刷新首页
     */
    public static void toHome(boolean refresh) {
        MainActivity main = current != null ? current.get() : null;
        if (main == null || main.isFinishing()) {
            return;
        }
        if (main.currentTab != TAB_HOME) {
            main.showFragment(TAB_HOME);
        }
        if (refresh && main.fragments[TAB_HOME] != null) {
            ((HomeFrg) main.fragments[TAB_HOME]).refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的选项卡页面（onSaveInstanceState 也不保存），页面都由 showFragment 重新创建
        super.onCreate(null);
        // 直播间页含 TabPageIndicator，需要带指示器样式的主题
        APPGlobal.setTheme(this, R.style.AppTheme_Day_PageIndicatorDefaults, R.style.AppTheme_Night_PageIndicatorDefaults, nightView);
        setContentView(R.layout.act_main);
        current = new WeakReference<MainActivity>(this);
        initView();
        showFragment(TAB_HOME);
        handleIntent(getIntent());
        sendMyMessageListForDot();
        sendRecommendListForDot();
        sendAppConfig();
    }

    private void initView() {
        tabViews = new View[]{findViewById(R.id.fl_home), findViewById(R.id.fl_myorder),
                findViewById(R.id.fl_screen), findViewById(R.id.fl_recommand), findViewById(R.id.fl_mine)};
        tabLabelViews = new TextView[]{(TextView) findViewById(R.id.tv_home), (TextView) findViewById(R.id.tv_myorder),
                (TextView) findViewById(R.id.tv_screen), (TextView) findViewById(R.id.tv_remommand),
                (TextView) findViewById(R.id.tv_mine)};
        for (View tab : tabViews) {
            tab.setOnClickListener(this);
        }
        titleTView = (TextView) findViewById(R.id.tv_title);

        recommendDotView = findViewById(R.id.iv_dot_recommend);
        recommendDotView.setVisibility(View.GONE);
        mineDotView = findViewById(R.id.iv_dot_mine);
        mineDotView.setVisibility(View.GONE);

        h5IconBtn = (ImageButton) findViewById(R.id.ib_left);
        h5IconBtn.setOnClickListener(this);
        h5TextBtn = (TextView) findViewById(R.id.ib_textview);
        h5TextBtn.setOnClickListener(this);
        updateH5Button();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 处理启动参数：</br>
     * adEventType / adEventVariables：开屏广告被点击，按 H5 跳转规则打开广告目标；</br>
     * lectureId：注册成功后推荐的讲师，打开该讲师的直播间。
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int adEventType = intent.getIntExtra("adEventType", -1);
        // 4 是“首页”，已经在这里
        if (adEventType >= 0 && adEventType != 4) {
            String adEventVariables = intent.getStringExtra("adEventVariables");
            try {
                MyJavaScriptInterface.jsCallBack(String.valueOf(adEventType), adEventVariables, "", this);
            } catch (NumberFormatException e) {
                // 广告参数不是合法的 id 时不跳转
                e.printStackTrace();
            }
        }
        intent.removeExtra("adEventType");
        intent.removeExtra("adEventVariables");

        int lectureId = intent.getIntExtra("lectureId", 0);
        if (lectureId > 0) {
            Intent lectureIntent = new Intent(context, LectureCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("lectureId", lectureId);
            bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Resiger);
            lectureIntent.putExtras(bundle);
            startActivity(lectureIntent);
        }
        intent.removeExtra("lectureId");
    }

    /**
     * 不保存状态：保存的选项卡页面恢复后不经过 showFragment，fragments 会对不上
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    // ********************************************************** 选项卡 **********************************************************

    private BaseFragment createFragment(int index) {
        switch (index) {
            case TAB_JN:
                return new JNFrg();
            case TAB_SCREEN:
                return new ScreenFrg();
            case TAB_RECOMMEND:
                return new RecommendFrg();
            case TAB_MINE:
                return new MineFrg();
            case TAB_HOME:
            default:
                return new HomeFrg();
        }
    }

    /**
     * 显示指定选项卡；已经是当前选项卡时调用该页的 repeatClick()
     */
    public void showFragment(int index) {
        if (index < 0 || index >= TAB_COUNT) {
            return;
        }
        if (index == currentTab && fragments[index] != null) {
            repeatClick(index);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // 可能在 H5 回调等时机调用，不因状态已保存而抛异常
        transaction.commitAllowingStateLoss();
        currentTab = index;

        for (int i = 0; i < TAB_COUNT; i++) {
            tabViews[i].setSelected(i == index);
        }
        titleTView.setText(tabLabelViews[index].getText());
        updateH5Button();
        // “我的”页再次显示时按当前状态刷新消息提醒
        if (index == TAB_MINE && fragments[TAB_MINE].isAdded()) {
            ((MineFrg) fragments[TAB_MINE]).dotVisibility();
        }
    }

    private void repeatClick(int index) {
        BaseFragment fragment = fragments[index];
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        switch (index) {
            case TAB_HOME:
                ((HomeFrg) fragment).repeatClick();
                break;
            case TAB_JN:
                ((JNFrg) fragment).repeatClick();
                break;
            case TAB_SCREEN:
                ((ScreenFrg) fragment).repeatClick();
                break;
            case TAB_RECOMMEND:
                ((RecommendFrg) fragment).repeatClick();
                break;
            case TAB_MINE:
                ((MineFrg) fragment).repeatClick();
                break;
        }
    }

    // ********************************************************** H5 标题栏按钮 **********************************************************

    /**
     * H5 设置文字按钮（JS 线程调用）
     */
    public void setText(final String text, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                h5ButtonType = 1;
                h5ButtonText = text;
                h5ButtonImgUrl = null;
                h5ButtonUrl = url;
                updateH5Button();
            }
        });
    }

    /**
     * H5 设置图标按钮（JS 线程调用）
     */
    public void showLeftButtonIcon(final String imgUrl, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                h5ButtonType = 2;
                h5ButtonText = null;
                h5ButtonImgUrl = imgUrl;
                h5ButtonUrl = url;
                updateH5Button();
            }
        });
    }

    /**
     * H5 设置带左侧图标的文字按钮（JS 线程调用）
     */
    public void setTextAndColor(final String text, final String url, final String imgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                h5ButtonType = 3;
                h5ButtonText = text;
                h5ButtonImgUrl = imgUrl;
                h5ButtonUrl = url;
                updateH5Button();
            }
        });
    }

    /**
     * 按钮只在行情选项卡显示
     */
    private void updateH5Button() {
        boolean visible = currentTab == TAB_SCREEN;
        h5IconBtn.setVisibility(visible && h5ButtonType == 2 ? View.VISIBLE : View.GONE);
        h5TextBtn.setVisibility(visible && (h5ButtonType == 1 || h5ButtonType == 3) ? View.VISIBLE : View.GONE);
        if (!visible) {
            return;
        }
        switch (h5ButtonType) {
            case 1:
                h5TextBtn.setText(h5ButtonText);
                h5TextBtn.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                if (!TextUtils.isEmpty(h5ButtonImgUrl)) {
                    ImageLoader.get().displayImage(h5ButtonImgUrl, h5IconBtn);
                }
                break;
            case 3:
                h5TextBtn.setText(h5ButtonText);
                h5TextBtn.setCompoundDrawables(null, null, null, null);
                loadTextButtonIcon(h5ButtonImgUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 下载文字按钮的左侧图标
     */
    private void loadTextButtonIcon(final String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                InputStream is = null;
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(imgUrl).openConnection();
                    urlConnection.setConnectTimeout(5 * 1000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = urlConnection.getInputStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(is);
                        if (bitmap == null) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // 下载期间按钮可能已被改成别的样式
                                if (h5ButtonType != 3 || !imgUrl.equals(h5ButtonImgUrl)) {
                                    return;
                                }
                                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                h5TextBtn.setCompoundDrawables(drawable, null, null, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    // ********************************************************** 消息提醒 **********************************************************

    public boolean isMyMessageDotVisible() {
        return myMessageDotVisible;
    }

    public boolean isMyTicketDotVisible() {
        return myTicketDotVisible;
    }

    /**
     * 请求我的私信列表，有未读私信时显示“我的”选项卡和“我的私信”的提醒
     */
    public void sendMyMessageListForDot() {
        if (!Account.isLoginAndEffective()) {
            setMyMessageDotVisible(false);
            return;
        }
        JNetTool.sendGetMyMessageList(new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                if (isFinishing()) {
                    return;
                }
                List<MessageEntity> messages = JsonTool.parseMyMessageList(response.resultInfo.getData(),
                        "userLectureMessageListItems");
                boolean hasUnread = false;
                if (messages != null) {
                    for (MessageEntity message : messages) {
                        if (message != null && message.getNotReadCount() > 0) {
                            hasUnread = true;
                            break;
                        }
                    }
                }
                setMyMessageDotVisible(hasUnread);
            }

            @Override
            public void onFailed(JError error) {
            }
        }, true);
    }

    /**
     * 请求推荐栏目，有未读栏目时显示“发现”选项卡的提醒；发现页打开后由它（trigger 2）更新
     */
    /**
     * 应用参数 (AppRefreshTime): the refresh times and the limits of a question that QAActivity
     * and MQA read through APPGlobal.getAppParam.
     */
    private void sendAppConfig() {
        JNetTool.sendAPPConfig(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                APPGlobal.setAppParam(JsonTool.parseRefreshTime(response.resultInfo.getData()));
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    private void sendRecommendListForDot() {
        recommendPresenter = new PtrRecommend(new ViewRecommendImp() {
            @Override
            public void showList(List<RecommendEntity> list) {
                if (!isFinishing() && fragments[TAB_RECOMMEND] == null) {
                    recommendDotView.setVisibility(recommendPresenter.isAllReaded() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void initUI() {
            }

            @Override
            public void initData() {
            }

            @Override
            public void dataError(int code) {
            }

            @Override
            public void noData(int code) {
            }

            @Override
            public void netError(int code) {
            }
        });
        recommendPresenter.getData();
    }

    private void setMyMessageDotVisible(boolean visible) {
        myMessageDotVisible = visible;
        mineDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (fragments[TAB_MINE] != null && fragments[TAB_MINE].isAdded()) {
            ((MineFrg) fragments[TAB_MINE]).dotVisibility();
        }
    }

    @Override
    public void onFragmentTriggerd(int tag, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        switch (tag) {
            case 2:// 发现页有未读推荐
                recommendDotView.setVisibility(bundle.getBoolean(RecommendFrg.RECOMMENT_DOT_VISIBILITY)
                        ? View.VISIBLE : View.GONE);
                break;
            case 3:// 我的页打开了我的私信
                setMyMessageDotVisible(bundle.getBoolean(MineFrg.MINE_DOT_VISIBILITY));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubscribeReceived(int id, Message msg) {
        super.onSubscribeReceived(id, msg);
        switch (id) {
            case EventType.TYPE_LOGIN_CHANGED: // 登录状态改变
            case 10: // 个人中心消息提醒相关
                // 事件在发送方的线程上同步送达，提醒要在 UI 线程上更新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMyMessageListForDot();
                    }
                });
                break;
            default:
                break;
        }
    }

    // ********************************************************** 点击与返回 **********************************************************

    @Override
    public void onClick(View v) {
        if (v == h5IconBtn || v == h5TextBtn) {
            if (!TextUtils.isEmpty(h5ButtonUrl)) {
                startActivity(new Intent(context, SreenActivity.class).putExtra("url", h5ButtonUrl));
            }
            return;
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            if (v == tabViews[i]) {
                showFragment(i);
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 行情页网页能后退时先后退
            if (currentTab == TAB_SCREEN && screenCanGoBack()) {
                ((ScreenFrg) fragments[TAB_SCREEN]).onKeyDown(keyCode, event);
                return true;
            }
            long now = System.currentTimeMillis();
            if (now - lastBackMillis > EXIT_INTERVAL) {
                lastBackMillis = now;
                showToast(R.string.app_exit);
            } else {
                ActivityStack.get().popAll();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean screenCanGoBack() {
        BaseFragment screen = fragments[TAB_SCREEN];
        if (screen == null || screen.getView() == null) {
            return false;
        }
        View web = screen.getView().findViewById(R.id.frg_web);
        return web instanceof WebView && ((WebView) web).canGoBack();
    }

    // ********************************************************** 皮肤 **********************************************************

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, R.style.AppTheme_Day_PageIndicatorDefaults, R.style.AppTheme_Night_PageIndicatorDefaults, nightView);
        int bottomResId = SkinTool.getResId(context, R.attr.bg_navigation_bottom);
        if (bottomResId > 0) {
            findViewById(R.id.layout_navigation_bottom).setBackgroundResource(bottomResId);
        }
        int topResId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (topResId > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(topResId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current != null && current.get() == this) {
            current = null;
        }
    }
}
