/*
 * Collects the app's API endpoint addresses and the static helpers that turn call arguments into
 * request parameters and queue them through JNetManager.add, passing along the caller's listener.
 * Most helpers build a JRequest. Some build a JCacheRequest, keyed by the URL or by token plus
 * page, or a JUploadRequest, and some set the "hintable" configure flag. Shared state flows
 * through APPGlobal: sendDeviceReg stores the token that invalidateUrlSuffix later reads into
 * URL_SUFFIX, so the suffix must be regenerated after the token or login state changes. The two
 * UserSettings calls encrypt their input with DesSign and decrypt the reply with it. They then
 * write the results into static fields of MyAliPayUtil, ThirdPTool and APPGlobal, and into
 * preferences.
 */
package com.dalmevex.subscribe.net.tool;

import android.content.Context;
import android.text.TextUtils;

import com.dalmevex.subscribe.alipay.MyAliPayUtil;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JCacheRequest;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JRequest;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.JUploadRequest;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.DesTool;
import com.dalmevex.subscribe.tools.DeviceTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.ThirdPTool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the static URL_SUFFIX and the non-final URL fields, so every method can be
 * called directly without an instance.
 */
public class JNetTool {

	/**
	 * Sent as the "pagesize" parameter by sendJNByType and the two lecture list helpers. Changing
	 * it changes the page length those screens request.
	 */
	public static final String PAGE_SIZE = "25";
	/**
	 * Not read by sendGetLecVideo, which writes its own literal "20", so changing this value alone
	 * does not change the video page size sent.
	 */
	public static final String Video_PAGE_SIZE = "20";

	public static final boolean EXTERNAL_RELEASE = true;

	public static boolean EXTERNAL_INTERFACE = true;

	/** UserSettings 参数加解密密钥 */
	public static final String DesSign = "MWY2N2Ux";

	/**
	 * The full URL already contains the method query. Helpers using it add their fields as further
	 * request parameters rather than editing this string.
	 */
	public static final String URL_QA = "http://api.stockapp.example/api?method=UserAskStockToLecture";

	public static final String URL_ESSENCE_ARTICLES_MINE = "http://api.stockapp.example/api?method=MyEssenceMessageList";
	public static final String URL_ESSENCE_ARTICLES = "http://api.stockapp.example/api?method=GetEssenceMessageList";
	public static final String URL_RECOMMEND_ESSENCE_ARTICLES = "http://api.stockapp.example/api?method=GetEssenceMessageListAppThird";
	// 权限售卖
	public static final String URL_ESSENCE_ARTICLE_MESSAGE_BUY = "http://api.stockapp.example/api?method=UserBuyMessage";
	// 牛币售卖
	public static final String URL_ESSENCE_ARTICLE_MESSAGE_SCORE = "http://api.stockapp.example/api?method=BuyEssenceMessageScore";

	public static final String URL_GetRoomVideos = "http://api.stockapp.example/api?method=LecturerVideos";

	/**
	 * Prefix ending in "method=". Most endpoints below are this prefix plus a method name, so each
	 * resulting URL carries exactly one method value.
	 */
	public static final String URL_BASE = "http://api.stockapp.example/api?method=";

	public static final String URL_GetRoomVideoInfo = "http://api.stockapp.example/api?method=GetRoomVideoInfo";

	/** 获取主页信息 */
	public static final String URL_HOME = "http://api.stockapp.example/api?method=IndexPageInfo";

	/** 登录接口 */
	public static final String URL_LOGIN = URL_BASE + "UserLogin";
	/**
	 * Same string as URL_LOGIN. sendUserLogin uses this one.
	 */
	public static final String URL_USER_LOGIN = URL_BASE + "UserLogin";
	/** 退出登录 */
	public static final String URL_LOGIN_OFF = URL_BASE + "UserLoginOut";

	/** 上传设备推送信息 */
	public static final String URL_DEVICE_UPDATE = "http://api.stockapp.example/api?method=DeviceUpdate";

	/** 我的消息列表 */
	public static final String URL_MY_MESSAGE = "http://api.stockapp.example/api?method=MyMessage";
	/**
	 * Resolves to the same method as URL_MY_MESSAGE.
	 */
	public static final String URL_FOLLOW = URL_BASE + "MyMessage";

	/** 获取未读消息 */
	public static final String URL_GET_NOT_READ_MESSAGE = "http://api.stockapp.example/api?method=GetNotReadMessage";

	/** 查看单条股评 */
	public static final String URL_STOCK_DETAIL = "http://api.stockapp.example/api?method=SingleMessageInfo";
	/** 股评详情-推广信息 */
	public static final String URL_STOCK_DETAIL_ADVERTISE = URL_BASE + "MessageInfoAdvertise";
	/** 股评详情-相关文章 */
	public static final String URL_STOCK_DETAIL_RELATIVE_ARTICLES = URL_BASE + "MessageAssociation";
	/** 点赞详情 */
	public static final String URL_VOTE_STOCK_DETAIL = URL_BASE + "voteMessage";
	/** 点赞用户列表 */
	public static final String URL_GET_VOTE_STOCK_MESSAGE_USERS = URL_BASE + "GetVoteMessageUsers";

	/** 短线详情页H5 */
	public static String StockDetailATDuanxianUrl = "http://home.stockapp.example/static/pages/dxbao_detail.html?type=2&duanxianId=";

	// 保弘盘分享URL
	public static final String URL_BAOHONGPAN = "http://home.stockapp.example/";

	/**
	 * Same value as URL_BAOHONGPAN.
	 */
	public static final String URL_NIUQUAN = "http://home.stockapp.example/";

	public static final String URL_QUTA_BASE_MAIN = "http://quota.stockapp.example/quota/user";

	/**
	 * Non-final, but the final URLs built from it below are computed once at class initialisation.
	 * Reassigning it later does not change URL_TIP, URL_APP_HELP and the rest.
	 */
	private static String URL_BASE_H5 = "http://vip.stockapp.example/wap";

	/** wap地址 */
	private static String URL_BASE_WAP = "http://wap.stockapp.example";

	/**
	 * Public and non-final, yet URL_QUOTA and URL_MY_QUOTA copy its value at class load. A later
	 * reassignment only affects code that reads this field directly.
	 */
	public static String URL_QUOTA_BASE = "http://api.stockapp.example/static/yunzhangNews";
	/** 率动报 */
	public static final String URL_QUOTA = URL_QUOTA_BASE + "/lecturer";

	/** 我的率动报 */
	public static final String URL_MY_QUOTA = URL_QUOTA_BASE + "/user";

	/** 特权介绍 */
	public static final String URL_TIP = URL_BASE_H5 + "/help/tip";

	/** 发送验证码 */
	public static final String URL_MOBILE_VALIDATE = URL_BASE + "MobileValidate";
	/** 手机验证 */
	public static final String URL_IS_MOBILE_VALIDATED = URL_BASE + "IsMobileValidated";
	/** 注册 */
	public static final String URL_USE_REG = URL_BASE + "UserReg";
	/** 注册页面 */
	public static final String URL_REGIST_PAGE = URL_BASE + "RegistPage";
	/** 修改手机号 */
	public static final String URL_CHANGE_MOBILE = URL_BASE + "ChangeMobile";
	/** 修改密码 */
	public static final String URL_CHANGE_PASSWORD = URL_BASE + "ChangePassword";
	/**
	 * Used by sendResetPassword, which sends the old and the new password, unlike
	 * URL_CHANGE_PASSWORD, which is driven by mobile plus code.
	 */
	public static final String URL_CHANGE_PASSWORD_OLD = URL_BASE + "ChangePasswordFromOld";

	/** 用户注册协议 */
	public static final String URL_REGIST_AGREEMENT = URL_BASE_H5 + "/help/registeragreement";

