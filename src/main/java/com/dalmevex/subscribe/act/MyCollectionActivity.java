/*
 * Shows the user's collected messages in pages, loading more on pull-up or when the list is
 * scrolled to its last row. Tapping a row opens StockDetailActivity for that message. A collection
 * event only sets subscriberChanged; the next onResume then reloads from page 1. CollectionMessage
 * handles every load, and pageNumber and jnEntities are shared between refresh, load-more and the
 * item-click handler.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.JNAdapter;
import com.dalmevex.subscribe.entity.JNEntity;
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

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgv_back;
    private PullableListView listv_collection;
    private PullToRefreshLayout listViewController;

    /**
     * The item-click handler looks up rows in this list by position, so it must hold the same
     * items, in the same order, as the adapter shows.
     */
    List<JNEntity> jnEntities;
    private JNAdapter adapter;

    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycollection);
        initView();
        listViewController.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so several events received while the screen was in
        // the background cause a single refresh.
        if (subscriberChanged) {
            subscriberChanged = false;
            pageNumber = 1;
            listViewController.autoRefresh();
        }
    }

    private void initView() {
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_collection);
        imgv_back.setOnClickListener(this);
        listv_collection = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        //上下拉刷新加载更多
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAutoRefresh) {
                // Going back to page 1 makes the success handler replace the list and adapter
                // instead of appending.
                pageNumber = 1;
                CollectionMessage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAutoLoad) {
                CollectionMessage();
            }
        });
        /**listView自动滑动加载更多**/
        listv_collection.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading starts only when scrolling stops with the last row visible; for example,
                // with 20 rows the last visible position must be 19.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listv_collection.getLastVisiblePosition() == listv_collection.getCount() - 1) {
                        // 加载更多功能的代码
                        listViewController.autoLoad();
                    }
                    listv_collection.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listv_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, StockDetailActivity.class);
                // The position from the list view indexes jnEntities directly, which holds as long
                // as every page is appended to that list.
                intent.putExtra("messageId", jnEntities.get(position).getMessageId());
                intent.putExtra("fromPage", "collection");
                intent.putExtra("stockType", StockDetailActivity.StockType.ReferMsgType_Other);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left: {
                back();
            }
        }
    }

    //我的收藏
    private void CollectionMessage() {
        // The network-error view is cleared before each request, so a retry starts from a clean
        // screen.
        dismissNetError();
        JNetTool.sendCollections(pageNumber, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                // This local list shadows the field, so the field is written through
                // MyCollectionActivity.this.
                List<JNEntity> jnEntities=JsonTool.parseJNList(response.resultInfo.getData(),"collectionMessages");
                if (jnEntities != null && !jnEntities.isEmpty()) {
                    if (pageNumber == 1) {
                        MyCollectionActivity.this.jnEntities = jnEntities;
                        adapter = new JNAdapter(context, MyCollectionActivity.this.jnEntities, LectureCenterActivity.Type.ReferLecturerType_MyCollection);
                        adapter.setBindPage(JNAdapter.FROM_PAGE_COLLECT);
                        adapter.setReadSwitchOpend(false);
                        listv_collection.setAdapter(adapter);
                    } else {
                        // A later page is appended to the list the adapter was built with, and the
                        // adapter is then told to redraw.
                        MyCollectionActivity.this.jnEntities.addAll(jnEntities);
                        adapter.notifyDataSetChanged();
                    }
                    pageNumber++;
                    listViewController.finish(0);
                } else {
                    // An empty page leaves pageNumber unchanged, so the next load-more asks for
                    // the same page.
                    showToast(R.string.no_data);
                    listViewController.finish(-1);//没有更多数据
                }
                // dismissAll runs only on success; the failure path does not call it.
                dismissAll();
            }

            @Override
            public void onFailed(JError error) {
                // The network-error view appears only while the list is empty; when the error is
                // no-data instead, a toast is shown.
                if (error.isNetError() && (jnEntities == null || jnEntities.isEmpty())) {
                    showNetError();
                } else if (error.isNoData()) {
                    showToast(R.string.no_data);
                }
                // No-data ends the load with -1, the same code an empty page gets; any other
                // failure ends it with 1.
                if (error.isNoData()) {
                    listViewController.finish(-1);
                } else {
                    listViewController.finish(1);//加载失败
                }
            }
        });
    }

    @Override
    public void onSubscribeReceived(int type, Message msg) {
        super.onSubscribeReceived(type, msg);
        if (type == EventType.TYPE_COLLECTION) {
            subscriberChanged = true;
        }
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // The null check covers a click that arrives before initView has set the controller.
        if (listViewController != null) {
            listViewController.autoRefresh();
        }
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_line);
        if (resId > 0) {
            // The divider attribute resolves to a color resource, so it is turned into a color
            // before it becomes the divider drawable.
            listv_collection.setDivider(new ColorDrawable(getResources().getColor(resId)));
            listv_collection.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        }
        if (adapter != null) {
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }
}
