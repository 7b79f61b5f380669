/*
 * Shows one lecturer's profile page. The header holds the avatar, a blurred copy of it as
 * background, the nickname with badge images, the intro and the follower count. Below it a single
 * list switches between an article tab and a video tab, and both tabs page through the shared
 * pageNumber. onCreate builds the views and then requests page 1 of articles; replies fill the
 * header and either append rows or start a fresh adapter. Refresh and tab switches null the
 * adapters and reset pageNumber to 1 first, and currTabIndex decides which request, click handler
 * and reply handler apply. Bottom buttons share, follow, leave a message or open VIP, and app
 * events for follow, read state and skin arrive through onSubscribeReceived.
 */
package com.dalmevex.subscribe.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.adapter.LecCenterInfoAdapter;
import com.dalmevex.subscribe.adapter.LecVideoAdapter;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.LectureEntity;
import com.dalmevex.subscribe.entity.LectureStock;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.RoomVideosBean;
import com.dalmevex.subscribe.entity.RoomVideosListBean;
import com.dalmevex.subscribe.fragment.BaseFragment;
import com.dalmevex.subscribe.fragment.LectureQuotaFrg;
import com.dalmevex.subscribe.fragment.LectureStockListFrg;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.ImageTools;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.ui.view.higlight.HighLight;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dalmevex.subscribe.views.DragTopLayout;
import com.dalmevex.subscribe.views.PullToReboundListView;
import com.dalmevex.subscribe.views.RotateImageView;
import com.dalmevex.subscribe.views.indicatorviewpage.TabPageIndicator;
import com.dalmevex.subscribe.views.pull.PullToRefreshLayout;
import com.dorlavan.subscribe.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own header and bottom-button clicks in onClick and receives app-wide events as a
 * Subscriber; the header layout is inflated with a null parent, hence the lint suppression.
 */
@SuppressLint("InflateParams")
public class LectureCenterActivity extends ShareBaseActivity implements View.OnClickListener, Subscriber {


	/**
	 * Found twice: first in the activity layout by initView, then replaced in initHead by the
	 * header's back button, which is the only one given a click listener.
	 */
	private ImageButton imgv_back;
	private View navigatinLayout;

	// 分享，关注，留言，vip
	private Button shareBtn, careBtn, leaveMessageBtn, vipBtn;
	private TextView txtv_nickName;
	private ImageView imgv_head;
	private TextView txtv_nodataInfo;

	/** listView */
	private PullToReboundListView listView;
	/**
	 * While null, the next non-empty article page creates a new adapter around that page's list;
	 * once set, later pages are appended to lectureStocks and this adapter is notified.
	 */
	private LecCenterInfoAdapter adapter;
	/**
	 * The list the article adapter wraps; read-state events search it by message id to mark rows
	 * as read.
	 */
	private List<LectureStock> lectureStocks;

	/** listHead */
	private View headView;
	private View bottomMenu;
	/**
	 * The spinner in the header; rotated by hand while the list is pulled and driven by
	 * loadingAnimator while a request runs.
	 */
	private RotateImageView loadingIView;
	private ObjectAnimator loadingAnimator;
	private PullToRefreshLayout listViewController;
	/**
	 * Rotation built up from pull gestures: each scroll event adds or subtracts 5 degrees with no
	 * bound, so three downward events leave it at 15.
	 */
	private int roated = 0;

	/** header */
	private Button introduceIBtn;
	private TextView txtv_info, txtv_personNum, txtv_publishNum, txtv_pinlvNum;

	private DragTopLayout dragTopLayout;
	
	/** viewpage */
	private ViewPager recommandVPager;
	private TextView lecutreInfoExtraTView;
	
	/**
	 * Codes passed to onFragmentTriggerd: success fills the header from a bundled lecturer,
	 * failure stops the spinner, refresh starts it.
	 */
	public static final int TRIGGERD_FRAGMENT_ON_LECTURE_STOCK_LIST_SUCCESS = 1;
	public static final int TRIGGERD_FRAGMENT_ON_LECTURE_STOCK_LIST_FAILED = 2;
	public static final int TRIGGERD_FRAGMENT_ON_LECTURE_STOCK_LIST_REFRESH = 3;// 跟新
	public static final int TRIGGERD_FRAGMENT_ON_TOUCH_MODE = 4;
	/**
	 * Values of currTabIndex; also the tab index used by showQuotaGuide to find the video tab.
	 */
	private static final int TabIndex_Txt = 0;

	private static final int TabIndex_Video = 1;
	
	/** 页数 */
	private int pageNumber = 1;
	
	/** 讲师Id */
	private int lectureId = -1;
	/**
	 * When 1, the leave-message button closes this page instead of opening a message screen.
	 */
	private int from = 0;

	/** 讲师信息 */
	private LectureEntity lectureEntity;

	/**
	 * Fragment cache for LectureCenterAdapter, indexed by pager position modulo the number of
	 * titles.
	 */
	private BaseFragment[] fragments = null;
	private int[] titlesID;

	/**
	 * Last parsed video reply; null when the reply could not be parsed.
	 */
	private RoomVideosBean roomVideosBean;
	private LecVideoAdapter lecVideoAdapter;
	/**
	 * The list the video adapter wraps; checked for emptiness to decide whether a network error
	 * shows the full error page.
	 */
	private List<RoomVideosListBean> lecVideosList;
	
	/** 遮罩提示 */
	private HighLight quotarHighLight;

	private TabPageIndicator indicator;
	/**
	 * Chooses which request load-more and pull refresh send and how item clicks are read; the
	 * reply handlers compare it to drop or limit results meant for the other tab.
	 */
	private int currTabIndex = 0;
	
	private Button profileBtn;
	
	/**
	 * Referral string sent with each article request; stays null when no referral type came with
	 * the intent.
	 */
	private String refer;

	private Type referType ;
	