	/** 获取推荐 */
	public static final String URL_RECOMMEND = "http://api.stockapp.example/api?method=AppThirdColumn";

	/** 获取推荐（新版） */
	public static final String URL_APP_THIRD_COLUMN_VER125 = "http://api.stockapp.example/api?method=AppThirdColumnVer125";

	/** 获取用户信息 */
	public static final String URL_GET_USER_INFO = "http://api.stockapp.example/api?method=GetUserInfo";

	/** 上传头像 */
	public static final String URL_UPLOAD_AVATAR = "http://api.stockapp.example/api?method=UploadAvatar";

	/** 收藏接口 */
	public static final String URL_COLLECTION = "http://api.stockapp.example/api?method=CollectionMessage";

	/** 获取讲师中心 */
	public static final String URL_LECTURE_CENTER = "http://api.stockapp.example/api?method=LecturerInfoCenter";
	/** 讲师介绍 */
	public static final String URL_LECTURE_INTRODUCE = URL_BASE + "LectureIntroduce";
	/** 根据邀请码查询讲师 */
	public static final String URL_GET_LECTURE_INFO_BY_RECCODE = URL_BASE + "GetLectureInfoByRecCode";
	/** 关注讲师 */
	public static final String URL_FOLLOW_LECTURE = URL_BASE + "FollowLecture";
	/** 取消关注讲师 */
	public static final String URL_UNFOLLOW_LECTURE = URL_BASE + "CancelFollowLecture";
	/** 已跟踪的讲师 */
	public static final String URL_GET_FOLLOWED_LECTURES = URL_BASE + "MyLectureInfosByPage";
	/** 全部或未跟踪的讲师 */
	public static final String URL_GET_ALL_OR_UNFOLLOW_LECTURES = URL_BASE + "GetLectureInfosByPage";

	/** 点赞 */
	public static final String URL_RATING = "http://api.stockapp.example/api?method=UserRatingAskStockAnswer";

	/** 我的消息 */
	public static final String URL_MY_MESSAGE_LIST = URL_BASE + "GetUserLectureMessageListForUser";
	/**
	 * The four constants below belong to the same private-message group as URL_MY_MESSAGE_LIST.
	 * They are used by sendGetMyMessageDetail, sendMessage, sendMyMessageSendCount and
	 * sendGetMyMessageUnRead.
	 */
	public static final String URL_MY_MESSAGE_DETAIL = URL_BASE + "GetUserLectureMessageByUserIdAndLectureId";
	public static final String URL_MY_MESSAGE_SEND = URL_BASE + "UserSendMessageToLecture";
	public static final String URL_MY_MESSAGE_SEND_COUNT = URL_BASE + "UserLectureMessageCount";
	public static final String URL_MY_MESSAGE_UNREAD_COUNT = URL_BASE + "GetNotReadUserLectureMessageCount";

	/** 意见反馈 */
	public static final String URL_POST_SUGGESTION = URL_BASE + "PostSuggestion";

	/** 免打扰设置 */
	public static final String URL_SET_PUSH_SWITCH = URL_BASE + "SetPushSwitch";
	public static final String URL_GET_PUSH_SERVICE_SETTING_INFO = URL_BASE + "getPushServiceSettingInfo";

	/** 搜索 */
	public static final String URL_SEARCH_HOT = URL_BASE + "SearchHot";
	/**
	 * Same method string as URL_SEARCH_SEARCH_LECTURE. sendSearchLecture uses this one and
	 * sendSearchByType uses the other.
	 */
	public static final String URL_SEARCH_LECTURE = URL_BASE + "SearchLecturer";
	public static final String URL_SEARCH_MATCH = URL_BASE + "SearchSuggest";
	public static final String URL_SEARCH_RESULT = URL_BASE + "SearchResult";
	public static final String URL_SEARCH_SEARCH_LECTURE = URL_BASE + "SearchLecturer";
	public static final String URL_SEARCH_SEARCH_MESSAGE = URL_BASE + "SearchMessage";

	/**
	 * Single endpoint shared by getUserSettingsThirdPay and getUserSettingsActionSwitch. The
	 * encrypted "param" value decides what each call receives.
	 */
	public static final String URL_UserSettings = URL_BASE + "UserSettings";

	/**
	 * These three hold the same strings as the URL_MY_NiuBi_ wallet record constants further down.
	 */
	public static final String URL_WALLET_RECHARGE_RECORD = URL_BASE + "WalletRechargeRecord";
	public static final String URL_WALLET_CONSUME_RECORD = URL_BASE + "WalletConsumeRecord";
	public static final String URL_TRANSACTION_BY_WALLET = URL_BASE + "TransactionByWallet";

	/** 获取个人钱包信息 */
	public static final String URL_GET_WALLET_INFO = URL_BASE + "GetWalletInfo";

	/** 获取个人明细列表 */
	public static final String URL_GET_MY_WALLET_INFO = URL_BASE + "GetMyWalletInfo";

	/** 钱包明细列表 */
	public static final String URL_MY_NiuBi_GetMyWalletInfo = URL_BASE
			+ "GetMyWalletInfo";
	/** 钱包信息 */
	public static final String URL_MY_NiuBi_GetWalletInfo = URL_BASE + "GetWalletInfo";
	/** 钱包-充值记录 */
	public static final String URL_MY_NiuBi_GetWalletRechargeRecord = URL_BASE
			+ "WalletRechargeRecord";
	/** 钱包-消费记录 */
	public static final String URL_MY_NiuBi_GetWalletConsumeRecord = URL_BASE
			+ "WalletConsumeRecord";
	/** 钱包-交易记录 */
	public static final String URL_MY_NiuBi_GetTransactionByWallet = URL_BASE
			+ "TransactionByWallet";
	/** 分享股评获取牛币 */
	public static final String URL_SCORE_SHARE_MESSAGE = URL_BASE + "ScoreShareMessage";
	/** 分享讲师获取牛币 */
	public static final String URL_SCORE_SHARE_LECTURE = URL_BASE + "ScoreShareLecture";
	/** 用户牛币 */
	public static final String URL_USER_SCORE = URL_BASE + "UserScore";
	/** 查询用户牛币（新接口） */
	public static final String URL_USER_SCORE_V2 = URL_BASE + "UserScoreV2";
	/** 牛币交易记录 */
	public static final String URL_SCORE_HISTORY_WATER = URL_BASE + "ScoreHistoryWater";
	/** 二维码及分享文案 */
	public static final String URL_SCORE_QR_CODE = URL_BASE + "ScoreQRCode";
	/** 讲师服务价格 */
	public static final String URL_LECTURESERVICE_PRICE = URL_BASE + "ScoreLecturerServicePriceMulti";
	/** 牛币支付订阅服务 */
	public static final String URL_ScorePaySubscribeService = URL_BASE + "ScorePaySubscribeService";
	/** 购买牛币 */
	public static final String URL_BUY_PRODUCT = URL_BASE + "BuyProduct";
	/** 打赏 */
	public static final String URL_ADD_MESSAGE_REWARD = URL_BASE + "AddMessageReward";
	/**
	 * Used by sendGetMessageRewasrdDetail and sendGetStockRewardUsers, which both key their
	 * request on messageId.
	 */
	public static final String URL_GET_MESSAGE_REWARD_DETAIL = URL_BASE + "GetMessageRewardDetail";
	public static final String URL_GET_MESSAGE_REWARD_USERS = URL_BASE + "GetMessageRewardUserInfo";
	/** 解锁 */
	public static final String URL_UNLOCK_MESSAGE = URL_BASE + "UserUnlockSource";
	public static final String URL_UNLOCK_MESSAGE_SCORE = URL_BASE + "UnlockMessageScore";
	/** 点评券 */
	public static final String URL_MY_TICKETS = URL_BASE + "MyTickets";
	public static final String URL_TICKET_EXCHANGE = URL_BASE + "TicketExchange";
	public static final String URL_TICKET_EXCHANGE_LIST = URL_BASE + "TicketExchangeList";
	public static final String URL_TICKET_SEARCH = URL_BASE + "TicketExchangeSearch";
	/** 语音呼叫 */
	public static final String URL_ALI_DAYU_TTS_SINGLE_CALL = URL_BASE + "AlidayuTtsSinglecall";
	/** 专题详情 */
	public static final String URL_SPECIAL_DETAIL = URL_BASE + "TopicDetail";
	/** 启动页广告 */
	public static final String URL_APPSTART_AD = URL_BASE + "appStartAd";

