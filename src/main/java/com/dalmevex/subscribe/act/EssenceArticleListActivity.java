/*
 * Shows a paged list of essence articles in one of two modes, chosen by the "bindPage" extra: the
 * full list, which gets a search button, or the user's own list. onCreate reads the extras, closes
 * the screen when the mode is not positive, and then starts a refresh. The pull-to-refresh
 * callbacks and the scroll-to-bottom listener both lead into sendArticles, which requests page
 * pageNumber. Its success callback replaces the list on page 1 or appends to it otherwise, and
 * moves pageNumber forward only when a non-empty page arrives. Read-state events from the
 * subscription channel update the articles list in place and redraw it through the adapter.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.EssenceArticleAdapter;
import com.dalmevex.subscribe.entity.EssenceArticle;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

public class EssenceArticleListActivity extends BaseActivity {

    /**
     * Rows currently shown. Item clicks index into it and read events search it, so it has to stay
     * in step with the adapter's data.
     */
    List<EssenceArticle> articles;
    private EssenceArticleAdapter adapter;
    private PullableListView listView;
    private PullToRefreshLayout listViewController;
    /**
     * Next page to request. A pull refresh resets it to 1, and each non-empty page raises it by
     * one, so after pages 1 and 2 have loaded it is 3.
     */
    private int pageNumber = 1; //分页页数，初始为1
    /**
     * Mode value from the intent. A missing extra reads as 0, and any value of 0 or less closes
     * the activity in onCreate.
     */
    private int bindPage; //入口

    private ImageButton searchIBtn;
    private ImageButton imgv_back;


    /**
     * The "current_ui" label uses the mine string only for FROM_PAGE_MINE. Every other bindPage
     * value gets the general list label.
     */
    public static Intent newIntent(Context context, String title, int bindPage) {
        int resId = R.string.EssenceArticleList;
        if (bindPage==EssenceArticleAdapter.FROM_PAGE_MINE){

            resId = R.string.EssenceArticleMine;
        }
        return new Intent(context, EssenceArticleListActivity.class)
                .putExtra("title", title)
                .putExtra("bindPage", bindPage)
                .putExtra("current_ui", context.getString(resId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_essence_article_list);
        initView();

        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {

                ((TextView) findViewById(R.id.tv_title)).setText(title);
            }
            bindPage = getIntent().getIntExtra("bindPage",0);
        }
        // The return stops onCreate before autoRefresh, so an invalid mode never sends a request.
        if (bindPage<=0){
            finish();
            return;
        }else  if (bindPage==EssenceArticleAdapter.FROM_PAGE_LIST){
            //add btn
            searchIBtn = (ImageButton) findViewById(R.id.ib_right);
            // Only list mode gets the search button. In the mine mode searchIBtn stays null, and
            // the view == searchIBtn test in onClick cannot match.
            searchIBtn.setImageResource(R.drawable.ic_search);
            searchIBtn.setOnClickListener(this);
        }
        listViewController.autoRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics page name follows the mode. onPause uses the same names, so each resume
        // is paired with a pause under one name, and any other mode records nothing.
        if (bindPage==EssenceArticleAdapter.FROM_PAGE_MINE){
            APPGlobal.dataStatisticsOnResume(context, "MyEssenceArticleListActivity");
        }else if (bindPage==EssenceArticleAdapter.FROM_PAGE_LIST){
            APPGlobal.dataStatisticsOnResume(context, "AllEssenceArticleListActivity");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bindPage==EssenceArticleAdapter.FROM_PAGE_MINE){
            APPGlobal.dataStatisticsOnPause(context, "MyEssenceArticleListActivity");
        }else if (bindPage==EssenceArticleAdapter.FROM_PAGE_LIST){
            APPGlobal.dataStatisticsOnPause(context, "AllEssenceArticleListActivity");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);

        listView = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // Resetting to 1 makes the success path replace the whole list and adapter instead
                // of appending.
                pageNumber = 1;
                sendArticles();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // Load-more leaves pageNumber alone, because it already points at the next
                // unloaded page.
                sendArticles();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // This triggers a load only when scrolling stops with the last item visible, which
                // gives automatic paging without a pull-up gesture.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        //加载更多功能的代码
                        listViewController.autoLoad();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is used directly as the index into articles, which is the
                // same list the adapter was built from.
                startActivity(StockDetailActivity.newIntent(context, articles.get(position).getMessageId(),"essenceArticle", StockDetailActivity.StockType.ReferMsgType_MyEssence));
            }
        });
    }


    private void sendArticles() {
        // Error and no-data views are hidden before each request, so a result from an earlier
        // request does not stay on screen.
        dismissNetError();
        findViewById(R.id.ll_nodata).setVisibility(View.GONE);

        //查询精华文章列表
        String url = "http://api.subscribe-service.example/api?method=GetEssenceMessageList";
        // The mine mode calls a different API method. Both responses are parsed the same way.
        if (bindPage==EssenceArticleAdapter.FROM_PAGE_MINE)
            url = "http://api.subscribe-service.example/api?method=MyEssenceMessageList";
        JNetTool.sendEssenceArticleList(url, pageNumber, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {

                List<EssenceArticle> temp = JsonTool.parseEssenceArticles(response.resultInfo.getData(),"essenceMessage");

                // A null or empty page leaves articles and pageNumber unchanged, so the next
                // load-more asks for the same page again.
                if (temp != null && !temp.isEmpty()) {
                    if (pageNumber == 1) {
                        articles = temp;
                        // Page 1 always builds a fresh adapter. The mine mode also turns the read
                        // switch off on it.
                        adapter = new EssenceArticleAdapter(context, articles);
                        adapter.setBindPage(bindPage);
                        if (bindPage==EssenceArticleAdapter.FROM_PAGE_MINE){

                            adapter.setReadSwitchOpend(false);
                        }
                        //填充首页list
                        listView.setAdapter(adapter);
                    } else {
                        // Later pages are appended, and the existing adapter is told to redraw
                        // instead of being replaced.
                        articles.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }

                    pageNumber ++;
                }
                // Success closes the controller with code 0, even when the page was empty. The
                // failure path below uses 1.
                listViewController.finish(0);
                dismissAll();
            }

            @Override
            public void onFailed(JError error) {
                if (error.isNetError()) {
                    // The network error view appears only when nothing is shown yet. If rows are
                    // already loaded, they stay visible.
                    if (articles ==null || articles.isEmpty() || listView.getAdapter() == null){
                        showNetError();
                    }
                }
                if (error.isNoData()) {
                    // No-data is shown only while on the first page. Running out of data on a
                    // later page just ends the load.
                    if (pageNumber<=1){
                        showNoData(error.getMessage());
                    }
                }
                listViewController.finish(1);
            }
        });
    }

    @Override
    public void showNoData(String msg) {
        super.showNoData(msg);
        // The mine mode swaps in its own empty-list message. Detaching the adapter clears stale
        // rows, but articles itself is kept.
        findViewById(R.id.ll_nodata).setVisibility(View.VISIBLE);
        if (bindPage==EssenceArticleAdapter.FROM_PAGE_MINE){
            ((TextView) findViewById(R.id.tv_nodata)).setText(R.string.my_essence_article_nodata);
        }
        if (adapter!=null) listView.setAdapter(null);
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());

        // A positive result means the skin attribute resolved. The navigation background is
        // updated only in that case.
        int value = SkinTool.getResId(context, R.attr.bg_navigation);
        if (value > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(value);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(value);
        }

        value = SkinTool.getResId(context, R.attr.bg_line);
        if (value > 0) {
            // The divider color and height are set again, since the skin switch changed the line
            // attribute.
            listView.setDivider(new ColorDrawable(getResources().getColor(value)));
            listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        }

        if (adapter != null) {
            // A refresh is requested only when an adapter exists, because before the first page
            // loads there is nothing to redraw.
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            back();
        } else if (view == searchIBtn){//搜索
            startActivity(SearchActivity.newIntent(context));
        }
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        if (listViewController != null) {
            listViewController.autoRefresh();
        }
    }


    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public String currentUI() {
        return super.currentUI();
    }

    @Override
    public void onSubscribeReceived(int what, Message msg) {
        super.onSubscribeReceived(what, msg);
        if (what==EventType.TYPE_READ_CHANGED ||
                what==EventType.TYPE_READ_SWITCH){
            // Read events are ignored outside list mode.
            if (bindPage!=EssenceArticleAdapter.FROM_PAGE_LIST){
                return;
            }
            if (adapter!=null) {
                if (what==EventType.TYPE_READ_CHANGED){//已读
                    if (msg!=null && msg.obj instanceof Integer){
                        int messageId = (Integer) msg.obj;
                        if (messageId>0){
                            EssenceArticle article = null;
                            int size = articles.size();
                            // Linear search by message id. Only the first match is marked, and ids
                            // of 0 or less were already skipped.
                            for (int i = 0 ;i<size;i++){
                                article = articles.get(i);
                                if (article.getMessageId()==messageId){
                                    article.setIsReaded(true);
                                    break;
                                }
                            }
                        }
                    }
                }else if (what==EventType.TYPE_READ_SWITCH){//开启时光轴
                    // The message must carry a Boolean, or the switch state is left unchanged.
                    if (msg!=null && msg.obj instanceof Boolean){
                        boolean opend = (Boolean) msg.obj;
                        adapter.setReadSwitchOpend(opend);
                    }
                }

                // This runs for both event types even if the message was invalid, which costs only
                // a redraw.
                adapter.notifyDataSetChanged();
            }

        }
    }

}
