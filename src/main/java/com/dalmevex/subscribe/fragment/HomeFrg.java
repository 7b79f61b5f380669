/*
 * Shows the home feed as a pull-to-refresh list of Stock items, loaded page by page through
 * JNetTool.sendHomeByPage. A refresh resets pageNumber to 1. When APPGlobal has no token yet, the
 * refresh first registers the device and stores the returned token before loading. Load-more comes
 * from the pull layout or from the list coming to rest on its last row. Page 1 replaces stocks and
 * builds a new StockAdapter, while later pages are trimmed of repeats and appended. Tapping a row
 * opens a screen chosen by the item's type, and subscribed events update read marks and the read
 * switch.
 */
package com.dalmevex.subscribe.fragment;

import android.content.Intent;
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

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.adapter.StockAdapter;
import com.dalmevex.subscribe.entity.Stock;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFrg extends BaseFragment implements Subscriber {
	private PullableListView homeLView;
	private StockAdapter stockAdapter;
	private PullToRefreshLayout listViewController;
	private List<Stock> stocks;
	private TextView tv;
	/**
	 * Next page to request. It is reset to 1 on refresh and advanced only after a page that
	 * returned at least one item, so an empty page is asked for again on the next load-more.
	 */
	private int pageNumber = 1;
	/**
	 * True until the first sendHomeList call. That call passes false as its autoLoad flag, and
	 * every later refresh passes true.
	 */
	private boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// root must be inflated before initUI and initData, because both look up their views
		// through it.
		root = inflater.inflate(R.layout.frg_home, container, false);
		initUI();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initUI() {
		homeLView = (PullableListView) root.findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAutoRefresh) {
				APPGlobal.DataStatistics(getActivity(), eventUI("RefreshHome", currentUI()));
				// Without a token the device is registered first. The list request only goes out
				// once a token has been stored; otherwise the refresh ends as failed.
				if (!APPGlobal.hasToken()) {
					dismissNetError();
					JNetTool.sendDeviceReg(context, new JResponse.Listener<String>() {
						@Override
						public void onSuccess(JResponse<String> response) {
							String token = JsonTool.parseString(response.resultInfo.getData(), "token");
							APPGlobal.setToken(token);
							if (APPGlobal.hasToken()) {
								pageNumber = 1;
								sendHomeList(!firstLoad);
							} else {
								// 1: failed
								listViewController.finish(1);
							}
						}

						@Override
						public void onFailed(JError jError) {
							// Only a network error shows the error view, but any failure still
							// ends the refresh.
							if (jError.isNetError()) {
								showNetError();
							}
							listViewController.finish(1);
						}
					});
				} else {
					pageNumber = 1;
					sendHomeList(!firstLoad);
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAutoLoad) {
				sendHomeList(true);
			}
		});
		// The divider color comes from the current skin attribute. onAppSkinSwitched repeats these
		// two lines so that a skin change takes effect.
		homeLView.setDivider(new ColorDrawable(getResources().getColor(SkinTool.getResId(context, R.attr.bg_listview_divider_line))));
		homeLView.setDividerHeight((int) getResources().getDimension(R.dimen.spacing_middle));
		homeLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Stock stock = (Stock) parent.getItemAtPosition(position);
				if (stock != null) {
					Bundle args = new Bundle();
					// Rows are routed by type. A stock with the URL extra type and a non-empty
					// link opens SreenActivity with the link passed through MathTool.getUrl, and
					// other stocks open StockDetailActivity. Ads route by target type, and
					// specials open the topic list. An unknown type or ad target type does
					// nothing.
					switch (stock.getType()) {
					case Stock.TYPE_STOCK:
						if (stock.getExtraType() == Stock.EXTRA_TYPE_URL && !TextUtils.isEmpty(stock.getTargetLink())) {
							startActivity(new Intent(context, SreenActivity.class).putExtra("url", MathTool.getUrl(stock.getTargetLink())));
						} else {
							startActivity(StockDetailActivity.newIntent(context, stock.getTargetId(), "home",StockDetailActivity.StockType.ReferMsgType_Home_Msg));
						}
						break;
					case Stock.TYPE_AD:// 广告
						switch (stock.getTargetType()) {
						case 1:// 讲师
							Intent intent= new Intent(context, LectureCenterActivity.class);
							intent.putExtra("lectureId",stock.getTargetId());
							intent.putExtra("refer", LectureCenterActivity.Type.ReferLecturerType_HomeAd);
							startActivity(intent);
							break;
						case 2:// 股市详情
							startActivity(StockDetailActivity.newIntent(context, stock.getTargetId(), "home",StockDetailActivity.StockType.ReferMsgType_Home_Ad));
							break;
						// Opens the ad's target link in the share web view with a fixed title.
						case 3:
							startActivity(ShareWebviewActivity.newIntent("财富短线", stock.getTargetLink(), context));
							break;
						}
						break;
					case Stock.TYPE_SPECIAL:// 专题
						startActivity(SpecialListActivity.newIntent(context,stock.getTopicId()));
						break;
					}
				}
			}
		});
	}

	private void initData() {
		stocks = new ArrayList<Stock>();
		// stocks is created before the first refresh, so the repeat filter and read-state updates
		// always have a list to walk.
		listViewController.autoRefresh();
		homeLView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// 数据滑到底部
					if (homeLView.getLastVisiblePosition() == (homeLView.getCount() - 1)) {
						listViewController.autoLoad();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void sendHomeList(boolean autoLoad) {
		// Cleared here so that every request after the first passes true as the autoLoad flag.
		firstLoad = false;
		dismissNetError();
		JNetTool.sendHomeByPage(pageNumber, autoLoad, new JResponse.Listener<String>() {

			@Override
			public void onSuccess(JResponse<String> response) {
				List<Stock> tempStocks = JsonTool.parseStockList(response.resultInfo.getData(), "indexPageInfo");
				if (null != tempStocks && !tempStocks.isEmpty()) {
					// pageNumber still holds the page just requested, so a value of 1 means this
					// response replaces the list.
					boolean firstPage = pageNumber <= 1;
					if (firstPage) {
						// The parsed list becomes stocks and is handed to a new adapter. Later
						// pages are appended to stocks, and then the adapter is told to redraw.
						stocks = tempStocks;
						stockAdapter = new StockAdapter(context, stocks);
						stockAdapter.setBindPage(StockAdapter.FROM_PAGE_HOME);
						homeLView.setAdapter(stockAdapter);
					} else {
						repeateRemove(tempStocks);
						stocks.addAll(tempStocks);
						stockAdapter.notifyDataSetChanged();
					}
					pageNumber = pageNumber + 1;
				}
				dismissAll();
				// 0: succeeded
				listViewController.finish(0);
			}

			@Override
			public void onFailed(JError jError) {
				// The network error view appears only when nothing is listed yet, so a failed
				// load-more keeps the existing rows visible.
				if (jError.isNetError() && (stocks == null || stocks.isEmpty())) {
					showNetError();
				}
				if (jError.getErrorCode() == ResultInfo.CODE_NO_DATA) {
					// -1: no more data
					listViewController.finish(-1);
				} else {
					listViewController.finish(1);
				}
			}
		});
	}

	/**
	 * Drops rows of a new page that match an existing row by both index and type. Each removal
	 * steps i back so the shifted row is checked too. Checking ends once index 6 is reached, so
	 * only the first six kept positions are compared. For example, if the first two new rows
	 * repeat, both are removed and the next six rows are still compared, while any repeat after
	 * those stays.
	 */
	private void repeateRemove(List<Stock> data) {
		if (stocks != null && !stocks.isEmpty()) {
			for (int i = 0; i < data.size(); i++) {
				if (i > 5) {
					break;
				}
				for (int j = 0; j < stocks.size(); j++) {
					if (stocks.get(j).getIndex() == data.get(i).getIndex() && stocks.get(j).getType() == data.get(i).getType()) {
						data.remove(i);
						i--;
						break;
					}
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	public void refresh() {
		// Skipped before the view exists or while a refresh is already running, so repeated taps
		// do not stack requests.
		if (homeLView != null && !listViewController.isRefreshing()) {
			listViewController.autoRefresh();
		}
	}


	public void repeatClick() {
		refresh();
	}

	@Override
	public void onNetErrorClicked() {
		super.onNetErrorClicked();
		// Null until onCreateView has run.
		if (listViewController != null) {
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onSubscribeReceived(int type, Message message) {
		super.onSubscribeReceived(type, message);
		// 3: read switch changed, 4: message read
		if (type == EventType.TYPE_READ_SWITCH || type == EventType.TYPE_READ_CHANGED) {
			// Nothing is updated until the first page has built the adapter.
			if (stockAdapter != null) {
				if (type == EventType.TYPE_READ_CHANGED) {
					// Marks only the first stock whose target id equals the message id; ids of 0
					// or less are ignored.
					if (null != message && message.obj instanceof Integer) {
						int msgId = (Integer) message.obj;
						if (msgId > 0) {
							int size = stocks.size();
							for (int i = 0; i < size; i++) {
								Stock entity = stocks.get(i);
								if (entity.getTargetId() == msgId) {
									entity.setIsReaded(true);
									break;
								}
							}
						}
					}
				} else if (type == EventType.TYPE_READ_SWITCH) {
					if (null != message && message.obj instanceof Boolean) {
						stockAdapter.setReadSwitchOpend((Boolean) message.obj);
					}
				}
				stockAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onAppSkinSwitched() {
		// Fragment resources are unavailable when the fragment is not attached, so a skin change
		// that arrives then is ignored.
		if (!isAdded()) {
			return;
		}
		homeLView.setDivider(new ColorDrawable(getResources().getColor(SkinTool.getResId(context, R.attr.bg_listview_divider_line))));
		homeLView.setDividerHeight((int) getResources().getDimension(R.dimen.spacing_middle));
		if (null != stockAdapter) {
			stockAdapter.notifyDataSetChangedOnceNoConvertable();
		}
	}
}
