/*
 * Shows paged history records in a pull-to-refresh list. Pulling down resets to page 1 and drops
 * the adapter, pulling up loads the next page, and both go through requestHistoryWater. pageIndex
 * and the adapter/histories pair are shared state: a null adapter means the next result starts a
 * new list, otherwise results are appended. An automatic refresh starts when the screen opens.
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.HistoryOrderAdapter;
import com.dalmevex.subscribe.entity.HistoryOrderBean;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 历史流水
 */

public class HistoryOrderActivity extends BaseActivity {

    private ImageButton ib_left;
    private TextView txtv_nodataInfo;

    private PullableListView listv_histroyorder;
    private PullToRefreshLayout listViewController;

    private HistoryOrderAdapter adapter;    //历史流水的adapter
    private List<HistoryOrderBean> histories;   //历史流水的实体类
    /**
     * The next page to request. It is set to 1 on refresh and incremented only after a non-empty
     * page arrives, so a failed or empty load requests the same page again next time.
     */
    private int pageIndex;//分页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_historyorder);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ib_left = (ImageButton) findViewById(R.id.ib_left);
        ib_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("历史流水 ");
        listv_histroyorder = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                pageIndex = 1;  //设置页码
                // With adapter null, the next success replaces histories and sets a new adapter
                // instead of appending to the old list.
                adapter=null; //刷新时丢弃旧的adapter，重新创建
                        requestHistoryWater(); //请求 历史流水

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                requestHistoryWater(); //请求 历史流水
            }
        });

        txtv_nodataInfo = (TextView) findViewById(R.id.txtv_nodataInfo);
        // Starts an automatic refresh as soon as the views are set up.
        listViewController.autoRefresh();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_left:
                back();
                break;
            default:
                break;
        }

    }

    /**
     * 请求网络/历史流水
     */
    private void requestHistoryWater() {
        JNetTool.sendScoreHistory(pageIndex, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                //如果请求成功
                txtv_nodataInfo.setVisibility(View.GONE);
                //解析保存
                List<HistoryOrderBean> historyOrderList= JsonTool.parseHistoryOrderList(response.resultInfo.getData(),"historyWater");
                // For example, if page 1 returns 10 rows, that list becomes histories and is
                // shown, and pageIndex becomes 2. If page 2 then returns 10 more, they are
                // appended to the same list, giving 20, and pageIndex becomes 3.
                if (historyOrderList != null&&!historyOrderList.isEmpty()) {
                    if (adapter == null) {
                        histories=historyOrderList;
                        adapter = new HistoryOrderAdapter(context,histories);
                        //显示adapter
                        listv_histroyorder.setAdapter(adapter);
                    } else {
                        //向listView里添加内容
                        histories.addAll(historyOrderList);adapter.notifyDataSetChanged();
                        ;//如果用addAll,必须写在adapter.notifyDataSetChanged()前面
                    }
                    pageIndex++;
                } else {//如果返回的是空数据
                    // An empty result shows the no-data text only on the first page; an empty
                    // later page leaves the loaded rows visible.
                    if (pageIndex == 1) {
                        txtv_nodataInfo.setVisibility(View.VISIBLE);
                    }
                }
                // Reports finish(0) even for an empty result. The failure path reports -1 when the
                // error is no-data and 1 otherwise.
                listViewController.finish(0);
            }

            //如果失败
            @Override
            public void onFailed(JError error) {
                if(error.isNoData()){
                    listViewController.finish(-1);
                }else {
                    listViewController.finish(1);
                }

            }
        });
    }

    /*重写底层*/
    @Override
    public void onAppSkinSwitched() {
    }

    @Override
    public void onNetErrorClicked() {
    }

}
