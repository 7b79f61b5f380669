/*
 * Builds a recommendation screen with three sections: an ad strip, a paged grid of recommendation
 * entries, and a list of special offers, plus an essence-article list filled by a second request.
 * initData starts both network requests once the views exist. Each success callback parses the
 * JSON into the entity lists and then calls the matching show method, which binds adapters and
 * fades the section in. Sections start hidden, so each one appears only after its data arrives.
 * Clicks on grid cells, ads and the "all" button all go to onClick, which uses the view's tag to
 * pick which screen to open.
 */
package com.dalmevex.subscribe.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.EssenceArticleListActivity;
import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.MyLecActivity;
import com.dalmevex.subscribe.act.MyMessageList;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.adapter.EssenceArticleAdapter;
import com.dalmevex.subscribe.adapter.SpecialRecommendAdapter;
import com.dalmevex.subscribe.adapter.ViewPagerAdapter;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.entity.EssenceArticle;
import com.dalmevex.subscribe.entity.RecommendEntity;
import com.dalmevex.subscribe.entity.SpecialRecommendEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.AdLayout;
import com.dalmevex.subscribe.views.CustomListView;
import com.dalmevex.subscribe.views.indicatorviewpage.CirclePageIndicator;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed lists in fields, so repeatClick and onAppSkinSwitched can refill the views from
 * the latest responses. The inherited root, context and click handling come from BaseFragment.
 */
public class RecommendFrg extends BaseFragment {
    /**
     * Bundle key for the unread-dot flag passed to onFragmentTriggerd. It is set to true while any
     * grid entry is unread and false once all have been read.
     */
    public final static String RECOMMENT_DOT_VISIBILITY = "recomment_dot_visibility";

    /**
     * Number of grid slots per pager page. showRecommedList builds view ids from the slot index,
     * so the page layout must define a view for every index below this value.
     */
    public static int SIZE_PER_PAGE_RECOMMEND = 8;