	/** 页面开关 */
	public static final String Methord_ActionSwith = "ActionSwitch";

	/**
	 * Bare method names without URL_BASE, unlike the URL_ constants, so any caller has to add the
	 * prefix itself.
	 */
	public static final String Methord_ThirdpayConfig = "ThirdpayConfig";

	/** 分享话题热页面 */
	public static String URL__SHARE_TOPIC_HOT = URL_BASE_WAP + "/index/sharetopichot";
	/** 首页活动页 */
	public static String Url_HOME_PUSH_LINK = URL_BASE_WAP + "/index/activity";
	/** 支付宝支付回调 */
	public static String Url_ALI = "http://api.stockapp.example/alipayNotify";

	/** 获取用户支付权限 */
	public static final String URL_GET_USER_BY_SERVICE = URL_BASE + "GetUserBuyService";

	/** 发布点评判断是否过期 */
	public static final String URL_EXPIRE_REMIND = URL_BASE + "ExpireRemind";

	/** 设备注册 */
	public static final String URL_DEVICE_REG = "http://api.stockapp.example/api?method=devicereg";

	/** 请求APP配置 */
	public static final String URL_APP_REFRESH_TIME = "http://api.stockapp.example/api?method=AppRefreshTime";
	/** 检查更新 */
	public static final String DEVICE_UPDATA = "http://api.stockapp.example/api?method=GetClientUpdateConfig";
	/** 帮助反馈 */
	public static final String URL_APP_HELP = URL_BASE_H5 + "/help";
	/** 充值-常见问题 */
	public static final String URL_APP_HELP_RECHARGE = URL_BASE_H5 + "/help/result2";
	/** 7天无理由-常见问题 */
	public static final String URL_SEVEN_NO_REASON_HELP = URL_BASE_H5 + "/help/result8";
	/** 发送下单成功提醒信息 */
	public static final String URL_ODER_BUY_SUCCESS_REMIND = URL_BASE_WAP
			+ "/buyremind/index";
	/** 如何赚取免费牛币 */
	public static final String URL_EARN_NIU_DOU = URL_BASE_WAP + "/index/earnmoney";
	/** 关于我们 */
	public static final String URL_ABOUT_US = URL_BASE_WAP + "/index/aboutus";
	/** 风险提示 */
	public static final String VENTURE_HINT = URL_BASE_WAP + "/index/disclaimer";

	/** 支付协议 */
	public static final String URL_PAYMENT_AGREEMENT = URL_BASE_WAP
			+ "/help/paymentagreement";
	/** 历史记录 */
	public static final String URL_HISTORY = URL_BASE_WAP + "/index/cchistoryrecord";

	/** URL公共参数后缀 */
	public static String URL_SUFFIX = invalidateUrlSuffix();

	/** 重新生成URL后缀参数 */
	public static String invalidateUrlSuffix() {
		// Rebuilds the shared suffix from the current token, login flag, version and skin.
		// Example: a logged-in user with token t gives
		// "token=t&isUserLogined=1&version=…&client=android&atnight=…". The field only changes
		// when this runs again.
		URL_SUFFIX = "token=" + APPGlobal.getToken() + "&isUserLogined="
				+ (Account.isLoginAndEffective() ? 1 : 0) + "&version="
				+ APPGlobal.VERSION + "&client=android" + "&atnight="
				+ APPGlobal.getAppSkin();
		// Returns the same string it stored, which lets the static initialiser of URL_SUFFIX call
		// it. APPGlobal therefore has to answer these getters at class-load time.
		return URL_SUFFIX;
	}

	/** 去掉URL中的公共后缀参数 */
	public static String filterUrlSuffix(String url) {

		// Null or empty input is handed back unchanged, before any split can fail on it.
		if (TextUtils.isEmpty(url))
			return url;

		// Only the text between the first and second '?' is treated as the query. A URL with no
		// '?' or nothing after it (for example "u?") yields one part and is returned as is.
		String[] urlParts = url.split("\\?");
		if (urlParts != null && urlParts.length > 1) {
			// Each pair is matched by the text before its first '='. A bare key such as "token"
			// with no value still matches.
			String[] queryPairs = urlParts[1].split("&");
			if (queryPairs != null) {
				for (int i = 0; i < queryPairs.length; i++) {
					// Split on "=" never returns an empty array here. An empty pair from "&&"
					// gives key "", which matches none of the five names.
					String key = queryPairs[i].split("=")[0];
					// These five keys are exactly those that invalidateUrlSuffix writes. All other
					// parameters, such as method, are kept.
					if (key.equals("token")
							|| key.equals("isUserLogined")
							|| key.equals("version")
							|| key.equals("client")
							|| key.equals("atnight")) {
						// A pair in the middle is removed together with its trailing '&'. Trace:
						// "api?method=A&token=t&version=1" becomes "api?method=A&version=1".
						// String.replace removes every occurrence of the text, not only this one.
						if (i != queryPairs.length - 1) {
							url = url.replace(queryPairs[i] + "&", "");
						} else {
							// The last pair has no trailing '&', so the '&' before it is stripped
							// instead. Continuing the example, "api?method=A&version=1" becomes
							// "api?method=A&" and then "api?method=A".
							url = url.replace(queryPairs[i], "");
							// If the removed pair was the only one, as in "u?token=t", the result
							// is "u?". It keeps the '?' because there is no '&' to trim.
							if (url.endsWith("&"))
								url = url.substring(0, url.length() - 1);
						}
					}
				}
			}
		}
		// The loop works on the pairs split from the original query. Removals only rewrite url and
		// never change which pairs are checked.
		return url;
	}

	/** 设备注册 */
	public static void sendDeviceReg(Context context) {
		// Default listener for callers that only need the device token: on success it stores the
		// "token" field of the response data in APPGlobal. Failures are ignored, so the token
		// stays unset and a later call will try again.
		sendDeviceReg(context, new JResponse.Listener<String>() {

			@Override
			public void onSuccess(JResponse<String> response) {
				// Reads the token from the response's data payload through JsonTool, then hands it
				// to APPGlobal.setToken.
				String token = JsonTool.parseString(response.resultInfo.getData(),
						"token");
				APPGlobal.setToken(token);
			}

			@Override
			public void onFailed(JError error) {
			}
		});
	}

	/** 设备注册 */
	public static void sendDeviceReg(Context context,
			JResponse.Listener<String> listener) {

		// Registration runs at most until a token exists. Once APPGlobal has one, neither the
		// default nor a custom listener is called.
		if (APPGlobal.hasToken())
			return;

		// The request is fully built by getDeviceRequest, so both overloads send identical
		// parameters.
		JRequest request = getDeviceRequest(context);

		JNetManager.add(request, listener);
	}

	public static final String URL_GET_SUGGESTION = "http://api.stockapp.example/api?method=getSuggestion";

	/** 版本升级 */
	public static JRequest sendUpdata(String appType,
			JResponse.Listener listener) {

		// Returns the queued request, which gives the caller a handle on it after it has been
		// added.
		JRequest request = new JRequest(DEVICE_UPDATA);
		request.setParam("appType", appType);

		JNetManager.add(request, listener);

		return request;
	}