	/**
	 * Created during construction on the main thread, so drawables posted by the blur thread are
	 * applied here on the UI thread; the header fades from 0.2 to full opacity over 1000 ms when a
	 * new background arrives.
	 */
	private Handler imageHandler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(android.os.Message msg) {

			Drawable d = (Drawable) msg.obj;
			if(d!=null){
				headView.setBackgroundDrawable(d);
				AnimTool.startAlphaAnimation(headView, 0.2f, 1.0f, 1000);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 讲师主页
	 * @param context
	 * @param lectureId
	 * @return
	 */
	public static Intent newIntent(Context context, int lectureId) {
		Intent intent = new Intent(context, LectureCenterActivity.class);
		intent.putExtra("lectureId", lectureId);
		return intent;
	}
	
	/**
	 * 讲师主页
	 * @param context
	 * @param lectureId
	 * @param from 来源
	 * @return
	 */
	public static Intent newIntent(Context context, int lectureId ,int from) {
		Intent intent = new Intent(context, LectureCenterActivity.class);
		intent.putExtra("lectureId", lectureId);
		intent.putExtra("from", from);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before setContentView so the inflated views pick up day or night
		// styles; the loading overlay goes up first, and views are bound before initData touches
		// them.
		super.onCreate(savedInstanceState);
		APPGlobal.setTheme(this, R.style.AppTheme_Day_PageIndicatorDefaults, R.style.AppTheme_Night_PageIndicatorDefaults, nightView);
		setContentView(R.layout.act_lecturecenter);
		currentShow(0);
		initView();
		initData();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();
		lectureId = -1;
		from = 0;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				this.lectureId = bundle.getInt("lectureId");
				this.from = bundle.getInt("from");
			}
			// The referral travels as a serialized Type enum under the "refer" extra; absent means
			// null here.
			referType = (Type) intent.getSerializableExtra("refer");
		}
		initrefer();
		lectureEntity = new LectureEntity();
		imgv_head.setImageResource(R.drawable.ic_head_default_70);
		profileBackgroudBlur();
		setChatVisible();
		setVipVisible();
		bottomMenu.setVisibility(View.INVISIBLE);
		shareBtn.setEnabled(false);
		
		requestLecInfo(true);
	}
	
	/**
	 * Turns referType into the fixed string the server receives, keeping the enum's own spelling
	 * in most cases but not all, e.g. ReferLecturerType_JCAd becomes "recommendAd"; a null type
	 * leaves refer as it was.
	 */
	public void initrefer(){
		if(referType == null){
			return;
		}
		switch (referType) {
			
		case ReferLecturerType_Notify:	
			this.refer="notify";
			break;
		case ReferLecturerType_MyLecturer:	
			this.refer="myLecturer";
			break;
		case ReferLecturerType_Resiger:	
			this.refer="resiger";
			break;
		case ReferLecturerType_Weburl:
			this.refer="weburl";
			break;
		case ReferLecturerType_HomeAd:	
			this.refer="homeAd";
			break;
		case ReferLecturerType_HomeHeader:	
			this.refer="homeHeader";
			break;
		case ReferLecturerType_Recommend:	
			this.refer="recommend";
			break;
		case ReferLecturerType_LecturerMessage:	
			this.refer="lecturerMessage";
			break;
		case ReferLecturerType_Search:	
			this.refer="search";
			break;
		case ReferLecturerType_MyMessage:	
			this.refer="myMessage";
			break;
		case ReferLecturerType_Other:
			this.refer="other";
			break;
		case ReferLecturerType_SubAd:	
			this.refer="subAd";
			break;
		case ReferLecturerType_JCAd:	
			this.refer="recommendAd";
			break;
		case ReferLecturerType_MyEssence:	
			this.refer="myEssence";
			break;
		case ReferLecturerType_JC:	
			this.refer="jc";
			break;//精彩
		case ReferLecturerType_JCAll:
			this.refer="jcAll";
			break;
		case ReferLecturerType_MyCollection:	
			this.refer="myCollection";
			break;
		case ReferLecturerType_Topic:	
			this.refer="topic";
			break;

		default:
			this.refer="other";
			break;
		}
	}

	/**
	 * @category 底部导航按钮
	 */
	private void initViewBottomNavigation( ) {
		bottomMenu = findViewById(R.id.layout_lecture_profile_bottom);
		shareBtn = (Button) findViewById(R.id.bt_share);
		careBtn = (Button) findViewById(R.id.bt_care);
		leaveMessageBtn = (Button) findViewById(R.id.bt_leave_message);
		vipBtn = (Button) findViewById(R.id.bt_vip);
		shareBtn.setOnClickListener(this);
		careBtn.setOnClickListener(this);
		leaveMessageBtn.setOnClickListener(this);
		vipBtn.setOnClickListener(this);
	}

