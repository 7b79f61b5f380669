/*
 * Shows one article in detail, identified by the messageId extra, and runs the follow, praise,
 * collect, share, reward and comment actions on it. onCreate binds the views, turns the stockType
 * extra into stockParam and calls refreshData. requestDetail then fills the header and builds the
 * body, and also starts the reward-user, advert and related-article requests. The body is an HTML
 * WebView plus thumbnail rows, a sound player, or a jump to a web page. Each button sends a
 * JNetTool request whose callback updates stockDetailEntity and the views. Most buttons are
 * ignored while the reward panel (scrollv_dashang) or the user grid (layout_shangren) is on
 * screen.
 */
package com.dalmevex.subscribe.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.MessageRewardAdapter;
import com.dalmevex.subscribe.adapter.MoreShangHeadAdapter;
import com.dalmevex.subscribe.adapter.RelativeArticleAdapter;
import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.MyHandler;
import com.dalmevex.subscribe.entity.RelativeArticle;
import com.dalmevex.subscribe.entity.SoundEntity;
import com.dalmevex.subscribe.entity.SoundMessEntity;
import com.dalmevex.subscribe.entity.SpredInfoEntity;
import com.dalmevex.subscribe.entity.StockDetailEntity;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.filecache.FileCacheTool;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.myapp.StaticValue;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.net.tool.LoadFileService;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.Json;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.DeviceTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.MyJavaScriptInterface;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.views.AdLayout;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dalmevex.subscribe.views.MyWebViewClient;
import com.dorlavan.subscribe.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 文章详情页
 */
