/*
 * Paged search screen for lecturers or articles, whose type comes from the starting intent. Every
 * new search goes through listViewController.autoRefresh: onRefresh resets pageNo to 1 and drops
 * the adapter, and onLoadMore calls search with the stored query and the current page. search
 * disables the search button until a response comes. It then builds or extends the list, advances
 * pageNo and ends the pull state. searchType picks both the input hint and which screen a tapped
 * row opens.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.SearchLecMessAdapter;
import com.dalmevex.subscribe.entity.SearchLecMessbean;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SeachLecMessActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backIBtn;
	private ImageButton clearIBtn;
	private EditText search_ed;
	private PullableListView listv_lecture;
	private Button searchBtn;
	private List<SearchLecMessbean> beans;
	private SearchLecMessAdapter adapter;
	/**
	 * Page to request next. It stays 0 until the first refresh sets it to 1, and it only rises
	 * after a non-empty page.
	 */
	private int pageNo;
	private int searchType;// 1搜索讲师;2搜索文章;其他搜索讲师/文章
	private String searchContent;
	private TextView nodataTView;
	private PullToRefreshLayout listViewController;
	/**
	 * Stays -1 when the intent has no lectureId, and is passed unchanged to every search request.
	 */
	private int lectureId = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_lec);
		initView();
		initData();
	}

	private void initView() {
		backIBtn = (ImageButton) findViewById(R.id.ib_back);
		backIBtn.setOnClickListener(this);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		clearIBtn = (ImageButton) findViewById(R.id.ib_clear);
		clearIBtn.setOnClickListener(this);
		search_ed = (EditText) findViewById(R.id.search_ed);
		listv_lecture = (PullableListView) findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
		listViewController
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout,boolean isAuto) {
						pageNo = 1;
						// With the adapter cleared, the next success replaces beans instead of
						// appending to it, so a refresh starts a fresh list.
						adapter = null;
						search(searchContent);
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout,boolean isAuto) {
						search(searchContent);
					}
				});
		listv_lecture
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// 按搜索类型进入讲师主页或文章详情
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchLecMessbean searchLecMessbean = (SearchLecMessbean) adapter
								.getItem(position);
						if (searchLecMessbean == null) {
							return;
						}
						// Type 1 opens the lecturer page with the row's lecture id and a search
						// referrer. Type 2 opens the article detail with the row's message id. Any
						// other type ignores the tap.
						switch (searchType) {
						case 1:
							Intent intent = new Intent(SeachLecMessActivity.this, LectureCenterActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("lectureId",searchLecMessbean.getLectureId());
							bundle.putSerializable("refer",LectureCenterActivity.Type.ReferLecturerType_Search);
							intent.putExtras(bundle);
							startActivity(intent);
							break;
						case 2:
							Intent intent2 = new Intent(SeachLecMessActivity.this, StockDetailActivity.class);
							Bundle bundle2 = new Bundle();
							bundle2.putInt("messageId",searchLecMessbean.getMess_messageId());
							bundle2.putString("fromPage", "searchLecMess");
							bundle2.putSerializable("stockType",StockDetailActivity.StockType.ReferMsgType_Other);
							intent2.putExtras(bundle2);
							startActivity(intent2);
							break;
						default:
							break;
						}
					}
				});
		nodataTView = (TextView) findViewById(R.id.tv_nodata);
	}

	private void initData() {
		nodataTView.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			searchType = extras.getInt("searchType");
			searchContent = extras.getString("searchContent");
			lectureId = getIntent().getIntExtra("lectureId", -1);
			// With no query passed in, only the hint is set for the type. Otherwise the box is
			// filled and a refresh runs the search at once.
			if (searchContent == null || searchContent.trim().equals("")) {
				switch (searchType) {
				case 1:
					search_ed.setHint("搜索讲师");
					break;
				case 2:
					search_ed.setHint("搜索文章");
					break;
				default:
					search_ed.setHint("搜索讲师/文章");
					break;
				}
			} else {
				if (!TextUtils.isEmpty(searchContent)) {
					search_ed.setText(searchContent);
					listViewController.autoRefresh();
				}
			}
		}

	}

	private void search(String searchContent) {

		hiddenKeyboard();
		this.searchContent = searchContent;
		// The button blocks overlapping searches while a request is in flight; both callbacks make
		// it clickable again.
		searchBtn.setClickable(false);
		JNetTool.sendSearchByType(lectureId, this.searchContent, searchType,pageNo, new JResponse.Listener<String>() {
					@Override
					public void onSuccess(JResponse<String> response) {
						nodataTView.setVisibility(View.GONE);
						ArrayList<SearchLecMessbean> searchLecMessbeans = JsonTool.parseLecMessList(response.resultInfo.getData());
						// Example: a first page of 10 rows creates the adapter and moves pageNo
						// from 1 to 2. A further 10 rows are appended and pageNo becomes 3. An
						// empty page leaves pageNo unchanged and shows the no-data view only if it
						// was page 1.
						if (searchLecMessbeans != null && !searchLecMessbeans.isEmpty()) {
							if (adapter == null) {
								beans = searchLecMessbeans;
								adapter = new SearchLecMessAdapter(context,beans);
								listv_lecture.setAdapter(adapter);
							} else {
								// Rows are appended to beans, the list given to the adapter when
								// it was created, and the adapter is then told to redraw.
								beans.addAll(searchLecMessbeans);
								adapter.notifyDataSetChanged();
							}
							pageNo++;
						} else {
							if (pageNo == 1) {
								listv_lecture.setAdapter(null);
								nodataTView.setVisibility(View.VISIBLE);
							}
						}
						searchBtn.setClickable(true);
						// The success path ends the pull state with 0 and the failure path with 1.
						listViewController.finish(0);
					}

					@Override
					public void onFailed(JError error) {
						// Only a no-data code on the first page clears the list; other errors, or
						// errors on later pages, keep the rows already shown.
						if (error.getErrorCode() == ResultInfo.CODE_NO_DATA && pageNo == 1) {
							listv_lecture.setAdapter(null);
							nodataTView.setVisibility(View.VISIBLE);
						}
						searchBtn.setClickable(true);
						listViewController.finish(1);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			back();
			break;
		case R.id.ib_clear:
			// Clearing resets only the stored query and the box; the current results stay until
			// the next search.
			searchContent = "";
			search_ed.setText("");
			break;
		case R.id.searchBtn:
			// The box is read only here. Load-more reuses the stored searchContent, so editing the
			// box without tapping search does not change later pages.
			searchContent = search_ed.getText().toString();
			listViewController.autoRefresh();
			break;
		default:
			break;
		}
	}

	// 日夜间切换操作
	@Override
	public void onAppSkinSwitched() {
	}

	@Override
	public void onNetErrorClicked() {
	}
}
