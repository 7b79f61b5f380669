/*
 * Shows a paged, pull-to-refresh list of lectures loaded with JNetTool.sendGetUnFollowLectures and
 * parsed from the "lectureInfos" field. A pull refresh resets to page 1, which replaces the list
 * and adapter. Load-more appends the next page to the same list and notifies the adapter. An empty
 * first page, or a no-data error, shows the empty view, and a network error with no rows shows the
 * net error view. Tapping a row opens LectureCenterActivity for that lecture, and subscription
 * messages either drop the matching row or reload everything.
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
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.List;

public class UnFollowLecturesFrg extends BaseFragment {
	private PullToRefreshLayout listViewController;
	private PullableListView listView;
	private TextView noDataTView;
	private LinearLayout nodataLayout;
	private Button nodataBtn;
	
	/**
	 * Next page to request. It advances only after a non-empty page arrives, so an empty later
	 * page leaves it unchanged and the next load-more asks for the same page again.
	 */
	private int pageNumber = 1;
	/**
	 * Passed with every request and switched off after the first success, so only requests made
	 * before any success pass true.
	 */
	private boolean cacheable = true;
	private LectureAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so adding, removing or clearing it and then
	 * calling notifyDataSetChanged updates the shown rows.
	 */
	List<LectureEntity> lectures;
	
	public UnFollowLecturesFrg() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// root must be set before initUI, which looks up every view through it.
		root = inflater.inflate(R.layout.frg_my_lectures, container, false);
		initUI();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initUI() {
		noDataTView = (TextView) root.findViewById(R.id.tv_nodata);
		nodataLayout = (LinearLayout) root.findViewById(R.id.ll_nodata);
		root.findViewById(R.id.bt_no_data).setVisibility(View.GONE);
		
		listView = (PullableListView) root.findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout,boolean isAuto) {
				// With the page back at 1, onSuccess replaces the list and builds a new adapter
				// instead of appending.
				pageNumber = 1;
				sendUnFollowLiectureList();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout,boolean isAuto) {
				sendUnFollowLiectureList();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// For example, with 20 rows, stopping with position 19 visible equals getCount() -
				// 1 and triggers a load-more.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断滚动到底部
		            if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
		            	listViewController.autoLoad();
		            }
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LectureEntity lecture = (LectureEntity) parent.getItemAtPosition(position);
				if (lecture == null) {
					return;
				}
				Intent intent = new Intent(context, LectureCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("lectureId", lecture.getLectureId());
				bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_MyLecturer);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	private void initData() {
		listViewController.autoRefresh();
	}

	public void onRefresh() {
		// Reloads only when nothing is loaded yet and the user is logged in, so returning to the
		// screen keeps rows already shown.
		if ((lectures == null || lectures.isEmpty()) && Account.isLoginIgnoreStatus()) {
			listViewController.autoRefresh();
		}
	}
	
	@Override
	public void onDataChanged(int action, Message message) {
		if (Account.isLoginIgnoreStatus()) {
			listViewController.autoRefresh();
		}
	}
	
	@Override
	public void onResume() {
		onRefresh();
		super.onResume();
	}

	private void sendUnFollowLiectureList() {
		dismissNetError();
		nodataLayout.setVisibility(View.GONE);
		
		JNetTool.sendGetUnFollowLectures(pageNumber, cacheable, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				cacheable = false;
				List<LectureEntity> lectureList = JsonTool.parseLectureList(response.resultInfo.getData(), "lectureInfos");
				// An empty later page leaves the current rows untouched; only page 1 switches to
				// the empty view.
				if (lectureList == null || lectureList.isEmpty()) {
					if (pageNumber == 1) {
						showEmptyPage();
					}
				} else {
					if (pageNumber <= 1) {
						lectures = lectureList;
						adapter = new LectureAdapter(context, lectures,UnFollowLecturesFrg.this);
						adapter.setBindPage(LectureAdapter.FROM_PAGE_UNFOLLOW);
						listView.setAdapter(adapter);
					} else {
						lectures.addAll(lectureList);
						adapter.notifyDataSetChanged();
					}
					pageNumber++;
				}
				// 0 reports success to the controller; the failure path passes -1 for no data and
				// 1 for other errors.
				listViewController.finish(0);
			}
			
			@Override
			public void onFailed(JError error) {
				// The net error view replaces the list only when there are no rows to keep
				// showing.
				if (error.isNetError() && (lectures == null || lectures.isEmpty())) {
					showNetError();
				}
				if (error.getErrorCode() == ResultInfo.CODE_NO_DATA) {
					if (pageNumber == 1) {
						showEmptyPage();
					}
					listViewController.finish(-1);
				} else {
					listViewController.finish(1);
				}
			}
		});
	}
	
	/** An empty page 1: no rows, and the empty view. */
	private void showEmptyPage() {
		noDataTView.setText(R.string.no_data);
		nodataLayout.setVisibility(View.VISIBLE);
		// lectures and adapter are assigned together on page 1, so a non-null list implies an
		// adapter to notify.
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
	public void onNetErrorClicked() {
		super.onNetErrorClicked();
		// Skips starting a second refresh while one is already running.
		if (listViewController != null && !listViewController.isRefreshing()) {
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onClick(View view) {
	}
	
	@Override
	public void onAppSkinSwitched() {
		if (!isAdded()) {
			return;
		}
		// The background is applied only for a positive id, and the divider only when the lookup
		// does not return -1.
		int resId = SkinTool.getResId(context, R.attr.bg_app02);
		if (resId > 0) {
			root.findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
		}
		int resLineId = SkinTool.getResId(context, R.attr.bg_line);
		if (resLineId != -1) {
			listView.setDivider(new ColorDrawable(getResources().getColor(resLineId)));
			listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
		}
		
		if (adapter != null) adapter.notifyDataSetChangedOnceNoConvertable();
	}
	
	@Override
	public void onSubscribeReceived(int action, Message message) {
		super.onSubscribeReceived(action, message);
		// A message without an Integer lecture id cannot target one row, so the whole list is
		// reloaded.
		if (message == null || !(message.obj instanceof Integer)) {
			listViewController.autoRefresh();
			return;
		}
		// With one row or none left, it reloads rather than removing locally, so the server
		// response decides whether the empty view appears.
		if (lectures == null || lectures.size() <= 1) {
			listViewController.autoRefresh();
			return;
		}
		int lectureId = (Integer) message.obj;
		if (lectureId <= 0 || adapter == null) {
			return;
		}
		// Only the first row with a matching id is removed before returning.
		for (int i = 0; i < lectures.size(); i++) {
			if(lectures.get(i).getLectureId() == lectureId){
				lectures.remove(i);
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
