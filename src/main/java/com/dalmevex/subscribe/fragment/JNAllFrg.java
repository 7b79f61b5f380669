/*
 * Lists content from followed lecturers as a paged pull-to-refresh list fetched with
 * JNetTool.sendJNByType(1, page). Loading starts only when Account reports a login. Otherwise
 * showNotLogin disables pulling, clears the list and shows a login prompt, and the refresh
 * listener re-enables pulling before each request. Page 1 replaces the list with a new JNAdapter,
 * later pages are trimmed of repeats and appended, and an empty first page shows a prompt to go
 * and follow lecturers. The tag on the shared prompt button picks its action in onClick, while
 * login, follow and read events reload or update the list.
 */
package com.dalmevex.subscribe.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.MyLecActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.adapter.JNAdapter;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.JNEntity;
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

public class JNAllFrg extends BaseFragment implements Subscriber {
	private PullableListView jnLView;
	private JNAdapter jnAdapter;
	private PullToRefreshLayout listViewController;
	private LinearLayout nodataLayout;
	private Button nodataBtn;
	private TextView nodataTView;
	private TextView hintTView;
	/**
	 * Next page to request, sent as a string. It is reset to 1 on refresh or logout and advanced
	 * only after a non-empty page.
	 */
	private int pageNumber = 1;
	private List<JNEntity> jnEntities = null;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.frg_jinnang, container, false);
		initUI();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initUI() {
		nodataLayout = (LinearLayout) root.findViewById(R.id.ll_nodata);
		nodataTView = (TextView) root.findViewById(R.id.tv_nodata);
		hintTView = (TextView) root.findViewById(R.id.tv_hint);
		nodataBtn = (Button) root.findViewById(R.id.bt_no_data);
		// Tag -1 matches neither branch of onClick, so the button does nothing until the empty or
		// logged-out state sets it to 0 or 1.
		nodataBtn.setTag(-1);
		nodataBtn.setOnClickListener(this);
		jnLView = (PullableListView) root.findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAutoRefresh) {
				APPGlobal.DataStatistics(getActivity(), eventUI("RefreshFollowAll", currentUI()));
				pageNumber = 1;
				// showNotLogin turns pulling off, so each request turns it back on first.
				listViewController.enabledPull(true);
				sendAllJNList();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAutoLoad) {
				listViewController.enabledPull(true);
				sendAllJNList();
			}
		});
		jnLView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// 数据滑到底部
					if (jnLView.getLastVisiblePosition() == (jnLView.getCount() - 1)) {
						listViewController.autoLoad();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		jnLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JNEntity entity = (JNEntity) parent.getItemAtPosition(position);
				if (entity != null) {
					// An extra type of 5 with a non-empty URL opens that URL in SreenActivity
					// after passing it through MathTool.getUrl. Every other entry opens its
					// message detail.
					if (entity.getExtraType() == 5 && !TextUtils.isEmpty(entity.getUrl())) {
						startActivity(new Intent(context, SreenActivity.class).putExtra("url", MathTool.getUrl(entity.getUrl())));
					} else {

						startActivity(StockDetailActivity.newIntent(context, entity.getMessageId(), "mymessage",StockDetailActivity.StockType.ReferMsgType_SubAd));
					}
				}
			}
		});
	}

	private void initData() {
		jnEntities = new ArrayList<JNEntity>();
		// Without a login nothing is fetched; onResume then shows the login prompt instead.
		if (Account.isLoginIgnoreStatus()) {
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onResume() {
		// Checked on every resume, so a logout that happened elsewhere clears the list when this
		// screen returns.
		showNotLogin();
		super.onResume();
	}

	private void sendAllJNList() {
		dismissNetError();
		// Hides the empty or login prompt before each request. The prompt only comes back through
		// onFailed or showNotLogin.
		nodataLayout.setVisibility(View.GONE);
		JNetTool.sendJNByType(1, String.valueOf(pageNumber), new JResponse.Listener<String>() {

			@Override
			public void onSuccess(JResponse<String> response) {
				List<JNEntity> closeTimes = JsonTool.parseJNList(response.resultInfo.getData(), "myMessageInfo");
				// An empty success does not advance pageNumber. It shows a toast and ends the load
				// as no more data.
				if (null != closeTimes && !closeTimes.isEmpty()) {
					boolean firstPage = pageNumber <= 1;
					if (firstPage) {
						jnEntities = closeTimes;
						jnAdapter = new JNAdapter(context, jnEntities, LectureCenterActivity.Type.ReferLecturerType_Other);
						jnAdapter.setBindPage(JNAdapter.FROM_PAGE_JNALL);
						jnLView.setAdapter(jnAdapter);
					} else {
						repeateRemove(closeTimes);
						jnEntities.addAll(closeTimes);
						jnAdapter.notifyDataSetChanged();
					}
					pageNumber = pageNumber + 1;
					jnLView.setVisibility(View.VISIBLE);
					// 0: succeeded
					listViewController.finish(0);
				} else {
					showToast(R.string.no_data);
					// -1: no more data
					listViewController.finish(-1);
				}
			}

			@Override
			public void onFailed(JError jError) {
				if (jError.getErrorCode() == ResultInfo.CODE_NO_DATA) {
					// The empty state replaces the list only when the first page has nothing. On
					// later pages the rows stay and the load simply ends.
					if (pageNumber == 1) {
						hintTView.setVisibility(View.GONE);
						nodataTView.setText("多关注些讲师\n您的关注内容将更为丰富\n");
						nodataTView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						nodataTView.setCompoundDrawablePadding(0);
						nodataBtn.setText("我要去关注");
						// Tag 0 makes the button open the lecturer list in onClick.
						nodataBtn.setTag(0);
						nodataLayout.setVisibility(View.VISIBLE);
						jnLView.setVisibility(View.GONE);
					}
				} else if (jError.isNetError()) {
					// Network errors show the error view only when nothing is listed yet.
					if (jnEntities == null || jnEntities.isEmpty()) {
						showNetError();
					}
				}
				// The end state is chosen by isNoData, which is checked separately from the error
				// code test above.
				if (jError.isNoData()) {
					listViewController.finish(-1);
				} else {
					// 1: failed
					listViewController.finish(1);
				}
			}
		});
	}

	/**
	 * Same repeat filter as the home list, but it matches on message id and lecturer id. Rows are
	 * checked in order, and each removal steps back one index. Checking ends once index 6 is
	 * reached, so only the first six kept positions are compared.
	 */
	private void repeateRemove(List<JNEntity> data) {
		if (jnEntities != null && !jnEntities.isEmpty()) {
			for (int i = 0; i < data.size(); i++) {
				if (i > 5) {
					break;
				}
				for (int j = 0; j < jnEntities.size(); j++) {
					if (jnEntities.get(j).getMessageId() == data.get(i).getMessageId() && jnEntities.get(j).getLectureId() == data.get(i).getLectureId()) {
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
		if (v == nodataBtn) {
			// The tag is -1, 0 or 1, as set in initUI, onFailed and showNotLogin; -1 falls through
			// with no action.
			int type = (Integer) v.getTag();
			if (type == 0) {// 关注老师
				Intent intent = new Intent(context, MyLecActivity.class);
				intent.putExtra("to", 1);
				context.startActivity(intent);
			} else if (type == 1) {// 登录
				Account.startLoginActivity(this);
			}
		}
	}

	public void toTop() {
		// Starts a refresh unless one is already running; it does not scroll the list itself.
		if (jnLView != null && !listViewController.isRefreshing()) {
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onNetErrorClicked() {
		super.onNetErrorClicked();
		if (listViewController != null && !listViewController.isRefreshing()) {
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onAppSkinSwitched() {
		if (!isAdded()) {
			return;
		}
		if (null != jnAdapter) {
			jnAdapter.notifyDataSetChangedOnceNoConvertable();
		}
		// A skin resource id of 0 or less leaves the background unchanged, and in that case the
		// divider below is left unchanged too.
		int mainBgRes = SkinTool.getResId(context, R.attr.bg_app02);
		if (mainBgRes > 0) {
			root.findViewById(R.id.layout_jinnang).setBackgroundResource(mainBgRes);
		}
		hintTView.setTextColor(SkinTool.getColor(context, R.attr.text_color01));
		nodataTView.setTextColor(SkinTool.getColor(context, R.attr.text_color03));
		if (mainBgRes > 0) {
			jnLView.setDivider(new ColorDrawable(getResources().getColor(SkinTool.getResId(context, R.attr.bg_line))));
			jnLView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider));
		}
	}

	@Override
	public void onSubscribeReceived(int type, Message message) {
		super.onSubscribeReceived(type, message);
		// A login triggers a reload, while a logout shows the prompt and drops the list.
		if (type == EventType.TYPE_LOGIN_CHANGED) {
			if (Account.isLoginIgnoreStatus()) {
				listViewController.autoRefresh();
			} else {
				showNotLogin();
			}
		} else if (type == EventType.TYPE_READ_SWITCH || type == EventType.TYPE_READ_CHANGED) {
			// 3: read switch changed, 4: message read
			if (jnAdapter != null) {
				if (type == EventType.TYPE_READ_CHANGED) {
					if (null != message && message.obj instanceof Integer) {
						int msgId = (Integer) message.obj;
						if (msgId > 0) {
							// Marks only the first entry whose message id matches; ids of 0 or
							// less are ignored.
							int size = jnEntities.size();
							for (int i = 0; i < size; i++) {
								JNEntity entity = jnEntities.get(i);
								if (entity.getMessageId() == msgId) {
									entity.setIsReaded(true);
									break;
								}
							}
						}
					}
				} else if (type == EventType.TYPE_READ_SWITCH) {
					if (null != message && message.obj instanceof Boolean) {
						jnAdapter.setReadSwitchOpend((Boolean) message.obj);
					}
				}
				jnAdapter.notifyDataSetChanged();
			}
		} else if (type == EventType.TYPE_FOLLOW) {
			listViewController.autoRefresh();
		}
	}

	private void showNotLogin() {
		// Skipped while the fragment is not attached or while the network error view is showing,
		// so the two states never overlap.
		if (isAdded() && !Account.isLoginIgnoreStatus() && !isNerErrorShowing()) {
			listViewController.enabledPull(false);
			hintTView.setVisibility(View.VISIBLE);
			hintTView.setTextColor(SkinTool.getColor(context, R.attr.text_color01));
			hintTView.setText("登录并关注老师\n分析内容  实时获取");
			nodataTView.setText("");
			nodataBtn.setText(R.string.login);
			nodataBtn.setTag(1);
			nodataLayout.setVisibility(View.VISIBLE);
			// The adapter is dropped after the list is cleared, so read events are ignored until
			// the next first page builds a fresh one.
			if (jnAdapter != null) {
				if (null != jnEntities) {
					jnEntities.clear();
				}
				jnAdapter.notifyDataSetChanged();
				pageNumber = 1;
				jnAdapter = null;
			}
		}
	}
}