	/**
	 * @category 初始化视图
	 */
	private void initView() {
		listView = (PullToReboundListView) findViewById(R.id.listView);
		imgv_back = (ImageButton) findViewById(R.id.ib_back);
		navigatinLayout = findViewById(R.id.layout_navigation);
		initViewBottomNavigation();
		listView = (PullToReboundListView) findViewById(R.id.listView);
		listViewController = (PullToRefreshLayout) findViewById(R.id.listViewController);
		initHead();
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto) {

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean autoLoad) {

				// Load-more keeps the current pageNumber and adapters, so the reply appends to the
				// current tab's list.
				switch (currTabIndex) {
				case TabIndex_Txt:
					requestLecInfo(true);
					break;

				case TabIndex_Video:
					requestLecVideos(true);
					break;
					
				default:
					break;
				}

			}
		});
		listView.setOnRefreshListener(new com.dalmevex.subscribe.views.PullToReboundListView.OnRefreshListener() {

			@Override
			public void onRefresh(boolean isLoadingViewGoneImmediately) {
				// Nulling both adapters makes the next successful reply build a new adapter that
				// replaces the rows instead of appending to them.
				startLoadingAnimation();
				pageNumber = 1;
				adapter = null;
				lecVideoAdapter = null;
				switch (currTabIndex) {
				case TabIndex_Txt:
					requestLecInfo(isLoadingViewGoneImmediately);
					break;

				case TabIndex_Video:
					requestLecVideos(isLoadingViewGoneImmediately);
					break;
					
				default:
					break;
				}

			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Once scrolling settles with the last row visible, the bottom controller is asked
				// to auto-load, which leads to onLoadMore.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (listView.getLastVisiblePosition() == listView.getCount() - 1) {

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
				// Clicks at or beyond the list adapter's count are ignored; the header row yields
				// a null item from getItemAtPosition, which the null checks below skip.
				if (position >= listView.getAdapter().getCount())
					return;
				
				switch (currTabIndex) {
				case TabIndex_Txt:
					// On the article tab rows are LectureStock items, opened in the detail screen
					// by their message id.
					LectureStock lecturemsg = (LectureStock) parent.getItemAtPosition(position);
					if (lecturemsg != null) {
						startActivity(StockDetailActivity.newIntent(context, lectureId,lecturemsg.getMessageId(),"lecturelist",StockDetailActivity.StockType.ReferMsgType_Lecturelist));
					}
					break;
				case TabIndex_Video:

					// On the video tab rows are video beans; the player receives only the room
					// video id in its extras.
					RoomVideosListBean videoBean = (RoomVideosListBean) parent.getItemAtPosition(position);
					if (videoBean == null)
						break;
					Intent intent = new Intent(LectureCenterActivity.this, PlayVideoActivity.class);
					Bundle bl = new Bundle();
					bl.putInt("roomVideoID", videoBean.getRoomVideoID());
					intent.putExtras(bl);
					startActivity(intent);
					
					break;
				default:
					break;
				}

			}
		});
		txtv_nodataInfo = (TextView) findViewById(R.id.txtv_nodataInfo);
	}

	/**
	 * Inflates the header and attaches it to the list both as its pull target and as a list
	 * header. The article tab starts out selected, with its label in the selected color and the
	 * video label in the unselected one.
	 */
	private void initHead() {
		headView = LayoutInflater.from(this).inflate(R.layout.lecture_center_head1,
				null);
		loadingIView = (RotateImageView) headView.findViewById(R.id.iv_loading_lecture_center);
		imgv_back = (ImageButton) headView.findViewById(R.id.ib_back);
		imgv_back.setOnClickListener(this);
		imgv_head = (CustomImageView) headView.findViewById(R.id.imgv_head);
		imgv_head.setOnClickListener(this);
		introduceIBtn = (Button) headView.findViewById(R.id.ib_introduce);
		introduceIBtn.setOnClickListener(this);
		txtv_nickName = (TextView) headView.findViewById(R.id.txtv_nickName);
		txtv_info = (TextView) headView.findViewById(R.id.tv_info);
		txtv_personNum = (TextView) headView.findViewById(R.id.tv_care_number);
		txtv_publishNum = (TextView) headView.findViewById(R.id.tv_article_number);
		txtv_pinlvNum = (TextView) headView.findViewById(R.id.tv_rate_number);
		txtv_personNum.setText("关注：0");
		txtv_publishNum.setText("文章");
		txtv_pinlvNum.setText("视频");
		Resources res = getResources();
		txtv_publishNum.setTextColor(res.getColor(R.color.lec_tab_sel));
		txtv_pinlvNum.setTextColor(res.getColor(R.color.lec_tab_nosel));
		txtv_publishNum.setOnClickListener(this);
		txtv_pinlvNum.setOnClickListener(this);
		listView.setHeadView(headView);
		listView.addHeaderView(headView);
		// 设置listview的监听器
		listView.setOnRefreshScrollingListener(new PullToReboundListView.OnRefreshScrollingListener() {

			@Override
			public void onRefreshScrolling(float rate, float currentVelocity, float dy, int currOverScrollY) {
				
				if(currOverScrollY < 0) {
					stopLoadingAnimation(false);
				} else {
					if(loadingIView.getVisibility() != View.VISIBLE) {
						AnimTool.startAlphaAnimation(loadingIView, 0.0f, 1.0f, 1000);
					}
					loadingIView.setVisibility(View.VISIBLE);
					if(dy > 0) {
						roated += 5;
					} else {
						roated -= 5;
					}
					loadingIView.setDegree(roated);
				}
			}
		});

		// Shows the default avatar and blurs it into the header background until the real avatar
		// loads.
		imgv_head.setImageResource(R.drawable.ic_head_default_70);
		profileBackgroudBlur();
	}

	/**
	 * 开启动画
	 */
	private void startLoadingAnimation() {
		loadingIView.setVisibility(View.VISIBLE);
		loadingIView.clearAnimation();
		if(loadingAnimator == null) {
			loadingAnimator = ObjectAnimator.ofInt(loadingIView, "jzs", 0, 360);
			loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
			loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
			loadingAnimator.setInterpolator(new LinearInterpolator());
			loadingAnimator.setDuration(500);
		}
		loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int v = (Integer)animation.getAnimatedValue();
				loadingIView.setDegree(v);
			}
		});
		loadingAnimator.start();
	}

	/**
	 * 停止动画
	 * @param immediately
	 */
	private void stopLoadingAnimation(boolean immediately) {
		if(loadingAnimator != null) {
			loadingAnimator.removeAllUpdateListeners();
		}
		loadingIView.clearAnimation();
		AlphaAnimation a = AnimTool.startAlphaAnimation(loadingIView, 1.0f, 0.0f, 200);
		if(!immediately) {
			a.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					loadingIView.setVisibility(View.GONE);
				}
			});
		} else {
			loadingIView.setVisibility(View.GONE);
		}
	}
	
	// 文章列表
	private void requestLecInfo(final boolean isLoadingViewGoneImmediately) {
		 JNetTool.sendGetLectureCenter(lectureId, pageNumber, refer,
		 new JResponse.Listener<String>() {
		
		 @Override
		 public void onSuccess(JResponse<String> jResponse) {
					// A late answer after switching to the video tab still updates the lecturer, but
					// leaves the list, its hints and the page counter to the video tab.
					final boolean isTxtTab = currTabIndex == TabIndex_Txt;
					if (isTxtTab) {
						txtv_nodataInfo.setVisibility(View.GONE);
						listViewController.setVisibility(View.VISIBLE);
					}
					// A null result means the reply carried no usable lecturer; the server message
					// is then shown in place of the list, but only on page 1 of the article tab.
					LectureEntity parsed = JsonTool.parseLectureInfo(jResponse.resultInfo.getData(), "lectureCenter");
					if(parsed != null) {
						lectureEntity = parsed;
						txtv_info.setText(lectureEntity.getIntroduce());
						txtv_personNum.setText("关注：" + lectureEntity.getSubCount());
						if (!TextUtils.isEmpty(lectureEntity.getNickname())) {
							SpannableStringBuilder spanBuilder = new SpannableStringBuilder(lectureEntity.getNickname());
							// A certificate counts only when it is non-null and not blank after
							// trimming.
							boolean hasCertificate = lectureEntity.getCertificate() == null ? false
									: lectureEntity.getCertificate().trim().equals("")?false:true;
							if (hasCertificate) {
								// A space plus one object-replacement character carries the badge
								// ImageSpan; for a three-letter nickname the space lands at 3 and
								// the span covers 4 to 5.
								spanBuilder.append(" ");
								int start = spanBuilder.length();
								spanBuilder.append("\ufffc");
								spanBuilder.setSpan(
										new ImageSpan(LectureCenterActivity.this, BitmapFactory.decodeResource(
												getResources(), R.drawable.icon_lecrenzheng), ImageSpan.ALIGN_BASELINE),
										start, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// The VIP badge is appended after any certificate badge, in the same
							// way.
							boolean isHaveVip = lectureEntity.isHaveVipService();
							if (isHaveVip) {
								spanBuilder.append(" ");
								int start = spanBuilder.length();
								spanBuilder.append("\ufffc");
								spanBuilder.setSpan(
										new ImageSpan(LectureCenterActivity.this, BitmapFactory.decodeResource(
												getResources(), R.drawable.icon_lecdou), ImageSpan.ALIGN_BASELINE),
										start, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							txtv_nickName.setText(spanBuilder);

						}
						setChatVisible();
						shareBtn.setEnabled(true);
						setVipVisible();
						// 分享设置
						String url = lectureEntity.getShareLectureURL();
						// Share text and URL are rebuilt from each fresh lecturer so the share
						// panel always uses the latest share link.
						initSocialService(shareBtn, -1, lectureId);
						String cont = "我正在跟" + lectureEntity.getNickname() + "学习投资技巧，你也来吧~";
						setShareContent(cont, cont, url);
						configPlatforms(url);
						//加载模糊背景及头像
						ImageLoader.get().displayImage(lectureEntity.getAvatarUrl(), imgv_head, new ImageLoader.ImageLoadedListener() {
							
							@Override
							public void onSuccess(ImageView view, Bitmap bitmap) {
								profileBackgroudBlur();
							}
							
							@Override
							public void onFailed(ImageView view) {
								profileBackgroudBlur();
							}
						});
						ImageLoader.get().displayImage(lectureEntity.getAvatarUrl(), imgv_head);
						List<LectureStock> list ;
						list = lectureEntity.getStockList();
						// Only the article tab may take rows or advance the page; a late reply
						// seen on the video tab updates the header only.
						if (!isTxtTab) {
							// The video tab is shown: no article rows, no page step.
						} else if (list != null && !list.isEmpty()) {
							// A null adapter means this is the first page since a refresh or tab
							// switch, so the reply's list becomes the backing list.
							if (adapter == null) {
								lectureStocks = list;
								adapter = new LecCenterInfoAdapter(context, lectureStocks);
								listView.setAdapter(adapter);
							} else {
								lectureStocks.addAll(list);
								adapter.notifyDataSetChanged();
							}
							// Advanced only after rows arrive; an empty page leaves pageNumber
							// unchanged, so further load-more retries the same page.
							pageNumber++;
						} else {
							// An empty first page installs an empty adapter to clear old rows and
							// shows the no-articles hint; an empty later page only shows a toast.
							if (pageNumber == 1) {
								List<LectureStock> lectureStocksList = new ArrayList<LectureStock>();
								if (adapter == null) {
									lectureStocks = lectureStocksList;
									adapter = new LecCenterInfoAdapter(context, lectureStocks);
									listView.setAdapter(adapter);
								}
								txtv_nodataInfo.setText(R.string.hint_lecture_no_stock);
								txtv_nodataInfo.setVisibility(View.VISIBLE);
							} else {
								showToast("没有更多信息");
							}
						}
					}else {
						if (pageNumber == 1 && isTxtTab) {
							txtv_nodataInfo.setText(jResponse.resultInfo.getMsg());
							txtv_nodataInfo.setVisibility(View.VISIBLE);
							listViewController.setVisibility(View.GONE);
						}
					}
					
					if (lectureEntity != null) {
						setOrder( lectureEntity.isFollowed());
					}
					// Completes both pull mechanisms; the bottom menu becomes visible and the
					// loading overlay is dismissed only after a reply.
					listViewController.finish(0);
					listView.onRefreshComplete();
					bottomMenu.setVisibility(View.VISIBLE);
					currentShow(1);
					stopLoadingAnimation(isLoadingViewGoneImmediately);
				}
				
				@Override
				public void onFailed(JError jError) {
					// The controller gets -1 for a no-data error and 1 for any other error,
					// against 0 on success.
					if(jError.isNoData()) {
						listViewController.finish(-1);
					} else {
						listViewController.finish(1);
					}
					listView.onRefreshComplete();
					dismissLoading();
					// The full network-error page appears only when no article rows are on screen;
					// otherwise the old rows stay visible.
					if(jError.isNetError() && (lectureStocks == null || lectureStocks.isEmpty())) {
						currentShow(2);
					}
					stopLoadingAnimation(isLoadingViewGoneImmediately);
				}
			});
	}

	/**
	 * 讲师视频列表
	 */
	private void requestLecVideos(final boolean isLoadingViewGoneImmediately) {
		 JNetTool.sendGetLecVideo(lectureId, pageNumber, new JResponse.Listener<String>() {

			 @Override
			 public void onSuccess(JResponse<String> jResponse) {
				 	if (currTabIndex != TabIndex_Video) {
				 		return;
				 	}
				 	txtv_nodataInfo.setVisibility(View.GONE);
					listViewController.setVisibility(View.VISIBLE);
					
				 	// The header is refilled from the lecturer already held, since the video reply
				 	// carries no lecturer data.
				 	if(lectureEntity != null)	{
				 		txtv_info.setText(lectureEntity.getIntroduce());
				 		txtv_personNum.setText("关注：" + lectureEntity.getSubCount());
				 		if (!TextUtils.isEmpty(lectureEntity.getNickname())) {
							SpannableStringBuilder spanBuilder = new SpannableStringBuilder(lectureEntity.getNickname());
							boolean hasCertificate = lectureEntity.getCertificate() == null ? false
									: lectureEntity.getCertificate().trim().equals("")?false:true;
							if (hasCertificate) {
								spanBuilder.append(" ");
								int start = spanBuilder.length();
								spanBuilder.append("\ufffc");
								spanBuilder.setSpan(
										new ImageSpan(LectureCenterActivity.this, BitmapFactory.decodeResource(
												getResources(), R.drawable.icon_lecrenzheng), ImageSpan.ALIGN_BASELINE),
										start, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							boolean isHaveVip = lectureEntity.isHaveVipService();
							if (isHaveVip) {
								spanBuilder.append(" ");
								int start = spanBuilder.length();
								spanBuilder.append("\ufffc");
								spanBuilder.setSpan(
										new ImageSpan(LectureCenterActivity.this, BitmapFactory.decodeResource(
												getResources(), R.drawable.icon_lecdou), ImageSpan.ALIGN_BASELINE),
										start, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							txtv_nickName.setText(spanBuilder);

						}
				 		
				 		setChatVisible();
						shareBtn.setEnabled(true);
						setVipVisible();
						// 分享设置
						String url = lectureEntity.getShareLectureURL();
						initSocialService(shareBtn, -1, lectureId);
						String cont = "我正在跟" + lectureEntity.getNickname() + "学习投资技巧，你也来吧~";
						setShareContent(cont, cont, url);
						configPlatforms(url);
						
						ImageLoader.get().displayImage(lectureEntity.getAvatarUrl(), imgv_head, new ImageLoader.ImageLoadedListener() {
							
							@Override
							public void onSuccess(ImageView view, Bitmap bitmap) {
								profileBackgroudBlur();
								
							}
							
							@Override
							public void onFailed(ImageView view) {
								profileBackgroudBlur();
								
							}
						});
						ImageLoader.get().displayImage(lectureEntity.getAvatarUrl(), imgv_head);
				 	}
				 	// Parsed under the "list" key; a null result on page 1 shows the no-video hint
				 	// and hides the list controller.
				 	roomVideosBean = JsonTool.parseLecVideos(jResponse.resultInfo.getData(), "list");
				 	if (roomVideosBean == null) {
						if (pageNumber == 1) {
							txtv_nodataInfo.setText(jResponse.resultInfo.getMsg());
							txtv_nodataInfo.setText(R.string.hint_lecture_no_video);
							txtv_nodataInfo.setVisibility(View.VISIBLE);
							listViewController.setVisibility(View.GONE);
						}
					}else{
						List<RoomVideosListBean> list = roomVideosBean.getList();
						if (list != null && !list.isEmpty()) {
							// Same paging rule as the article tab: a null adapter adopts the
							// page's list, otherwise rows are appended and the page number
							// advances.
							if (lecVideoAdapter == null) {
								lecVideosList = list;
								lecVideoAdapter = new LecVideoAdapter(context, list);
								listView.setAdapter(lecVideoAdapter);
							} else {
								lecVideosList.addAll(list);
								lecVideoAdapter.notifyDataSetChanged();
							}
							pageNumber++;
						} else {
							// An empty first page leaves an empty video adapter in place and the
							// no-video hint showing; an empty later page only toasts.
							if (pageNumber == 1) {
								List<RoomVideosListBean> roomVideosListBeans = new ArrayList<RoomVideosListBean>();
								if (lecVideoAdapter == null) {
									lecVideosList = roomVideosListBeans;
									lecVideoAdapter = new LecVideoAdapter(context, lecVideosList);
									listView.setAdapter(lecVideoAdapter);
								}
								txtv_nodataInfo.setText(R.string.hint_lecture_no_video);
								txtv_nodataInfo.setVisibility(View.VISIBLE);
							} else {
								showToast("没有更多信息");
							}
						}
					}
					
					setOrder( lectureEntity.isFollowed());
					listViewController.finish(0);
					listView.onRefreshComplete();
					bottomMenu.setVisibility(View.VISIBLE);
					currentShow(1);
					stopLoadingAnimation(isLoadingViewGoneImmediately);
			 }
			
			 @Override
			 public void onFailed(JError jError) {
				// A no-data error on page 1 shows the no-video hint but leaves the list controller
				// visible.
				if(jError.isNoData()) {
					listViewController.finish(-1);
					System.out.println("-------pageNumber="+pageNumber);
					if (pageNumber == 1) {
						txtv_nodataInfo.setText(R.string.hint_lecture_no_video);
						txtv_nodataInfo.setVisibility(View.VISIBLE);
					}
				} else {
					listViewController.finish(1);
				}
				listView.onRefreshComplete();
				dismissLoading();
				// The network-error page appears only when no video rows are loaded.
				if(jError.isNetError() && (lecVideosList == null || lecVideosList.isEmpty())) {
					currentShow(2);
				}
				stopLoadingAnimation(isLoadingViewGoneImmediately);
			 }
			});
	}

	/**
	 * @category 展示类型
	 * @param status 0加载；1完成；2网络错误
	 */
	private void currentShow(int status) {
		switch (status) {
			case 0:
				showLoading();
				break;
	
			case 1:
				dismissAll();
				break;
	
			case 2:
				showNetError();
				break;
		}
	}

	@Override
	public void onNetErrorClicked() {
		if(listView != null) {
			currentShow(0);
			listView.autoRefresh();
		}
	}

	/**
	 * When launched with "toMain" set to 1 and at most one useful activity on the stack, the main
	 * screen is opened first so closing this page does not leave the app without one; the caller
	 * always receives result code 100.
	 */
	private void onBack() {
		if (getIntent().getIntExtra("toMain", -1) == 1) {
			if (ActivityStack.get().getSizeUseful() <= 1) {
				startActivity(new Intent(context, MainActivity.class));
			}
		}
		setResult(100);
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			onBack();
			break;
			// 关注按钮
		case R.id.bt_care:
			// A followed lecturer gets a confirmation dialog whose yes button unfollows; an
			// unfollowed one is followed at once. Both paths go through orderLec, which toggles.
			setAnimation(this, careBtn, R.anim.anim_flicker, null, null);
			if (lectureEntity.isFollowed()) {
				alertDialogInfo("友情提示", "取消关注将收不到讲师的所有消息，您确认取消关注吗？");
			} else {
				orderLec(lectureId);
			}
			break;
			// 分享按钮
		case R.id.bt_share:
			setAnimation(this, shareBtn, R.anim.anim_flicker, null, null);
			// The share panel is rebuilt from the current lecturer on each tap and opened with the
			// five listed platforms.
			String shareUrl = lectureEntity.getShareLectureURL();
			initSocialService(shareBtn, -1, lectureId);
			String cont = "我正在跟" + lectureEntity.getNickname() + "学习投资技巧，你也来吧~";
			setShareContent(cont, cont, shareUrl);
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
			mController.openShare(this, false);
			break;
		case R.id.bt_leave_message:
			setAnimation(this, leaveMessageBtn, R.anim.anim_flicker, null, null);
			// Checks run in a fixed order: the from flag, then the lecturer's permission (must be
			// 1), then the follow state, then login, each showing its own hint or stopping.
			if(from == 1){
				back();
				return;
			}
			if (lectureEntity.getIsUserLectureMessage() != 1) {//无权留言
				showToast( getString(R.string.hint_limit_leave_message));
				return;
			}else if(!lectureEntity.isFollowed()) {//未关注
				showToast( getString(R.string.hint_limit_leave_message_not_follow));
				return;
			}
			if (!Account.checkLoginAndEffective(context)) {
				return;
			}
			MessageEntity mEntity = new MessageEntity();
			mEntity.setLectureId(lectureId);
			mEntity.setUserId(Account.getCurrUser().getUserId());
			mEntity.setNickname(lectureEntity.getNickname());
			mEntity.setAvatarUrl(lectureEntity.getAvatarUrl());
			startActivity(MyMessageDetail.newIntent(context, mEntity));
			break;
		case R.id.bt_vip:
			setAnimation(this, vipBtn, R.anim.anim_flicker, null, null);
			if (!Account.checkLoginAndEffective(context)) {
				return;
			}
			// Only lecturers with a VIP service open the payment web screen, whose URL carries
			// this lecturer's id; others get a toast.
			if (lectureEntity.isHaveVipService()) {
				Intent intent;
				intent = new Intent(context, SreenActivity.class);
				intent.putExtra("type", APPGlobal.WebType_ZhiFu);
				intent.putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/order/selectp?lectureId=" + lectureId));
				
				
				
				startActivity(intent);
			} else {
				showToast("该讲师暂未开通VIP");
			}
			break;
		
		case R.id.ib_introduce:
			// The intro screen receives the id, nickname, follower count and article count from
			// the lecturer held now.
			Intent intent1 = new Intent(this, LectureIntroduceActivity.class);
			intent1.putExtra("lectureId", lectureId);
			intent1.putExtra("nickName", lectureEntity.getNickname());
			intent1.putExtra("caresNumber", lectureEntity.getSubCount());// 关注人数
			intent1.putExtra("artilesNumber", lectureEntity.getPushMsgCount());//文章
			this.startActivity(intent1);
			break;
		case R.id.tv_article_number:
			// Clears the list and restarts at page 1 of articles; the reply handlers read
			// currTabIndex when they run, which is why it is updated here together with the label
			// colors and underline.
			startLoadingAnimation();
			pageNumber =1;
			adapter =null;
			listView.setAdapter(null);
			requestLecInfo( true );
			Resources res = getResources();
			currTabIndex = TabIndex_Txt;
			txtv_publishNum.setTextColor(res.getColor(R.color.lec_tab_sel));
			txtv_pinlvNum.setTextColor(res.getColor(R.color.lec_tab_nosel));
			headView.findViewById(R.id.v_line_article).setVisibility(View.VISIBLE);
			headView.findViewById(R.id.v_line_video).setVisibility(View.GONE);
			break;

		// Mirror of the article tab: clears the list, restarts at page 1 of videos and marks the
		// video label and underline as selected.
		case R.id.tv_rate_number:
			startLoadingAnimation();
			pageNumber = 1;
			lecVideoAdapter = null;
			listView.setAdapter(null);
			requestLecVideos(true);
			currTabIndex = TabIndex_Video;
			Resources res2 = getResources();
			txtv_publishNum.setTextColor(res2.getColor(R.color.lec_tab_nosel));
			txtv_pinlvNum.setTextColor(res2.getColor(R.color.lec_tab_sel));
			headView.findViewById(R.id.v_line_article).setVisibility(View.GONE);
			headView.findViewById(R.id.v_line_video).setVisibility(View.VISIBLE);
			break;
		}

	}

	// 关注
	private void orderLec(int lecId) {
		if (!Account.checkLoginAndEffective(context)) {
			return;
		}
		JNetTool.sendFollowableLecture( lectureEntity .isFollowed(), lecId,
				new JResponse.Listener<String>() {
					@Override
					public void onSuccess(JResponse<String> jResponse) {
						// Only a success code flips the local flag and posts TYPE_FOLLOW to
						// subscribers; on failure the button is just redrawn from the unchanged
						// state.
						if (jResponse.resultInfo.getCode() == ResultInfo.CODE_SUCCESS) {
							lectureEntity.setFollowed(!lectureEntity.isFollowed());
							setOrder(lectureEntity.isFollowed());
							APPGlobal.getSubject().post(EventType.TYPE_FOLLOW, null);
						}
						setChatVisible();
						careBtn.setClickable(true);
					}

					@Override
					public void onFailed(JError jError) {
						showToast(jError.getMessage());
						careBtn.setClickable(true);
						setOrder(lectureEntity.isFollowed());
						setChatVisible();
					}
				});
		careBtn.setClickable(false);
	}

	// 下载提示框
	private void alertDialogDownLoad(String title, String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-download.example/fapp/download/download"));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 信息提示确认
	private void alertDialogInfo(String title, String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				orderLec(lectureId);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (subscriberChanged) {
			subscriberChanged = false;
			if (lectureId != -1) {
				if (lectureId == 0) {
					return;
				}
				currentShow(0);
				listView.autoRefresh();
			}
			
		}
	}

	// 留言按钮是否可用的显示
	private void setChatVisible() {
		// The enabled text color appears only when both message conditions hold, matching the
		// checks the leave-message click makes.
		if (lectureEntity.isFollowed() && lectureEntity.getIsUserLectureMessage() == 1) {
			leaveMessageBtn.setTextColor(getResources().getColor(SkinTool.getText01ResId(context)));
		} else {
			leaveMessageBtn.setTextColor(getResources().getColor(SkinTool.getText03ResId(context)));
		}
	}

	private void setVipVisible() {
		// The button color reflects whether the lecturer offers VIP; taps are still handled by
		// onClick either way.
		if (lectureEntity.isHaveVipService()) {
			vipBtn.setBackgroundColor(getResources().getColor(R.color.detail_bombtn_on));
		} else {
			vipBtn.setBackgroundColor(getResources().getColor(R.color.detail_bombtn_off));
		}
	}

	// 关注按钮状态
	private void setOrder(boolean hasFollowed) {
		// Selected state and label both follow the follow flag, so the button's selector and text
		// always agree.
		if (hasFollowed) {
			careBtn.setText("已关注");
			careBtn.setSelected(true);
		} else {
			careBtn.setSelected(false);
			careBtn.setText("关注");
		}
	}

  // 讲师头部TextView设置样式
	private void setTextForStyle(TextView view, String title, String content) {
		// An empty title shows only the content; otherwise the title takes its own line and just
		// its characters get the text color and a 14 dp size, so title "A" with content "B" gives
		// "A\nB" with spans over 0 to 1.
		if (TextUtils.isEmpty(title)) {
			view.setText(content);
			return;
		}
		String str = title + "\n" + content;
		SpannableString spanString = new SpannableString(str);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(SkinTool.getText01ResId(context)));
		spanString.setSpan(span, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
		spanString.setSpan(sizeSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		view.setText(spanString);
	}

	// 拼接关注数
	private void setExtraInfo() {
		StringBuilder builder = new StringBuilder();
		int careNum = lectureEntity.getSubCount();
		builder.append(String.valueOf(careNum + "人关注"));
	}

	private void profileBackgroudBlur() {
		// Uses the bitmap currently in the avatar view, so it must run after the avatar image is
		// set; it works only while that drawable is a BitmapDrawable.
		final Bitmap bkg =((BitmapDrawable) imgv_head.getDrawable()).getBitmap();
		if(bkg == null)
			return;
		
		// Blurs with radius 40 off the main thread; any exception skips the update, and otherwise
		// the darkened result is handed to imageHandler to apply on the UI thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Bitmap overlay = null;
				try {
					 overlay = ImageTools.doBlur(bkg, 40, false);
				} catch (Exception e) {
				}
				if(overlay!=null){
					BitmapDrawable drawable = ImageTools.BitmapToDrawable(ImageTools.add(overlay, 0, 0x66));
					android.os.Message msg = new android.os.Message();
					msg.obj = drawable;
					imageHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 动画样式
	 * 
	 * @param context
	 * @param ac
	 * @param animId
	 *            动画资源id
	 * @param ip
	 *            设置的插补器，可以为null
	 * @param listener
	 *            动画监听Animation.AnimationListener() 可以为null
	 */
	// 播放点击动画
	public static void setAnimation(Context context, View ac, int animId, Interpolator ip, Animation.AnimationListener listener) {
		Animation am = AnimationUtils.loadAnimation(context, animId);
		if (listener != null)
			am.setAnimationListener(listener);
		if (ip != null)
			am.setInterpolator(ip);
		ac.startAnimation(am);
	}

	@Override
	public void onSubscribeReceived(int what, android.os.Message msg) {
		// Follow events only set a flag that onResume acts on. Read events change the article rows
		// only while the article adapter exists: a positive Integer id marks the first row with
		// that message id as read, and a Boolean toggles the adapter's read switch.
		super.onSubscribeReceived(what, msg);
		if (what == EventType.TYPE_FOLLOW) {
			subscriberChanged = true;
		}
		else if (what == EventType.TYPE_READ_CHANGED || what == EventType.TYPE_READ_SWITCH) {
			if (adapter != null) {
				if (what == EventType.TYPE_READ_CHANGED) {
					if (msg != null) {
						if (msg.obj instanceof Integer) {
							int id = ((Integer) msg.obj).intValue();
							if (id > 0) {
								// 从自己的列表数据中找到相应的点击数据，使之变化一下
								int size = lectureStocks.size();
								LectureStock ss = null;
								for (int i = 0; i < size; i++) {
									ss = lectureStocks.get(i);
									if (ss.getMessageId() == id) {
										ss.setIsReaded(true);
										break;
									}
								}
							}
						}
					}

				} else if (what == EventType.TYPE_READ_SWITCH) {
					if (msg != null) {
						if (msg.obj instanceof Boolean) {
							adapter.setReadSwitchOpend(((Boolean) msg.obj).booleanValue());
						}
					}
				}

				adapter.notifyDataSetChanged();
			}
		} else if (what == EventType.TYPE_APP_SKIN_SWITCH) {
			// 换肤
			onAppSkinSwitched();
		}
	}

	@Override
	public void onAppSkinSwitched() {
		APPGlobal.setTheme(this, getNightView());

		int resId = SkinTool.getResId(context, R.attr.bg_navigation);
		int textResId;
		if (resId != -1) {
			findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
		}
		
		textResId = SkinTool.getResId(context, R.attr.text_color03);
		if (textResId != -1) {
			txtv_nodataInfo.setTextColor(getResources().getColor(textResId));
		}

		resId = SkinTool.getResId(context, R.attr.bg_navigation_bottom);
		if (resId != -1) {
			findViewById(R.id.layout_lecture_profile_bottom).setBackgroundResource(resId);
		}

		resId = SkinTool.getResId(context, R.attr.bg_white);
		if (resId != -1) {
			txtv_nickName.setTextColor(getResources().getColor(resId));
			findViewById(R.id.layout_lecture_head_bottom).setBackgroundResource(resId);
		}

		textResId = SkinTool.getResId(context, R.attr.text_color03);
		if (textResId != -1) {
			txtv_personNum.setTextColor(getResources().getColor(textResId));
		}

		resId = SkinTool.getResId(context, R.attr.bg_line);
		if (resId != -1) {
			findViewById(R.id.line01).setBackgroundResource(resId);
			listView.setDivider(new ColorDrawable(getResources().getColor(resId)));
			listView.setDividerHeight((int)(getResources().getDimension(R.dimen.list_divider)));
		}
		if(adapter != null) {
			adapter.notifyDataSetChangedOnceNoConvertable();
		}
	}

	

	// 数据加载成功
	@Override
	public void onFragmentTriggerd(int what, Bundle arg1) {
		switch (what) {
		
		case TRIGGERD_FRAGMENT_ON_LECTURE_STOCK_LIST_SUCCESS:
			lectureEntity = (LectureEntity) arg1.getSerializable("lectureEntity");
			txtv_info.setText(lectureEntity.getIntroduce());
			setExtraInfo();
			if (!TextUtils.isEmpty(lectureEntity.getNickname())) {
				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(lectureEntity.getNickname());
				boolean hasCertificate = lectureEntity.getCertificate() == null ? false
					: lectureEntity.getCertificate().trim().equals("")?false:true;
				if (hasCertificate) {
					spanBuilder.append(" ");
							int start = spanBuilder.length();
							spanBuilder.append("\ufffc");
							spanBuilder
								.setSpan(
										new ImageSpan(LectureCenterActivity.this, BitmapFactory.decodeResource(getResources(),
												R.drawable.icon_lecrenzheng), ImageSpan.ALIGN_BASELINE), start,
										spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
				boolean isHaveVip = lectureEntity.isHaveVipService();
						if (isHaveVip) {
							spanBuilder.append(" ");
							int start = spanBuilder.length();
							spanBuilder.append("\ufffc");
							spanBuilder.setSpan(new ImageSpan(LectureCenterActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_lecdou),
									ImageSpan.ALIGN_BASELINE), start, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
				txtv_nickName.setText(spanBuilder);
					}
			setChatVisible();
			shareBtn.setEnabled(true);
			setVipVisible();
			// 分享设置
			String url = lectureEntity.getShareLectureURL();
			initSocialService(shareBtn, -1, lectureId);
			String cont = "我正在跟" + lectureEntity.getNickname() + "学习投资技巧，你也来吧~";
			setShareContent(cont, cont, url);
			configPlatforms(url);
			setOrder(lectureEntity.isFollowed());
			ImageLoader.get().displayImage(lectureEntity.getAvatarUrl(), imgv_head, new ImageLoader.ImageLoadedListener() {
						
				@Override
				public void onSuccess(ImageView view, Bitmap bitmap) {
					profileBackgroudBlur();
				}
						
				@Override
				public void onFailed(ImageView view) {
					profileBackgroudBlur();
				}
			});
			ImageLoader.get().displayImage(lectureEntity.getAvatarUrl(), imgv_head);
			bottomMenu.setVisibility(View.VISIBLE);
			stopLoadingAnimation(false);
			break;
		case TRIGGERD_FRAGMENT_ON_LECTURE_STOCK_LIST_FAILED:
			stopLoadingAnimation(false);
			break;
		case TRIGGERD_FRAGMENT_ON_LECTURE_STOCK_LIST_REFRESH:
			startLoadingAnimation();
			break;
		}
	}

	public void showQuotaGuide() {
		// Runs at most once per install: the preference flag is stored only after the overlay is
		// shown, so a missing tab lets a later call try again.
		PreferenceTool tool = new PreferenceTool(context);
		boolean is01Show = tool.getBoolean("quota_guide01_show", false);
		if (is01Show) {
			return;
		}
		// Waits 800 ms before looking up the tab. The hint's left edge sits one tenth of the
		// screen width left of the tab, so with WIDTH 1080 and a tab at 540 the left margin is
		// 432, and its top edge sits at the tab's bottom.
		indicator.postDelayed(new Runnable() {

			@Override
			public void run() {
				final View tab = indicator.getTab(TabIndex_Video);
				if (tab == null) {
					return;
				}
				HighLight highLight = new HighLight(context);

				highLight.addHighLight(tab, R.layout.quota_guide01,
						new HighLight.OnPosCallback() {

							@Override
							public void getPos(float rightMargin,
									float bottomMargin, RectF rectF,
									HighLight.MarginInfo marginInfo) {
								marginInfo.leftMargin = rectF.left
										- APPGlobal.WIDTH / 10;
								marginInfo.topMargin = rectF.bottom;
							}
						});
				highLight.show();
				PreferenceTool tool = new PreferenceTool(context);
				tool.putBoolean("quota_guide01_show", true);
			}

		}, 800);
	}
	
	
	//讲师来源
	public enum Type{
		ReferLecturerType_MyCollection,
		ReferLecturerType_Other,
		ReferLecturerType_Notify,//通知-详情
		ReferLecturerType_MyLecturer,//我的讲师
		ReferLecturerType_Resiger,//注册推荐
		ReferLecturerType_Weburl,//通知-链接
		ReferLecturerType_HomeAd,//首页广告
		ReferLecturerType_HomeHeader,//首页头像
		ReferLecturerType_Recommend,//推荐
		ReferLecturerType_LecturerMessage,//首页-讲师消息
		ReferLecturerType_Search,//搜索
		ReferLecturerType_MyMessage,//我的消息-关注的
		ReferLecturerType_SubAd,//首页-关注广告
		ReferLecturerType_JCAd,//精彩-推荐广告
		ReferLecturerType_JC,//精彩
		ReferLecturerType_JCAll,
		ReferLecturerType_MyEssence,
		ReferLecturerType_Topic
	}

	/**
	 * Creates the pager's fragments lazily and caches them in fragments, so each position gets one
	 * instance. Position 0 gets the lecturer id and current stock list, and position 1 gets the id
	 * and triggers the one-time quota guide when it is first created.
	 */
	class LectureCenterAdapter extends FragmentPagerAdapter {

		public LectureCenterAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position % titlesID.length) {
			case 0:
				if (fragments[0] == null) {
					fragments[0] = new LectureStockListFrg();
					Bundle bundle = LectureStockListFrg.newBundle(lectureId, (ArrayList<LectureStock>) lectureEntity.getStockList());
					fragments[0].setArguments(bundle);
				}
				break;
			case 1:
				if (fragments[1] == null) {
					fragments[1] = new LectureQuotaFrg();
					Bundle args = new Bundle();
					args.putInt("lectureId", lectureId);
					fragments[1].setArguments(args);
					showQuotaGuide();
				}
				break;
			}
			return fragments[position % titlesID.length];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from string resources in titlesID, using the same modulo as getItem.
			return context.getString(titlesID[position % titlesID.length]);
		}

		@Override
		public int getCount() {
			return titlesID.length;
		}
	}

}
