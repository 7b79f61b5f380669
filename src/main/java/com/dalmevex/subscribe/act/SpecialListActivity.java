/*
 * Shows a paged list of messages for one topic, under a header whose image and text come from the
 * topic info returned with the first page. onCreate sets up the views, then reads the topic id
 * from the launching intent and starts an automatic refresh. Pull-to-refresh resets pageNumber to
 * 1, and load-more keeps it; both then call sendSpecialList. A page 1 response replaces the list,
 * a later one appends to it, and either advances pageNumber only when it brings items. Subscribed
 * events mark a loaded message as read or set the adapter's read switch, and skin changes recolor
 * the navigation, dividers and header text.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.SpecialAdapter;
import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.entity.SpecialEntity;
import com.dalmevex.subscribe.entity.SpecialInfoEntity;
import com.dalmevex.subscribe.image.ImageLoader;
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
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class SpecialListActivity extends ShareBaseActivity {
	/**
	 * The topic id must be positive, or initData closes the screen at once.
	 */
	public static Intent newIntent(Context context, int topicId) {
		return new Intent(context, SpecialListActivity.class).putExtra("topic_id", topicId);
	}

	private PullableListView listView;
	// subViews
	private ImageView headIView;
	private TextView headTView;

	private PullToRefreshLayout listViewController;

	private ImageView backIView, shareIView, moreIView;

	private SpecialAdapter adapter;

	private List<SpecialEntity> stocks;

	/**
	 * Page to request next; 1 means a first-page load that also refreshes the header and replaces
	 * the list.
	 */
	private int pageNumber = 1;

	/**
	 * Holds only the topic id until the first page's "topicInfo" fills the rest, which the header
	 * and sharing then read.
	 */
	private SpecialInfoEntity specialInfoEntity;

	@Override
	public void onFragmentTriggerd(int index, Bundle args) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_special_list);

		initUI();

		initData();
	}

	private void initData() {
		// A missing intent or extra leaves 0, which takes the back() branch below.
		int topicId = 0;
		if (getIntent() != null) {
			topicId = getIntent().getIntExtra("topic_id", 0);
		}

		if (topicId <= 0) {
			back();
			return;
		}

		specialInfoEntity = new SpecialInfoEntity();
		specialInfoEntity.setTopicId(topicId);

		shareIView.setImageResource(R.drawable.ic_share);
		moreIView.setImageResource(R.drawable.ic_more);
		// The list has no adapter until the first non-empty page arrives.
		listView.setAdapter(null);
		stocks = new ArrayList<>();
		// Loading goes through the refresh listener set in initUI, so initUI must already have
		// run.
		listViewController.autoRefresh();
	}

	private void initHeadData() {
		((TextView) findViewById(R.id.tv_title)).setText(specialInfoEntity.getShortTitle());
		headTView.setText(specialInfoEntity.getContent());

		ViewGroup.LayoutParams lp = headIView.getLayoutParams();
		headIView.setLayoutParams(Advertise.getAdParams160(lp));
		// Hidden until the loader reports success, so a missing or failed image leaves only the
		// text.
		headIView.setVisibility(View.GONE);
		ImageLoader.get().displayImage(specialInfoEntity.getHeadFigure(), headIView, lp.width, lp.height,
		        R.drawable.ic_stock_ad_default, new ImageLoader.ImageLoadedListener() {

					@Override
					public void onSuccess(ImageView iView, Bitmap bmp) {
						headIView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailed(ImageView iView) {
						headIView.setVisibility(View.GONE);
					}
				});

		headTView.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from initUI, so the header is added before any adapter is set.
	 */
	private void intHead() {
		View head = getLayoutInflater().inflate(R.layout.head_special_list, null, false);
		headIView = (ImageView) head.findViewById(R.id.iv_special_list_head);
		headTView = (TextView) head.findViewById(R.id.tv_special_list_head);

		listView.addHeaderView(head);
	}

	private void initUI() {
		backIView = (ImageView) findViewById(R.id.ib_left);
		shareIView = (ImageView) findViewById(R.id.ib_right02);
		moreIView = (ImageView) findViewById(R.id.ib_right);

		backIView.setOnClickListener(this);
		shareIView.setOnClickListener(this);
		moreIView.setOnClickListener(this);

		listView = (PullableListView) findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);

		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
				// A refresh always restarts at page 1; load-more sends the current pageNumber,
				// which already points past the last loaded page.
				pageNumber = 1;
				sendSpecialList();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
				sendSpecialList();
			}
		});

		listView.setDivider(new ColorDrawable(getResources().getColor(
		        SkinTool.getResId(context, R.attr.bg_listview_divider_line))));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.spacing_middle));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include the header row, so the item comes from the list rather than
				// from stocks by index; the header row gives null and is skipped.
				SpecialEntity stock = (SpecialEntity) parent.getItemAtPosition(position);
				if (null != stock) {
					startActivity(StockDetailActivity.newIntent(context, stock.getMessageId(), "topic",
					        StockDetailActivity.StockType.ReferMsgType_Topics));
				}
			}
		});
		// 添加当前View
		intHead();
	}

	@Override
	public void onClick(View v) {
		if (v == backIView) {
			back();
		} else if (v == shareIView) {
			// Before the first page succeeds, only the topic id is set here, so title and URL may
			// still be empty.
			String url = specialInfoEntity.getTopicShareUrl();
			initSocialService(shareIView, specialInfoEntity.getTopicId(), -1);
			String title = specialInfoEntity.getShortTitle();
			setShareContent(title, title, url);
			configPlatforms(url);
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
			        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
			mController.openShare(this, false);
		} else if (v == moreIView) {
			startActivity(ShareWebviewActivity.newIntent("", JNetTool.URL__SHARE_TOPIC_HOT, R.string.H5Topic, context));
		}
	}

	private void sendSpecialList() {
		// Requests the page in pageNumber for this topic.
		dismissNetError();
		JNetTool.sendGetSpecialList(specialInfoEntity.getTopicId(), pageNumber, new JResponse.Listener<String>() {

			@Override
			public void onSuccess(JResponse<String> response) {
				List<SpecialEntity> list = JsonTool.parseSpecialList(response.resultInfo.getData(), "messageInfos");
				// Only a first-page load rereads the topic info and redraws the header.
				if (pageNumber <= 1) {
					JsonTool.parseSpecialInfo(response.resultInfo.getData(), "topicInfo", specialInfoEntity);
					initHeadData();
				}

				// A null or empty page leaves pageNumber as it is, so if page 3 comes back empty,
				// the next load-more asks for page 3 again.
				if (null != list && !list.isEmpty()) {
					if (pageNumber <= 1) {
						// The returned list itself becomes stocks, which the read-event handler
						// later walks.
						stocks = list;
						adapter = new SpecialAdapter(context, stocks);
						adapter.setBindPage(0);
						listView.setAdapter(adapter);
					} else {
						stocks.addAll(list);
						adapter.notifyDataSetChanged();
					}

					pageNumber++;
				}

				dismissAll();
				// finish takes 0 here; onFailed passes -1 when the error reports no data and 1
				// otherwise.
				listViewController.finish(0);
			}

			@Override
			public void onFailed(JError error) {
				// The network error view appears only while nothing is loaded, so a failed
				// load-more keeps the rows already shown.
				if (error.isNetError() && (null == stocks || stocks.isEmpty())) {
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
	public void onSubscribeReceived(int what, Message message) {
		super.onSubscribeReceived(what, message);

		// 4: 消息已读; 3: 已读开关切换
		if ((what == EventType.TYPE_READ_CHANGED || what == EventType.TYPE_READ_SWITCH) && null != adapter) {
			// Only the first entry with the matching message id is marked; ids of 0 or less are
			// ignored.
			if (what == EventType.TYPE_READ_CHANGED) {
				if (null != message && message.obj instanceof Integer) {
					int stockId = (Integer) message.obj;
					if (stockId > 0) {
						int size = stocks.size();
						for (int i = 0; i < size; i++) {
							SpecialEntity stock = stocks.get(i);
							if (stock.getMessageId() == stockId) {
								stock.setIsReaded(true);
								break;
							}
						}
					}
				}
			} else if (what == EventType.TYPE_READ_SWITCH && null != message && message.obj instanceof Boolean) {
				adapter.setReadSwitchOpend((Boolean) message.obj);
			}

			// Both events end with a redraw so the read state or switch shows at once.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAppSkinSwitched() {
		APPGlobal.setTheme(this, getNightView());
		// 导航
		int bg_navigation = SkinTool.getResId(context, R.attr.bg_navigation);
		// Each color change applies only when the attribute gives a positive resource id.
		if (bg_navigation > 0) {
			findViewById(R.id.layout_app_ui).setBackgroundResource(bg_navigation);
			findViewById(R.id.layout_navigation_top).setBackgroundResource(bg_navigation);
		}
		// listView
		int bg_listview_divider_line = SkinTool.getResId(context, R.attr.bg_line);
		if (bg_listview_divider_line > 0) {
			listView.setDivider(new ColorDrawable(getResources().getColor(bg_listview_divider_line)));
			listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
		}

		int bg_white = SkinTool.getResId(context, R.attr.bg_white);
		if (bg_white > 0) {
			headTView.setBackgroundColor(getResources().getColor(bg_white));
		}

		if (null != adapter) {
			// The adapter's items are redrawn for the new skin.
			adapter.notifyDataSetChangedOnceNoConvertable();
		}
	}
}