    /**
     * 广告
     */
    private AdLayout adLayout;
    /**
     * 推荐栏目，ViewPager
     */
    private View recommendListItemLayout;
    private ViewPager recommendVPager;
    private CirclePageIndicator recommendIndicator;
    /**
     * 推荐栏目，适配器
     */
    private ViewPagerAdapter recommendAdapter;
    private List<RecommendEntity> recommends;
    /**
     * Grid entries from the last successful response, with the native lecturer entry at index 0.
     * It stays null until the first response arrives.
     */
    private List<RecommendEntity> recommendEntities;
    /**
     * 专刊特惠
     */
    private CustomListView specialLView;
    /**
     * Special-offer entries from the same response as the grid. An empty or null list hides the
     * list view.
     */
    private List<SpecialRecommendEntity> specialRecommendEntities;
    private SpecialRecommendAdapter specialRecommendAdapter;
    /**
     * 选股精华
     */
    private View articleListItemLayout;
    private View articleListItemLayoutTitle;
    private TextView articleTView;
    private Button articleAllBtn;
    private ListView articleLView;
    /**
     * Section title from the article response. It is reused as the title passed by the "all"
     * button.
     */
    private String articleTitle;
    private List<EssenceArticle> articles;
    private EssenceArticleAdapter articleAdapter;
    /**
     * Time of the last accepted manual refresh, in milliseconds. It starts at 0, so the first
     * repeatClick always passes the 4-second gate.
     */
    long curMillis;
    /**
     * 数据记录工具
     */
    PreferenceTool preferenceTool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root must be inflated before initUI, because every lookup there goes through it.
        root = inflater.inflate(R.layout.frg_recommend, container, false);
        initUI();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始UI
     */
    private void initUI() {
        adLayout=(AdLayout)root.findViewById(R.id.adLayout);
        /* 推荐栏目 */
        recommendListItemLayout = root.findViewById(R.id.recommendListItemLayout);
        recommendVPager = (ViewPager) root.findViewById(R.id.recommendVPager);
        recommendIndicator = (CirclePageIndicator) root.findViewById(R.id.recommendIndicator);
        recommendIndicator.setFillColor(getResources().getColor(R.color.indicator_fill_color));
        recommendIndicator.setStrokeColor(getResources().getColor(R.color.indicator_stroke_color));
        /* 专刊特惠 */
        specialLView = (CustomListView) root.findViewById(R.id.recommendSpecialLView);
        // isH5 is checked first, so an entry flagged both H5 and special with an empty url opens
        // nothing. It does not fall through to the special-list screen.
        specialLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SpecialRecommendEntity specialRecommendEntity=(SpecialRecommendEntity) adapterView.getItemAtPosition(i);
                if(specialRecommendEntity==null){
                    return;
                }
                if(specialRecommendEntity.isH5()){
                    if(!TextUtils.isEmpty(specialRecommendEntity.getUrl())){
                        startActivity(new Intent(context, SreenActivity.class).putExtra("url",
                                MathTool.getUrl(specialRecommendEntity.getUrl())));
                    }
                }else if(specialRecommendEntity.isSpecial()){
                    startActivity(SpecialListActivity.newIntent(context,specialRecommendEntity.getTargetObjId()));
                }
            }
        });
        /* 选股精华 */
        articleListItemLayout = root.findViewById(R.id.articleListItemLayout);
        articleListItemLayoutTitle = root.findViewById(R.id.articleListItemLayoutTitle);
        articleTView = (TextView) root.findViewById(R.id.essenceArticleTitleTView);
        articleAllBtn = (Button) root.findViewById(R.id.essenceArticleAllBtn);
        articleLView = (ListView) root.findViewById(R.id.essenceArticleLView);
        // All three sections start GONE. They are made visible only by the show methods, once data
        // has been parsed.
        recommendListItemLayout.setVisibility(View.GONE);
        /* 专刊特惠 */
        specialLView.setVisibility(View.GONE);
        /* 选股精华 */
        articleListItemLayout.setVisibility(View.GONE);
        // The fragment itself handles this button. onClick recognises it by identity, since it
        // carries no entity tag.
        articleAllBtn.setOnClickListener(this);
        articleLView.setFocusable(false);
        articleLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is checked against the articles field rather than the adapter. A
                // click after the list shrinks is therefore ignored.
                if ((articles != null) && (articles.size() > i)) {
                    EssenceArticle article = articles.get(i);
                    if (article == null) {
                        return;
                    }
                    startActivity(StockDetailActivity.newIntent(context,article.getMessageId(),"recommend", StockDetailActivity.StockType.ReferMsgType_JC));
                }
            }
        });

        // Posts a scroll to the top of the ScrollView with a 10 ms delay, so it runs after the
        // current setup pass has been handled.
        View viewByTag = root.findViewById(R.id.recommendSView);
        viewByTag.postDelayed(new Runnable() {
            public void run() {
                ((ScrollView) root.findViewById(R.id.recommendSView)).smoothScrollTo(0, 0);
            }
        }, 10 );
    }

    /**
     * preferenceTool is created before the requests start. Both requests run at the same time and
     * finish in any order, because each one fills a separate section.
     */
    private void initData() {
        preferenceTool = new PreferenceTool(context);
        sendAppThirdColumnVer125();
        sendEssenceArticleList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 推荐新接口
     */
    private void sendAppThirdColumnVer125() {
        // Response fields read: the ad list under "advertise", the grid entries, and the special
        // offers under "activity". All three are read from the same data object.
        JNetTool.sendAppThirdColumnVer125(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse result) {
                // Returns when the fragment is no longer attached, since the code below uses
                // context and views that need a host activity.
                if (isAdded() == false) {return;}
                ArrayList<Advertise> advertList=JsonTool.parseRecommendAdvertisements(result.resultInfo.getData(),"advertise");
                recommendEntities=JsonTool.parseRecommendList(result.resultInfo.getData(),context);
                // Must run before showRecommedList so the lecturer entry lands in the first grid
                // slot. Each response is parsed into a new list, so only one native entry is added
                // per response.
                recommendListAddNative();
                specialRecommendEntities=JsonTool.parseSpecialRecommendList(result.resultInfo.getData(),"activity");

                adLayout.showAds(advertList);

                showRecommedList();
                showSpecialList();
            }
            @Override
            public void onFailed(JError error) {
                // Only network errors are handled, and the error view is shown only when no grid
                // data has been loaded yet. A failed refresh therefore leaves the earlier content
                // on screen.
                if (error.isNetError()) {
                    if (recommendEntities == null || recommendEntities.isEmpty()) {
                        showNetError();
                    }
                }
            }
        });
    }

    /**
     * Inserts a local-only entry with target type -102 and ids of -1. It is marked read, so it
     * never shows the unread badge. A null parse result becomes a list holding only this entry, so
     * the grid always has at least one cell after a success.
     */
    private void recommendListAddNative() {
        if(recommendEntities==null){
            recommendEntities=new ArrayList<>();
        }
        RecommendEntity recommendEntity=new RecommendEntity();
        recommendEntity.setLectureId(-1);
        recommendEntity.setMessageId(-1);
        recommendEntity.setName("讲师");
        recommendEntity.setTargetType(-102);
        recommendEntity.setAvatar(null);
        recommendEntity.setReaded(true);
        recommendEntities.add(0,recommendEntity);
    }
    /**
     * 选股精华
     */
    private void sendEssenceArticleList() {
        // The articles and title are read from the "essenceMessage" and "title" fields. Failures
        // are ignored, so the section simply stays hidden.
        JNetTool.sendRecommendEssenceArticleList(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse result) {
                articles = JsonTool.parseEssenceArticles(result.resultInfo.getData(),"essenceMessage");
                articleTitle = JsonTool.parseString(result.resultInfo.getData(),"title");
                showEssenceArticleList();
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    /* 显示精选文章 */
    public void showEssenceArticleList() {
        // With no articles the section keeps its current state and the title is not updated.
        if ((articles == null) || (articles.isEmpty())) {
            return;
        }
        articleTView.setText(articleTitle);
        // A new adapter is built on each call instead of refreshing the old one. The read-state
        // highlighting is switched off for this page.
        articleAdapter = new EssenceArticleAdapter(context, articles);
        articleAdapter.setBindPage(EssenceArticleAdapter.FROM_PAGE_RECOMMEND);
        articleAdapter.setReadSwitchOpend(false);
        articleLView.setAdapter(articleAdapter);
        articleListItemLayout.setVisibility(View.VISIBLE);
        AnimTool.startAlphaAnimation(articleListItemLayout, 0, 1, 800);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /* 显示推荐栏目内容 */
    public void showRecommedList() {
        // Rebuilds every page from scratch on each call. Earlier page views and the previous
        // adapter are replaced, so item state comes only from the entity list.
        int sumCount = recommendEntities.size();
        // Ceiling division. For example, 11 entries with 8 per page gives 11/8 = 1, plus 1 for the
        // remainder of 3, so 2 pages.
        int pageCount = sumCount / SIZE_PER_PAGE_RECOMMEND + (sumCount % SIZE_PER_PAGE_RECOMMEND != 0 ? 1 : 0);
        List<View> recommendViews = new ArrayList<View>();
        // The indicator is hidden for zero or one page and shown for more.
        if (pageCount <= 1) {
            recommendIndicator.setVisibility(View.GONE);
        } else {
            recommendIndicator.setVisibility(View.VISIBLE);
        }
        // Makes sure the unread flag is sent at most once per rebuild, even if several entries are
        // unread.
        boolean isLoadRedMessageSended=false;
        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_, null);
            for (int j = 0; j < SIZE_PER_PAGE_RECOMMEND; j++) {
                // The slot view is looked up by name, itemLayout00, itemLayout01 and so on, from
                // the slot index j.
                View itemView = view.findViewById(getResources().getIdentifier("itemLayout0" + j, "id", getActivity().getPackageName()));
                // Index into recommendEntities. For example, page 1, slot 2 maps to entry 1*8+2 =
                // 10.
                int childCount = i * SIZE_PER_PAGE_RECOMMEND + j;

                /* 隐藏ItemLayout01 */
                if (i == (pageCount - 1)) {
                    /* 最后一页 */
                    if (((i + 1) * SIZE_PER_PAGE_RECOMMEND - SIZE_PER_PAGE_RECOMMEND/2) >= sumCount) {
                        // Runs on the last page when it holds at most half a page. With 11
                        // entries, (2*8 - 4) = 12 >= 11, so the last page holds 3 entries and
                        // itemLayoutParent01 is hidden. With 13 entries, 12 < 13 and it stays
                        // visible.
                        view.findViewById(R.id.itemLayoutParent01).setVisibility(View.GONE);
                    }
                }
                // Slots past the end are made INVISIBLE rather than GONE, so they keep their
                // space. The tag and listener are cleared so a recycled slot cannot open a stale
                // entry.
                if (childCount >= sumCount) {
                    itemView.setTag(null);
                    itemView.setOnClickListener(null);
                    itemView.setVisibility(View.INVISIBLE);
                    continue;
                }
                RecommendEntity recommendEntity = recommendEntities.get(childCount);
                if (recommendEntity == null) {
                    continue;
                }
                // The same child ids are looked up inside each slot. A missing id leaves the slot
                // without a title, tag or click listener.
                int recommendIViewId = getResources().getIdentifier("recommendIView", "id", getActivity().getPackageName());
                int recommendTViewId = getResources().getIdentifier("recommendTView", "id", getActivity().getPackageName());
                int recommendNewId = getResources().getIdentifier("recommendNew", "id", getActivity().getPackageName());
                if ((recommendIViewId <= 0) || (recommendTViewId <= 0) || (recommendNewId <= 0)) {
                    continue;
                }
                ImageView iconView = (ImageView) itemView.findViewById(recommendIViewId);
                TextView titleView = (TextView) itemView.findViewById(recommendTViewId);
                ImageView newView = (ImageView) itemView.findViewById(recommendNewId);
                // Negative target types are local entries. They skip image loading and the unread
                // badge, and only -102 gets a fixed icon.
                if(recommendEntity.getTargetType()<0){
                    if(recommendEntity.getTargetType()==-102){
                        iconView.setImageResource(R.drawable.ic_alllec);
                    }
                }else{
                    ImageLoader.get().displayImage(recommendEntity.getAvatar(),iconView);
                    if (!recommendEntity.isReaded()) {
                        newView.setVisibility(View.VISIBLE);
                        // Reports true under key 2 as soon as the first unread entry is found. It
                        // never reports false here, which is left to onClick after an entry is
                        // read.
                        if(!isLoadRedMessageSended) {
                            Bundle bundle=new Bundle();
                            bundle.putBoolean(RECOMMENT_DOT_VISIBILITY,true);
                            onFragmentTriggerd(2,bundle);
                            isLoadRedMessageSended = true;
                        }
                    }else{
                        newView.setVisibility(View.GONE);
                    }
                }

                titleView.setText(recommendEntity.getName());
                itemView.setTag(recommendEntity);
                itemView.setOnClickListener(this);
            }
            recommendViews.add(view);
        }
        // The indicator is attached after the adapter is set, so it sees the new page count.
        recommendAdapter = new ViewPagerAdapter(recommendViews);
        recommendVPager.setAdapter(recommendAdapter);
        recommendIndicator.setViewPager(recommendVPager);
        recommendListItemLayout.setVisibility(View.VISIBLE);
        AnimTool.startAlphaAnimation(recommendListItemLayout, 0, 1, 800);
    }

    private void showSpecialList(){
        // Hides the list when the response had no offers, including after a refresh that returns
        // none.
        if(specialRecommendEntities==null||specialRecommendEntities.isEmpty()){
            specialLView.setVisibility(View.GONE);
            return;
        }
        specialRecommendAdapter=new SpecialRecommendAdapter(context,specialRecommendEntities);
        specialLView.setAdapter(specialRecommendAdapter);
        // A transparent divider with spacing_little height acts as spacing between items.
        specialLView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        specialLView.setDividerHeight((int)getResources().getDimension(R.dimen.spacing_little));
        specialLView.setVisibility(View.VISIBLE);
        AnimTool.startAlphaAnimation(specialLView,0,1,800);
    }

    public void repeatClick() {
        // Refreshes at most once every 4000 ms. A tap 3 s after the last accepted one does
        // nothing, while a tap at 5 s logs the statistics event and resends both requests.
        if (System.currentTimeMillis() - curMillis > 4000) {
            curMillis = System.currentTimeMillis();
            /* 数据统计 */
            APPGlobal.DataStatistics(context, eventUI(context.getString(R.string.RecommendRefresh), currentUI()));
            sendAppThirdColumnVer125();
            sendEssenceArticleList();
        }
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // Retrying from the error view goes through the same 4-second gate, so quick repeated taps
        // send only one round of requests.
        repeatClick();
    }

    @Override
    public void onAppSkinSwitched() {
        if (isAdded() == false) {return;}
        int skinId;
        /* 推荐 */
        if (recommendEntities != null) {
            // Reuses the cached entries and rebuilds all grid pages. No new request is sent.
            showRecommedList();
        }

        /* 选股精华 */
        skinId = SkinTool.getColor(context, R.attr.text_color01);
        // getColor reports -1 when the attribute has no colour, and getResId a value of 0 or less
        // when it has no resource. In either case the current styling is kept.
        if (skinId != -1) {
            articleTView.setTextColor(skinId);
        }
        if (articleAdapter != null) {
            // Asks the existing adapter to redraw its rows with the new skin. Nothing happens
            // before the first article response, while the adapter is still null.
            articleAdapter.notifyDataSetChangedOnceNoConvertable();
        }
        skinId = SkinTool.getResId(context, R.attr.bg_line);
        if (skinId > 0) {
            articleLView.setDivider(new ColorDrawable(getResources().getColor(skinId)));
            articleLView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
            root.findViewById(R.id.essenceArticleLine01).setBackgroundColor(getResources().getColor(skinId));
        }
        skinId = SkinTool.getResId(context, R.attr.bg_white);
        if (skinId > 0) {
            articleListItemLayout.setBackgroundResource(skinId);
        }
    }

    @Override
    public void onClick(View v) {
        // Grid cells carry their RecommendEntity as the tag, set in showRecommedList. Ad views are
        // handled further down by an Advertise tag, and the "all" button by identity.
        if (v.getTag() instanceof RecommendEntity) { /* 推荐栏目监听 */
            RecommendEntity recommendEntity = (RecommendEntity) v.getTag();
            Bundle bundle = new Bundle();
            PreferenceTool preferenceTool = new PreferenceTool(context);
            // Marks the entry read and saves that through PreferenceTool before opening the
            // target. The badge is hidden on the tapped cell directly, without rebuilding the
            // pager.
            if (!recommendEntity.isReaded()) {
                recommendEntity.setReaded(preferenceTool,true);
                View newView = v.findViewById(R.id.recommendNew);
                if (newView != null) {
                    newView.setVisibility(View.GONE);
                }
            }
            // Dispatch by target type: 0 lecturer center, 1 stock detail, 2 web page, 3 article
            // list, 4 a fixed red-packet page, -101 message list, -102 the native lecturer entry.
            // Any other value opens nothing but still updates the unread flag below.
            if (recommendEntity.getTargetType() == 0) {
                /* 讲师 */
                Intent intent = new Intent(context, LectureCenterActivity.class);
                bundle.putInt("lectureId", recommendEntity.getLectureId());
                bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_LecturerMessage);
                intent.putExtras(bundle);
                startActivity(intent.putExtra("current_ui", recommendEntity.getName()));
            } else if (recommendEntity.getTargetType() == 1) {
                /* 股票 */
                startActivity(StockDetailActivity.newIntent(context,recommendEntity.getMessageId(),
                        "jingcai",StockDetailActivity.StockType.ReferMsgType_JCAll).putExtra("current_ui",recommendEntity.getName()));
            } else if (recommendEntity.getTargetType() == 2) {
                /* H5网页 */
		        String url = recommendEntity.getUrl();
            // An entry with no url returns at once, so the unread-flag update below is skipped for
            // it.
            if(TextUtils.isEmpty(url)) {
		          return;
		        }
            // Adds the login parameter with the right separator. "a" becomes "a?isUserLogined=1",
            // and "a?x=1" becomes "a?x=1&isUserLogined=0".
            if(!url.contains("?")){
                url += "?";
            }else{
                url +="&";
            }
		        url += "isUserLogined=" + (Account.isLoginAndEffective() ? 1 : 0);
			      // When login is required and checkLoginAndEffective fails, the method returns
			      // before the unread-flag update. The entry has still been marked read above.
			      if(recommendEntity.getIsNeedLogin()==1){//需要登录
                if (!Account.checkLoginAndEffective(this, context.getString(R.string.hint_login_control))){
                   return;
                }else {
                  startActivity(new Intent(context, SreenActivity.class).putExtra("url", MathTool.getUrl(url)));
                }
              }else{
                startActivity(new Intent(context, SreenActivity.class).putExtra("url", MathTool.getUrl(url)));
              }
            } else if (recommendEntity.getTargetType() == 3) {
                /* 精彩推荐 */
                startActivity(EssenceArticleListActivity.newIntent(context, recommendEntity.getName(),
                        EssenceArticleAdapter.FROM_PAGE_LIST).putExtra("current_ui",recommendEntity.getName()));
            }else if(recommendEntity.getTargetType()== -101){
                /* 消息 */
                startActivity(new Intent(context,MyMessageList.class).putExtra("current_ui",recommendEntity.getName()));
            }else if (recommendEntity.getTargetType()== -102){
                startActivity(new Intent(context,MyLecActivity.class));
            }else if(recommendEntity.getTargetType() == 4){
                //红包
                startActivity(new Intent(getActivity(), SreenActivity.class).putExtra("url", JNetTool.URL_BAOHONGPAN+"hybridh5/redplan/index?"+(int) (Math.random() * Integer.MAX_VALUE)));
            }
            // Scans for any unread entry left after this click. It reports true if one is found,
            // otherwise false, so the outer dot clears once every entry is read.
            if(recommendEntities!=null&&!recommendEntities.isEmpty()){
                int i=0;
                for(;i<recommendEntities.size();i++){
                    RecommendEntity recommendEntity1=recommendEntities.get(i);
                    if(!recommendEntity1.isReaded()){
                        break;
                    }
                }
                Bundle bundle1=new Bundle();
                if(i<recommendEntities.size()){
                    bundle1.putBoolean(RECOMMENT_DOT_VISIBILITY,true);
                }else{
                    bundle1.putBoolean(RECOMMENT_DOT_VISIBILITY,false);
                }
                onFragmentTriggerd(2,bundle1);
            }
        }else if(v.getTag() instanceof Advertise){

            Advertise advertise=(Advertise)v.getTag();
            if(advertise!=null){
                // Ad target types: 1 opens the lecturer center by object id, 2 the stock detail,
                // and 3 the target url in the web screen. Any other value is ignored.
                switch (advertise.getTargetType()){
                    case 1:
                        Intent intent = new Intent(context, LectureCenterActivity.class);
                        intent.putExtra("lectureId",advertise.getTargetObjId());
                        intent.putExtra("refer", LectureCenterActivity.Type.ReferLecturerType_JCAd);
                        startActivity(intent);
                        break;
                    case 2:

                        startActivity(StockDetailActivity.newIntent(context,advertise.getTargetObjId(),
                                "recommend",StockDetailActivity.StockType.ReferMsgType_JCAd));
                        break;
                    case 3:
                        startActivity(new Intent(context, SreenActivity.class).putExtra("url",
                                MathTool.getUrl(advertise.getTargetUrl())));
                        break;
                    default:
                        break;
                }
            }
        } else if (v == articleAllBtn) {
            // Opens the full article list with the title from the last response. The title is null
            // if that response has not arrived yet.
            startActivity(EssenceArticleListActivity.newIntent(context, articleTitle, EssenceArticleAdapter.FROM_PAGE_LIST));
        }
    }
}