	/** 登录 */
	public static JRequest sendUserLogin(String userName, String password,
			JResponse.Listener listener) {

		// Credentials go as plain request parameters. Like sendUpdata, this helper returns the
		// request it queued.
		JRequest request = new JRequest(URL_USER_LOGIN);

		request.setParam("username", userName);
		request.setParam("password", password);

		JNetManager.add(request, listener);

		return request;
	}

	/** 获取我的消息列表 */
	public static void sendJNByType(int messageType, String pageNum,
			JResponse.Listener listener) {

		// messageType is sent as its decimal string, and the page size comes from PAGE_SIZE.
		JRequest request = new JRequest(URL_MY_MESSAGE);

		request.setParam("pageNumber", pageNum);
		// The parameter names differ in case between helpers: "pageNumber" and "pagesize" here,
		// "pageIndex" and "pageSize" in the search helpers. Keep the spelling that each endpoint
		// already uses.
		request.setParam("pagesize", PAGE_SIZE);
		request.setParam("messageType", String.valueOf(messageType));

		JNetManager.add(request, listener);
	}

	/**
	 * Builds the registration request with device info and channel, but does not send it.
	 * sendDeviceReg queues it.
	 */
	private static JRequest getDeviceRequest(Context context) {

		Map<String, String> params = new HashMap<String, String>();

		// Parameters are collected in a map and set in one call with setParams, unlike the
		// per-field setParam used elsewhere.
		params.put("data", DeviceTool.getDeviceInfo(context));
		params.put("canal", APPGlobal.getChannle());

		JRequest request = new JRequest(URL_DEVICE_REG);
		request.setParams(params);
		// Background call: hintable is false, as on the other silent requests in this file.
		request.setConfigureParam("hintable", false);

		return request;
	}

	/** 上传设备推送Token */
	public static void sendDeviceUpdate(boolean manual, Context context,
			JResponse.Listener listener) {

		// The "pushToken_loading" preference flag guards against sending the push token again.
		// This method sets it, and nothing in this method clears it.
		PreferenceTool preference = new PreferenceTool(context);
		String pushToken = APPGlobal.getJPushId();

		// Automatic calls stop while the flag is set. A manual call skips this check.
		if (!manual && preference.getBoolean("pushToken_loading", false))
			return;

		// Automatic calls also need a push id. A manual call goes ahead even when pushToken is
		// empty and sends it empty.
		if (!manual && TextUtils.isEmpty(pushToken))
			return;

		// The flag is set before the request is queued, so it stays set whether or not the request
		// succeeds.
		preference.putBoolean("pushToken_loading", true);

		JRequest request = new JRequest(URL_DEVICE_UPDATE);
		request.setParam("pushToken", pushToken);
		request.setParam("machineId", DeviceTool.getDeviceId(context));
		// 小米
		if (!TextUtils.isEmpty(APPGlobal.getXMId())) {
			APPGlobal.getXMId();
			// The vendor push ids are only added when present, so the server sees the extra fields
			// only on devices that have them.
			request.setParam("xiaoMiPushToken", APPGlobal.getXMId());
		}
		// 华为
		if (!TextUtils.isEmpty(APPGlobal.getHWId())) {
			request.setParam("huaWeiPushToken", APPGlobal.getHWId());
		}
		request.setParam("clientVersion", APPGlobal.VERSION);
		// The channel comes from an app meta-data entry here, while getDeviceRequest uses
		// APPGlobal.getChannle().
		request.setParam("canal", APPGlobal.getAppMetaData("UMENG_CHANNEL"));
		request.setConfigureParam("hintable", false);

		JNetManager.add(request, listener);
	}

	/** 请求APP配置 */
	public static void sendAPPConfig(JResponse.Listener listener) {

		// The URL doubles as the cache key. LOCAL_THEN_NET is the only place this file uses that
		// mode.
		JRequest request = new JCacheRequest(URL_APP_REFRESH_TIME,
				URL_APP_REFRESH_TIME, JCacheRequest.CACHE_OBTAIN.LOCAL_THEN_NET);

		JNetManager.add(request, listener);
	}

	/**
	 * 请求首页消息列表
	 * 
	 * @param pageNum
	 *            页数
	 * @param cacheMode
	 *            缓存模式
	 * */
	public static void sendHomeByPage(int pageNum, boolean cacheMode,
			JResponse.Listener listener) {

		JRequest request = null;

		// The cache key combines URL, current token and page. Example: token "t" and page 1 give
		// URL_HOME + "t1", so each user and page has its own cached copy.
		String cacheKey = URL_HOME + APPGlobal.getToken() + pageNum;

		// When cacheMode is true, only the first page goes through JCacheRequest, in NET mode.
		// When it is false, every page uses NET_IF_FAILED_THEN_LOCAL.
		if (cacheMode) {

			// Pages 0 and 1 both count as the first page here.
			if (pageNum <= 1) {

				request = new JCacheRequest(URL_HOME, cacheKey,
						JCacheRequest.CACHE_OBTAIN.NET);
			} else {
				// Later pages in cache mode use a plain JRequest and are never cached.
				request = new JRequest(URL_HOME);
			}

		} else { // 若没有网络，则获取缓存

			// All pages fall back to the stored copy under cacheKey when the network request
			// fails.
			request = new JCacheRequest(URL_HOME, cacheKey,
					JCacheRequest.CACHE_OBTAIN.NET_IF_FAILED_THEN_LOCAL);
		}

		// Set after the branch, so every request type gets the page number. pageNum is sent as
		// given, including 0 or negative values.
		request.setParam("pageNumber", String.valueOf(pageNum));

		JNetManager.add(request, listener);
	}

	/** 公共初始化（暂无内容） */
	public static void initCommn() {

	}

	/** 获取带有缓存的推荐内容 */
	public static void sendRecommendList(JResponse.Listener listener) {
		// Defaults to inner=false, which leaves hintable on.
		sendRecommendList(listener, false);
	}

	/** 获取带有缓存的推荐内容 */
	public static void sendRecommendList(JResponse.Listener listener,
			boolean inner) {

		JRequest request = new JCacheRequest(URL_RECOMMEND, URL_RECOMMEND,
				JCacheRequest.CACHE_OBTAIN.NET_IF_FAILED_THEN_LOCAL);

		// inner=true turns hintable off. The same pattern is used in sendGetMyMessageList.
		request.setConfigureParam("hintable", !inner);
		JNetManager.add(request, listener);
	}

	/** 上传头像 */
	public static void sendUploadHead(File file, final JResponse.Listener listener,
			final JResponse.LoadingListener loadingListener) {

		// JUploadRequest carries the file as the "file" part. The token is also set explicitly as
		// a parameter on this upload.
		JUploadRequest request = new JUploadRequest(URL_UPLOAD_AVATAR);

		request.setFileParam("file", file);
		request.setParam("token", APPGlobal.getToken());

		// The three-argument add also passes loadingListener, which the other helpers here do not
		// use.
		JNetManager.add(request, listener, loadingListener);
	}

	/** 获取单条股评 */
	public static void sendStockDetail(String url, int messageId, String refer,
			JResponse.Listener listener) {

		// url is appended straight after the method value in URL_STOCK_DETAIL. Extra query text
		// has to start with '&', or it becomes part of the method name.
		JRequest request = new JRequest(URL_STOCK_DETAIL + url);
		request.setParam("messageId", String.valueOf(messageId));
		request.setParam("refer", refer);
		JNetManager.add(request, listener);
	}

	/** 点赞详情 */
	public static void sendVoteStockDetail(int id, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_VOTE_STOCK_DETAIL);
		request.setParam("messageId", String.valueOf(id));

