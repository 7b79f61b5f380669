/*
 * Shows the paged list of rewards for one message, whose id comes in as the "messageId" extra that
 * newIntent sets. onCreate wires the pull-to-refresh listener and then reads the id. A
 * non-positive id leaves through back() before any request; otherwise autoRefresh starts the first
 * load. Refresh and load-more both go through sendMessageRewards and share pageNumber: refresh
 * resets it to 1, and each non-empty page advances it, so page 1 replaces the list and later pages
 * append to it.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.MessageRewardAdapter;
import com.dalmevex.subscribe.entity.MessageReward;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

/**打赏信息列表
 */
public class MessageRewardActivity extends BaseActivity {

    private PullToRefreshLayout listViewController;
    private ImageButton imgv_back;
    private PullableListView listView;

    private MessageRewardAdapter adapter;
    List<MessageReward> rewards;
    private int pageNumber = 1;
    private int messageId;

    /**
     * The extra key must match the one read in initData, or the screen closes at once because the
     * id stays 0.
     */
    public static Intent newIntent(int messageId, Context context) {
        return new Intent(context, MessageRewardActivity.class).putExtra("messageId", messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_reward);
        initView();
        initData();
    }

    private void initView() {
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.message_reward);
        imgv_back.setOnClickListener(this);
        listView = (PullableListView) findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAutoRefresh) {
                // Resetting to 1 makes the success handler build a new adapter over fresh data
                // instead of appending to the old list.
                pageNumber = 1;
                sendMessageRewards();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAutoLoad) {
                sendMessageRewards();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            // The fallback is the field's current value, 0 on a new instance, so a missing extra
            // fails the check below.
            messageId = getIntent().getIntExtra("messageId", messageId);
        }
        if (messageId <= 0) {
            back();
            return;
        }
        listViewController.autoRefresh();
    }

    private void sendMessageRewards() {
        JNetTool.sendGetMessageRewasrdDetail(messageId, pageNumber, true, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                // This local list shadows the field of the same name, so the field is reached only
                // through MessageRewardActivity.this.
                List<MessageReward> rewards = JsonTool.parseRewardInfos(response.resultInfo.getData(), "rewardInfoList");
                if (rewards != null && !rewards.isEmpty()) {
                    // For example, a first page of 10 items becomes the list and pageNumber goes
                    // to 2; the next load-more asks for page 2 and appends its items to that same
                    // list.
                    if (pageNumber == 1) {
                        MessageRewardActivity.this.rewards = rewards;
                        adapter = new MessageRewardAdapter(context, MessageRewardActivity.this.rewards);
                        adapter.setBindPage(1);
                        listView.setAdapter(adapter);
                    } else {
                        MessageRewardActivity.this.rewards.addAll(rewards);
                        adapter.notifyDataSetChanged();
                    }
                    pageNumber++;
                    listViewController.finish(0);
                } else {
                    // An empty page leaves pageNumber unchanged, so a later load-more asks for the
                    // same page again.
                    showToast(R.string.no_data);
                    listViewController.finish(-1);
                }
            }

            @Override
            public void onFailed(JError error) {
                // The network-error view is shown only while nothing is listed; a failed load-more
                // keeps the rows already shown.
                if (error.isNetError() && (rewards == null || rewards.isEmpty())) {
                    showNetError();
                }
                if (error.isNoData()) {
                    listViewController.finish(-1);
                } else {
                    listViewController.finish(1);
                }
            }
        });
    }

    @Override
    public void onAppSkinSwitched() {
        // The theme is applied first so the attribute lookups below resolve against the current
        // skin; each lookup is used only when it returns an id above 0.
        APPGlobal.setTheme(this, getNightView());
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_line);
        if (resId > 0) {
            // The attribute here resolves to a color resource, so it is turned into a color before
            // it becomes the divider drawable.
            listView.setDivider(new ColorDrawable(getResources().getColor(resId)));
            listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
        }
        if (adapter != null) {
            // The adapter is null until the first non-empty page arrives, so a skin switch before
            // then only recolors the frame.
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left: {
                back();
            }
            break;
        }
    }
}
