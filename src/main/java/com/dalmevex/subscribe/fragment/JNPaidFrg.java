/*
 * Shows the user's purchased VIP items as a paged list, fetched with JNetTool.sendJNByType type 2
 * inside a pull-to-refresh layout. A pull-down refresh resets pageNumber to 1 and builds a fresh
 * adapter, while load-more appends a page after dropping entries already shown; pageNumber
 * advances only after a non-empty page. When the user is not logged in, showNotLogin clears the
 * list and turns the no-data panel into a login prompt. The tag on nodataBtn selects what a click
 * on it does. Login and follow events only set subscribeRefresh, which onCurrentPageShow (called
 * by the host pager) consumes, while read events update entities and redraw.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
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
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dalmevex.subscribe.views.pull.PullableListView;
import com.dorlavan.subscribe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金囊产品：VIP
 * 未登录状态下，显示登录
 */
public class JNPaidFrg extends BaseFragment {
	private LinearLayout nodataLayout;
	private TextView nodataTView;
	private TextView hintTView;
	private Button nodataBtn;
	private PullToRefreshLayout listViewController;
	private PullableListView jnLView;
	
	private JNAdapter jnAdapter;
	/**
	 * Next page to request, starting at 1; reset to 1 on pull-down refresh and on logout.
	 */
	private int pageNumber = 1;
	private List<JNEntity> jnEntities = new ArrayList<JNEntity>();
	/**
	 * Set by login and follow events; several events before the page is shown still produce one
	 * reload, because onCurrentPageShow clears it.
	 */
	private boolean subscribeRefresh = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.frg_jinnang, container, false);
		initUI();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void initUI(){
		nodataLayout = (LinearLayout) root.findViewById(R.id.ll_nodata);
		nodataTView = (TextView) root.findViewById(R.id.tv_nodata);
		hintTView = (TextView) root.findViewById(R.id.tv_hint);
		nodataBtn = (Button) root.findViewById(R.id.bt_no_data);
		// Tag -1 matches neither branch in onClick, so the button does nothing until a no-data or
		// login state sets 0 or 1.
		nodataBtn.setTag(-1);
		nodataBtn.setOnClickListener(this);
		jnLView = (PullableListView) root.findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
				APPGlobal.DataStatistics(context, eventUI(getString(R.string.FollowVIPRefresh),currentUI()));
				// Pull is re-enabled because showNotLogin disables it.
				listViewController.enabledPull(true);
				// Resetting to 1 sends the response down the first-page branch, which replaces the
				// list.
				pageNumber = 1;
				sendAllJNList();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {
				listViewController.enabledPull(true);
				// pageNumber already points past the last loaded page, so it is requested as is.
				sendAllJNList();
			}
		});
		jnLView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
		            // When scrolling stops with the last row visible, the next page loads; e.g.
		            // with 20 rows, last visible position 19 triggers autoLoad.
		            if (jnLView.getLastVisiblePosition() == jnLView.getCount() -1 ) {  
		            	listViewController.autoLoad();
		            }  
		        }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
		});
		jnLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				JNEntity entity = (JNEntity) parent.getItemAtPosition(position);
				if(entity != null){
					// Any other item, including type 5 without a URL, opens the message detail
					// screen by message id.
					if(entity.getExtraType() == 5 && !TextUtils.isEmpty(entity.getUrl())){
						//类型5且有链接时，打开网页
						startActivity(ShareWebviewActivity.newIntent("", entity.getUrl(), true, context));
					}else{
						startActivity(StockDetailActivity.newIntent(context, entity.getMessageId(),"mybuyedmessage",StockDetailActivity.StockType.ReferMsgType_Mymessage));
					}
				}
			}
			
		});
	}
	private void initData(){
		// Only a logged-in user triggers the first load; otherwise onResume shows the login
		// prompt.
		if(Account.isLoginIgnoreStatus()){
			listViewController.autoRefresh();
		}
	}
	
	@Override
	public void onResume() {
		// Checks login state on every resume, so a logout made elsewhere turns the list into the
		// login prompt.
		showNotLogin();
		super.onResume();
	}
	
	/** 请求“金囊”列表 */
	private void sendAllJNList(){
		// Hides earlier error and no-data panels so only this request's outcome decides what is
		// shown.
		dismissNetError();
		nodataLayout.setVisibility(View.GONE);
		JNetTool.sendJNByType(2, String.valueOf(pageNumber), new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> resJResponse) {
				List<JNEntity> entities = JsonTool.parseJNList(resJResponse.resultInfo.getData(),"myMessageInfo");
				if(null != entities && !entities.isEmpty()){
					// pageNumber 1 (or less) means a refresh: the parsed list becomes the backing
					// list with a new adapter; later pages keep the adapter and append.
					if(pageNumber <= 1){
						//第一页的情况：需要新建所有的视图
						jnEntities = entities;
						jnAdapter = new JNAdapter(context, jnEntities, LectureCenterActivity.Type.ReferLecturerType_Other);
						jnAdapter.setBindPage(JNAdapter.FROM_PAGE_JNPAID);
						jnLView.setAdapter(jnAdapter);
					}else{
						repeateRemove(entities);//去除重复项
						//多页的情况：只追加数据
						jnEntities.addAll(entities);
						jnAdapter.notifyDataSetChanged();
					}
					// After page 1 loads this becomes 2, so the next load-more requests page 2.
					pageNumber ++;
					jnLView.setVisibility(View.VISIBLE);
					listViewController.finish(0);
				}else{
					//无数据时提示
					showToast(R.string.no_data);
					// An empty or unparsable page ends the pull with the same code as a failure
					// and leaves the list and pageNumber unchanged.
					listViewController.finish(1);
				}
			}
			@Override
			public void onFailed(JError error) {
				// No data on the first page shows the no-purchases panel with tag 0 (go home); on
				// later pages it just ends the load. A network error shows the error view only
				// when nothing is listed, so a loaded list stays visible.
				if(error.getErrorCode() == ResultInfo.CODE_NO_DATA){
					if(pageNumber == 1){
						hintTView.setVisibility(View.GONE);
						nodataTView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nodata_vip, 0, 0);
						nodataTView.setCompoundDrawablePadding(30);
						nodataTView.setText("您还没有购买任何讲师的vip信息产品");
						nodataBtn.setText("继续去首页找到喜欢的老师");
						nodataBtn.setTag(0);
						nodataLayout.setVisibility(View.VISIBLE);
						jnLView.setVisibility(View.GONE);
					}
				}else if(error.isNetError()){
					if(jnEntities == null || jnEntities.isEmpty()){
						showNetError();
					}
				}
				listViewController.finish(1);
			}
		});
	}
	
	/**
	 * Removes from the new page, in place, entries whose message id and lecturer id both match an
	 * already loaded entry.
	 */
	private void repeateRemove(List<JNEntity> entities){
		// With nothing loaded there is nothing to compare against.
		if(jnEntities == null || jnEntities.isEmpty()){
			return;
		}
		int count = entities.size();
		// After a removal, index and count step back so the entry shifted into that position is
		// tested next; e.g. if entry 0 is a duplicate, the former entry 1 is tested as entry 0.
		// The scan ends once positions 0 to 5 hold kept entries, so duplicates further down the
		// page remain.
		for(int index = 0; index < count && index <= 5; index ++){//只检测前几条数据是否重复
			int oldCount = jnEntities.size();
			for(int oldIndex = 0; oldIndex < oldCount; oldIndex++){
				if(jnEntities.get(oldIndex).getMessageId() == entities.get(index).getMessageId()
						&& jnEntities.get(oldIndex).getLectureId() == entities.get(index).getLectureId()){
					entities.remove(index);
					index--;
					count--;
					break;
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
		if(v == nodataBtn){
			// Tag 0 comes from the first-page no-data state, tag 1 from showNotLogin.
			int flag = (Integer) v.getTag();
			if(flag == 0){
				MainActivity.toHome(true);
			}else if(flag == 1){
				Account.startLoginActivity(this);
			}
		}
	}

	public void toTop(){
		// Refreshes rather than scrolls, and is skipped while a refresh runs so a repeated tap
		// starts no second request.
		if(jnLView != null && !listViewController.isRefreshing()){
			listViewController.autoRefresh();
		}
	}
	
	public void onCurrentPageShow(){
		// The flag is cleared before the refresh so the deferred reload fires once.
		if(subscribeRefresh && listViewController != null){
			subscribeRefresh = false;
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onNetErrorClicked() {
		super.onNetErrorClicked();
		// Retries from the network error view unless a refresh is already running.
		if(listViewController != null && !listViewController.isRefreshing()){
			listViewController.autoRefresh();
		}
	}

	@Override
	public void onAppSkinSwitched() {
		//未添加到Activity时不处理
		if(!isAdded()){
			return;
		}
		if(jnAdapter != null){
			jnAdapter.notifyDataSetChangedOnceNoConvertable();
		}
		// The background and divider are reapplied only when the skin resolves a positive resource
		// id.
		int bgId = SkinTool.getResId(context, R.attr.bg_app02);
		if(bgId > 0){
			root.findViewById(R.id.layout_jinnang).setBackgroundResource(bgId);
		}
		hintTView.setTextColor(SkinTool.getColor(context, R.attr.text_color01));
		nodataTView.setTextColor(SkinTool.getColor(context, R.attr.text_color03));
		if(bgId > 0){
			jnLView.setDivider(new ColorDrawable(getResources().getColor(SkinTool.getResId(context, R.attr.bg_line))));
			jnLView.setDividerHeight((int)getResources().getDimension(R.dimen.list_divider));
		}
	}

	@Override
	public void onSubscribeReceived(int current, Message msg) {
		super.onSubscribeReceived(current, msg);
		// On login the reload is deferred until the page is shown; on logout the prompt appears at
		// once.
		if(current == EventType.TYPE_LOGIN_CHANGED){
			if(Account.isLoginIgnoreStatus()){
				subscribeRefresh = true;
			}else{
				showNotLogin();
			}
		}else if(current == EventType.TYPE_READ_CHANGED || current == EventType.TYPE_READ_SWITCH){
			// Read events are ignored until a list has loaded.
			if(jnAdapter == null){
				return;
			}
			if(current == EventType.TYPE_READ_CHANGED){
				if(null != msg && msg.obj instanceof Integer){
					int messageId = (Integer) msg.obj;
					// Marks the first entity with that message id as read; ids of 0 or less change
					// nothing, but the list is still redrawn.
					if(messageId > 0){
						int count = jnEntities.size();
						for(int index = 0; index < count; index++){
							JNEntity temp = jnEntities.get(index);
							if(temp.getMessageId() == messageId){
								temp.setIsReaded(true);
								break;
							}
						}
					}
				}
			}else if(current == EventType.TYPE_READ_SWITCH){
				if (null != msg && msg.obj instanceof Boolean) {
					jnAdapter.setReadSwitchOpend((Boolean) msg.obj);
				}
			}
			jnAdapter.notifyDataSetChanged();
		}else if(current == EventType.TYPE_FOLLOW){
			// A follow change only marks the list for reload the next time the page is shown.
			subscribeRefresh = true;//更新一次
		}
	}
	
	private void showNotLogin(){//未登录的情况
		if(!isAdded()){//未添加到Activity时不处理
			return;
		}
		// The login prompt is not shown while the network error view is up.
		if(!Account.isLoginIgnoreStatus() && !isNerErrorShowing()){
			listViewController.enabledPull(false);
			hintTView.setVisibility(View.VISIBLE);
			hintTView.setTextColor(SkinTool.getColor(context, R.attr.text_color01));
			hintTView.setText("登录并关注老师\n分析内容  实时获取");
			nodataTView.setText("");
			nodataBtn.setText(R.string.login);
			nodataBtn.setTag(1);
			nodataLayout.setVisibility(View.VISIBLE);
			// Clearing the list, resetting pageNumber and dropping the adapter means the next load
			// after login goes through the first-page branch and builds everything anew.
			if(jnAdapter != null){
				if(jnEntities != null){
					jnEntities.clear();
				}
				jnAdapter.notifyDataSetChanged();
				pageNumber = 1;
				jnAdapter = null;
			}
		}
	}
}
