/*
 * Shows a paged, pull-to-refresh list of stock messages for one lecturer and keeps it current.
 * Initial data comes from fragment arguments built by newBundle; if none are given, the list falls
 * back to fetching page one through JNetTool. Each successful response is parsed into a
 * LectureEntity, passed on through onFragmentTriggerd, and its stock list is handed to showData,
 * which either starts a new adapter or appends and then advances pageNumber. Pull-to-refresh
 * resets pageNumber and drops the adapter before requesting, so the next result replaces the list
 * instead of extending it. Skin switches and read-state events update the rows already shown.
 */
package com.dalmevex.subscribe.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.BaseFragmentActivity;
import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.adapter.LecCenterInfoAdapter;
import com.dalmevex.subscribe.entity.LectureEntity;
import com.dalmevex.subscribe.entity.LectureStock;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师中心Frg
 * <p>
 * 讲师消息列表（info界面）
 */
public class LectureStockListFrg extends BaseFragment implements Subscriber {

    private TextView txtv_nodataInfo;

    private PullToRefreshLayout listViewController;
    private PullableListView listView;

    private LecCenterInfoAdapter adapter;
    private List<LectureStock> lectureStocks;

    /**
     * Next page to request, starting at 1; showData raises it only after a non-empty page, so an
     * empty response leaves it unchanged and a later load asks for the same page again.
     */
    private int pageNumber = 1;

    /**
     * 当前正在显示的讲师的id（默认一开始不显示）
     */
    private int lectureId = -1;

    /**
     * Reused for every scroll callback; it is created in initData, which runs in the same
     * onCreateView call as initUI, where the scroll listener is registered.
     */
    private Bundle touchBundle;

    private LectureCenterActivity activity;

