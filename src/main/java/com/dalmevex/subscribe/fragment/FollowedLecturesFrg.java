/*
 * Shows the signed-in user's followed lecturers as a paged pull-to-refresh list. A refresh resets
 * to page 1, and load-more asks JNetTool for the page held in pageNumber. A non-empty page 1
 * replaces the list and adapter, later pages append to it, and pageNumber advances after each
 * non-empty page. When the user is logged out, onResume turns the no-data panel into a login
 * prompt, and the next request hides it. Follow and login-change events, onDataChanged and a retry
 * from the error view each start a refresh, and tapping a row opens that lecturer's page.
 */
package com.dalmevex.subscribe.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.adapter.LectureAdapter;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.LectureEntity;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

/** 
 * 我关注的讲师
 */
public class FollowedLecturesFrg extends BaseFragment implements Subscriber {
    private PullableListView listView;
    private PullToRefreshLayout listViewController;
    private LectureAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty result, so an empty
     * or failed load-more asks for the same page again.
     */
    private int pageNumber = 1;
    /**
     * Passed with each request; it is cleared after the first successful response, so every later
     * request sends false.
     */
    private boolean cacheable = true;
    /**
     * Backing list shared with the adapter; it is replaced on page 1, appended to on later pages,
     * and null until the first non-empty page arrives.
     */
    List<LectureEntity> lectures;
    private TextView noDataTView;
    /**
     * Its tag holds an action code: -1 from initUI, or 1 once onResume finds the user logged out;
     * onClick acts only on 1.
     */
    private Button nodataBtn;
    private LinearLayout nodataLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root must be assigned before super.onCreateView, which returns it as this fragment's
        // view.
        root = inflater.inflate(R.layout.frg_my_lectures, container, false);
        initUI();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initUI() {
        noDataTView = (TextView) root.findViewById(R.id.tv_nodata);
        nodataLayout = (LinearLayout) root.findViewById(R.id.ll_nodata);
        nodataBtn = (Button) root.findViewById(R.id.bt_no_data);
        nodataBtn.setTag(-1);
        nodataBtn.setOnClickListener(this);
        listView = (PullableListView) root.findViewById(R.id.listView);
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                // A refresh restarts from page 1; load-more uses pageNumber as the last success
                // left it.
                pageNumber = 1;
                sendFollowedLiectureList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
                sendFollowedLiectureList();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {

                    // Asks for load-more when scrolling stops with the final row visible, e.g. 20
                    // rows and a last visible position of 19.
                    if (listView.getLastVisiblePosition() == listView
                            .getCount() - 1) {
                        // 加载更多功能的代码
                        listViewController.autoLoad();
                    }


                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LectureEntity lecture = (LectureEntity) parent.getItemAtPosition(position);
                if (lecture != null) {
                    Intent intent = new Intent(context,
                            LectureCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("refer",
                            LectureCenterActivity.Type.ReferLecturerType_LecturerMessage);
                    bundle.putInt("lectureId", lecture.getLectureId());
                    intent.putExtras(bundle);
                    // Goes through BaseFragment's startActivity override, which adds the source_ui
                    // extra.
                    startActivity(intent);
                }

            }
        });
    }

    private void initData() {
        // Logged-out users send no request here; onResume shows the login prompt instead.
        if (Account.isLoginIgnoreStatus()) {
            listViewController.autoRefresh();

        }
    }
    @Override
    public void onDataChanged(int code, Message msg) {
        if (Account.isLoginIgnoreStatus()) {
            listViewController.autoRefresh();

        }
    }
    @Override
    public void onResume() {
        // Only sets up the logged-out prompt; the panel is hidden again when the next request
        // starts.
        if(!Account.isLoginIgnoreStatus()) {
            noDataTView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nodata_unlogin_head, 0, 0);
            noDataTView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.spacing_xhigh));
            noDataTView.setText("登录后才能\n享受这项服务哟");
            nodataBtn.setText(R.string.login);
            nodataBtn.setTag(1);
            nodataLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void sendFollowedLiectureList() {
        // Clears the error view and the no-data panel before each request, so a refresh after
        // login also removes the prompt.
        dismissNetError();
        nodataLayout.setVisibility(View.GONE);
        JNetTool.sendGetFollowedLectures(pageNumber, cacheable, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                cacheable = false;
                List<LectureEntity> lectureList = JsonTool.parseLectureList(response.resultInfo.getData(), "lectureInfos");
                if (lectureList != null && !lectureList.isEmpty()) {
                    // Page 1 builds a new adapter around the result, while later pages append to
                    // the same list and notify, e.g. 10 rows plus a 10-row page 2 gives 20 rows
                    // and moves pageNumber from 2 to 3.
                    if(pageNumber == 1) {
                        lectures = lectureList;
                        adapter = new LectureAdapter(context, lectures,FollowedLecturesFrg.this);
                        adapter.setBindPage(LectureAdapter.FROM_PAGE_FOLLOW);
                        listView.setAdapter(adapter);
                    }else {
                        lectures.addAll(lectureList);
                        adapter.notifyDataSetChanged();
                    }
                    pageNumber++;

                } else if (pageNumber == 1) {
                    clearLectures();
                }
                dismissAll();
                listViewController.finish(0);
            }

            @Override
            public void onFailed(JError error) {
                // The error view appears only when nothing is loaded, so a failing load-more keeps
                // the existing rows on screen.
                if(error.isNetError()&&(lectures == null || lectures.isEmpty())){
                    showNetError();
                }
                // finish receives -1 for the no-data code and 1 for any other error, compared with
                // 0 on success.
                if(error.getErrorCode() == ResultInfo.CODE_NO_DATA) {
                    if (pageNumber == 1) {
                        clearLectures();
                    }
                    listViewController.finish(-1);
                }else {
                    listViewController.finish(1);
                }
            }
        });
    }

    /** An empty page 1 leaves the list empty. */
    private void clearLectures() {
        // lectures and adapter are assigned together on page 1, so adapter is set whenever this
        // branch runs; before any load there is nothing to clear.
        if (lectures != null) {
            lectures.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if(v==nodataBtn){
            // Unboxes the tag set in initUI or onResume; any value other than 1 does nothing.
            int tag = (Integer)v.getTag();
            if(tag==1){
                Account.startLoginActivity(context);
            }
        }
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // Skips the retry while a refresh is already running, so a second request is not started.
        if (listViewController != null && (!listViewController.isRefreshing())) {
            listViewController.autoRefresh();
        }
    }

    @Override
    public void onAppSkinSwitched() {
        // Returns early when the fragment is detached, because the resource lookups below need it
        // to be attached.
        if (!isAdded()) {
            return;
        }
        int id = SkinTool.getResId(context, R.attr.bg_app02);
        // The background is applied only for a positive id, while the divider below is applied
        // whenever the id is not -1.
        if(id>0){
            root.findViewById(R.id.layout_app_ui).setBackgroundResource(id);
        }
        id = SkinTool.getResId(context, R.attr.bg_line);
        if(id != -1){
            listView.setDivider(new ColorDrawable(getResources().getColor(id)));
            listView.setDividerHeight((int)getResources().getDimension(R.dimen.list_divider));
        }
        // invalidate adapter items
        if (adapter != null) {
            adapter.notifyDataSetChangedOnceNoConvertable();
        }
    }

    @Override
    public void onSubscribeReceived(int code, Message msg) {
        // Calls super first so skin switches still reach onAppSkinSwitched.
        super.onSubscribeReceived(code, msg);
        if(EventType.TYPE_FOLLOW==code || code==EventType.TYPE_LOGIN_CHANGED){
            listViewController.autoRefresh();
        }
    }
}
