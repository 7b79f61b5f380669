/*
 * Lets the user send feedback text and shows their earlier feedback. onCreate reads the "lecName"
 * extra and starts a refresh, whose callback calls requestHistoryMess to rebuild the list from the
 * "SuggestionList" data or show an empty-state text. Submitting disables the confirm button while
 * the request runs; on success the input is cleared and the history is refreshed. Pull-up loading
 * is turned off, since the history is fetched in one request.
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.FeedbackAdapter;
import com.dalmevex.subscribe.entity.FeedbackItemBean;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final int ActionId_GetSuggestion = 1;
    private static final int ActionId_PostSuggestion = 2;
    /**
     * onCreate replaces this with the intent extra, which getStringExtra returns as null when
     * absent. It is sent with every post.
     */
    private String lecName = "";

    private ImageButton imgv_back;
    private EditText editU_feedback;
    private Button btn_confirm;
    private PullableListView listv_myMess;
    private PullToRefreshLayout listViewController;
    private FeedbackAdapter adapter;

    private TextView txtv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        initView();

        lecName = getIntent().getStringExtra("lecName");
        listViewController.autoRefresh();
    }

    private void initView() {

        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customer_service);
        editU_feedback = (EditText) findViewById(R.id.editU_feedback);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        listv_myMess = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);

        // The history is not paged, so only pull-down refresh is enabled.
        listViewController.enablePullUp(false);
        //刷新历史意见信息
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                requestHistoryMess();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
            }
        });

        txtv_nodata = (TextView) findViewById(R.id.txtv_nodata);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String mess = editU_feedback.getText().toString();
                // Input that is empty or only whitespace shows a toast and sends nothing.
                if (mess == null || mess.trim().equals("")) {
                    showToast("请输入您要反馈的内容！");
                } else {

                    requsetFeedback(mess);
                }
                break;
            case R.id.ib_left:
                back();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty: tapping the network error view triggers no reload here.
     */
    @Override
    public void onNetErrorClicked() {
    }

    @Override
    public void onAppSkinSwitched() {
    }


    /**
     * 反馈意见
     *
     * @param mess 意见内容
     */
    private void requsetFeedback(String mess) {
        // Disabling the button blocks duplicate submissions while a request is pending. Both
        // callbacks restore the label and clickability.
        btn_confirm.setText("请求中……");
        btn_confirm.setClickable(false);
        JNetTool.sendPostSuggestion(mess, lecName, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                editU_feedback.setText("");
                btn_confirm.setText("提   交");
                btn_confirm.setClickable(true);
                showToast(response.resultInfo.getMsg());
                // Reloading the history lets the new entry appear in the list.
                listViewController.autoRefresh();
            }

            @Override
            public void onFailed(JError error) {
                // On failure the typed text is kept, so the user can resend it without retyping.
                btn_confirm.setText("提   交");
                btn_confirm.setClickable(true);
            }
        });
    }


    private void requestHistoryMess() {
        // The empty-state text is hidden before each request and shown again only if the result is
        // empty.
        txtv_nodata.setVisibility(View.GONE);
        JNetTool.sendGetSuggestion(new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                List<FeedbackItemBean> feedbacks = JsonTool.parseFeedBackInfos(response.resultInfo.getData(), "SuggestionList");
                if (feedbacks != null && !feedbacks.isEmpty()) {
                    // Each refresh replaces the adapter. On an empty result the previous adapter
                    // stays attached while the empty-state text is shown.
                    adapter = new FeedbackAdapter(context, feedbacks);
                    listv_myMess.setAdapter(adapter);
                } else {

                    txtv_nodata.setVisibility(View.VISIBLE);
                    txtv_nodata.setText("您还没有意见");
                }
                listViewController.finish(0);
            }

            @Override
            public void onFailed(JError error) {
                // No-data closes the controller with code -1, and any other failure with 1.
                if (error.isNoData()){
                    listViewController.finish(-1);
                }else {
                    listViewController.finish(1);
                }
            }
        });
    }


}