public class StockDetailActivity extends ShareBaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * 常见
     */
    public static final String FROM_COLLECTION = "collection";
    /**
     * Whatever fromPage string a caller passes to newIntent is added to fromHead in onCreate, so
     * FROM_HOME sends "&refer=home" with the detail request.
     */
    public static final String FROM_HOME = "home";// 首页进入
    public static final String FROM_TOPIC = "topic";// 单个专题计划
    public static final String FROM_JINGCAI = "jingcai";// 精彩发现
    public static final String FROM_NOTIFY = "notify";// 模板消息
    public static final String FROM_SHARE = "share";// 分享页面
    public static final String FROM_LECTURE_LIST = "lecturelist";// "讲师列表"
    /**
     * 不常见
     */
    public static final String FROM_ESSENCE_ARTICLE = "essenceArticle";
    /**
     * These rarer values follow the same rule: FROM_RELATIVE_ARTICLE, for example, turns fromHead
     * into "&refer=stock_detail_relative_article".
     */
    public static final String FROM_RELATIVE_ARTICLE = "stock_detail_relative_article";//文章详情页：相关文章
    public static final String FROM_MY_BUYED_MESSAGE = "mybuyedmessage";
    public static final String FROM_RECOMMEND = "recommend";
    public static final String FROM_MY_MESSAGE = "mymessage";// 我的消息
    public static final String FROM_RECOMMEND_ADVERTISE = "advertise_recommend";//首页猜你喜欢
    /**
     * 大字号字体大小
     */
    private static final int BigFontSize = 20;
    /**
     * 中等字体大小
     */
    private static final int CenterFontSize = 18;
    /**
     * 打赏使用类
     */
    private ScrollView scrollv_dashang;
    /**
     * imgv_dashang_close hides both the fixed-amount reward panel and the free-amount row, and
     * closes the keyboard first.
     */
    private ImageView imgv_dashang_close;
    private EditText edit_dashang;
    private Button btn_dashang;
    private TextView txtv_acountyue;
    /**
     * layout_shangren is the overlay that holds the avatar grid, for people who praised or people
     * who rewarded. layout_shanghead is the row of reward avatars that initShangHead fills.
     */
    private LinearLayout layout_shangren, layout_shanghead;
    private GridView gridv_moreshangren;
    private TextView tv_shang_count;
    /**
     * imgv_dou is hidden in initView and only gets a click listener and becomes visible when the
     * loaded article has VIP service.
     */
    private ImageView imgv_dashang, imgv_dou, imgv_renzheng;
    /**
     * uiLLayout stays GONE from onCreate and during each requestDetail, and becomes VISIBLE only
     * at the end of a successful detail response.
     */
    private View uiLLayout;//UI区：座位关注、合买、点赞、分享、收藏、作者的头像和名称
    private AdLayout adLayout;//文章详情页广告位布局
    private View relativeArticlesLayout;//文章详情页 相关文章
    private ListView relativeArticlesListView;//列表
    private Button customServiceBtn;//小秘书按钮
    /**
     * 风险提示View
     */
    private TextView ventureHintTView;//底部风险提示
    private View ventureHintTopLLayout;//顶部风险提示
    private TextView ventureHintTopTView;//顶部风险提示文字
    private TextView sevenNoReasonTView;//七天无理由退豆

    /**
     * Controls for the free-amount reward: the image opens the row pre-filled with the whole
     * balance, and the button sends requestAddRewardMessage(1).
     */
    private ImageView imgv_suiyidashang;
    private LinearLayout layout_suiyishang;
    private EditText edit_suiyishang;
    private Button btn_suiyidashang;
    private TextView txtv_suiyiacountyue;
    /**
     * Set to an empty entity in onCreate, then replaced by whatever JsonTool.getStockDetail
     * returns for each detail response. That result can be null, which requestDetail checks before
     * it fills the header.
     */
    private StockDetailEntity stockDetailEntity;//文章实体
    /**
     * Set to -1 only when the Intent has no extras. With extras, a missing key reads as 0, which
     * still lets refreshData request the detail, but makes the advert and related-article requests
     * return early.
     */
    private int messageId;
    private TextView txtv_lableZanShang;
    private ProgressBar smallProgressBar;
    private MoreShangHeadAdapter moreShangHeadAdapter;
    private AnimationDrawable animationDrawable;
    private CustomImageView imgv_head;
    private ImageView ib_left, ib_right;
    private TextView txtv_title;
    private TextView txtv_nickName;
    private TextView txtv_info;
    private Button shareBtn, collectBtn;
    private Button praiseBtn;
    private Button leaveMessageBtn;//留言按钮
    private Button fontSizeBtn, skinBtn;
    private Button follow02Btn;
    private Button btn_wanmianfkaihu;
    private LinearLayout layout_content;
    private TextView txtv_from, txtv_publishTime;
    private Button followBtn;
    private TextView tv_praise_count;
    private LinearLayout moreLayout;
    private ImageView imgv_setFont;
    private Button btn_play;
    private TextView txtv_soundTime;
    private ImageView imgv_soundIV;
    /**
     * 打赏次数
     */
    private int rewardCounts;
    private LinearLayout messageRewardLayout;
    private Button messageRewardMoreBtn;//更多打赏记录按钮
    private ListView messageRewardLView;//文章详情页打赏记录列表
    private MessageRewardAdapter messageRewardAdapter;//文章详情页打赏记录适配器
    private RelativeArticleAdapter articleAdapter;//文章详情页 相关文章适配器

    /**
     * Keeps the chosen font size under "MessDetailFontSize". invalidateFontSize writes it, and
     * contentToHtml, requestDetail and the font menu read it.
     */
    private PreferenceTool file_cache;
    /**
     * One bridge object serves every content WebView under the name "ncp". It is created on first
     * use, and analyseWebViewImg hands it the list of image URLs found in the HTML.
     */
    private MyJavaScriptInterface myJavaScriptInterface;
    /**
     * Compared with the article's lectureId when the avatar is tapped. A match goes back instead
     * of opening that lecturer's page again. The shorter newIntent overload leaves the extra out,
     * so it reads as 0.
     */
    private int fromLectureId;
    /**
     * The thumbnails created in getMessItem carry their position as an Integer tag. Tapping one
     * opens the gallery on the full-size URLs that requestDetail stored as the layout_content tag.
     * For example, the second thumbnail (tag 1) opens fullImgs at index 1.
     */
    private GridView.OnClickListener gridViewOnclickListener = new GridView.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (layout_content != null) {
                Object tag = layout_content.getTag();
                // If the article had no pictures, the tag is null and the tap does nothing.
                if (tag != null && tag instanceof String[]) {
                    String[] paths = (String[]) tag;
                    int idx = (Integer) v.getTag();
                    startActivity(PhotoGalleryActivity.newIntent(paths, idx, context));
                }
            }
        }
    };
    /**
     * Read by getCurrSelImg. It is reset to null in onCreate and not filled anywhere else in this
     * class.
     */
    private String[] webViewImgUrls = null;
    /**
     * Local copy of the user's balance. It is set from the score request and from the
     * count-changed event, lowered after a reward, raised after a recharge, and compared against
     * every reward amount.
     */
    private int totalHaveNiuDou;
    private StockType stockType;
    /**
     * The refer value sent with the detail request. initStockParam fills it, and it stays null
     * when no stockType extra was given.
     */
    private String stockParam;
    /**
     * Treats each img source as a numeric drawable resource id and sizes the drawable to its
     * intrinsic bounds. A source that is not a decimal integer makes parseInt throw
     * NumberFormatException.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);//转换成int型参数
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };
    /**
     * 当前语音已播放的秒数
     */
    private int soundLengthCurr = 0;
    /**
     * Total length of the current sound, in seconds, as passed to getSoundMessView. The handler
     * and onCompletion both use it as the end of the count.
     */
    private int soundLength;

    /**
     * DelayThread sends one message per second. Each message adds one second until soundLength is
     * reached. For a 5-second clip the text goes "1秒/5秒" up to "5秒/5秒", and later messages change
     * nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (soundLengthCurr < soundLength) {
                soundLengthCurr += 1;
                // txtv_soundTime is enabled when playback starts and disabled in onCompletion, so
                // ticks that arrive after the end do not overwrite the final text.
                if (txtv_soundTime.isEnabled()) {
                    txtv_soundTime.setText(soundLengthCurr + "秒/" + soundLength + "秒");
                }
            }
        }
    };
    /**
     * Written on the UI thread and read in a loop by DelayThread. Setting it to false makes the
     * thread stop after its next one-second sleep.
     */
    private boolean isPlaying = false;
    /**
     * Created from R.raw.click at the end of getSoundMessView. playUrl resets it onto the
     * downloaded file, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * HTML body of the last text article passed to getMessItem. setFontSize and onAppSkinSwitched
     * rebuild the WebView page from it.
     */
    private String currContent;
    /**
     * Static, so it is shared by every instance of this activity. Each sound article replaces it,
     * and the play button's listener reads whichever entity it currently holds.
     */
    private static SoundMessEntity soundMesbean;
    /**
     * An empty array, so the trimming loops that walk it run zero times and leave the content
     * unchanged.
     */
    private final static String[] OtherRowHtml = new String[]{};
    /**
     * onCreate appends the fromPage extra to this. When the extra is missing, string concatenation
     * of null gives "&refer=null".
     */
    private String fromHead = "&refer=";
    /**
     * Replaced by the list parsed in GetVoteMessageUsers when that list is not null. requestZan
     * appends the current user after a successful praise.
     */
    private List<User> praiseUsers = new ArrayList<>();
    private MoreShangHeadAdapter adapterZanHead;
    /**
     * Rebuilt from the server in requestGetMessageRewardUserInfo and grown locally after each
     * successful reward. initShangHead and the full grid both draw from it.
     */
    private List<User> rewardUser = new ArrayList<>();
    /**
     * Retry counter for the reward-user request, capped at 3. It is reset only in onCreate, so
     * every refresh of the same activity shares those three retries.
     */
    private int tryTimes = 0;

    /**
     * Adds fromLectureId so the avatar tap can tell that the user came from this lecturer's own
     * page.
     */
    public static final Intent newIntent(Context context, int fromLectureId, int messageId, String fromPage, StockType stockType) {
        return new Intent(context, StockDetailActivity.class).putExtra("fromLectureId", fromLectureId).putExtra("fromPage", fromPage).putExtra("messageId", messageId).putExtra("stockType", stockType);
    }

    /**
     * stockType is put as a Serializable, and onCreate reads it back with getSerializableExtra.
     */
    public static final Intent newIntent(Context context, int messageId, String fromPage, StockType stockType) {
        return new Intent(context, StockDetailActivity.class).putExtra("messageId", messageId).putExtra("fromPage", fromPage).putExtra("stockType", stockType);
    }

    /**
     * Order matters here. initView must run before ventureHintClickRegister and initData touch
     * their views, and initStockParam must run before refreshData, because requestDetail sends
     * stockParam.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_detail);
        file_cache = new PreferenceTool(context);
        // Clears the image list and the retry count that are shared across requests, so every new
        // activity starts from zero.
        webViewImgUrls = null;
        tryTimes = 0;
        initView();
        stockDetailEntity = new StockDetailEntity();
        Intent intent = getIntent();
        ventureHintTopLLayout.setVisibility(View.GONE);//默认不显示
        sevenNoReasonTView.setVisibility(View.GONE);
        ventureHintClickRegister();
        // Both ids default to -1 and are then overwritten when a Bundle exists. A Bundle without
        // "messageId" therefore yields 0, not -1.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            fromLectureId = -1;
            messageId = -1;
            if (bundle != null) {
                fromLectureId = bundle.getInt("fromLectureId");
                fromHead = fromHead + bundle.getString("fromPage");
                messageId = bundle.getInt("messageId");
            }
            // Read from the Intent directly, even when there is no Bundle. A missing extra leaves
            // stockType null, and initStockParam then returns early.
            stockType = (StockType) intent.getSerializableExtra("stockType");
        }
        initStockParam();
        // 默认不显示界面
        uiLLayout.setVisibility(View.GONE);
        initData();
        refreshData();
    }

    /**
     * Maps each StockType to the refer string the server expects. For example, ReferMsgType_JCAd
     * sends "recommendAd". ReferMsgType_Topics and any other value fall back to "other", the same
     * as ReferMsgType_Other.
     */
    public void initStockParam() {
        if (stockType == null) {
            return;
        }
        switch (stockType) {
            case ReferMsgType_Home_Msg:
                stockParam = "homeMsg";
                break;
            case ReferMsgType_Home_Ad:
                stockParam = "homeAd";
                break;
            case ReferMsgType_Jingcai:
                stockParam = "jingcai";
                break;
            case ReferMsgType_Lecturelist:
                stockParam = "lecturelist";
                break;
            case ReferMsgType_Mymessage:
                stockParam = "mymessage";
                break;
            case ReferMsgType_Notify:
                stockParam = "notify";
                break;
            case ReferMsgType_Shoucang:
                stockParam = "collection";
                break;
            case ReferMsgType_Details:
                stockParam = "details";
                break;
            case ReferMsgType_Mybuyedmessage:
                stockParam = "mybuyedmessage";
                break;
            case ReferMsgType_Weburl:
                stockParam = "weburl";
                break;
            case ReferMsgType_LecturerMessage:
                stockParam = "lecturerMessage";
                break;
            case ReferMsgType_SubAd:
                stockParam = "subAd";
                break;
            case ReferMsgType_JCAd:
                stockParam = "recommendAd";
                break;
            case ReferMsgType_JC:
                stockParam = "jc";
                break;
            case ReferMsgType_JCAll:
                stockParam = "jcAll";
                break;
            case ReferMsgType_MyEssence:
                stockParam = "myEssence";
                break;
            case ReferMsgType_Other:
                stockParam = "other";
                break;
            case ReferMsgType_Topics:
            default:
                stockParam = "other";
        }
    }

    /**
     * The reward record block, its "more" button and the line22 divider start hidden.
     * requestGetMessageRewardDetail shows them only when records exist.
     */
    private void initData() {
        messageRewardLayout.setVisibility(View.GONE);//文章打赏记录
        messageRewardMoreBtn.setOnClickListener(this);
        messageRewardMoreBtn.setVisibility(View.GONE);
        findViewById(R.id.line22).setVisibility(View.GONE);
    }

    /**
     * Looks up the views and registers this activity as the click listener. Every listened view is
     * dispatched by id in onClick.
     */
    private void initView() {
        uiLLayout = findViewById(R.id.rl_stock_detail_ui);
        ib_left = (ImageView) findViewById(R.id.ib_left);
        ib_left.setOnClickListener(this);
        //TextView
        txtv_title = (TextView) findViewById(R.id.tv_title);
        ib_right = (ImageView) findViewById(R.id.ib_right);
        // The right title button gets the font icon, and tapping it toggles the font-size and skin
        // menu.
        ib_right.setImageResource(R.drawable.title_btn_font);
        ib_right.setOnClickListener(this);
        praiseBtn = (Button) findViewById(R.id.ib_praise);
        praiseBtn.setOnClickListener(this);
        // 留言
        leaveMessageBtn = (Button) findViewById(R.id.ib_leave_message);
        leaveMessageBtn.setOnClickListener(this);
        // 分享
        shareBtn = (Button) findViewById(R.id.ib_share);
        shareBtn.setOnClickListener(this);
        // 收藏
        collectBtn = (Button) findViewById(R.id.ib_collect);
        collectBtn.setOnClickListener(this);
        imgv_head = (CustomImageView) findViewById(R.id.imgv_head);
        imgv_head.setOnClickListener(this);
        followBtn = (Button) findViewById(R.id.followBtn);
        followBtn.setOnClickListener(this);
        follow02Btn = (Button) findViewById(R.id.follow02Btn);
        follow02Btn.setOnClickListener(this);
        btn_wanmianfkaihu = (Button) findViewById(R.id.btn_wanmianfkaihu);
        btn_wanmianfkaihu.setOnClickListener(this);
        txtv_nickName = (TextView) findViewById(R.id.txtv_nickName);
        imgv_renzheng = (ImageView) findViewById(R.id.imgv_renzheng);
        imgv_dou = (ImageView) findViewById(R.id.imgv_dou);
        imgv_dou.setVisibility(View.GONE);
        txtv_info = (TextView) findViewById(R.id.txtv_info);
        txtv_from = (TextView) findViewById(R.id.txtv_from);
        txtv_publishTime = (TextView) findViewById(R.id.txtv_publishTime);
        smallProgressBar = (ProgressBar) findViewById(R.id.smallProgressBar);
        tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);
        tv_praise_count.setOnClickListener(this);
        customServiceBtn = (Button) findViewById(R.id.bt_custom_service);
        customServiceBtn.setOnClickListener(this);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        fontSizeBtn = (Button) findViewById(R.id.bt_font_size);
        fontSizeBtn.setOnClickListener(this);
        skinBtn = (Button) findViewById(R.id.bt_skin);
        skinBtn.setOnClickListener(this);
        imgv_setFont = (ImageView) findViewById(R.id.imgv_setFont);
        imgv_setFont.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        //七天无理由及风险提示
        ventureHintTopLLayout = findViewById(R.id.ll_top_venture_hint);//风险提示(顶部)的竖线
        ventureHintTView = (TextView) findViewById(R.id.txtv_fengxian);//风险提示
        sevenNoReasonTView = (TextView) findViewById(R.id.tv_seven_noreason);//七天无理由退豆提示
        ventureHintTopTView = (TextView) findViewById(R.id.tv_venture_hint_top);//风险提示(顶部)
        // The advert strip starts hidden and is faded in by sendStockDetailAdvertise only after a
        // non-empty advert list arrives.
        adLayout = (AdLayout) findViewById(R.id.adLayout);
        adLayout.setVisibility(View.GONE);//默认不显示
        initDaShangView();
        initRelativeArticlesView();
    }

    /**
     * The related-articles block is hidden here and again before each request, and
     * sendStockDetailRelativeArticles shows it when results exist.
     */
    private void initRelativeArticlesView() {
        relativeArticlesLayout = findViewById(R.id.layout_relative_articles);
        relativeArticlesListView = (ListView) findViewById(R.id.relative_articles_listview);
        relativeArticlesLayout.setVisibility(View.GONE);//默认先隐藏
    }

    /**
     * Binds both reward panels, the avatar row and the avatar grid. layout_shanghead and
     * layout_shangren both report to onClick, where the grid opens and closes.
     */
    private void initDaShangView() {
        messageRewardLayout = (LinearLayout) findViewById(R.id.messageRewardLayout);
        messageRewardMoreBtn = (Button) findViewById(R.id.messageRewardMoreBtn);
        messageRewardLView = (ListView) findViewById(R.id.messageRewardLView);
        imgv_dashang = (ImageView) findViewById(R.id.imgv_dashang);
        imgv_dashang.setOnClickListener(this);
        tv_shang_count = (TextView) findViewById(R.id.tv_shang_count);
        layout_shanghead = (LinearLayout) findViewById(R.id.layout_shanghead);
        layout_shanghead.setOnClickListener(this);
        txtv_lableZanShang = (TextView) findViewById(R.id.txtv_lableZanShang);
        layout_shangren = (LinearLayout) findViewById(R.id.layout_shangren);
        layout_shangren.setOnClickListener(this);
        gridv_moreshangren = (GridView) findViewById(R.id.gridv_moreshangren);
        scrollv_dashang = (ScrollView) findViewById(R.id.scrollv_dashang);
        imgv_dashang_close = (ImageView) findViewById(R.id.imgv_dashang_close);
        imgv_dashang_close.setOnClickListener(this);
        edit_dashang = (EditText) findViewById(R.id.edit_dashang);
        btn_dashang = (Button) findViewById(R.id.btn_dashang);
        btn_dashang.setOnClickListener(this);
        imgv_suiyidashang = (ImageView) findViewById(R.id.imgv_suiyidashang);
        imgv_suiyidashang.setOnClickListener(this);
        txtv_acountyue = (TextView) findViewById(R.id.txtv_acountyue);
        layout_suiyishang = (LinearLayout) findViewById(R.id.layout_suiyishang);
        edit_suiyishang = (EditText) findViewById(R.id.edit_suiyishang);
        btn_suiyidashang = (Button) findViewById(R.id.btn_suiyidashang);
        btn_suiyidashang.setOnClickListener(this);
        txtv_suiyiacountyue = (TextView) findViewById(R.id.txtv_suiyiacountyue);
    }

    /**
     * 显示关注按钮的引导
     */
    private void showNavigationFollow() {
        // The "navigation_detail" flag makes the follow guide appear once per install. The flag is
        // written right after the ViewStub is inflated, so later detail loads skip it, and the
        // same stub is never inflated twice.
        PreferenceTool pt = new PreferenceTool(context);
        boolean isShowed = pt.getBoolean("navigation_detail", false);
        if (!isShowed) {
            ViewStub vs = (ViewStub) findViewById(R.id.vs_navigation_follow);
            vs.inflate();
            findViewById(R.id.btn_navigation_follow_know).setOnClickListener(this);
            pt.putBoolean("navigation_detail", true);
        }
    }

    /**
     * 显示打赏按钮的引导
     */
    private void showNavigationShang() {
        // Inflated only from the follow guide's button, which itself exists once. The reward guide
        // therefore always follows the follow guide and never appears on its own.
        ViewStub vs = (ViewStub) findViewById(R.id.vs_navigation_shang);
        vs.inflate();
        findViewById(R.id.btn_navigation_shang_know).setOnClickListener(this);
    }

    /**
     * Most cases return early while scrollv_dashang or layout_shangren is visible, so taps behind
     * an open reward panel or avatar overlay are ignored. The panel's own controls and the back
     * button are exempt.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigation_follow_know:
                findViewById(R.id.layout_navigation_follow).setVisibility(View.GONE);
                // 引导后显示打赏引导
                showNavigationShang();
                break;
            case R.id.btn_navigation_shang_know:
                findViewById(R.id.layout_navigation_shang).setVisibility(View.GONE);
                break;
            case R.id.bt_custom_service:
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // 呼出小秘书
                if (Account.checkLoginAndEffective(context, context.getString(R.string.hint_login_sectary))) {
                    MessageEntity secretaryChat = new MessageEntity();
                    // The feedback chat opens with a fixed lectureId and the nickname "小秘书",
                    // paired with the logged-in user's id.
                    secretaryChat.setLectureId(1000007L);
                    secretaryChat.setUserId(Account.getCurrUser().getUserId());
                    secretaryChat.setNickname("小秘书");
                    startActivity(MyMessageDetail.newIntentForFeedBack(context, secretaryChat));
                }
                break;
            case R.id.bt_font_size:// 字体大小
                // invalidateFontSize sets the button tag to the action it offers. The tag
                // font_to_big applies BigFontSize (20), font_to_small applies CenterFontSize (18),
                // and a null tag does nothing.
                if (getString(R.string.font_to_big).equals(fontSizeBtn.getTag())) {
                    APPGlobal.DataStatistics(context, eventUI(getString(R.string.FontBig), currentUI()));
                    setFontSize(BigFontSize);
                } else if (getString(R.string.font_to_small).equals(fontSizeBtn.getTag())) {
                    APPGlobal.DataStatistics(context, eventUI(getString(R.string.FontSmall), currentUI()));
                    setFontSize(CenterFontSize);
                }
                break;
            case R.id.bt_skin:// 夜间模式
                // Only onAppSkinSwitched does any work here. It refreshes the skin button's label
                // and icon, then logs which mode is now active.
                SkinTool.switchAppSkin(context, new SkinTool.AppSkinSwitchedListener() {
                    @Override
                    public void onDaySwitched() {

                    }

                    @Override
                    public void onNightSwitched() {

                    }

                    @Override
                    public void onAppSkinSwitched(int skinMode) {
                        invalidateAppSkin();
                        APPGlobal.DataStatistics(context, eventUI(getString(skinMode == APPGlobal.APP_SKIN_DAY ? R.string.SkinDay : R.string.SkinNight), currentUI()));
                    }
                });
                break;
            case R.id.messageRewardMoreBtn:
                startActivity(MessageRewardActivity.newIntent(messageId, context));
                break;
            case R.id.tv_praise_count:// 点赞人数
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // praiseUsers returns without a request when the like count is 0, so the overlay
                // opens only for articles that have likes.
                if (Account.checkLoginAndEffective(context)) {
                    APPGlobal.DataStatistics(context, eventUI(getString(R.string.PraiseCount), currentUI()));
                    praiseUsers();
                }
                break;
            case R.id.ib_praise:// 点赞
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // The flicker animation plays before the login check, so the button flickers even
                // when the login prompt follows.
                AnimTool.setAnimation(this, praiseBtn, R.anim.anim_flicker, null, null);
                if (!Account.checkLoginAndEffective(context)) {
                    return;
                }
                APPGlobal.DataStatistics(context, eventUI(getString(R.string.Praise), currentUI()));
                requestZan();
                break;
            case R.id.ib_leave_message:// 留言
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // These two conditions are the same ones setChatVisible uses to choose the
                // button's normal or greyed text colour.
                if (stockDetailEntity.getIsUserLectureMessage() != 1) {
                    showToast(getString(R.string.hint_limit_leave_message));
                    return;
                }
                if (!stockDetailEntity.isFollowed()) {
                    showToast(getString(R.string.hint_limit_leave_message_not_follow));
                    return;
                }
                leaveMessageToLecture();
                break;
            case R.id.btn_suiyidashang:// 随意赏按钮
                if (Account.checkLoginAndEffective(context)) {
                    requestAddRewardMessage(1);
                }
                break;
            case R.id.imgv_suiyidashang:
                if (layout_suiyishang.isShown()) {
                    return;
                }
                // The free-amount field is pre-filled with the whole current balance. With a
                // balance of 120, both the label and the field show 120.
                txtv_suiyiacountyue.setText(String.valueOf(totalHaveNiuDou));
                edit_suiyishang.setText(String.valueOf(totalHaveNiuDou));
                layout_suiyishang.setVisibility(View.VISIBLE);
                break;
            case R.id.imgv_dou:// 豆
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                if (Account.checkLoginAndEffective(context)) {
                    int lectureId = stockDetailEntity.getLectureId();
                    Intent intent = new Intent(context, SreenActivity.class);
                    intent.putExtra("type", APPGlobal.WebType_ZhiFu);
                    // The selection page gets type WebType_ZhiFu. onSubscribeReceived reloads the
                    // article when an event with subject type 6 carries that same type in its what
                    // field.
                    intent.putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/" + "order/selectp?lectureId=" + lectureId));
                    startActivity(intent);
                }
                break;
            case R.id.ib_collect:
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                collect();
                break;
            case R.id.btn_wanmianfkaihu:
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // The tag holds the URL stored in requestDetail from the spread info. The button
                // is visible only when that info's isShow is not 0, so the tag is set whenever it
                // can be tapped.
                Uri uri = Uri.parse(view.getTag().toString());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.ib_left:
                backActivity();
                break;
            case R.id.ib_share:// 分享
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                APPGlobal.DataStatistics(context, eventUI(getString(R.string.Share), currentUI()));
                // The share content and target URL come from the loaded entity. Five platforms are
                // offered in the share panel that mController opens.
                setActive(true);
                initSocialService(shareBtn, messageId, -1);
                String shareText = stockDetailEntity.getShareContent();
                String shareUrl = stockDetailEntity.getShareUrl();
                setShareContent(shareText, shareText, shareUrl);
                configPlatforms(shareUrl);
                shareBtn.setSelected(true);
                AnimTool.setAnimation(this, shareBtn, R.anim.anim_flicker, null, null);
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
                mController.openShare(this, false);
                break;
            case R.id.ib_right:// 字体大小设置 等
                // When the menu opens, the font button is synced to the stored size and the skin
                // button to the current skin, so both show the action they will perform.
                if (moreLayout.isShown()) {
                    imgv_setFont.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.GONE);
                } else {
                    imgv_setFont.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.VISIBLE);
                    invalidateFontSize(file_cache.getInt("MessDetailFontSize"));
                    invalidateAppSkin();
                }
                break;
            case R.id.imgv_setFont:// 隐藏字体大小设置
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                imgv_setFont.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                break;
            case R.id.followBtn:
            case R.id.follow02Btn:// 订阅
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // When the user already follows, the confirmation dialog's positive button calls
                // orderLec. That sends the current followed state, which makes the request an
                // unfollow.
                if (stockDetailEntity.isFollowed()) {
                    alertDialogInfo("友情提示", "取消关注将收不到讲师的所有消息，您确认取消关注吗？");
                }
                // 关注按钮
                else {
                    orderLec();
                }
                break;
            case R.id.imgv_head:// 头像
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // When the user came from this lecturer's page, going back returns there instead
                // of stacking a second copy of it.
                if (fromLectureId == stockDetailEntity.getLectureId()) {
                    backActivity();
                } else {
                    setActive(false);
                    Intent intent = new Intent(this, LectureCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("lectureId", stockDetailEntity.getLectureId());
                    bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_LecturerMessage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.imgv_dashang:
                if (!Account.checkLoginAndEffective(context)) {
                    return;
                }
                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // The reward panel is not opened here. requestMyNiudou fetches the balance first
                // and shows scrollv_dashang in its success callback.
                requestMyNiudou();
                break;
            case R.id.imgv_dashang_close:
                hiddenKeyboard();
                scrollv_dashang.setVisibility(View.GONE);
                layout_suiyishang.setVisibility(View.GONE);
                break;
            case R.id.btn_dashang:
                if (!Account.checkLoginAndEffective(context)) {
                    return;
                }
                // The statistics event is logged as soon as the button is pressed, before the
                // confirmation dialog has been answered.
                requestAddRewardMessage(0);
                APPGlobal.DataStatistics(context, eventUI(getString(R.string.Reward), currentUI()));
                break;
            case R.id.layout_shangren:
                layout_shangren.setVisibility(View.GONE);
                break;
            case R.id.layout_shanghead:// 打赏人员的头像

                if (scrollv_dashang.isShown() || layout_shangren.isShown()) {
                    return;
                }
                // This runs only when layout_shanghead is clickable, which initShangHead allows
                // when there are more reward users than avatar slots. The grid then lists every
                // user in rewardUser.
                layout_shangren.setVisibility(View.VISIBLE);
                txtv_lableZanShang.setText("最近打赏的人");
                if (smallProgressBar != null) {
                    smallProgressBar.setVisibility(View.GONE);
                }
                moreShangHeadAdapter = new MoreShangHeadAdapter(context, rewardUser);
                gridv_moreshangren.setAdapter(moreShangHeadAdapter);
                break;
        }

    }

    /**
     * Another screen can set StaticValue.RefreshMessDetail. The flag is cleared before reloading,
     * so one request is made per time it is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StaticValue.RefreshMessDetail) {
            StaticValue.RefreshMessDetail = false;
            refreshData();
        }
    }

    /**
     * Clears the content area before requesting, so the new body does not stack under the old one.
     * Nothing happens when messageId is -1, meaning no extras were given.
     */
    private void refreshData() {
        if (messageId != -1) {
            layout_content.removeAllViews();
            requestDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the views of each content WebView as the activity goes away. The sound player is
        // released and the field set to null, so later callbacks that check for null skip it.
        int childCount = layout_content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout_content.getChildAt(i);
            if (child != null) {
                WebView webView = ((WebView) child.findViewById(R.id.webv_content));
                if (webView != null) {

                    webView.removeAllViews();
                }
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 设置webview的字体大小
     *
     * @param fontSize
     */
    @SuppressWarnings("deprecation")
    private void setFontSize(int fontSize) {
        // invalidateFontSize stores the new size first, because contentToHtml reads the size back
        // from file_cache when it rebuilds the page below.
        invalidateFontSize(fontSize);
        int childCount = layout_content.getChildCount();
        // Every child holding a webv_content WebView is reconfigured and reloaded from
        // currContent. The loop stops at the first null child, and children without that WebView
        // are skipped.
        for (int i = 0; i < childCount; i++) {
            View child = layout_content.getChildAt(i);
            if (child == null) {
                return;
            }
            WebView webView = ((WebView) child.findViewById(R.id.webv_content));
            if (webView == null) {
                continue;
            }
            webView.getSettings().setJavaScriptEnabled(true);
            // Consuming the long click stops the WebView's default long-press handling, such as
            // text selection.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.setHorizontalScrollBarEnabled(false);// 水平不显示
            webView.setVerticalScrollBarEnabled(false); // 垂直不显示

            if (myJavaScriptInterface == null) {
                myJavaScriptInterface = new MyJavaScriptInterface(this);
            }
            setWebViewBackground(webView);
            webView.addJavascriptInterface(myJavaScriptInterface, "ncp");

            for (int j = 0, length = OtherRowHtml.length; j < length; j++) {
                currContent = StringTool.sideTrim(currContent, OtherRowHtml[i]);
            }
            webView.loadDataWithBaseURL(null, contentToHtml(currContent), "text/html", "utf-8", null);
        }
    }

    /**
     * Shows the opposite size as the button's action. At 20 the button offers "smaller" with tag
     * font_to_small. At 18 it offers "bigger". Any other value, such as 0, leaves the button
     * unchanged but is still saved.
     */
    private void invalidateFontSize(int fontSize) {
        switch (fontSize) {
            case BigFontSize:// 大字号
                fontSizeBtn.setText(R.string.font_to_small_text);
                fontSizeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_font_size_small, 0, 0);
                fontSizeBtn.setTag(getString(R.string.font_to_small));
                break;
            case CenterFontSize:// 小字号
                fontSizeBtn.setText(R.string.font_to_big_text);
                fontSizeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_font_size_big, 0, 0);
                fontSizeBtn.setTag(getString(R.string.font_to_big));
                break;
            default:
                break;
        }
        file_cache.putInt("MessDetailFontSize", fontSize);
    }

    /**
     * In night skin the button offers switching to day, and otherwise it offers switching to
     * night. It reads the current global skin each time it is called.
     */
    private void invalidateAppSkin() {
        if (APPGlobal.getAppSkin() == APPGlobal.APP_SKIN_NIGHT) {// 夜间模式
            skinBtn.setText(R.string.skin_to_day_text);
            skinBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_day, 0, 0);
        } else {// 白天模式
            skinBtn.setText(R.string.skin_to_night_text);
            skinBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_night, 0, 0);
        }
    }

    /**
     * Not cancelable, so the user has to choose. "是" runs orderLec and "否" only closes the dialog.
     */
    private void alertDialogInfo(String title, String content) {
        AlertDialog.Builder alertbBbuilder = new AlertDialog.Builder(this);
        alertbBbuilder.setTitle(title);
        alertbBbuilder.setMessage(content);
        alertbBbuilder.setCancelable(false);
        // 设置按钮
        alertbBbuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                orderLec();
            }
        });
        alertbBbuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 生成对话框
        AlertDialog alertDialog = alertbBbuilder.create();
        // 展示对话框
        alertDialog.show();
    }

    /**
     * Both follow buttons show the followed or unfollowed label from stockDetailEntity. Only
     * followBtn also changes its background and text colours.
     */
    private void setOrder() {
        if (stockDetailEntity.isFollowed()) {
            followBtn.setText(R.string.followed);
            followBtn.setBackgroundResource(R.drawable.slect_orange);
            followBtn.setTextColor(getResources().getColorStateList(R.color.slect_white_gray_text));

            follow02Btn.setText(R.string.followed);
        } else {
            followBtn.setText(R.string.followPuls);
            followBtn.setBackgroundResource(R.drawable.slect_stirke_orange_round);
            followBtn.setTextColor(getResources().getColorStateList(R.color.slect_orange_gray));

            follow02Btn.setText(R.string.followPuls);
        }
    }

    /**
     * Normal text colour only when the user follows the lecturer and the article allows messages
     * (flag 1). In every other case the button gets the greyed colour.
     */
    private void setChatVisible() {
        if (stockDetailEntity.isFollowed() && stockDetailEntity.getIsUserLectureMessage() == 1) {
            leaveMessageBtn.setTextColor(getResources().getColor(SkinTool.getText01ResId(context)));
        } else {
            leaveMessageBtn.setTextColor(getResources().getColor(SkinTool.getText03ResId(context)));
        }
    }

    /**
     * The row holds 7 avatars, or 9 on screens at least 720 pixels wide. With 12 users on a
     * 720-pixel screen, 9 avatars and a "more" tile are drawn and the row becomes clickable. With
     * 4 users, all 4 are drawn and it is not clickable.
     */
    private void initShangHead() {
        int maxShown = 7;
        if (DeviceTool.getScreen(this).widthPixels >= 720) {
            maxShown = 9;
        }
        // An empty or null list returns without clearing the row, so any avatars drawn earlier
        // stay in place.
        if (rewardUser != null && !rewardUser.isEmpty()) {
            layout_shanghead.removeAllViews();
            if (rewardUser.size() > maxShown) {
                for (int i = 0; i < maxShown; i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_moreshangren, null);
                    layout.setPadding(10, 0, 10, 0);
                    ImageView imgv_head = (ImageView) layout.findViewById(R.id.imgv_head);
                    ImageLoader.get().displayImage(rewardUser.get(i).getAvatar(), imgv_head);
                    layout_shanghead.addView(layout);
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_moreshangren, null);
                layout.setPadding(10, 0, 10, 0);
                ImageView imgv_head = (ImageView) layout.findViewById(R.id.imgv_head);
                imgv_head.setImageResource(R.drawable.btn_more_shangren);
                layout_shanghead.addView(layout);
                layout_shanghead.setClickable(true);
            } else {
                for (int i = 0, length = rewardUser.size(); i < length; i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_moreshangren, null);
                    layout.setPadding(10, 0, 10, 0);
                    ImageView imgv_head = (ImageView) layout.findViewById(R.id.imgv_head);
                    ImageLoader.get().displayImage(rewardUser.get(i).getAvatar(), imgv_head);
                    layout_shanghead.addView(layout);
                }
                layout_shanghead.setClickable(false);
            }
        }
    }

    /**
     * 根据APP皮肤
     * 将默认文字内容改为Html转换为相应颜色的文字
     *
     * @param content 文章内容
     * @return
     */
    private String contentToHtml(String content) {

        // A stored size of -1 or 0 means no size was chosen, and the page uses CenterFontSize
        // (18).
        int fontSize = file_cache.getInt("MessDetailFontSize");
        if (fontSize == -1 || fontSize == 0) {
            fontSize = CenterFontSize;
        }
        StringBuffer html = new StringBuffer();
        // Both skins build the same page: a viewport meta tag, a body font size in px, grey or
        // black text, and images capped at 98% width. The page script's onBtnClick forwards to the
        // "ncp" bridge's earnMoney. Only the night page passes through StringTool.htmlFilterColor.
        if (APPGlobal.getAppSkin() == APPGlobal.APP_SKIN_NIGHT) {// 夜间模式
            html.append("<html> \n" + "<head> \n" + "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /><style type=\"text/css\"> \n" + "body {font-size: ").append(fontSize).append("px;")
                    .append(" font-family: \"宋体\";").append(" color: ").append("rgb(153, 153, 153)").append(";}\n" + "img{max-width:98%;}p{ word-break:break-all;text-align:left}</style> \n" + "</head> \n" + "<body> " + "<script type=\"text/javascript\">" + "   function onBtnClick(activetype,activeid){" + "       window.ncp.earnMoney(activetype,activeid);" + "   }" + " </script>" + "<div align=\"left|top\">").append(content).append(endHtml);
            return StringTool.htmlFilterColor(context, html.toString());
        } else {// 白天模式
            html.append("<html> \n" + "<head> \n" + "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /><style type=\"text/css\"> \n" + "body {font-size: ").append(fontSize).append("px;").append(" font-family: \"宋体\";").append(" color: ").append("rgb(0, 0, 0)").append(";}\n" + "img{max-width:98%;}p{ word-break:break-all;text-align:left}</style> \n" + "</head> \n" + "<body> " + "<script type=\"text/javascript\">" + "   function onBtnClick(activetype,activeid){" + "       window.ncp.earnMoney(activetype,activeid);" + "   }" + " </script>" + "<div align=\"left|top\">").append(content).append(endHtml);
            return html.toString();
        }
    }

    /**
     * Builds one content item: a WebView showing the HTML body, then rows of three thumbnails. It
     * also sets currContent and gives the bridge its list of image URLs, so setFontSize and skin
     * changes can re-render the same body later.
     */
    private View getMessItem(String richHtmlContent, final String[] showImgs, final String[] fullImgs) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_messdetail, null);
        WebView webv_content = (WebView) v.findViewById(R.id.webv_content);
        webv_content.getSettings().setJavaScriptEnabled(true);
        webv_content.getSettings().setUseWideViewPort(true);
        setWebViewBackground(webv_content);
        for (int j = 0, length = OtherRowHtml.length; j < length; j++) {
            richHtmlContent = StringTool.sideTrim(richHtmlContent, OtherRowHtml[j]);
        }
        currContent = richHtmlContent;
        webv_content.loadDataWithBaseURL(null, contentToHtml(currContent), "text/html", "utf-8", null);
        if (myJavaScriptInterface == null) {
            myJavaScriptInterface = new MyJavaScriptInterface(this);
        }

        webv_content.addJavascriptInterface(myJavaScriptInterface, "ncp");
        // Returning true for every URL keeps link taps from navigating the WebView away from the
        // article.
        webv_content.setWebViewClient(new MyWebViewClient() {
            // 拦截网页内的所有链接跳转
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });


        LinearLayout ll = (LinearLayout) v.findViewById(R.id.tablayout_imgs);
        int imgRowCount = 0;
        int restImgs = 0;
        if (showImgs != null) {
            // Thumbnails are laid out three per row. With 7 thumbnails, imgRowCount is 2 and
            // restImgs is 1: two full rows with tags 0 to 5, then a row holding tag 6.
            imgRowCount = showImgs.length / 3;
            restImgs = showImgs.length % 3;
        }
        //每排3张图片
        for (int i = 0; i < imgRowCount; i++) {
            View rowV = LayoutInflater.from(this).inflate(R.layout.item_messdetail_tabrow, null);
            ImageView imgv_img1 = (ImageView) rowV.findViewById(R.id.imgv_img1);
            // The tag is the thumbnail's overall index, which gridViewOnclickListener uses to pick
            // the matching full-size URL.
            imgv_img1.setTag(i * 3);
            imgv_img1.setOnClickListener(gridViewOnclickListener);
            ImageLoader.get().displayImage(showImgs[i * 3], imgv_img1, 800, 800);

            ImageView imgv_img2 = (ImageView) rowV.findViewById(R.id.imgv_img2);
            imgv_img2.setTag(i * 3 + 1);
            imgv_img2.setOnClickListener(gridViewOnclickListener);
            ImageLoader.get().displayImage(showImgs[i * 3 + 1], imgv_img2, 800, 800);

            ImageView imgv_img3 = (ImageView) rowV.findViewById(R.id.imgv_img3);
            imgv_img3.setTag(i * 3 + 2);
            imgv_img3.setOnClickListener(gridViewOnclickListener);
            ImageLoader.get().displayImage(showImgs[i * 3 + 2], imgv_img3, 800, 800);

            ll.addView(rowV);
        }
        //取到空余的imageview
        if (restImgs != 0) {
            View rowV = LayoutInflater.from(this).inflate(R.layout.item_messdetail_tabrow, null);
            for (int i = 0; i < restImgs; i++) {
                // Relies on the ids of imgv_img2 and imgv_img3 coming straight after imgv_img1, so
                // that imgv_img1 + i reaches the i-th slot. These remainder images load without
                // the 800 by 800 size used for full rows.
                ImageView imgv_imgi = (ImageView) rowV.findViewById(R.id.imgv_img1 + i);
                imgv_imgi.setTag(imgRowCount * 3 + i);
                imgv_imgi.setOnClickListener(gridViewOnclickListener);
                ImageLoader.get().displayImage(showImgs[imgRowCount * 3 + i], imgv_imgi);
            }
            ll.addView(rowV);
        }
        // myJavaScriptInterface was created a few lines above, so analyseWebViewImg always has a
        // bridge to hand the URLs to.
        analyseWebViewImg(currContent);
        return v;
    }

    private void analyseWebViewImg(String html) {
        // Splitting on "<img" leaves the text before the first tag at index 0. Each later piece
        // starts inside an img tag.
        String[] sImgs = StringTool.splite(html, "<img");
        int length = sImgs.length;
        Vector<String> multiImgs = new Vector<String>();
        for (int i = 1; i < length; i++) {//第0个元素不是图片
            String imgAllContent = sImgs[i];
            if (TextUtils.isEmpty(imgAllContent)) {
                continue;
            }
            int indexOfSrc = imgAllContent.indexOf("src=");
            if (indexOfSrc != -1) {
                String subInfoBeforeSrc = imgAllContent.substring(0, indexOfSrc);//<img 到 src 中间的一些名字信息
                String imgExt = ".jpg";//图片的后缀
                subInfoBeforeSrc = subInfoBeforeSrc.replaceAll(" ", "");//替换所有的空格信息
                // Spaces are removed before this test, so name = 'noimg' with spaces is excluded
                // too. Tags marked this way are left out of the URL list.
                if (subInfoBeforeSrc.indexOf("name='noimg'") != -1) {//这个属性说明不添加到图片集合中

                } else {//添加到图片集合中
                    int initIdx = imgAllContent.indexOf("src=") + "src=".length();
                    int endIdx = imgAllContent.indexOf(".jpg");
                    if (endIdx < 0) {
                        endIdx = imgAllContent.indexOf(".png");
                        imgExt = ".png";
                    }
                    if (endIdx < 0) {
                        endIdx = imgAllContent.indexOf(".gif");
                        imgExt = ".gif";
                    }
                    if (endIdx < 0) {
                        endIdx = imgAllContent.indexOf(".bmp");
                        imgExt = ".bmp";
                    }
                    if (endIdx < 0) {
                        endIdx = imgAllContent.indexOf(".jpeg");
                        imgExt = ".jpeg";
                    }
                    // The piece is skipped when no extension appears after "src=".
                    if (initIdx > 0 && endIdx > 0 && endIdx > initIdx) {
                        multiImgs.add(imgAllContent.substring(initIdx, endIdx).replace("\"", "") + imgExt);
                    }
                }
            }
        }
        String[] imgUrl = new String[multiImgs.size()];
        for (int j = 0, size = multiImgs.size(); j < size; j++) {
            imgUrl[j] = multiImgs.get(j);
        }
        myJavaScriptInterface.setWebViewImgUrls(imgUrl);
    }


    /**
     * Retrying from the network error view reloads the detail through the same refreshData path.
     */
    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        refreshData();
    }

    /**
     * Re-applies the theme, then recolours the fixed views from the current theme's attributes. A
     * resource id of -1 means the attribute did not resolve, and that step is skipped.
     */
    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());

        int bgResId = SkinTool.getResId(context, R.attr.bg_app);
        if (bgResId != -1) {
            findViewById(R.id.spacing01).setBackgroundResource(bgResId);
            findViewById(R.id.spacing02).setBackgroundResource(bgResId);
            findViewById(R.id.spacing03).setBackgroundResource(bgResId);
        }
        bgResId = SkinTool.getResId(context, R.attr.bg_app02);
        if (bgResId != -1) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(bgResId);
        }
        bgResId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (bgResId != -1) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(bgResId);
        }
        int textResId = SkinTool.getResId(context, R.attr.text_color01);
        if (textResId != -1) {
            txtv_nickName.setTextColor(getResources().getColor(textResId));
            edit_dashang.setTextColor(getResources().getColor(textResId));
            TextView textView = (TextView) findViewById(R.id.messageRewardTitleTView);
            textView.setTextColor(getResources().getColor(textResId));// 文章打赏记录标题颜色
            textView = (TextView) findViewById(R.id.realtiveArticlesTitleTView);
            textView.setTextColor(getResources().getColor(textResId));// 文章详情（底部）相关文章标题颜色
        }
        textResId = SkinTool.getResId(context, R.attr.text_color03);
        if (textResId != -1) {
            tv_shang_count.setTextColor(getResources().getColor(textResId));
        }
        textResId = SkinTool.getResId(context, R.attr.bg_white);
        if (textResId != -1) {
            txtv_acountyue.setBackgroundResource(textResId);
            ((TextView) findViewById(R.id.tv_account_yue_pre)).setTextColor(getResources().getColor(textResId));
            ((TextView) findViewById(R.id.tv_account_yue_suffix)).setTextColor(getResources().getColor(textResId));
            messageRewardLayout.setBackgroundResource(textResId);// 文章打赏记录布局
        }
        bgResId = SkinTool.getResId(context, R.attr.bg_font_setting);
        if (bgResId != -1) {
            moreLayout.setBackgroundResource(bgResId);
        }
        // This check uses > 0, not != -1, and it colours the four action buttons from one
        // selector.
        textResId = SkinTool.getResId(context, R.attr.text_slect_praise_count);
        if (textResId > 0) {
            ColorStateList colorStateList = getResources().getColorStateList(textResId);
            if (colorStateList != null) {
                praiseBtn.setTextColor(colorStateList);
                leaveMessageBtn.setTextColor(colorStateList);
                shareBtn.setTextColor(colorStateList);
                collectBtn.setTextColor(colorStateList);
            }
        }
        bgResId = SkinTool.getResId(context, R.attr.bg_navigation_bottom);
        if (bgResId != -1) {
            findViewById(R.id.layout_mess_detail_operator).setBackgroundResource(bgResId);
        }

        // Finally each content WebView is reloaded from currContent, because contentToHtml chooses
        // the text colour by skin. Both list adapters are refreshed so their rows pick up the new
        // colours.
        if (layout_content == null) {
            return;
        }
        @SuppressWarnings("deprecation")
        int childCount = layout_content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout_content.getChildAt(i);
            if (child == null) {
                return;
            }
            WebView webView = ((WebView) child.findViewById(R.id.webv_content));
            if (webView == null) {
                continue;
            }
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            setWebViewBackground(webView);
            webView.loadDataWithBaseURL(null, contentToHtml(currContent), "text/html", "utf-8", null);
        }
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChangedOnceNoConvertable();
        }
        if (messageRewardAdapter != null) {
            messageRewardAdapter.notifyDataSetChangedOnceNoConvertable();
        }
        // Divider lines and both list dividers share the bg_line resource, and list dividers are
        // set to the list_divider dimension.
        int bgLineResId = SkinTool.getResId(context, R.attr.bg_line);
        findViewById(R.id.line21).setBackgroundResource(bgLineResId);
        findViewById(R.id.line22).setBackgroundResource(bgLineResId);
        relativeArticlesListView.setDivider(new ColorDrawable(getResources().getColor(bgLineResId)));
        relativeArticlesListView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        messageRewardLView.setDivider(new ColorDrawable(getResources().getColor(bgLineResId)));
        messageRewardLView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        adLayout.onSkinSwitched();

    }

    /**
     * Count changes refresh both balance labels from the logged-in user's score. Type 6 reloads
     * the article when value.what equals WebType_ZhiFu. A login change always reloads. Types 10
     * and 13 reload only when value.what equals this article's messageId.
     */
    @Override
    public void onSubscribeReceived(int subjectType, Message value) {
        super.onSubscribeReceived(subjectType, value);
        if (subjectType == EventType.TYPE_NIUDOU_COUNT_CHANGED) {// 账号信息更新(目前只有余额信息)
            if (Account.isLoginIgnoreStatus()) {
                totalHaveNiuDou = Account.getCurrUser().getScore();
                if (txtv_acountyue != null) {
                    txtv_acountyue.setText(String.valueOf(totalHaveNiuDou));
                }
                if (txtv_suiyiacountyue != null) {
                    txtv_suiyiacountyue.setText(String.valueOf(totalHaveNiuDou));
                }
            }
        } else if (subjectType == 6) {
            if (value != null && APPGlobal.WebType_ZhiFu == value.what) {
                refreshData();
            }
        } else if (subjectType == EventType.TYPE_LOGIN_CHANGED) {
            refreshData();
        } else if (subjectType == 10 || subjectType == 13) {
            if (value != null) {
                if (stockDetailEntity.getMessageId() == value.what) {
                    refreshData();
                }
            }
        }
    }

    /**
     * Returns the index of the first URL equal to currImg. It also returns 0 when the list is null
     * or nothing matches, which cannot be told apart from a match at index 0.
     */
    private int getCurrSelImg(String currImg) {
        if (webViewImgUrls == null) {
            return 0;
        }
        for (int i = 0, length = webViewImgUrls.length; i < length; i++) {
            if (webViewImgUrls[i].equals(currImg)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 语音播放
     *
     * @param soundUrl
     * @param soundLength
     * @return
     */
    private View getSoundMessView(String soundUrl, int messageId, int soundLength) {
        // Stores the clip's id and URL in the shared static entity. It also starts the
        // file-loading service through an intent limited to this app's own package.
        soundMesbean = new SoundMessEntity();
        soundMesbean.setMessId(messageId);
        soundMesbean.setSoundUrl(soundUrl);
        // 启动加载文件服务
        LoadFileService loadFile = new LoadFileService();
        Intent intent = new Intent();
        intent.setAction("com.sl.phonecf.engine.http.LoadFileService");
        intent.setPackage(getPackageName());
        startService(intent);

        isPlaying = false;
        this.soundLength = soundLength;

        View soundMess = LayoutInflater.from(this).inflate(R.layout.view_soundmess, null);
        imgv_soundIV = (ImageView) soundMess.findViewById(R.id.imgv_soundIV);
        txtv_soundTime = (TextView) soundMess.findViewById(R.id.txtv_soundTime);
        btn_play = (Button) soundMess.findViewById(R.id.btn_play);
        // Load state 2 means the file is already downloaded, so the button starts out ready to
        // play.
        if (soundMesbean.getLoadState() == 2) {
            btn_play.setText("播放");
            btn_play.setEnabled(true);
            btn_play.setBackgroundResource(R.drawable.btn_confirm);
        }
        // When the download finishes, loadSucc turns the button into an enabled "播放" button with
        // the confirm background.
        MyHandler handler = new MyHandler(btn_play, new MyHandler.LoadStateListener() {
            @Override
            public void loading() {
            }

            @Override
            public void loadSucc() {
                btn_play.setText("播放");
                btn_play.setEnabled(true);
                soundMesbean.setLoadedSize(2L);
                btn_play.setBackgroundResource(R.drawable.btn_confirm);
            }
        }, context);
        soundMesbean.setMyHandler(handler);
        btn_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State 0 starts the download and disables the button, with state 1 meaning in
                // progress. State 2 either stops playback or starts it. Any other state ignores
                // the tap.
                switch (soundMesbean.getLoadState()) {
                    case 0:// 未下载
                        soundMesbean.setLoadState(1);
                        loadFile.startLoadOne(soundMesbean);
                        btn_play.setBackgroundResource(R.drawable.bg_gray);
                        btn_play.setText("下载中");
                        btn_play.setEnabled(false);
                        break;
                    case 2:// 已下载
                        if (isPlaying) {
                            animationDrawable.stop();
                            isPlaying = false;
                            btn_play.setText("播放");
                            btn_play.setEnabled(true);
                            btn_play.setBackgroundResource(R.drawable.btn_confirm);
                            stop();//停止播放
                        } else {
                            // The downloaded file is looked up by message id under the video cache
                            // path.
                            String url = FileCacheTool.getVideoPath() + soundMesbean.getMessId();
                            playUrl(url);
                            // If playUrl could not start the player, for example when prepare
                            // threw, the UI stays in its idle state and no timer thread is
                            // started.
                            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                                break;
                            }
                            imgv_soundIV.setImageResource(R.drawable.messdetail_animation);
                            animationDrawable = (AnimationDrawable) imgv_soundIV.getDrawable();
                            animationDrawable.start();
                            soundLengthCurr = 0;
                            btn_play.setText("播放中");
                            btn_play.setEnabled(false);
                            btn_play.setBackgroundResource(R.drawable.bg_gray);
                            isPlaying = true;
                            // Starts the one-second ticker that drives the "x秒/y秒" text while
                            // isPlaying stays true.
                            new DelayThread(1000).start();
                            txtv_soundTime.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }

            }

        });
        txtv_soundTime.setText(soundLength + "秒");
        // The previous player is released before a new one is created from R.raw.click. That gives
        // playUrl a non-null player to reset, and completion is reported to onCompletion.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.click);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        return soundMess;
    }

    /**
     * Each pass sleeps and then posts one tick. The first tick arrives a second after playback
     * starts, and the thread exits on the first wake-up after isPlaying turns false.
     */
    class DelayThread extends Thread {
        int milliseconds;

        public DelayThread(int i) {
            milliseconds = i;
        }

        @Override
        public void run() {
            while (isPlaying) {
                try {
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Plays the end sound on a separate local player that releases itself when it finishes. The
     * field mediaPlayer is left untouched.
     */
    public void playEnd() {
        MediaPlayer mediaPlayer;
        mediaPlayer = MediaPlayer.create(this, R.raw.playend);
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when no player exists. Otherwise it resets, loads the file, prepares it
     * synchronously and starts it. An exception is printed and leaves the player not playing.
     */
    public void playUrl(String videoUrl) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);// 设置数据源
            mediaPlayer.prepare();// 准备
            mediaPlayer.start();// 开始播放
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Called when the clip ends. It stops the icon animation and the ticker, restores the play
     * button, fixes the text at full length (for example "12秒/12秒"), and then plays the end sound.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        isPlaying = false;
        if (btn_play != null) {
            btn_play.setText("播放");
            btn_play.setEnabled(true);
            btn_play.setBackgroundResource(R.drawable.btn_confirm);
        }
        stop();//停止播放
        playEnd();
        if (txtv_soundTime != null) {
            txtv_soundTime.setText(soundLength + "秒/" + soundLength + "秒");
            txtv_soundTime.setEnabled(false);
        }
    }

    /**
     * 返回键backActivity动作
     */
    private void backActivity() {

        // Sound playback is stopped before leaving. When the activity was opened with toMain set
        // to 1 and is the only useful activity on the stack, MainActivity is started before back()
        // closes this screen.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                isPlaying = false;
            }
        }
        if (getIntent().getIntExtra("toMain", -1) == 1 && ActivityStack.get().getSizeUseful() <= 1) {
            startActivity(new Intent(context, MainActivity.class));
        }
        back();
    }

    /**
     * 返回键事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is routed through backActivity and consumed. Repeats from a held
        // key go to the superclass. The home key only stops playback and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backActivity();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {// home键处理区
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    isPlaying = false;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestDetail() {
        showLoading();
        uiLLayout.setVisibility(View.GONE);
        // fromHead and stockParam go along with the message id. The success callback fires the
        // reward-user request before it even parses the detail.
        JNetTool.sendStockDetail(fromHead, messageId, stockParam, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                requestGetMessageRewardUserInfo();
                stockDetailEntity = JsonTool.getStockDetail(response.resultInfo.getData(), "singleMessageInfo");
                if (stockDetailEntity != null) {
                    showNavigationFollow();
                    txtv_title.setText(stockDetailEntity.getNickname());// 讲师名字
                    txtv_nickName.setText(stockDetailEntity.getNickname());
                    txtv_info.setText(stockDetailEntity.getIntroduce());
                    txtv_publishTime.setText(stockDetailEntity.getUpdateTimeFormat());
                    // 头像
                    ImageLoader.get().displayImage(stockDetailEntity.getAvatarUrl(), imgv_head);
                    if (stockDetailEntity.isHaveVipService()) {
                        imgv_dou.setOnClickListener(StockDetailActivity.this);
                        imgv_dou.setVisibility(View.VISIBLE);
                    } else {
                        imgv_dou.setVisibility(View.GONE);
                    }
                    // 文章来源
                    String lecFrom = stockDetailEntity.getMessageSource();
                    if (TextUtils.isEmpty(lecFrom)) {
                        lecFrom = "样例资讯中心";
                    }
                    txtv_from.setText(lecFrom);
                    // 认证
                    if (!TextUtils.isEmpty(stockDetailEntity.getCertificate())) {
                        imgv_renzheng.setVisibility(View.VISIBLE);
                    } else {
                        imgv_renzheng.setVisibility(View.GONE);
                    }
                    layout_content.removeAllViews();
                    int extraType = stockDetailEntity.getExtraType();
                    // Extra type 5 is a link-only article. Its URL opens in SreenActivity and this
                    // screen closes, so none of the UI below is filled.
                    if (extraType == 5) {
                        startActivity(new Intent(context, SreenActivity.class).putExtra("url", MathTool.getUrl(stockDetailEntity.getUrl())));
                        backActivity();
                        return;
                    }
                    switch (extraType) {
                        case 0:
                            String richHtmlContent = stockDetailEntity.getContent();// 内容实际是Html标签内容
                            // Every literal "null" substring is removed, and each CRLF becomes a
                            // "<div/>" line break. The text "a\r\nb" therefore becomes "a<div/>b".
                            richHtmlContent = richHtmlContent.replaceAll("null", "");
                            richHtmlContent = richHtmlContent.replaceAll("\r\n", "<div/>");
                            String[] showImgs = null;
                            String[] fullImgs = null;
                            // picUrl[0] holds the thumbnail URLs drawn in the rows, and picUrl[1]
                            // holds the full-size URLs used by the gallery through the
                            // layout_content tag.
                            String[][] picUrl = stockDetailEntity.getPicUrl();
                            if (picUrl != null) {
                                showImgs = picUrl[0];
                                fullImgs = picUrl[1];
                            }
                            layout_content.setTag(fullImgs);
                            layout_content.addView(getMessItem(richHtmlContent, showImgs, fullImgs));
                            // A stored size other than -1 is re-applied through setFontSize. That
                            // reloads the WebView that was just added, with the button state
                            // synced.
                            int fontSize = file_cache.getInt("MessDetailFontSize");
                            if (fontSize != -1) {
                                setFontSize(fontSize);
                            }
                            break;
                        case 1:
                            // Only the first sound entry is shown, and an empty or null list
                            // leaves the content area empty.
                            List<SoundEntity> extras = stockDetailEntity.getExtra();
                            if (extras != null && !extras.isEmpty()) {
                                SoundEntity soundEntity = extras.get(0);
                                if (soundEntity != null) {
                                    layout_content.addView(getSoundMessView(soundEntity.getSoundname(), stockDetailEntity.getMessageId(), soundEntity.getLength()));
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // A liked article disables the praise button and shows "已赞" with the count, so
                    // it cannot be praised again.
                    if (stockDetailEntity.isLiked()) {
                        praiseBtn.setEnabled(false);
                        praiseBtn.setSelected(true);
                        praiseBtn.setText("已赞" + stockDetailEntity.getLikeCount());
                    } else {
                        praiseBtn.setEnabled(true);
                        praiseBtn.setSelected(false);
                    }
                    if (!TextUtils.isEmpty(stockDetailEntity.getRiskTips())) {
                        ventureHintTopLLayout.setVisibility(View.VISIBLE);
                        ventureHintTopTView.setText(stockDetailEntity.getRiskTips());
                    }
                    if (stockDetailEntity.isCollectioned()) {
                        collectBtn.setText("已收藏");
                        collectBtn.setSelected(true);
                    } else {
                        collectBtn.setText("收藏");
                        collectBtn.setSelected(false);
                    }
                    collectBtn.setEnabled(true);
                    shareBtn.setEnabled(true);
                    tv_praise_count.setText(String.valueOf(stockDetailEntity.getLikeCount()));
                    setOrder();
                    setChatVisible();
                    String data = response.resultInfo.getData();
                    // The spread button is hidden when isShow is 0. Otherwise it takes the text,
                    // and its tag takes the URL that onClick opens.
                    SpredInfoEntity spredInfo = JsonTool.getSpredInfo(data, "lectureCenterSpreadInfo");
                    if (spredInfo.getIsShow() == 0) {
                        btn_wanmianfkaihu.setVisibility(View.GONE);
                    } else {
                        btn_wanmianfkaihu.setVisibility(View.VISIBLE);
                        btn_wanmianfkaihu.setText(spredInfo.getContent());
                        btn_wanmianfkaihu.setTag(spredInfo.getUrl());
                    }
                }
                // The reward button and count are hidden when the detail failed to parse or the
                // article does not accept rewards. Otherwise the panel button shows the default
                // amount and the avatar row is drawn.
                if (stockDetailEntity == null || stockDetailEntity.getIsReward() == 0) {
                    imgv_dashang.setVisibility(View.GONE);
                    tv_shang_count.setVisibility(View.GONE);
                } else {
                    imgv_dashang.setVisibility(View.VISIBLE);
                    btn_dashang.setText(String.valueOf(stockDetailEntity.getRewardScoreDefault()));
                    initShangHead();
                }
                // The read mark is stored per message and user, and the read-change event,
                // carrying messageId, is posted only the first time.
                if (!DBTool.isReaded(messageId, Account.getCurrUserId())) {
                    DBTool.setReaded(messageId, Account.getCurrUserId());
                    Message message = new Message();
                    message.obj = messageId;
                    APPGlobal.getSubject().post(EventType.TYPE_READ_CHANGED, message);
                }
                dismissLoading();
                uiLLayout.setVisibility(View.VISIBLE);
                // The advert and related-article requests start only after the UI is shown, and
                // each fades its block in on results.
                sendStockDetailAdvertise();//默认不显示
                sendStockDetailRelativeArticles();//默认不显示
            }

            @Override
            public void onFailed(JError error) {
                // The error page appears only for network errors. A "no data" code just removes
                // the loading indicator.
                if (error.getErrorCode() != ResultInfo.CODE_NO_DATA) {
                    if (error.isNetError()) {
                        showNetError();
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * 获取详情页相关文章并显示
     */
    private void sendStockDetailRelativeArticles() {
        // Hidden before each request, so a reload does not leave the previous article's list
        // showing when the new request finds nothing or fails.
        relativeArticlesLayout.setVisibility(View.GONE);
        if (messageId <= 0) {
            return;
        }
        JNetTool.sendStockDetailRelativeArticles(String.valueOf(messageId), new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                ArrayList<RelativeArticle> relativeArticleList = JsonTool.parseRelativeArticles(response.resultInfo.getData(), "messageAssociationInfo");
                // A non-empty list gets a new adapter and fades in over 1800 ms.
                if (relativeArticleList != null && !relativeArticleList.isEmpty()) {
                    articleAdapter = new RelativeArticleAdapter(context, relativeArticleList);
                    relativeArticlesListView.setAdapter(articleAdapter);
                    relativeArticlesLayout.setVisibility(View.VISIBLE);
                    AnimTool.startAlphaAnimation(relativeArticlesLayout, 0, 1, 1800);
                }
            }

            @Override
            public void onFailed(JError error) {

            }
        });

    }

    /**
     * 显示文章详情页的广告位
     */
    private void sendStockDetailAdvertise() {
        // Ids of 0 or below are not requested. A non-empty list is shown and faded in over 800 ms,
        // and a failure leaves the strip hidden.
        if (messageId <= 0) {
            return;
        }
        JNetTool.sendStockDetailAdvertise(String.valueOf(messageId), new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                ArrayList<Advertise> advertiseList = JsonTool.parseAdvertisements(response.resultInfo.getData(), "advertiseList");
                if (advertiseList != null && !advertiseList.isEmpty()) {
                    adLayout.showAds(advertiseList);
                    adLayout.setVisibility(View.VISIBLE);
                    AnimTool.startAlphaAnimation(adLayout, 0, 1, 800);
                }
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    private void orderLec() {
        if (!Account.checkLoginAndEffective(context)) {
            return;
        }
        // 关注统计
        APPGlobal.DataStatistics(context, eventUI(stockDetailEntity.isFollowed() ? getString(R.string.UnFollow) : getString(R.string.Follow), currentUI()));
        followBtn.setEnabled(false);
        followBtn.setText("关注中");

        follow02Btn.setEnabled(false);
        follow02Btn.setText("关注中");
        JNetTool.sendFollowableLecture(stockDetailEntity.isFollowed(), stockDetailEntity.getLectureId(), new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                // Only a success code flips the local flag and tells other screens. Either way,
                // the chat colour is recomputed and both buttons are enabled again.
                if (response.resultInfo.getCode() == ResultInfo.CODE_SUCCESS) {
                    stockDetailEntity.setFollowed(!stockDetailEntity.isFollowed());
                    setOrder();
                    APPGlobal.getSubject().post(EventType.TYPE_FOLLOW);
                }
                setChatVisible();
                followBtn.setEnabled(true);
                follow02Btn.setEnabled(true);
            }

            // On failure the followed flag has not changed, so setOrder puts the button labels
            // back to the state before the "关注中" text.
            @Override
            public void onFailed(JError error) {
                followBtn.setEnabled(true);
                follow02Btn.setEnabled(true);
                setOrder();
                StockDetailActivity.this.setChatVisible();
            }
        });
        followBtn.setEnabled(false);
        follow02Btn.setEnabled(false);
    }

    /**
     * 获取点赞人员信息
     */
    private void praiseUsers() {
        // With zero likes there is nobody to list, so no request is made and the overlay does not
        // open.
        if (stockDetailEntity.getLikeCount() <= 0) {
            return;
        }
        GetVoteMessageUsers(stockDetailEntity.getLikeCount());
    }

    // 获取点赞用户信息
    private boolean GetVoteMessageUsers(final int likeNum) {
        // The overlay opens at once with a spinner. The like count is sent as the number of users
        // to fetch. This method always returns true.
        txtv_lableZanShang.setText("最近点赞的人");
        if (smallProgressBar != null) {
            smallProgressBar.setVisibility(View.VISIBLE);
        }
        layout_shangren.setVisibility(View.VISIBLE);
        JNetTool.sendGetVoteStockDtailUsers(messageId, likeNum, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {

                tv_praise_count.setEnabled(true);
                String data = response.resultInfo.getData();
                List<User> users = JsonTool.parseUsers(data, "users");
                if (users != null) {
                    // A null parse keeps the previous list, and it is replaced only when users are
                    // returned.
                    praiseUsers = users;
                }
                if (smallProgressBar != null) {
                    smallProgressBar.setVisibility(View.GONE);
                }
                adapterZanHead = new MoreShangHeadAdapter(context, praiseUsers);

                if (stockDetailEntity.getLikeCount() == 0) {
                    gridv_moreshangren.setVisibility(View.GONE);
                } else {
                    gridv_moreshangren.setVisibility(View.VISIBLE);
                    gridv_moreshangren.setAdapter(adapterZanHead);
                }
            }

            @Override
            public void onFailed(JError error) {
                if (smallProgressBar != null && smallProgressBar.isShown()) {
                    smallProgressBar.setVisibility(View.GONE);
                }
                gridv_moreshangren.setVisibility(View.GONE);
            }
        });
        return true;
    }

    /**
     * 收藏
     */
    private void CollectionMessage(final int process, final String messageIds) {
        // process 1 adds to the collection and process 2 removes it. A success updates the flag,
        // the button and a toast, then posts the collection event so other screens can refresh.
        JNetTool.sendCollection(messageIds, process, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                if (response.resultInfo.getCode() == ResultInfo.CODE_SUCCESS) {// 成功
                    collectBtn.setEnabled(true);
                    switch (process) {
                        case 1:// 添加
                            stockDetailEntity.setCollectioned(true);
                            showToast("已收藏");
                            collectBtn.setSelected(true);
                            collectBtn.setText("已收藏");
                            break;
                        case 2:// 取消
                            stockDetailEntity.setCollectioned(false);
                            showToast("已取消收藏");
                            collectBtn.setSelected(false);
                            collectBtn.setText("收藏");
                            break;
                    }
                    APPGlobal.getSubject().post(EventType.TYPE_COLLECTION);
                }
            }

            @Override
            public void onFailed(JError error) {
                collectBtn.setEnabled(true);

            }
        });
    }

    /**
     * 赞
     */
    private void requestZan() {
        // The button is disabled before the request so a second tap cannot send a second vote. A
        // failure enables it again.
        praiseBtn.setEnabled(false);

        JNetTool.sendVoteStockDetail(messageId, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                praiseBtn.setEnabled(false);
                showToast(response.resultInfo.getMsg());
                // The like count is raised locally by one instead of being re-read, so a count of
                // 8 shows "已赞9".
                stockDetailEntity.setLikeCount(stockDetailEntity.getLikeCount() + 1);
                tv_praise_count.setText(String.valueOf(stockDetailEntity.getLikeCount()));
                praiseBtn.setText("已赞" + stockDetailEntity.getLikeCount());
                praiseBtn.setEnabled(false);
                praiseBtn.setSelected(true);
                //显示点赞的用户的头像，前提是显示gridv_moreshangren
                // --仅当前用户的头像显示--
                if (Account.getCurrUser() != null) {
                    // The current user is added to the shared praise list. The grid is refreshed
                    // only if it is on screen, and a new adapter is created when none exists yet.
                    praiseUsers.add(Account.getCurrUser());
                }
                if (gridv_moreshangren != null && gridv_moreshangren.isShown()) {
                    if (adapterZanHead == null) {
                        adapterZanHead = new MoreShangHeadAdapter(context, praiseUsers);
                        gridv_moreshangren.setAdapter(adapterZanHead);
                    } else {
                        adapterZanHead.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(JError error) {
                praiseBtn.setEnabled(true);
                tv_praise_count.setEnabled(true);
            }
        });
    }

    /*
     * 风险提示在Textview中点击事件的注册以及变色字体点击事件注册
     */
    public void ventureHintClickRegister() {
        // The text before the link is 37 characters long, so the clickable span runs from offset
        // 37 to the end and covers exactly "风险提示和免责声明". Changing the prefix means changing that
        // offset too.
        String s = "观点建议仅供参考，据此投资，风险自负。股市有风险，入市需谨慎。" + "点击可查看 " + "风险提示和免责声明";
        SpannableString sp = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ShareWebviewActivity.newIntent("风险提示和免责声明", JNetTool.VENTURE_HINT, R.string.H5VentureHint, context));
            }
        };
        sp.setSpan(clickableSpan, 37, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ventureHintTView.setText(sp);
        ventureHintTView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 七天无理由退豆提示文字点击事件注册
     */
    @Deprecated
    private void sevenNoReasonHint() {
        // Offsets follow the text: 0 to 7 is the intro up to the open quote, 7 is the U+FFFC
        // placeholder that the icon replaces, 8 to 17 is the orange title, 17 to 19 is the close
        // quote and newline, 19 to 42 is the sentence plus its space, and 42 to the end is the
        // clickable "查看详情".
        String s = "该讲师已参加" + "“" + "\ufffc" + "7天无理由退豆活动" + "”\n" + "您每个月都有一次可以在7天内无条件退豆的机会" + " " + "查看详情";
        SpannableString sp = new SpannableString(s);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(SkinTool.getText02ResId(context))), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.icon_lecdou);
        sp.setSpan(imageSpan, 7, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6600)), 8, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(SkinTool.getText02ResId(context))), 17, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(SkinTool.getText03ResId(context))), 19, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ShareWebviewActivity.newIntent("什么是“7天无理由退豆”", JNetTool.URL_SEVEN_NO_REASON_HELP, R.string.H5ForceRefundDou, context));
            }
        };
        sp.setSpan(clickableSpan, 42, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sevenNoReasonTView.setText(sp);
        sevenNoReasonTView.setMovementMethod(LinkMovementMethod.getInstance());
        sevenNoReasonTView.setVisibility(View.VISIBLE);
    }

    /**
     * The reward button is not clickable while the balance loads. Success stores the balance both
     * locally and in Account, pre-fills the default reward words and opens the panel.
     */
    private void requestMyNiudou() {
        showProgressDialog();
        imgv_dashang.setClickable(false);
        JNetTool.sendGetUserScore(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                totalHaveNiuDou = JsonTool.parseInt(response.resultInfo.getData(), "total");
                txtv_acountyue.setText(String.valueOf(totalHaveNiuDou));
                edit_dashang.setText("" + stockDetailEntity.getDefaultRewardWord());
                imgv_dashang.setClickable(true);
                scrollv_dashang.setVisibility(View.VISIBLE);
                Account.setCurrScore(totalHaveNiuDou);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                imgv_dashang.setClickable(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Type 0 uses the article's default amount. Type 1 uses the typed amount, which must be
     * present, an integer and above 0. Any other type uses the default amount without checking the
     * balance.
     */
    private void requestAddRewardMessage(int shangType) {
        int shangNiudou = stockDetailEntity.getRewardScoreDefault();
        switch (shangType) {
            case 0:// 正常打赏
                // A balance below the default amount opens the recharge screen for a result
                // instead of asking for confirmation.
                if (totalHaveNiuDou < shangNiudou) {
                    Intent intent = new Intent(context, RechargeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putBoolean("isShowNetInfo", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                    return;
                }
                shangNiudou = stockDetailEntity.getRewardScoreDefault();
                break;
            case 1:// 随意赏
                String suiyiTexet = edit_suiyishang.getText().toString();
                if (StringTool.isBlank(suiyiTexet)) {
                    showToast("随意赏的数额不可以为空");
                    return;
                }
                int shangCurrNum;
                try {
                    shangCurrNum = Integer.parseInt(suiyiTexet.trim());
                } catch (NumberFormatException e) {
                    showToast("随意赏的数额不正确");
                    return;
                }
                if (shangCurrNum <= 0) {
                    showToast("随意赏的数额要大于0");
                    return;
                }
                // With a balance of 30 and 50 entered, restNiuDou is -20, so the recharge screen
                // opens with chadou 20.
                int restNiuDou = totalHaveNiuDou - (Integer.parseInt(suiyiTexet.trim()));
                if (restNiuDou < 0) {
                    Intent intent = new Intent(context, RechargeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putInt("chadou", -restNiuDou);
                    bundle.putBoolean("isShowNetInfo", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                    return;
                }
                shangNiudou = Integer.parseInt(suiyiTexet.trim());
                break;
            default:
                break;
        }
        // The reward words always come from edit_dashang, even for a free-amount reward.
        String shangyan = edit_dashang.getText().toString();
        txtv_suiyiacountyue.setText(String.valueOf(totalHaveNiuDou));
        if (shangyan.trim().equals(stockDetailEntity.getDefaultRewardWord())) {
            confirmDaShang("您将打赏" + txtv_nickName.getText().toString() + shangNiudou + "牛币", shangNiudou, shangyan);
        } else {
            confirmDaShang("您将打赏" + txtv_nickName.getText().toString() + shangNiudou + "牛币", shangNiudou, shangyan);
        }
    }

    /**
     * Not cancelable. "确认" sends the reward, and "不想赏了" only closes the dialog.
     */
    private void confirmDaShang(String message, final int shangNiudou, final String shangyan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestDaShang(shangNiudou, shangyan);
            }
        });
        builder.setNegativeButton("不想赏了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 生成对话框
        AlertDialog alertDialog = builder.create();
        // 展示对话框
        alertDialog.show();
    }

    private void requestDaShang(final int shangNumPayMess, String shangyan) {
        showProgressDialog();
        JNetTool.sendReward(stockDetailEntity.getLectureId(), messageId, shangNumPayMess, shangyan, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                // A successful reward closes the panel and subtracts the amount from the local
                // balance, so a balance of 100 after a reward of 10 becomes 90. It also counts one
                // more reward and adds the user to the avatar row without reloading.
                scrollv_dashang.setVisibility(View.GONE);
                showToast("打赏成功");
                totalHaveNiuDou = totalHaveNiuDou - shangNumPayMess;
                Account.setCurrScore(totalHaveNiuDou);
                if (Account.isLoginIgnoreStatus()) {
                    rewardUser.add(Account.getCurrUser());
                }
                rewardCounts++;
                if (rewardCounts <= 0) {
                    tv_shang_count.setText(" ");
                } else {
                    tv_shang_count.setText(rewardCounts + "次");
                }
                initShangHead();
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                imgv_dashang.setClickable(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * A successful recharge adds rechargeNum to the local balance, for example 30 + 100 = 130, and
     * refreshes both balance labels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            int rechargeNum = data.getExtras().getInt("rechargeNum");
            totalHaveNiuDou = totalHaveNiuDou + rechargeNum;
            txtv_acountyue.setText(String.valueOf(totalHaveNiuDou));
            txtv_suiyiacountyue.setText(String.valueOf(totalHaveNiuDou));
        }
    }

    private void requestGetMessageRewardUserInfo() {
        JNetTool.sendGetStockRewardUsers(messageId, new JResponse.Listener() {

            @Override
            public void onSuccess(JResponse response) {
                String rewardUserInfo = new Json(response.resultInfo.getData()).getString("rewardUserInfo");
                // A response without rewardUserInfo leaves the count, list and row as they were.
                if (TextUtils.isEmpty(rewardUserInfo)) {
                    return;
                }
                rewardCounts = JsonTool.parseInt(rewardUserInfo, "rewardCounts");
                Json json = new Json(response.resultInfo.getData());
                if (json.has("rewardUserInfo") && json.isNotNull("rewardUserInfo")) {
                    JSONObject rewardUserInfoJsonObject = json.getJSONObject("rewardUserInfo");
                    if (rewardUserInfoJsonObject != null) {
                        List<User> tempUsers = JsonTool.parseUsers(rewardUserInfoJsonObject.toString(), "userBaseInfo");
                        // The list is rebuilt from the server, so avatars added locally after
                        // earlier rewards are replaced by the server's version.
                        rewardUser = new ArrayList<>();
                        if (tempUsers != null && !tempUsers.isEmpty()) {
                            rewardUser.addAll(tempUsers);
                        }
                        if (rewardCounts <= 0) {
                            tv_shang_count.setText(" ");
                        } else {
                            tv_shang_count.setText(rewardCounts + "次");
                        }
                        // The record request runs after rewardCounts has been set, because
                        // requestGetMessageRewardDetail asks for records only when the count is
                        // above 0.
                        requestGetMessageRewardDetail();
                        initShangHead();
                    }
                }
            }

            @Override
            public void onFailed(JError error) {
                // A failure retries up to three times in all, using the shared tryTimes counter.
                if (tryTimes < 3) {
                    tryTimes++;
                    requestGetMessageRewardUserInfo();
                }
            }
        });
    }

    /**
     * Only page 1 is requested. When more than three records arrive, three are shown and the
     * "more" button and its divider appear. With 5 records, the first 3 are shown and the button
     * opens MessageRewardActivity.
     */
    private void requestGetMessageRewardDetail() {
        if (rewardCounts > 0) {
            JNetTool.sendGetMessageRewasrdDetail(messageId, 1, false, new JResponse.Listener() {
                @Override
                public void onSuccess(JResponse response) {
                    List rewardInfoList = JsonTool.parseRewardInfos(response.resultInfo.getData(), "rewardInfoList");
                    if (rewardInfoList != null && !rewardInfoList.isEmpty()) {
                        if (rewardInfoList.size() > 3) {
                            rewardInfoList = rewardInfoList.subList(0, 3);
                            messageRewardMoreBtn.setVisibility(View.VISIBLE);//显示更多打赏记录按钮
                            findViewById(R.id.line22).setVisibility(View.VISIBLE);
                        }
                        messageRewardAdapter = new MessageRewardAdapter(context, rewardInfoList);// 最多显示三条打赏记录
                        messageRewardAdapter.setBindPage(0);
                        messageRewardLView.setAdapter(messageRewardAdapter);
                        messageRewardLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(JError error) {
                }
            });
        } else {
            messageRewardLayout.setVisibility(View.GONE);//打赏记录
        }
    }

    /**
     * 留言
     */
    private void leaveMessageToLecture() {
        // If a MyMessageDetail for this same lecturer is already open, this screen closes and the
        // stack is popped back to it. Otherwise a new chat opens, built from the lecturer's id,
        // name and avatar.
        if (Account.isLoginIgnoreStatus()) {
            Activity activity = ActivityStack.get().getActivityByClass(MyMessageDetail.class);
            if (activity != null && activity instanceof MyMessageDetail && ((MyMessageDetail) activity).isCurrentLecture(stockDetailEntity.getLectureId())) {
                backActivity();
                ActivityStack.get().popUntil(MyMessageDetail.class);
            } else {
                MessageEntity bean = new MessageEntity();
                bean.setLectureId(stockDetailEntity.getLectureId());
                bean.setUserId(Account.getCurrUser().getUserId());
                bean.setNickname(txtv_nickName.getText().toString());
                bean.setAvatarUrl(stockDetailEntity.getAvatarUrl());
                startActivity(MyMessageDetail.newIntent(context, bean));
            }
        }
    }

    /**
     * The flicker plays before the login check. The button stays disabled until CollectionMessage
     * gets a response. A collected article is removed with process 2, and any other is added with
     * process 1.
     */
    private void collect() {
        AnimTool.setAnimation(StockDetailActivity.this, collectBtn, R.anim.anim_flicker, null, null);
        if (!Account.checkLoginAndEffective(context)) {
            return;
        }
        collectBtn.setEnabled(false);
        if (stockDetailEntity.isCollectioned()) {
            CollectionMessage(2, String.valueOf(messageId));
            APPGlobal.DataStatistics(context, eventUI(getString(R.string.UnCollect), currentUI()));
        } else {
            APPGlobal.DataStatistics(context, eventUI(getString(R.string.Collect), currentUI()));
            CollectionMessage(1, String.valueOf(messageId));
        }
    }

    /**
     * The WebView takes the bg_app02 colour, the same attribute onAppSkinSwitched applies to
     * layout_app_ui.
     */
    private void setWebViewBackground(WebView webView) {
        webView.setBackgroundColor(SkinTool.getColor(context, R.attr.bg_app02));
    }


    /**
     * No fragment trigger does anything on this screen.
     */
    @Override
    public void onFragmentTriggerd(int fragmentId, Bundle bn) {

    }

    /**
     * Where the user opened the article from. initStockParam turns each constant into the refer
     * string sent to the server.
     */
    public enum StockType {
        /**
         * 首页消息
         */
        ReferMsgType_Notify,
        /**
         * 消息推荐
         */
        ReferMsgType_Home_Msg,
        /**
         * 广告推荐
         */
        ReferMsgType_Home_Ad,
        /**
         * 我的消息
         */
        ReferMsgType_Mymessage,
        /**
         * 讲师列表
         */
        ReferMsgType_Lecturelist,
        /**
         * 精彩发现
         */
        ReferMsgType_Jingcai,
        /**
         * 收藏列表
         */
        ReferMsgType_Shoucang,
        /**
         * 详情
         */
        ReferMsgType_Details,
        /**
         * 消息盒子
         */
        ReferMsgType_Mybuyedmessage,
        /**
         * 网页
         */
        ReferMsgType_Weburl,
        /**
         * 话题
         */
        ReferMsgType_Topics,
        /**
         * 讲师信息
         */
        ReferMsgType_LecturerMessage,
        /**
         * 其他
         */
        ReferMsgType_Other,
        /**
         * 订阅推荐（广告）
         */
        ReferMsgType_SubAd,
        /**
         * 精彩推荐
         */
        ReferMsgType_JCAd,
        /**
         * 精彩全部
         */
        ReferMsgType_JCAll,
        /**
         * Sent as "jc" by initStockParam.
         */
        ReferMsgType_JC,
        /**
         * 我的精华页面
         */
        ReferMsgType_MyEssence;

    }
}