    /**
     * The keys "lectureId" and "stocks" must match the ones initData reads back.
     */
    public static Bundle newBundle(int lecId, ArrayList<LectureStock> lecLms) {
        Bundle b = new Bundle();
        b.putInt("lectureId", lecId);
        b.putParcelableArrayList("stocks", lecLms);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root must be inflated before initUI and initData, because both look up their views
        // through it.
        root = inflater.inflate(R.layout.frg_lecture_stock_list, container,false);
        initUI();
        initData();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initUI() {
        txtv_nodataInfo = (TextView) root.findViewById(R.id.txtv_nodataInfo);
        listView = (PullableListView) root.findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout p, boolean isAutoRefresh) {
                onFragmentTriggerd(3,null);
                // pageNumber and adapter are reset before the request so that showData treats the
                // answer as a first page and replaces lectureStocks rather than appending to it.
                pageNumber = 1;
                adapter = null;
                requestLecInfo();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout p, boolean isAutoLoad) {
                // pageNumber already points one past the last page shown, so no increment is
                // needed here.
                requestLecInfo();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LectureStock stock = (LectureStock) parent.getItemAtPosition(position);
                if (stock == null) {
                    return;
                }
                // Only a URL-type item with a non-empty url opens the web view; every other item,
                // including a URL type with an empty url, opens the stock detail page by its
                // message id.
                if (stock.getExtraType() == LectureStock.EXTRA_TYPE_URL && !TextUtils.isEmpty(stock.getUrl())) {
                    startActivity(ShareWebviewActivity.newIntent("", stock.getUrl(), true, context));
                }else{
                    //跳转到个股详情页
                    startActivity(StockDetailActivity.newIntent(context,lectureId,stock.getMessageId(),"lecturelist",StockDetailActivity.StockType.ReferMsgType_Lecturelist));
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getChildAt(0) != null) {
                    // True when the first visible row's top edge has not scrolled above the list's
                    // top, e.g. a top of 0 gives true and -12 gives false.
                    touchBundle.putBoolean("touchMode", view.getChildAt(0).getTop() >= 0);
                    onFragmentTriggerd(4, touchBundle);
                }
            }
        });

    }

    private void initData() {
        touchBundle = new Bundle();

        Bundle data = getArguments();
        if(data!=null){
            lectureId = data.getInt("lectureId");
            lectureStocks = data.getParcelableArrayList("stocks");
        }
        activity = (LectureCenterActivity) getActivity();
        // With stocks passed in, they are shown directly and pageNumber becomes 2, so the first
        // load-more asks for page 2.
        if(lectureStocks == null || lectureStocks.isEmpty()){
            listViewController.autoRefresh();
        }else{
            showData(lectureStocks);
        }

    }

    public void requestLecInfo() {

        // Requests page pageNumber of this lecturer's messages; the callbacks below update both
        // the list and the refresh controls.
        JNetTool.sendGetLectureCenter(lectureId,pageNumber,"lecturerMessage",
                new JResponse.Listener<String>() {
                    @Override
                    public void onSuccess(JResponse<String> jResponse) {
                        txtv_nodataInfo.setVisibility(View.GONE);
                        listViewController.setVisibility(View.VISIBLE);

                        // 解析
                        LectureEntity lecture = JsonTool.parseLectureInfo(jResponse.resultInfo.getData(), "lectureCenter");

                        // When parsing yields nothing, the server message is shown as an empty
                        // state only on the first page; on later pages the rows already shown stay
                        // as they are.
                        if(lecture!=null){
                            Bundle b = new Bundle();
                            b.putSerializable("lectureEntity",lecture);
                            onFragmentTriggerd(1,b);
                            showData(lecture.getStockList());
                        }else if (pageNumber == 1) {
                            txtv_nodataInfo.setText(jResponse.resultInfo.getMsg());
                            txtv_nodataInfo.setVisibility(View.VISIBLE);
                            listViewController.setVisibility(View.GONE);
                        }

                        // The refresh or load animation is closed with 0 on success here and with
                        // 1 in onFailed.
                        listViewController.finish(0);
                        currentShow(1);
                    }

                    @Override
                    public void onFailed(JError error) {
                        listViewController.finish(1);
                        dismissLoading();
                        // The network-error screen appears only when nothing is listed yet;
                        // otherwise the rows already shown stay visible.
                        if (error.isNetError() && (lectureStocks == null || lectureStocks.isEmpty())) {
                            currentShow(2);
                        }
                        onFragmentTriggerd(2,null);
                    }
                });
    }

    /**
     * 展示列表信息(adapter及其绑定数据)，并增加页码
     */
    private void showData(List<LectureStock> stocks) {
        if (stocks == null || stocks.isEmpty()) {

            // On an empty first page, an empty adapter is installed if none exists, so a refresh
            // that returns nothing clears the old rows before the hint is shown.
            if (pageNumber == 1) {
                if(adapter == null) {
                    lectureStocks = new ArrayList<LectureStock>();
                    adapter = new LecCenterInfoAdapter(context, lectureStocks);
                    listView.setAdapter(adapter);
                }
                txtv_nodataInfo.setText(R.string.hint_lecture_no_stock);
                txtv_nodataInfo.setVisibility(View.VISIBLE);
            } else {
                showToast("没有更多信息");
            }

        } else {
            //初始化adapter
            if (adapter == null) {
                // The incoming list itself becomes lectureStocks, so later addAll calls grow that
                // same list object.
                lectureStocks = stocks;
                adapter = new LecCenterInfoAdapter(context, lectureStocks);
                listView.setAdapter(adapter);
            } else {
                lectureStocks.addAll(stocks);
                adapter.notifyDataSetChanged();
            }
            // Example: after page 1 is shown this becomes 2, and the next onLoadMore requests page
            // 2.
            pageNumber++;
        }
    }

    public void refresh() {
        // Skips both the default -1, meaning no lecturer chosen yet, and 0.
        if(lectureId!=-1 && lectureId != 0) {
            currentShow(0);
            listViewController.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // Avoids starting a second request while a refresh is already running.
        if(listViewController != null && !listViewController.isRefreshing()){
            currentShow(0);
            listViewController.autoRefresh();
        }
    }

    /**
     * State 1 clears overlays, and state 2 asks the hosting activity for its network-error view;
     * any other value, such as 0, matches no case and does nothing here.
     */
    private void currentShow(int state) {

        switch (state) {
            case 1:
                dismissAll();
                break;
            case 2:
                if (getActivity() != null) {
                    ((BaseFragmentActivity) getActivity()).showNetError();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAppSkinSwitched() {
        if(!isAdded()) return;
        // SkinTool returns -1 when the attribute has no resource in the current skin, and that
        // style is then left unchanged.
        int id = SkinTool.getResId(context,R.attr.bg_line);
        if (id != -1) {
            listView.setDivider(new ColorDrawable(getResources().getColor(id)));
            listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        }
        id = SkinTool.getResId(context,R.attr.text_color03);
        if (id != -1) {
            txtv_nodataInfo.setTextColor(getResources().getColor(id));
        }

        if (adapter != null) {
            // Redraws the existing rows so that they pick up the new skin colours.
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }

    @Override
    public void onSubscribeReceived(int what, Message msg) {
        super.onSubscribeReceived(what, msg);
        // Requires an adapter, because lectureStocks may still be null before the first data
        // arrives.
        if((what==EventType.TYPE_READ_CHANGED || what==EventType.TYPE_READ_SWITCH) && adapter!=null){
            if(what==EventType.TYPE_READ_CHANGED) {
                if(msg!=null && msg.obj instanceof Integer){
                    int id = (Integer)msg.obj;
                    // Marks only the first item whose message id matches; ids of zero or below are
                    // ignored.
                    if(id>0) {
                        int size = lectureStocks.size();
                        for (int i = 0; i < size; i++) {
                            LectureStock item = lectureStocks.get(i);
                            if (item.getMessageId() == id) {
                                item.setIsReaded(true);
                                break;
                            }
                        }
                    }
                }
            }else if(what==EventType.TYPE_READ_SWITCH){
                if(msg!=null && msg.obj instanceof Boolean){
                    adapter.setReadSwitchOpend((boolean)msg.obj);
                }
            }
            // Runs for both event types, even when no item matched the id.
            adapter.notifyDataSetChanged();
        }
    }
}