		JNetManager.add(request, listener);
	}

	/** 关注或取消关注讲师 */
	public static void sendFollowableLecture(boolean isFollow, int lectureId,
			JResponse.Listener listener) {

		// true selects the unfollow endpoint and false the follow endpoint. sendFollowLecture and
		// sendUnFollowLecture send the same lectureId to one fixed endpoint each.
		JRequest request = new JRequest(isFollow ? URL_UNFOLLOW_LECTURE
				: URL_FOLLOW_LECTURE);
		request.setParam("lectureId", String.valueOf(lectureId));

		JNetManager.add(request, listener);
	}

	/** 关注讲师 */
	public static void sendFollowLecture(int lectureId, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_FOLLOW_LECTURE);
		request.setParam("lectureId", String.valueOf(lectureId));
		JNetManager.add(request, listener);
	}

	/** 取消关注讲师 */
	public static void sendUnFollowLecture(int lectureId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_UNFOLLOW_LECTURE);
		request.setParam("lectureId", String.valueOf(lectureId));
		JNetManager.add(request, listener);
	}

	/** 获取点赞用户列表 */
	public static void sendGetVoteStockDtailUsers(int messageId, int count,
			JResponse.Listener listener) {

		// count is sent as the number of users to return, alongside the messageId.
		JRequest request = new JRequest(URL_GET_VOTE_STOCK_MESSAGE_USERS);
		request.setParam("messageId", String.valueOf(messageId));
		request.setParam("count", String.valueOf(count));
		JNetManager.add(request, listener);
	}

	/** 收藏功能 */
	public static void sendCollection(String messageId, int type,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_COLLECTION);
		// messageId is already a String, so String.valueOf only turns null into the text "null".
		request.setParam("messageId", String.valueOf(messageId));
		request.setParam("type", String.valueOf(type));
		JNetManager.add(request, listener);
	}

	/** 获取收藏列表 */
	public static void sendCollections(int pageNum, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_COLLECTION);
		// The list call reuses the collection endpoint with constant messageId and type values.
		// Only pageNumber varies between calls.
		request.setParam("messageId", "100");
		request.setParam("type", "0");
		request.setParam("pageNumber", String.valueOf(pageNum));
		JNetManager.add(request, listener);
	}

	/** 获取讲师中心接口 */
	public static void sendGetLectureCenter(int lectureId, int pageNum, String refer,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_LECTURE_CENTER);
		request.setParam("refer", refer);
		request.setParam("lectureId", String.valueOf(lectureId));
		request.setParam("pageNumber", String.valueOf(pageNum));

		JNetManager.add(request, listener);
	}

	/** 获取讲师视频 */
	public static void sendGetLecVideo(int lectureId, int page,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GetRoomVideos);
		request.setParam("lecturerID", String.valueOf(lectureId));
		request.setParam("type", "2");
		request.setParam("page", String.valueOf(page));
		// The page size is a literal here, not Video_PAGE_SIZE. type is also fixed for every call.
		request.setParam("pageSize", "20");

		JNetManager.add(request, listener);
	}

	/** 获取视频信息 */
	public static void sendGetRoomVideoInfo(int roomVideoId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GetRoomVideoInfo);
		request.setParam("roomVideoId", String.valueOf(roomVideoId));

		JNetManager.add(request, listener);
	}

	/** 获取我的消息列表 */
	public static void sendGetMyMessageList(JResponse.Listener listener) {
		// Defaults to inner=false, so errors stay hintable.
		sendGetMyMessageList(listener, false);
	}

	/** 获取我的消息列表 */
	public static void sendGetMyMessageList(JResponse.Listener listener,
			boolean inner) {

		JRequest request = new JRequest(URL_MY_MESSAGE_LIST);
		// inner=true sends the request with hintable off.
		request.setConfigureParam("hintable", !inner);

		JNetManager.add(request, listener);
	}

	/** 获取我的消息未读数 */
	public static void sendGetMyMessageUnRead(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_MY_MESSAGE_UNREAD_COUNT);
		// Unread counts are fetched silently, with hintable always false.
		request.setConfigureParam("hintable", false);

		JNetManager.add(request, listener);
	}

	public static void sendCoupon(JResponse.Listener listener) {

		JRequest request = new JRequest();
		request.setConfigureParam("hintable", false);

		JNetManager.add(request, listener);
	}

	/** 提交问题 */
	public static void sendQA(long lectureId, int type, int cost, String content,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_QA);
		request.setParam("lectureId", String.valueOf(lectureId));
		// The arguments are sent under other names: type goes out as "score" and cost as "time".
		request.setParam("score", String.valueOf(type));
		request.setParam("time", String.valueOf(cost));
		request.setParam("content", content);
		JNetManager.add(request, listener);
	}

	/** 点赞接口 */
	public static void sendRating(long answerId, int ratingScore, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_RATING);

		request.setParam("answerId", String.valueOf(answerId));
		request.setParam("ratingScore", String.valueOf(ratingScore));
		JNetManager.add(request, listener);
	}

	/** 发送消息 */
	public static void sendMessage(long lectureid, String content,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_MY_MESSAGE_SEND);
		request.setParam("lectureId", String.valueOf(lectureid));
		// String.valueOf turns a null content into the text "null" instead of failing.
		request.setParam("content", String.valueOf(content));
		JNetManager.add(request, listener);
	}

	/** 获取我的消息详情 */
	public static void sendGetMyMessageDetail(long lectureId, long messageId,
			int direction, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_MY_MESSAGE_DETAIL);

		request.setParam("lectureId", String.valueOf(lectureId));
		request.setParam("messageId", String.valueOf(messageId));
		request.setParam("direction", String.valueOf(direction));

		JNetManager.add(request, listener);
	}

	/** 获取我发送的消息数 */
	public static void sendMyMessageSendCount(long lectureId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_MY_MESSAGE_SEND_COUNT);
		request.setParam("lectureId", String.valueOf(lectureId));
		JNetManager.add(request, listener);
	}

	/** 退出登录 */
	public static void sendLoginOff(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_LOGIN_OFF);
		JNetManager.add(request, listener);
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param type
	 *            验证码类型
	 * */
	public static void sendMobileValidate(String mobile, String type,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_MOBILE_VALIDATE);
		request.setParam("mobile", mobile);
		request.setParam("type", type);
		JNetManager.add(request, listener);
	}

	/** 修改密码 */
	public static void sendChangePassword(String mobile, String code,
			String password, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_CHANGE_PASSWORD);

		request.setParam("mobile", mobile);
		request.setParam("password", password);
		request.setParam("code", code);
		JNetManager.add(request, listener);
	}

	/** 校验手机 */
	public static void sendIsMobileValidate(String mobile, String code,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_IS_MOBILE_VALIDATED);

		request.setParam("mobile", mobile);
		request.setParam("code", code);
		JNetManager.add(request, listener);
	}

	/** 查询讲师信息 */
	public static void sendGetLectureInfoByRecode(String code,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_LECTURE_INFO_BY_RECCODE);
		request.setParam("recommendCode", code);
		JNetManager.add(request, listener);
	}

	/**
	 * 注册
	 * 
	 * @param recCode
	 *            邀请码
	 * */
	public static void sendRegist(String mobile, String userName, String password,
			int lectureId, String recCode, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_USE_REG);

		request.setParam("mobilePhone", mobile);
		request.setParam("username", userName);
		request.setParam("password", password);

		// lectureId is only sent when positive, so 0 or negative means no lecture is attached.
		if (lectureId > 0) {
			request.setParam("lectureId", String.valueOf(lectureId));
		}

		// recCode is only sent when non-empty. Null and "" are both left out.
		if (!TextUtils.isEmpty(recCode)) {
			request.setParam("recCode", recCode);
		}

		JNetManager.add(request, listener);
	}

	/** 获取注册页面 */
	public static void sendRegistPage(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_REGIST_PAGE);
		JNetManager.add(request, listener);
	}

	/** 搜索讲师 */
	public static JRequest sendSearchLecture(String name, int pageIndex,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SEARCH_LECTURE);

		request.setParam("query", name);
		request.setParam("pageIndex", String.valueOf(pageIndex));
		// The page size is fixed at 12 for lecture search.
		request.setParam("pageSize", String.valueOf(12));
		// The keyword is stored both as a request parameter and as a configure parameter named
		// "query".
		request.setConfigureParam("query", name);
		request.setConfigureParam("hintable", false);

		// Returns whatever JNetManager.add returns, while sendTicketLectureSearch returns the
		// request it built.
		return JNetManager.add(request, listener);
	}

	/** 获取意见反馈列表 */
	public static void sendGetSuggestion(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_SUGGESTION);
		JNetManager.add(request, listener);
	}

	/** 发送意见反馈 */
	public static void sendPostSuggestion(String text, String email,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_POST_SUGGESTION);

		request.setParam("remark", text);
		// The email argument is sent under the "title" field, and the text under "remark".
		request.setParam("title", email);

		JNetManager.add(request, listener);
	}

	/** 修改密码 */
	public static void sendResetPassword(String oldPassword, String password,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_CHANGE_PASSWORD_OLD);
		request.setParam("oldPassword", oldPassword);
		request.setParam("password", password);

		JNetManager.add(request, listener);
	}

	/**
	 * 设置免打扰
	 * 
	 * @param status
	 *            免打扰状态值
	 * @param lectureId
	 *            讲师ID
	 * */
	public static void sendPushMessageDisturb(int lectureId, int status,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SET_PUSH_SWITCH);

		request.setParam("lectureId", String.valueOf(lectureId));
		request.setParam("status", String.valueOf(status));

		JNetManager.add(request, listener);
	}

	/**
	 * 获取已经开通服务订阅的讲师
	 * 
	 * @param pageNum
	 *            页码
	 * */
	public static void sendGetPushServiceSettingInfo(int pageNum, int pagesize,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_PUSH_SERVICE_SETTING_INFO);

		request.setParam("pageNumber", String.valueOf(pageNum));
		request.setParam("pagesize", String.valueOf(pagesize));

		JNetManager.add(request, listener);
	}

	/** 改变手机号 */
	public static void sendChangeMobile(String mobile, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_CHANGE_MOBILE);
		request.setParam("mobile", mobile);

		JNetManager.add(request, listener);
	}

	/** 获取钱包基础信息 */
	public static void sendGetWalletBaseInfo(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_WALLET_INFO);

		JNetManager.add(request, listener);
	}

	/** 获取钱包信息 */
	public static void sendGetWalletInfo(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_MY_WALLET_INFO);

		JNetManager.add(request, listener);
	}

	/** 获取跟踪的讲师列表 */
	public static void sendGetFollowedLectures(int pageNum, boolean hintable,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_FOLLOWED_LECTURES);

		request.setParam("pageNumber", String.valueOf(pageNum));
		// The hintable argument is not applied to this request, so the request keeps its default
		// behaviour. sendGetUnFollowLectures has the same shape.
		request.setParam("pagesize", PAGE_SIZE);

		JNetManager.add(request, listener);
	}

	/** 获取未跟踪的讲师列表 */
	public static void sendGetUnFollowLectures(int pageNum, boolean hintable,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_ALL_OR_UNFOLLOW_LECTURES);

		request.setParam("pageNumber", String.valueOf(pageNum));
		request.setParam("pagesize", PAGE_SIZE);

		JNetManager.add(request, listener);
	}

	/** 获取qrcode以及分享文案 */
	public static void sendQRCode(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SCORE_QR_CODE);
		JNetManager.add(request, listener);
	}

	/** 获取搜索联想结果 */
	public static void sendSearchMatch(String keywords, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SEARCH_MATCH);
		request.setConfigureParam("hintable", false);
		request.setParam("query", keywords);

		JNetManager.add(request, listener);
	}

	/** 获取热门搜索内容 */
	public static void sendSearchHot(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SEARCH_HOT);
		request.setConfigureParam("hintable", false);
		JNetManager.add(request, listener);
	}

	/** 根据分词搜索 */
	public static void sendSearchResult(String keywords, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SEARCH_RESULT);
		request.setParam("query", keywords);
		// Always fetches the first page with six results for each keyword.
		request.setParam("pageIndex", "1");
		request.setParam("pageSize", "6");

		JNetManager.add(request, listener);
	}

	/** 搜索股评或讲师 */
	public static void sendSearchByType(long lid, String keywords, int type,
			int pageIndex, JResponse.Listener listener) {

		JRequest request = new JRequest();
		// type 1 selects lecture search, and any other value selects message search.
		request.setUrl(type == 1 ? URL_SEARCH_SEARCH_LECTURE
				: URL_SEARCH_SEARCH_MESSAGE);

		request.setParam("query", keywords);
		request.setParam("pageIndex", String.valueOf(pageIndex));

		// The search is limited to one lecture only when lid is positive.
		if (lid > 0) {
			request.setParam("lectureIdSearchIn", String.valueOf(lid));
		}

		JNetManager.add(request, listener);
	}

	/**
	 * 分享获取牛币
	 * 
	 * @param url
	 *            分享相关类型链接
	 * @param messageId
	 *            股评id
	 * @param lectureId
	 *            讲师id
	 * @param shareType
	 *            分享方式
	 * */
	public static void sendScoreShare(String url, int messageId, int lectureId,
			int shareType, JResponse.Listener listener) {

		JRequest request = new JRequest(url);

		// shareType is sent as "targetChannel". The url argument picks the share endpoint, such as
		// URL_SCORE_SHARE_MESSAGE or URL_SCORE_SHARE_LECTURE.
		request.setParam("targetChannel", String.valueOf(shareType));

		// -1 means the id is left out. Any other value, 0 included, is sent.
		if (messageId != -1) {
			request.setParam("messageId", String.valueOf(messageId));
		}

		if (lectureId != -1) {
			request.setParam("lectureId", String.valueOf(lectureId));
		}

		JNetManager.add(request, listener);
	}

	/** 到期提醒 */
	public static void sendExpireRemind(int type, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_EXPIRE_REMIND);
		request.setParam("type", String.valueOf(type));

		JNetManager.add(request, listener);
	}

	/** 获取用户支付权限 */
	public static void sendGetUserByService(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_USER_BY_SERVICE);
		request.setParam("type", "2");

		JNetManager.add(request, listener);
	}

	/** 获取用户信息 */
	public static void sendGetUserInfo(JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_USER_INFO);

		JNetManager.add(request, listener);
	}

	/** 获取用户牛币数 */
	public static void sendGetUserScore(JResponse.Listener listener) {
		// Defaults to hintError=true, so failures are hintable.
		sendGetUserScore(listener, true);
	}

	/** 获取用户牛币数 */
	public static void sendGetUserScore(JResponse.Listener listener,
			boolean hintError) {

		JRequest request = new JRequest(URL_USER_SCORE);
		// hintError is passed straight through as the hintable flag. sendGetUserScoreV2 does the
		// same for the V2 endpoint.
		request.setConfigureParam("hintable", hintError);

		JNetManager.add(request, listener);
	}

	/** 查询自己牛币|新接口 */
	public static void sendGetUserScoreV2(JResponse.Listener listener) {
		sendGetUserScoreV2(listener, true);
	}

	/** 查询自己牛币|新接口 */
	public static void sendGetUserScoreV2(JResponse.Listener listener,
			boolean hintError) {

		JRequest request = new JRequest(URL_USER_SCORE_V2);
		request.setConfigureParam("hintable", hintError);

		JNetManager.add(request, listener);
	}

	/**
	 * 交易记录
	 * 
	 * @param pageIndex
	 *            页码
	 * */
	public static void sendScoreHistory(int pageIndex, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SCORE_HISTORY_WATER);

		request.setParam("pageIndex", String.valueOf(pageIndex));

		JNetManager.add(request, listener);
	}

	/** 获取讲师服务价格 */
	public static void sendLecturerServicePrice(String lecturerId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_LECTURESERVICE_PRICE);

		request.setParam("lecturerId", lecturerId);
		request.setConfigureParam("hintable", false);

		JNetManager.add(request, listener);
	}

	/** 牛币支付订阅服务 */
	public static void sendScorePaySubscribeService(String lecturerId,
			String serviceId, String priceId, String qty, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_ScorePaySubscribeService);

		request.setParam("lecturerId", lecturerId);
		request.setParam("serviceId", serviceId);
		request.setParam("priceId", priceId);
		request.setParam("quantity", qty);

		JNetManager.add(request, listener);
	}

	/** 获取讲师介绍 */
	public static void sendGetLectureIntroduce(int lectureId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_LECTURE_INTRODUCE);
		request.setParam("lectureId", String.valueOf(lectureId));

		JNetManager.add(request, listener);
	}

	/** 获取股评打赏用户列表 */
	public static void sendGetStockRewardUsers(int messageId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_MESSAGE_REWARD_USERS);
		request.setParam("messageId", String.valueOf(messageId));

		JNetManager.add(request, listener);
	}

	/** 打赏 */
	public static void sendReward(int lectureId, int messageId, int count,
			String id, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_ADD_MESSAGE_REWARD);

		request.setParam("lectureId", String.valueOf(lectureId));
		request.setParam("messageId", String.valueOf(messageId));
		// count is sent as "score", the amount rewarded.
		request.setParam("score", String.valueOf(count));
		// id is sent as "rewardWord". String.valueOf turns a null id into the text "null".
		request.setParam("rewardWord", String.valueOf(id));

		JNetManager.add(request, listener);
	}

	/** 获取股评打赏信息 */
	public static void sendGetMessageRewasrdDetail(int messageId, int pageIndex,
			boolean showHint, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_GET_MESSAGE_REWARD_DETAIL);
		request.setConfigureParam("hintable", showHint);
		request.setParam("messageId", String.valueOf(messageId));
		request.setParam("pageIndex", String.valueOf(pageIndex));

		JNetManager.add(request, listener);
	}

	/** 获取钱包信息（新接口） */
	public static void sendGetValletInfo(JResponse.Listener listener) {

		// Same endpoint as sendGetWalletBaseInfo, with no parameters.
		JRequest request = new JRequest(URL_GET_WALLET_INFO);
		JNetManager.add(request, listener);
	}

	/**
	 * 购买牛币
	 * 
	 * @param productId
	 *            产品类型
	 * @param count
	 *            产品数量
	 * @param method
	 *            支付类型
	 * */
	public static void sendBuyProduct(int productId, int count, int method,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_BUY_PRODUCT);

		request.setParam("productId", String.valueOf(productId));
		request.setParam("quantity", String.valueOf(count));
		// method is sent as the "payment" field, and count as "quantity".
		request.setParam("payment", String.valueOf(method));

		JNetManager.add(request, listener);
	}

	/** ----------发送TTS呼叫---------- */
	public static void sendTTSCALL(String phone, final JResponse.Listener listener) {

		JRequest request = new JRequest(URL_ALI_DAYU_TTS_SINGLE_CALL);

		request.setParam("phone", phone);

		JNetManager.add(request, listener);
	}

	/** 获取专题详情 */
	public static void sendGetSpecialList(int topicId, int pageNum,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_SPECIAL_DETAIL);

		request.setParam("topicId", String.valueOf(topicId));
		request.setParam("pageIndex", String.valueOf(pageNum));

		JNetManager.add(request, listener);
	}

	/** 启动页广告统计 */
	public static void sendAdShow(String ad, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_APPSTART_AD);
		request.setParam("adver", ad);

		JNetManager.add(request, listener);
	}

	/** 牛币解锁 */
	public static void sendUnlockMessageScore(int messageId,
			final JResponse.Listener listener) {

		JRequest request = new JRequest(URL_UNLOCK_MESSAGE_SCORE);
		// This parameter name is all lower case ("messageid"), unlike the "messageId" used by
		// sendUnlockMessage. Keep each as the endpoint expects.
		request.setParam("messageid", String.valueOf(messageId));
		JNetManager.add(request, listener);
	}

	/** 牛币解锁 */
	public static void sendBuyEssenceArticleScore(int messageId,
			final JResponse.Listener listener) {

		JRequest request = new JRequest(URL_ESSENCE_ARTICLE_MESSAGE_SCORE);
		// Also uses the lower-case "messageid" key.
		request.setParam("messageid", String.valueOf(messageId));
		JNetManager.add(request, listener);
	}

	/** 权限解锁 */
	public static void sendUnlockMessage(int messageId, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_UNLOCK_MESSAGE);
		request.setParam("messageId", String.valueOf(messageId));
		JNetManager.add(request, listener);
	}

	/** 权限解锁 */
	public static void sendEssenceArticleMessageBuy(int messageId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_ESSENCE_ARTICLE_MESSAGE_BUY);
		request.setParam("messageId", String.valueOf(messageId));
		JNetManager.add(request, listener);
	}

	/** 获取带有缓存的推荐内容 */
	public static void sendAppThirdColumnVer125(final JResponse.Listener listener) {

		JRequest request = new JCacheRequest(URL_APP_THIRD_COLUMN_VER125,
				URL_APP_THIRD_COLUMN_VER125,
				JCacheRequest.CACHE_OBTAIN.NET_IF_FAILED_THEN_LOCAL);

		JNetManager.add(request, listener);
	}

	/** 获取带有缓存的精华推荐文章列表内容 */
	public static void sendRecommendEssenceArticleList(final JResponse.Listener listener) {

		JRequest request = new JCacheRequest(URL_RECOMMEND_ESSENCE_ARTICLES,
				URL_RECOMMEND_ESSENCE_ARTICLES,
				JCacheRequest.CACHE_OBTAIN.NET_IF_FAILED_THEN_LOCAL);

		JNetManager.add(request, listener);
	}

	/** 获取精华文章列表，url 为文章列表接口地址 */
	public static void sendEssenceArticleList(String url, int pageIndex,
			final JResponse.Listener listener) {

		// The caller passes the endpoint, so one helper serves any list that pages by "pageIndex".
		JRequest request = new JRequest(url);
		request.setParam("pageIndex", String.valueOf(pageIndex));
		JNetManager.add(request, listener);
	}

	/** 我的点评券 */
	public static void sendMyTicketList(int pageIndex, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_MY_TICKETS);

		request.setParam("pageIndex", String.valueOf(pageIndex));
		JNetManager.add(request, listener);
	}

	/** 点评券兑换 */
	public static void sendTicketExchange(int ticketId, int lectureId,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_TICKET_EXCHANGE);

		request.setParam("relationTicketId", String.valueOf(ticketId));
		request.setParam("lectureId", String.valueOf(lectureId));
		JNetManager.add(request, listener);
	}

	/** 搜索可兑换点评券的讲师 */
	public static JRequest sendTicketLectureSearch(int ticketId, String keywords,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_TICKET_SEARCH);
		request.setConfigureParam("hintable", false);
		// As in sendSearchLecture, the keyword is kept as a configure parameter as well as being
		// sent as "lectureName".
		request.setConfigureParam("query", keywords);

		request.setParam("ticketId", String.valueOf(ticketId));
		request.setParam("lectureName", keywords);
		JNetManager.add(request, listener);

		// Returns the request it built, not the result of add.
		return request;
	}

	/** 可兑换点评券的讲师列表 */
	public static void sendTicketExchangeLectureList(int ticketId, int pageIndex,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_TICKET_EXCHANGE_LIST);

		request.setParam("ticketId", String.valueOf(ticketId));
		request.setParam("pageIndex", String.valueOf(pageIndex));
		JNetManager.add(request, listener);
	}

	/** 获取股评详情-推广信息 */
	public static void sendStockDetailAdvertise(String id, JResponse.Listener listener) {

		JRequest request = new JRequest(URL_STOCK_DETAIL_ADVERTISE);

		request.setConfigureParam("hintable", false);
		request.setParam("messageId", id);

		JNetManager.add(request, listener);
	}

	/** 获取股评详情-相关文章 */
	public static void sendStockDetailRelativeArticles(String id,
			JResponse.Listener listener) {

		JRequest request = new JRequest(URL_STOCK_DETAIL_RELATIVE_ARTICLES);

		request.setConfigureParam("hintable", false);
		request.setParam("messageId", id);

		JNetManager.add(request, listener);
	}

	/** 获取第三方支付配置信息 */
	public static void getUserSettingsThirdPay(final Context context, String jsonString) {

		// 加密
		String encode = "";
		try {
			// The caller's JSON is encrypted with DesSign. If encryption throws, the exception is
			// only printed and the request is still sent with encode at its initial value.
			encode = DesTool.encryptDES(jsonString, DesSign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Silent request: hintable is false, and the failure callback below does nothing. A failed
		// call therefore leaves the current payment settings untouched.
		JRequest request = new JRequest(URL_UserSettings);
		request.setConfigureParam("hintable", false);
		request.setParam("param", encode);

		// The listener captures context because the reply is written to preferences through a new
		// PreferenceTool.
		JNetManager.add(request, new JResponse.Listener<Object>() {

			@Override
			public void onFailed(JError error) {
			}

			@Override
			public void onSuccess(JResponse<Object> response) {

				// The reply's "result" field is decrypted with the same DesSign key. Any error in
				// decrypting or parsing jumps to the catch and leaves the fields as they were
				// before that point.
				String strline = JsonTool.parseString(response.resultInfo.getData(),
						"result");

				try {

					// 解密
					String decode = DesTool.decryptDES(strline, DesSign);
					// The decrypted text must be a JSON array whose first element is itself a JSON
					// object string. An empty array makes getString(0) throw, and nothing is
					// updated.
					JSONArray jsonArr = new JSONArray(decode);
					JSONObject json = new JSONObject(jsonArr.getString(0));

					PreferenceTool preferenceTool = new PreferenceTool(context);

					// A missing or JSON-null "aliPay" clears the four MyAliPayUtil fields and
					// writes nulls under the same preference keys. The in-memory and stored copies
					// stay in step.
					if (json.isNull("aliPay")) {
						// The statics are set first and then copied to preferences, so the
						// preference writes always reflect these assignments.
						MyAliPayUtil.PARTNER = null;
						MyAliPayUtil.SELLER = null;
						MyAliPayUtil.RSA_PRIVATE = null;
						MyAliPayUtil.ServerNotify = null;
						preferenceTool.putString("Ali_partner", MyAliPayUtil.PARTNER);
						preferenceTool.putString("Ali_seller", MyAliPayUtil.SELLER);
						preferenceTool.putString("Ali_rsaPrivater",
								MyAliPayUtil.RSA_PRIVATE);
						preferenceTool.putString("Ali_notifyUrl",
								MyAliPayUtil.ServerNotify);
					} else {
						// The four getString calls run in order. If a key is missing, the ones
						// read before it are already assigned, the preference writes are skipped,
						// and the "wxPay" block never runs.
						JSONObject json2 = new JSONObject(json.getString("aliPay"));
						// The preference key names ("Ali_partner", "Ali_rsaPrivater" and the
						// others) are what other code reads back. Keep them unchanged when
						// editing.
						MyAliPayUtil.PARTNER = json2.getString("partner");
						MyAliPayUtil.SELLER = json2.getString("seller");
						MyAliPayUtil.RSA_PRIVATE = json2.getString("rsaPrivate");
						MyAliPayUtil.ServerNotify = json2.getString("notifyUrl");

						preferenceTool.putString("Ali_partner", MyAliPayUtil.PARTNER);
						preferenceTool.putString("Ali_seller", MyAliPayUtil.SELLER);
						preferenceTool.putString("Ali_rsaPrivater",
								MyAliPayUtil.RSA_PRIVATE);
						preferenceTool.putString("Ali_notifyUrl",
								MyAliPayUtil.ServerNotify);
					}

					// Same pattern as the "aliPay" branch for the three ThirdPTool fields under
					// the "Wx_" preference keys. It runs only if the "aliPay" branch finished
					// without an exception.
					if (json.isNull("wxPay")) {
						ThirdPTool.WX_APP_ID = null;
						ThirdPTool.WX_SHARE_APP_ID = null;
						ThirdPTool.WX_SHARE_APP_SECRET = null;
						preferenceTool.putString("Wx_appID", ThirdPTool.WX_APP_ID);
						preferenceTool.putString("Wx_shareAppID",
								ThirdPTool.WX_SHARE_APP_ID);
						preferenceTool.putString("Wx_shareSecert",
								ThirdPTool.WX_SHARE_APP_SECRET);
					} else {

						// The field names in the reply include "shareSecert" as spelled. The
						// preference key "Wx_shareSecert" uses the same spelling.
						JSONObject json2 = new JSONObject(json.getString("wxPay"));
						ThirdPTool.WX_APP_ID = json2.getString("appID");
						ThirdPTool.WX_SHARE_APP_ID = json2.getString("shareAppID");
						ThirdPTool.WX_SHARE_APP_SECRET = json2
								.getString("shareSecert");

						preferenceTool.putString("Wx_appID", ThirdPTool.WX_APP_ID);
						preferenceTool.putString("Wx_shareAppID",
								ThirdPTool.WX_SHARE_APP_ID);
						preferenceTool.putString("Wx_shareSecert",
								ThirdPTool.WX_SHARE_APP_SECRET);
					}

				} catch (Exception e) {
					// Parse errors are only printed, so a partial update may remain.
					e.printStackTrace();
				}
			}
		});
	}

	/** 获取页面开关 */
	public static void getUserSettingsActionSwitch(final Context context, String jsonString) {
		// 加密
		String encode = "";
		try {
			// The same encrypt step as getUserSettingsThirdPay. A failure is printed and the
			// request is still sent.
			encode = DesTool.encryptDES(jsonString, DesSign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JRequest request = new JRequest(URL_UserSettings);
		request.setConfigureParam("hintable", false);
		request.setParam("param", encode);

		JNetManager.add(request, new JResponse.Listener<Object>() {

			@Override
			public void onFailed(JError error) {
			}

			@Override
			public void onSuccess(JResponse<Object> response) {

				String strline = JsonTool.parseString(response.resultInfo.getData(),
						"result");

				try {
					// 解密
					String decode = DesTool.decryptDES(strline, DesSign);
					JSONArray jsonArr = new JSONArray(decode);
					JSONObject json = new JSONObject(jsonArr.getString(0));

					// Without a "url" entry, the switch is forced off and ZhuanPanUrl keeps its
					// previous value.
					if (json.isNull("url")) {
						APPGlobal.isSwitchZhuanPan = false;
					} else {
						// On only when "zhuanpan" is present and equals 1. Example:
						// {"url":"u","zhuanpan":1} gives true, and {"url":"u"} gives false. A
						// non-integer "zhuanpan" throws, which skips the URL assignment.
						APPGlobal.isSwitchZhuanPan = json.isNull("zhuanpan")
								|| json.getInt("zhuanpan") != 1 ? false : true;
						// Set after the switch, so the switch can already be updated even if
						// reading "url" as a string fails.
						APPGlobal.ZhuanPanUrl = json.getString("url");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
