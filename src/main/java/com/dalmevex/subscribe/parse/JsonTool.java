/*
 * Turns server JSON text into the app's entity objects and lists of them. Most public methods take
 * the raw response string plus the name of the node that holds the payload, return null when that
 * string is empty, wrap it in the Json helper or in org.json's JSONObject, and copy fields by key
 * into a new entity. Shared private helpers (setUserProperty, parseLectureEntity, parseLecVideos,
 * getMessageBeanData) fill entities for several callers, and parseAdvertisements is reused for ad
 * items found inside feed lists. Some parsers also read state outside the JSON: DBTool.isReaded
 * with Account's current user id gives read flags, and PreferenceTool gives recommend flags and
 * stores splash-ad settings. Every catch block prints the stack trace and carries on, so a bad
 * element is either skipped or ends the parse with whatever was built so far.
 */
package com.dalmevex.subscribe.parse;

import android.content.Context;
import android.text.TextUtils;

import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.entity.AppParam;
import com.dalmevex.subscribe.entity.ChatEntity;
import com.dalmevex.subscribe.entity.EssenceArticle;
import com.dalmevex.subscribe.entity.FeedbackItemBean;
import com.dalmevex.subscribe.entity.HistoryOrderBean;
import com.dalmevex.subscribe.entity.HotWordEntity;
import com.dalmevex.subscribe.entity.JNEntity;
import com.dalmevex.subscribe.entity.LectureEntity;
import com.dalmevex.subscribe.entity.LectureIntroduceEntity;
import com.dalmevex.subscribe.entity.LectureSearchEntity;
import com.dalmevex.subscribe.entity.LectureStock;
import com.dalmevex.subscribe.entity.LecturerServicePriceBean;
import com.dalmevex.subscribe.entity.MessageDetailEntity;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.MessageReward;
import com.dalmevex.subscribe.entity.MyChargeJinBean;
import com.dalmevex.subscribe.entity.PushLecEntity;
import com.dalmevex.subscribe.entity.RecommendEntity;
import com.dalmevex.subscribe.entity.RegistInfoEntity;
import com.dalmevex.subscribe.entity.RelativeArticle;
import com.dalmevex.subscribe.entity.RoomVideosBean;
import com.dalmevex.subscribe.entity.RoomVideosListBean;
import com.dalmevex.subscribe.entity.SearchLecMessbean;
import com.dalmevex.subscribe.entity.SearchLecbean;
import com.dalmevex.subscribe.entity.SearchMatchBean;
import com.dalmevex.subscribe.entity.SearchPageEntity;
import com.dalmevex.subscribe.entity.SoundEntity;
import com.dalmevex.subscribe.entity.SpecialEntity;
import com.dalmevex.subscribe.entity.SpecialInfoEntity;
import com.dalmevex.subscribe.entity.SpecialRecommendEntity;
import com.dalmevex.subscribe.entity.SpredInfoEntity;
import com.dalmevex.subscribe.entity.Stock;
import com.dalmevex.subscribe.entity.StockDetailEntity;
import com.dalmevex.subscribe.entity.TicketEntity;
import com.dalmevex.subscribe.entity.TicketLectureEntity;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.entity.WalletEntity;
import com.dalmevex.subscribe.entity.WalletInfo;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.tools.DateTool;
import com.dalmevex.subscribe.tools.PreferenceTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state here apart from the database
 * and preferences that some parsers read or write.
 */
public class JsonTool {
	/**
	 * 解析网络请求结果
	 * 
	 * @param result　服务器返回的结果对象,有可能是json字符串或是json对象
	 * @return　返回标准的ResultInfo对象
	 */
	public static ResultInfo parseResult(Object result) {
		// The ResultInfo is built before any checks so a non-null object always comes back; input
		// that is neither a String nor a JSONObject, null included, leaves it with only what its
		// constructor sets.
		ResultInfo resultInfo = new ResultInfo();
		Json json = null;
		if (result instanceof String) {
			json = new Json((String) result);
		} else if (result instanceof JSONObject) {
			json = new Json((JSONObject) result);
		}
		if (json != null) {
			resultInfo.setMsg(json.getString("msg", ""));
			// Integer.MIN_VALUE is passed as the default for code, a value distinct from 0 and
			// from ordinary small codes.
			resultInfo.setCode(json.getInt("code", Integer.MIN_VALUE));
			resultInfo.setVer(json.getString("ver", ""));
			// data is stored as a string; the typed parsers below each take such a string and read
			// their own node out of it.
			resultInfo.setData(json.getString("data", ""));
		}
		return resultInfo;
	}

	/**
	 * 解析字符串,适用于通用返回
	 * 
	 * @param json
	 *            请求服务器返回的原始数据
	 * @param name
	 *            相应节点名称
	 * @return 相应节点的值;若响应节点不存在或错误,则该属性值为null
	 */
	public static String parseString(String json, String name) {
		// Delegates with null as the default, so a caller cannot tell an absent node from empty
		// input.
		return parseString(json, name, null);
	}

	/**
	 * 解析字符串,适用于通用返回
	 * 
	 * @param json
	 *            请求服务器返回的原始数据
	 * @param name
	 *            相应节点名称
	 * @return 相应节点的值;若响应节点不存在或错误,则该属性值为defaultValue
	 */
	public static String parseString(String json, String name, String defaultValue) {
		// Empty or null input returns the default at once, without building a Json wrapper.
		if (TextUtils.isEmpty(json)) {
			return defaultValue;
		}
		Json data = new Json(json);
		return data.getString(name, defaultValue);
	}

	/**
	 * Returns null rather than an empty list when the input is empty, the node is absent or the
	 * array has no elements. An element that getString rejects is printed and skipped, so the list
	 * can be shorter than the array.
	 */
	public static List<String> parseStringList(String json, String name) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Json data = new Json(json);
		JSONArray array = data.getJSONArray(name);
		List<String> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				try {
					list.add(array.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;

	}

	/**
	 * 解析整型数字,适用于通用返回
	 * 
	 * @param json
	 *            请求服务器返回的原始数据
	 * @param name
	 *            相应的节点名称
	 * @return 节点的值；若节点不存在或错误，则该属性为0
	 */
	public static int parseInt(String json, String name) {
		// Delegates with 0 as the default value.
		return parseInt(json, name, 0);
	}

	/**
	 * defValue is returned for empty input and is also passed to Json.getInt for the node lookup.
	 */
	public static int parseInt(String json, String name, int defValue) {
		if (TextUtils.isEmpty(json)) {
			return defValue;
		}
		Json data = new Json(json);
		return data.getInt(name, defValue);
	}

	public static long parseLong(String json, String name) {
		// Delegates with 0 as the default value.
		return parseLong(json, name, 0);
	}

	/**
	 * defValue is returned for empty input and is also passed to Json.getLong for the node lookup.
	 */
	public static long parseLong(String json, String name, long defValue) {
		if (TextUtils.isEmpty(json)) {
			return defValue;
		}
		Json data = new Json(json);
		return data.getLong(name, defValue);
	}

	/**
	 * 解析刷新时间
	 * 
	 * @param data
	 * @return
	 */
	public static AppParam parseRefreshTime(String data) {
		// Empty input gives null, so callers must handle a missing AppParam rather than one filled
		// with defaults.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		AppParam refresh = new AppParam();
		// A missing dorlavanStatus becomes 0, and the missing refresh and read times become -1.
		refresh.setDorlavanStatus(json.getInt("dorlavanStatus", 0));
		refresh.setAppRefreshTime(json.getLong("appRefreshTime",
				-1L));
		refresh.setAppReadTime(json.getLong("appReadTime",
				-1L));
		// The expire-time list arrives as one comma-separated string; for example "30,60,120"
		// splits into the three entries "30", "60" and "120". When getString yields null or an
		// empty string, the split is skipped and qaTime stays unset on the AppParam.
		String qaTime = json.getString("userAskStockExpireTimeList");
		if (!TextUtils.isEmpty(qaTime)) {
			refresh.setQaTime(qaTime.split(","));
		}

		// The message limit defaults to 999 and the ask-stock score range to 0 through 500 when
		// the server leaves those keys out.
		refresh.setUserSendMessageToLectureLimit(json.getInt(
				"userSendMessageToLectureLimit", 999));
		refresh.setUserAskStockMinScore(json.getInt("userAskStockMinScore", 0));
		refresh.setUserAskStockMaxScore(json.getInt("userAskStockMaxScore", 500));
		return refresh;
	}

	/**
	 * 解析并构造用户对象
	 * 
	 * @param object
	 *            请求服务器返回的json对象
	 * @param name
	 *            user节点的名称
	 * @return 返回用户对象，若结点不存在，返回null
	 */
	public static User parseUser(String object, String name) {
		// Returns null when the input is empty or when getJsonByJSONObject finds no object under
		// name.
		if (TextUtils.isEmpty(object)) {
			return null;
		}
		Json jsonResult = new Json(object);
		Json data = jsonResult.getJsonByJSONObject(name);
		User userInfo = null;
		if (data != null) {
			userInfo = new User();
			setUserProperty(userInfo, data);
		}
		return userInfo;
	}

	/**
	 * Shared by parseUser and parseUsers, so a field added here reaches both the single-user and
	 * the list parsers.
	 */
	private static void setUserProperty(User userInfo, Json data) {
		userInfo.setUserId(data.getInt("userId"));
		userInfo.setUsername(data.getString("username")); // 用户名
		userInfo.setEmail(data.getString("email"));// 用户的电子邮箱
		userInfo.setMobilePhone(data.getString("mobilePhone")); // 用户手机号
		userInfo.setAvatar(data.getString("avatar")); // 用户头像
		userInfo.setIntroducerId(data.getInt("introducerId")); // 引荐人ID
		userInfo.setLastTime(data.getString("lastTime")); // 用户最后的登录时间
		userInfo.setType(data.getInt("type")); // 用户类型
		userInfo.setStatus(data.getInt("status")); // 用户状态
		userInfo.setCreateTime(data.getString("createTime")); // 用户创建时间
		userInfo.setUpdateTime(data.getString("updateTime")); // 用户信息修改时间
		userInfo.setOpId(data.getInt("opId")); // 操作人ID
		// score is copied only when it is present and not JSON null; otherwise the User keeps its
		// own default score.
		if (data.isNotNull("score")) {
			userInfo.setScore(data.getInt("score"));
		}
	}

	/**
	 * Returns null for empty input, an absent node or a zero-length array. An element that is not
	 * an object is printed and skipped through the continue below.
	 */
	public static List<User> parseUsers(String jsonObject, String name) {
		if (TextUtils.isEmpty(jsonObject)) {
			return null;
		}
		Json jsonResult = new Json(jsonObject);
		JSONArray array = jsonResult.getJSONArray(name);
		List<User> users = null;
		if (array != null && array.length() > 0) {
			users = new ArrayList<User>();
			Json json = null;
			for (int i = 0; i < array.length(); i++) {
				// json is reset at the top of each pass so that a failed getJSONObject cannot
				// leave the previous element's wrapper in place and add it twice.
				json = null;
				try {
					json = new Json(array.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (json == null) {
					continue;
				}
				User userInfo = new User();
				setUserProperty(userInfo, json);
				users.add(userInfo);
			}
		}
		return users;
	}

	/**
	 * Reads an array of plain avatar strings and wraps each non-empty one in a User that carries
	 * only its avatar; for example ["a.png","","b.png"] gives two Users.
	 */
	public static List<User> parseUsersOnlyAvatar(String jsonObject, String name) {
		if (TextUtils.isEmpty(jsonObject)) {
			return null;
		}
		Json jsonResult = new Json(jsonObject);
		List<User> list = null;
		// The node must be both present and not JSON null before the array is read; otherwise null
		// is returned.
		if (jsonResult.has(name) && jsonResult.isNotNull(name)) {
			JSONArray array = jsonResult.getJSONArray(name);
			if (array != null && array.length() > 0) {
				list = new ArrayList<User>();
				String avatar = null;
				for (int i = 0; i < array.length(); i++) {
					try {
						avatar = array.getString(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Empty entries are skipped, so the result can have fewer Users than the array
					// has elements.
					if (TextUtils.isEmpty(avatar)) {
						continue;
					}
					User u = new User();
					u.setAvatar(avatar);
					list.add(u);
				}
			}
		}
		return list;
	}

	/**
	 * 解析股票信息列表数据
	 * 
	 * @param jsonObject
	 *            请求服务器返回的结果对象
	 * @param name
	 *            股票列表节点名称
	 * @return
	 */
	public static List<Stock> parseStockList(String jsonObject, String name) {
		// Each feed element becomes one Stock. Its type decides which fields are read, and a
		// JSONException from a non-object element drops only that element.
		if (TextUtils.isEmpty(jsonObject)) {
			return null;
		}
		Json jsonResult = new Json(jsonObject);
		JSONArray array = jsonResult.getJSONArray(name);
		List<Stock> stocks = null;
		if (array != null && array.length() > 0) {
			stocks = new ArrayList<Stock>();
			Json json;
			for (int i = 0; i < array.length(); i++) {
				try {
					json = new Json(array.getJSONObject(i));
					Stock stockInfo = new Stock();
					// type is read first because every branch below depends on it.
					stockInfo.setType(json.getInt("type"));
					// For an ad slot the element is turned back into text and handed to
					// parseAdvertisements, which reads its advertiseList array; none of the other
					// stock fields are read for ads.
					if (stockInfo.getType() == Stock.TYPE_NEW_AD) { // 广告类型
						stockInfo.setAdvertiseList(parseAdvertisements(
								json.toString(),
								"advertiseList"));
					} else { // 为股票或文章类型
						// Special-topic items take topic id, title, intro and avatar from the home
						// fields, while other items take target id, nickname, content and avatar.
						// The fields read after this if/else apply to both.
						if (stockInfo.getType() == Stock.TYPE_SPECIAL) {
							stockInfo.setTopicId(json.getInt("topicId")); // 附属对象 专题
							stockInfo.setHomeTitle(json.getString("homeTitle"));
							stockInfo.setHomeIntroduces(json
									.getString("homeIntroduces"));
							stockInfo.setHomeAvatar(json.getString("homeAvatar"));
						} else {
							stockInfo.setTargetId(json.getInt("targetId")); // 股票对象ID
							stockInfo.setNickname(json.getString("nickname")); // 股票对象昵称
							stockInfo.setContent(json.getString("content"));
							stockInfo.setAvatarUrl(json.getString("avatarUrl")); // 股票对象头像URL
						}
						stockInfo.setPicCount(json.getInt("picCount")); // 股票对象图片数量
						stockInfo.setLikeCount(json.getInt("likeCount")); // 股票对象喜爱度
						stockInfo.setUpdateTime(json.getString("updateTime")); // 股票信息修改时间
						stockInfo.setTargetType(json.getInt("targetType")); // 股票所指向的对象 类型
						stockInfo.setTargetLink(json.getString("targetLink")); // 股票所指向的对象 下跳信息
						stockInfo.setIsRecommended(json
								.getInt("isRecommended")); // 是否推荐
						stockInfo.setLectureId(json.getInt("lectureId"));
						stockInfo.setIsTop(json.getInt("isTop"));
						stockInfo.setIndex(json.getInt("index"));
						stockInfo.setExtraType(json.getInt("extraType"));
						stockInfo.setIntroduce(json.getString("introduce"));
						// The read flag comes from the local database, keyed by targetId together
						// with the current user's id.
						stockInfo.setIsReaded(DBTool.isReaded(
								stockInfo.getTargetId(),
								Account.getCurrUserId()));
					}
					stocks.add(stockInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return stocks;
	}

	/**
	 * 解析股票信息列表数据（加精）
	 * 
	 * @param jsonObject
	 *            请求服务器返回的结果对象
	 * @param name
	 *            股票列表节点名称
	 * @return
	 */
	public static ArrayList<JNEntity> parseJNList(String jsonObject, String name) {
		// itemType 4 becomes an ad entry and itemType 1 a stock entry, and any other itemType is
		// dropped; for example item types [1, 4, 2] yield two entries. Returns null for empty
		// input, an absent node or an empty array.
		if (TextUtils.isEmpty(jsonObject)) {
			return null;
		}
		Json jsonResult = new Json(jsonObject);
		JSONArray array = jsonResult.getJSONArray(name);
		ArrayList<JNEntity> stocks = null;
		if (array != null && array.length() > 0) {
			stocks = new ArrayList<JNEntity>();
			Json json;
			for (int i = 0; i < array.length(); i++) {
				try {
					json = new Json(array.getJSONObject(i));
					JNEntity stockInfo = new JNEntity();
					stockInfo.setItemType(json.getInt("itemType"));
					if (stockInfo.getItemType() == 4) { // 广告类型
						stockInfo.setAdvertiseList(parseAdvertisements(
								json.toString(),
								"advertiseList"));
						stocks.add(stockInfo);
					} else {
						if (stockInfo.getItemType() == 1) { // 股票类型
							stockInfo.setType(json.getInt("type"));
							stockInfo.setAvatarUrl(json.getString("avatarUrl")); // 股票对象头像URL
							stockInfo.setNickname(json.getString("nickname")); // 股票对象昵称
							stockInfo.setLectureId(json.getInt("lectureId"));// 讲师ID
							stockInfo.setPicCount(json.getInt("picCount")); // 股票对象图片数量
							stockInfo.setLikeCount(json.getInt("likeCount")); // 股票对象喜爱度
							stockInfo.setUpdateTime(json.getString("updateTime")); // 股票信息修改时间
							stockInfo.setContentForList(json
									.getString("contentForList"));// 内容（股票对象列表中显示使用）
							stockInfo.setMessageId(json.getInt("messageId"));// 讲师股票信息Id
							stockInfo.setIsRecommended(json
									.getInt("isRecommended")); // 是否推荐
							stockInfo.setExtraType(json.getInt("extraType")); // 额外类型
							stockInfo.setUrl(json.getString("url"));

							stockInfo.setIntroduce(json.getString("introduce"));// 简介(网页用)
							// Here the read flag is keyed by messageId, where parseStockList uses
							// targetId.
							stockInfo.setIsReaded(DBTool.isReaded(
									stockInfo.getMessageId(),
									Account.getCurrUserId()));
							stocks.add(stockInfo);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return stocks;
	}

	/**
	 * 解析推荐列表
	 * 
	 * @param jsonObject
	 * @param context
	 * @return
	 */
	public static List<RecommendEntity> parseRecommendList(String jsonObject,
			Context context) {
		// Items live at appThirdColumn.list; null is returned for empty input, and when that path
		// is missing the list is null too.
		if (TextUtils.isEmpty(jsonObject)) {
			return null;
		}
		Json json = new Json(jsonObject);
		json = json.getJsonByJSONObject("appThirdColumn");
		List<RecommendEntity> list = null;
		if (json != null && json.has("list")) {
			JSONArray array = json.getJSONArray("list");
			if (array != null && array.length() > 0) {

				// The PreferenceTool is built once for the whole loop. A null context skips it,
				// which leaves each entity's read state at its own default.
				PreferenceTool tool = null;
				if (context != null) {
					tool = new PreferenceTool(context);
				}
				list = new ArrayList<RecommendEntity>();
				for (int i = 0; i < array.length(); i++) {
					try {
						Json temp = new Json(array.getJSONObject(i));
						RecommendEntity recommend = new RecommendEntity();
						recommend.setName(temp.getString("name"));
						int type = temp.getInt("targetType");
						recommend.setTargetType(type);
						recommend.setLectureId(temp.getInt("lectureId"));
						recommend.setMessageId(temp.getInt("messageId"));
						recommend.setAvatar(temp.getString("avatar"));
						recommend.setUrl(temp.getString("url"));
						recommend.setIsNeedLogin(temp.getInt("isNeedLogin"));
						if (tool != null) {
							// Read state comes from a boolean preference whose key is
							// recommend.getFlag(), read with false as the default, after the
							// fields above are set on the entity.
							recommend.setReaded(tool.getBoolean(recommend.getFlag(), false));
						}
						list.add(recommend);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return list;
	}

	/**
	 * 解析股票详情数据
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static StockDetailEntity getStockDetail(String data, String nodeName) {
		// Returns null for empty input or when nodeName does not hold an object. Optional blocks
		// (picUrl, extra) are read only when they are present and not JSON null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		json = json.getJsonByJSONObject(nodeName);
		StockDetailEntity detail = null;
		if (json != null) {
			detail = new StockDetailEntity();
			detail.setLectureId(json.getInt("lectureId")); // 讲师ID
			detail.setNickname(json.getString("nickname")); // 讲师昵称
			detail.setMessageId(json.getInt("messageId")); // 股票信息ID
			detail.setLikeCount(json.getInt("likeCount")); // 喜欢计数
			detail.setUpdateTime(json.getLong("updateTime")); // 修改时间
			// Picture URLs become a 2-row table rather than a list of objects.
			if (json.has("picUrl") && !json.isNull("picUrl")) {
				JSONArray array = json.getJSONArray("picUrl");
				String[][] pic = null; // 图片url
				if (array != null && array.length() > 0) {
					// Row 0 holds the small URLs and row 1 the large ones, with column i for
					// picture i. For example, three pictures fill pic[0][0..2] with small URLs and
					// pic[1][0..2] with large ones. An element that is not an object leaves nulls
					// in its column.
					pic = new String[2][array.length()];
					for (int i = 0; i < array.length(); i++) {
						try {
							Json temp = new Json(array.getJSONObject(i));
							pic[0][i] = temp.getString("small"); // 小图url
							pic[1][i] = temp.getString("large"); // 大图url
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// When picUrl is present but is an empty array, pic is still null here and
				// setPicUrl receives null.
				detail.setPicUrl(pic);
			}
			detail.setUrl(json.getString("url")); // 显示url
			detail.setAvatarUrl(json.getString("avatarUrl")); // 讲师头像URL
			detail.setIntroduce(json.getString("introduce")); // 简介
			List<SoundEntity> list = null;
			// Each extra entry becomes a SoundEntity holding a sound name and length; non-object
			// entries are skipped.
			if (json.has("extra") && !json.isNull("extra")) {
				JSONArray array = json.getJSONArray("extra");
				if (array != null && array.length() > 0) {
					list = new ArrayList<SoundEntity>();
					Json temp = null;
					for (int i = 0; i < array.length(); i++) {
						temp = null;
						try {
							temp = new Json(array.getJSONObject(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (temp == null) {
							continue;
						}
						SoundEntity sound = new SoundEntity();
						sound.setSoundname(temp.getString("soundname"));
						sound.setLength(temp.getInt("length"));
						list.add(sound);
					}
				}
			}
			// setExtra is called even when list is null, so an absent extra block clears any
			// earlier value on the entity.
			detail.setExtra(list);
			detail.setExtraType(json.getInt("extraType"));// 额外类型
			detail.setPre(json.getInt("pre")); // 是否有前一个
			detail.setNext(json.getInt("next")); // 是否有后一个
			detail.setMessageType(json.getInt("messageType"));// Type=0:
																// 每日一股，Type=1:讲师
			detail.setPreDate(json.getLong("preDate")); // 前一个信息时间
			detail.setNextDate(json.getLong("nextDate")); // 后一个信息时间
			detail.setIsUserLectureMessage(json.getInt("isUserLectureMessage"));// 1表示是否关注了讲师
			detail.setShareUrl(json.getString("shareUrl"));// 分享url
			detail.setShareContent(json.getString("shareContent"));// 分享内容
			detail.setContent(json.getString("content"));// 主要内容(网页用)
			detail.setCollectioned(json.getBoolean("collectioned"));
			detail.setLiked(json.getBoolean("liked"));
			detail.setFollowed(json.getBoolean("followed"));
			detail.setCooperate(json.getInt("cooperate"));
			detail.setRiskTips(json.getString("riskTips"));
			detail.setMessageSource(json.getString("messageSource"));
			detail.setCertificate(json.getString("certificate"));
			detail.setIsReward(json.getInt("isReward"));
			detail.setRewardScoreDefault(json.getInt("rewardScoreDefault"));
			detail.setDefaultRewardWord(json.getString("defaultRewardWord"));
			// haveVipService is read with false as its fallback; the other booleans above are read
			// without a default.
			detail.setHaveVipService(json.getBoolean("haveVipService", false));
		}
		return detail;
	}

	/**
	 * my获取推广信息
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static SpredInfoEntity getSpredInfo(String data, String nodeName) {
		// The fields isShow, content and url are read from the top level of data.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		SpredInfoEntity spredInfo = new SpredInfoEntity();
		spredInfo.setIsShow(json.getInt("isShow"));
		spredInfo.setContent(json.getString("content"));
		spredInfo.setUrl(json.getString("url"));
		return spredInfo;
	}

	/**
	 * 为了获取股票详情中点赞用户名 生成点赞用户串
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static String parsePraiseUsers(String data, String nodeName) {
		// Joins the username of each entry, each followed by a full-width comma; for example users
		// "a" and "b" give "a，b，". An absent or empty array gives "", and only empty input gives
		// null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		StringBuffer userNums = new StringBuffer();
		JSONArray array = json.getJSONArray(nodeName);

		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				try {
					// org.json's JSONObject.getString throws when username is missing, so that
					// entry adds nothing (not even its comma) and the loop goes on.
					userNums.append(array.getJSONObject(i).getString("username"));
					userNums.append('，');
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return userNums.toString();
	}

	/**
	 * 解析讲师信息
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static LectureEntity parseLectureInfo(String data, String nodeName) {
		// Returns null when the input is empty or nodeName holds no object; otherwise the fields
		// are filled by parseLectureEntity.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		json = json.getJsonByJSONObject(nodeName);
		LectureEntity lecture = null;
		if (json == null) {
			return lecture;
		}
		lecture = new LectureEntity();
		parseLectureEntity(json, lecture);
		return lecture;
	}

	/**
	 * 解析讲师下的回放视屏
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static RoomVideosBean parseLecVideos(String data, String nodeName) {
		// The node must be an array; empty input or a missing array gives null, and the items are
		// filled by the private overload below.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		JSONArray array = json.getJSONArray(nodeName);
		if (array == null) {
			return null;
		}
		RoomVideosBean videos = new RoomVideosBean();
		parseLecVideos(array, videos);
		return videos;
	}

	/**
	 * 我的--讲师消息
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static ArrayList<MessageEntity> parseMyMessageList(String data,
			String nodeName) {
		// Uses org.json directly. getJSONArray throws when the node is missing or not an array, so
		// that case ends in the catch and returns null. A failure partway through the loop returns
		// the entries built before it.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<MessageEntity> beanresult = null;
		try {
			JSONObject datajosn = new JSONObject(data);
			JSONArray array = datajosn.getJSONArray(nodeName);
			if (array == null) {
				return null;
			}
			beanresult = new ArrayList<MessageEntity>();
			for (int i = 0; i < array.length(); i++) {
				MessageEntity item = new MessageEntity();
				getMessageBeanData(item, array.getJSONObject(i));
				beanresult.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * opt getters give 0, 0L or "" for missing keys instead of throwing. The user id comes from
	 * Account.getCurrUser(), so a current user must exist.
	 */
	public static MessageDetailEntity parseMyMessageDetail(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		MessageDetailEntity item = null;
		try {
			JSONObject datajosn = new JSONObject(data);

			item = new MessageDetailEntity();
			item.setIsHaveAskStock(datajosn.optInt("isHaveAskStock"));
			item.setLectureId(datajosn.optLong("lectureId"));
			item.setLectureAvatar(datajosn.optString("lectureAvatar"));
			item.setLectureName(datajosn.optString("lectureName"));
			item.setUserId(Account.getCurrUser().getUserId());

			// optJSONArray yields null for a missing or non-array node, and the chats list is then
			// left unset.
			JSONArray arrayitems = datajosn.optJSONArray("userLectureMessageInfos");
			if (arrayitems != null) {
				ArrayList<ChatEntity> chats = new ArrayList<ChatEntity>();
				for (int i = 0; i < arrayitems.length(); i++) {
					ChatEntity chat = new ChatEntity();
					JSONObject chatjson = arrayitems.getJSONObject(i);
					chat.setType(chatjson.optInt("type", 0));
					chat.setAskStockQuestionScore(chatjson.optInt("askStockQuestionScore"));
					chat.setAskStockQuestionStatus(chatjson.optInt("askStockQuestionStatus"));
					chat.setAskStockQuestionExpireTime(chatjson.optString("askStockQuestionExpireTime"));
					chat.setAskStockQuestionCloseTime(chatjson.optString("askStockQuestionCloseTime"));
					chat.setAskStockAnswerTime(chatjson.optString("askStockAnswerTime"));
					chat.setAskStockQuestionContent(chatjson.optString("askStockQuestionContent"));
					chat.setAskStockIsRating(chatjson.optInt("askStockIsRating"));
					chat.setRatingScore(chatjson.optInt("ratingScore"));
					chat.setUserLectureMessageId(chatjson.optLong("userLectureMessageId"));
					chat.setMessageCreateTime(chatjson.optString("messageCreateTime"));
					chat.setMessageContent(chatjson.optString("messageContent"));
					chat.setMessageDirection(chatjson.optInt("messageDirection"));
					chat.setMessageGroupIndex(chatjson.optInt("messageGroupIndex"));
					// Each chat takes its lecture and user id from the detail object, not from its
					// own JSON, so every chat in one detail shares both ids.
					chat.setLectureId(item.getLectureId());
					chat.setUserId(item.getUserId());

					chats.add(chat);
				}
				item.setChats(chats);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Fills one message-list entry using opt defaults. userId is the current account's id rather
	 * than a value from the JSON.
	 */
	private static void getMessageBeanData(MessageEntity item, JSONObject datajson) {
		item.setLectureId(datajson.optLong("lectureId"));
		item.setNickname(datajson.optString("nickname"));
		item.setNotReadCount(datajson.optInt("notReadCount"));
		item.setAvatarUrl(datajson.optString("avatarUrl"));
		item.setNotReadCount(datajson.optInt("notReadCount"));
		item.setUserLectureMessageId(datajson.optLong("userLectureMessageId"));
		item.setMessageCreateTime(datajson.optString("messageCreateTime"));
		item.setMessageContent(datajson.optString("messageContent"));
		item.setMessageDirection(datajson.optInt("messageDirection"));
		item.setMessageGroupIndex(datajson.optInt("messageGroupIndex"));
		item.setUserId(Account.getCurrUser().getUserId());
	}

	/**
	 * 解析用户是否领取服务返回的数据
	 * 
	 * @param data
	 *            服务器返回的json字符串
	 * @param nodeName
	 *            推荐的股票字符串节点名称
	 * @return 返回推荐股票代码名称数组
	 */
	public static String[] parseRecommendedCodeInfo(String data, String nodeName) {
		// Copies an array of strings into a String[] of the same length. An element that getString
		// rejects stays null in its slot, and an empty or absent array gives null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		String[] codeNames = null;
		Json json = new Json(data);
		JSONArray array = json.getJSONArray(nodeName);
		if (array != null && array.length() > 0) {
			codeNames = new String[array.length()];
			for (int i = 0; i < codeNames.length; i++) {
				try {
					codeNames[i] = array.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return codeNames;
	}

	/**
	 * 解析注册信息数据
	 * 
	 * @param data
	 *            通过网络请求得到的json字符串
	 * @param nodeName
	 *            注册信息的节点名称
	 * @return 返回注册信息数据的集合
	 */
	public static List<RegistInfoEntity> parseRegistPageInfo(String data,
			String nodeName) {
		// Uses strict getters, so a missing type, title or showGuide throws. The catch then
		// returns only the entries built before that element; a missing node returns null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<RegistInfoEntity> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			JSONArray ary = json.getJSONArray(nodeName);
			if (ary == null) {
				return null;
			}
			beanresult = new ArrayList<RegistInfoEntity>();
			for (int i = 0; i < ary.length(); i++) {
				RegistInfoEntity item = new RegistInfoEntity();
				JSONObject node = ary.getJSONObject(i);
				item.setType(node.getInt("type"));
				item.setTitle(node.getString("title"));
				// The JSON key showGuide is stored through setShow.
				item.setShow(node.getBoolean("showGuide"));
				beanresult.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 解析分页数据
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static SearchPageEntity parsePage(String data, String nodeName) {
		// Returns null for empty input or a missing object; otherwise every paging field is copied
		// as is, with needRecordSum read as a boolean.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		json = json.getJsonByJSONObject(nodeName);
		if (json == null) {
			return null;
		}
		SearchPageEntity page = new SearchPageEntity();
		page.setPageNO(json.getInt("pageNO"));
		page.setPageCount(json.getInt("pageCount"));
		page.setRecordSum(json.getInt("recordSum"));
		page.setPageSum(json.getInt("pageSum"));
		page.setPrePageNO(json.getInt("prePageNO"));
		page.setNextPageNO(json.getInt("nextPageNO"));
		page.setNeedRecordSum(json.getBoolean("needRecordSum"));
		page.setEndIndex(json.getInt("endIndex"));
		page.setStartIndex(json.getInt("startIndex"));
		return page;
	}

	/**
	 * 解析讲师搜索的数据
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static List<LectureSearchEntity> parseLectureSearchInfo(String data,
			String nodeName) {
		// Strict getters mean one malformed lecturer ends the loop; the entries already added are
		// returned, and a missing node gives null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<LectureSearchEntity> beans = null;
		try {
			JSONObject json = new JSONObject(data);
			JSONArray ary_lectures = json.getJSONArray(nodeName);
			if (ary_lectures == null) {
				return null;
			}
			beans = new ArrayList<LectureSearchEntity>();
			for (int i = 0; i < ary_lectures.length(); i++) {
				LectureSearchEntity item = new LectureSearchEntity();
				JSONObject tempdata = ary_lectures.getJSONObject(i);

				item.setRealname(tempdata.getString("realname"));
				item.setNickname(tempdata.getString("nickname"));
				item.setIntrduce(tempdata.getString("introduce"));
				item.setAvatarUrl(tempdata.getString("avatarUrl"));
				item.setSubCount(tempdata.getInt("subCount"));
				item.setPushMsgCount(tempdata.getInt("pushMsgCount"));
				item.setLastPushTime(tempdata.getString("lastPushTime"));
				item.setPushMsgRate(tempdata.getInt("pushMsgRate"));
				beans.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	/**
	 * 解析反馈信息
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static List<FeedbackItemBean> parseFeedBackInfos(String data,
			String nodeName) {
		// The array is read with org.json and each element through Json, so only getJSONObject can
		// throw inside the loop. The key remark is stored as content and the key id as messId.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<FeedbackItemBean> beans = null;
		try {
			JSONObject json = new JSONObject(data);
			JSONArray ary_lectures = json.getJSONArray(nodeName);
			if (ary_lectures == null) {
				return null;
			}
			beans = new ArrayList<FeedbackItemBean>();
			for (int i = 0; i < ary_lectures.length(); i++) {
				Json temp = new Json(ary_lectures.getJSONObject(i));
				FeedbackItemBean item = new FeedbackItemBean();
				item.setContent(temp.getString("remark"));
				item.setMessId(temp.getInt("id"));
				item.setCreateTime(temp.getLong("createTime"));
				item.setImages(temp.getString("images"));
				item.setOpId(temp.getInt("opId"));
				item.setStatus(temp.getInt("status"));
				item.setTitle(temp.getString("title"));
				item.setType(temp.getInt("type"));
				item.setUpdateTime(temp.getString("updateTime"));
				item.setUserId(temp.getInt("userId"));
				beans.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	/**
	 * 我的--讲师推送开关
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static List<PushLecEntity> parsePushLecList(String data, String nodeName) {
		// Each entry carries a lecture id, name and push status; a missing node or a non-object
		// element ends the parse through the catch.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<PushLecEntity> beans = null;
		try {
			JSONObject json = new JSONObject(data);
			JSONArray ary_lectures = json.getJSONArray(nodeName);
			if (ary_lectures == null) {
				return null;
			}
			beans = new ArrayList<PushLecEntity>();
			for (int i = 0; i < ary_lectures.length(); i++) {
				Json temp = new Json(ary_lectures.getJSONObject(i));
				PushLecEntity item = new PushLecEntity();
				item.setLectureId(temp.getInt("lectureId"));
				item.setLectureName(temp.getString("lectureName"));
				item.setPushServiceStatus(temp.getInt("pushServiceStatus"));
				beans.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	/**
	 * 解析账户信息
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static WalletEntity parseWallet(String data, String nodeName) {
		// Reads totalAvailable and totalFrozen as longs from the top level of data.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		WalletEntity walletEntity = new WalletEntity();
		walletEntity.setTotalAvailable(json.getLong("totalAvailable")); // 可用鲨币
		walletEntity.setTotalFrozen(json.getLong("totalFrozen")); // 不可用鲨币
		return walletEntity;
	}

	/**
	 * Lecture lists can sit inside a lectureInfoPage wrapper; each element is filled by
	 * parseLectureEntity, and non-object elements are skipped.
	 */
	public static List<LectureEntity> parseLectureList(String data,
			String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		// For example {"lectureInfoPage":{"list":[...]}} with nodeName "list" reads the inner
		// array, while data without the wrapper is read from its top level. A wrapper that is JSON
		// null returns null at once.
		if (json.has("lectureInfoPage")) {
			if (json.isNull("lectureInfoPage")) {
				return null;
			}
			json = json.getJsonByJSONObject("lectureInfoPage");
		}
		JSONArray array = json.getJSONArray(nodeName);
		List<LectureEntity> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<LectureEntity>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json temp = new Json(array.getJSONObject(i));
					LectureEntity lecture = new LectureEntity();
					parseLectureEntity(temp, lecture);
					list.add(lecture);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Shared by parseLectureInfo and parseLectureList. It copies the lecturer's profile fields,
	 * then builds the optional stock list.
	 */
	private static void parseLectureEntity(Json temp, LectureEntity lecture) {
		lecture.setNickname(temp.getString("nickname")); // 昵称
		lecture.setLectureId(temp.getInt("lectureId")); // 讲师ID
		lecture.setFollowed(temp.getBoolean("followed")); // 是否订阅
		lecture.setIntroduce(temp.getString("introduce")); // 简介
		lecture.setSubCount(temp.getInt("subCount")); // 订阅数量
		lecture.setPushMsgCount(temp.getInt("pushMsgCount")); // 消息数量
		lecture.setPushMsgRate(temp.getInt("pushMsgRate")); // 消息推送率
		lecture.setIsUserLectureMessage(temp.getInt("isUserLectureMessage"));// 是否有更新
		lecture.setAvatarUrl(temp.getString("avatarUrl")); // 头像url
		lecture.setRealName(temp.getString("realname")); // 真实姓名
		lecture.setLastPushTime(temp.getString("lastPushTime")); // 最后推送时间
		lecture.setCertificate(temp.getString("certificate")); // 讲师头衔
		lecture.setShareLectureURL(temp.getString("shareLectureURL",""));
		lecture.setHaveVipService(temp.getBoolean("haveVipService", false));
		lecture.setOpenQuota(temp.getBoolean("openQuota",false));
		// 讲义股票item列表
		if (temp.has("messageItems") && temp.isNotNull("messageItems")) {
			JSONArray array = temp.getJSONArray("messageItems");
			if (array != null && array.length() > 0) {
				List<LectureStock> stocks = new ArrayList<LectureStock>();
				for (int j = 0; j < array.length(); j++) {
					try {
						Json data = new Json(array.getJSONObject(j));
						LectureStock stock = new LectureStock();
						stock.setIsRecommended(data.getInt("isRecommended")); // 是否推荐
						stock.setLikeCount(data.getInt("likeCount")); // 喜欢次数
						stock.setMessageId(data.getInt("messageId")); // 讲师股票id
						stock.setPicCount(data.getInt("picCount")); // 图片计数
						stock.setType(data.getInt("type")); // 类型
						stock.setUpdateTime(data.getLong("updateTime")); // 修改时间
						stock.setContentForList(data
								.getString("contentForList"));
						stock.setIsLectureCenterMsgTop(data
								.getInt("isLectureCenterMsgTop"));
						stock.setExtraType(data.getInt("extraType")); // 额外类型
						stock.setUrl(data.getString("url"));
						stock.setIsReaded(DBTool.isReaded(stock.getMessageId(),
								Account.getCurrUserId()));
						stocks.add(stock);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// stockList is set only when the array has elements, so an empty or absent
				// messageItems leaves the entity's list untouched.
				lecture.setStockList(stocks);
			}
		}
	}

	/**
	 * Each field falls back when it is absent or JSON null: -1 for ids and video type, "" for text
	 * and 0 for duration.
	 */
	private static void parseLecVideos(JSONArray array, RoomVideosBean videos) {
		List<RoomVideosListBean> list = new ArrayList<RoomVideosListBean>();
		try {
			for (int i = 0, len = array.length(); i < len; i++) {
				RoomVideosListBean item = new RoomVideosListBean();
				JSONObject jsonItem = array.getJSONObject(i);
				item.setRoomVideoID(jsonItem.isNull("roomVideoID") ? -1 : jsonItem.getInt("roomVideoID"));
				item.setMainImage(jsonItem.isNull("mainImage") ? "" : jsonItem.getString("mainImage"));
				item.setTitle(jsonItem.isNull("title") ? "" : jsonItem.getString("title"));
				item.setDuration(jsonItem.isNull("duration") ? 0L : jsonItem.getInt("duration"));
				item.setVideoType(jsonItem.isNull("videoType") ? -1 : jsonItem.getInt("videoType"));
				// A deployTime of 0, or one that is absent or null, becomes ""; any other value is
				// formatted by DateTool.getStringfromDateTime.
				long t = jsonItem.isNull("deployTime") ? 0 : jsonItem.getLong("deployTime");
				item.setLecturerName(jsonItem.isNull("lecturerName") ? "" : jsonItem.getString("lecturerName"));
				item.setLecturerHeadUrl(jsonItem.isNull("lecturerAvatar") ? "" : jsonItem.getString("lecturerAvatar"));
				if (t == 0) {
					item.setDeployTime("");
				} else {
					item.setDeployTime(DateTool.getStringfromDateTime(t));
				}
				list.add(item);
			}
			// The list is attached only after every element has parsed. A JSONException skips this
			// line and leaves videos without the list.
			videos.setList(list);// 赋值
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 快速搜索
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static ArrayList<SearchMatchBean> parseSearchMatches(String data, String nodeName) {
		// Each suggestion string fills both content and desc. An absent or null node returns null,
		// while an empty array returns an empty list.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<SearchMatchBean> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<SearchMatchBean>();
					for (int i = 0; i < ary.length(); i++) {
						SearchMatchBean item = new SearchMatchBean();
						// The same string goes into both fields through a chained assignment.
						item.content = item.desc = ary.getString(i);
						beanresult.add(item);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 热门词汇
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static ArrayList<HotWordEntity> parseHotWords(String data, String nodeName) {
		// Each entry needs query and amount. If one is missing, the catch returns the words parsed
		// before it.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<HotWordEntity> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<HotWordEntity>();
					for (int i = 0; i < ary.length(); i++) {
						HotWordEntity item = new HotWordEntity();
						JSONObject hotobject = ary.getJSONObject(i);
						item.query = hotobject.getString("query");
						item.amount = hotobject.getInt("amount");
						beanresult.add(item);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 搜索-讲师
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static ArrayList<SearchLecbean> parseLectures(String data, String nodeName) {
		// Fields are guarded with has() only, so a missing key takes "" or 0 as its fallback;
		// lectureId falls back to 0 here.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<SearchLecbean> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<SearchLecbean>();
					for (int i = 0; i < ary.length(); i++) {
						JSONObject lec = ary.getJSONObject(i);
						SearchLecbean item = new SearchLecbean();
						item.setAvatarUrl(lec.has("avatarUrl") ? lec.getString("avatarUrl") : "");
						item.setIntroduce(lec.has("introduce") ? lec.getString("introduce") : "");
						item.setLastPushTime(lec.has("lastPushTime") ? lec.getLong("lastPushTime") : 0);
						item.setNickName(lec.has("nickname") ? lec.getString("nickname") : "");
						item.setPushMsgCount(lec.has("pushMsgCount") ? lec.getInt("pushMsgCount") : 0);
						item.setPushMsgRate(lec.has("pushMsgRate") ? lec.getInt("pushMsgRate") : 0);
						item.setRealName(lec.has("realname") ? lec.getString("realname") : "");
						item.setSubCount(lec.has("subCount") ? lec.getInt("subCount") : 0);
						item.setLectureId(lec.has("lectureId") ? lec.getInt("lectureId") : 0);
						beanresult.add(item);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 搜索-讲师和讲义
	 * @param data
	 * @return
	 */
	public static ArrayList<SearchLecMessbean> parseLecMessList(String data) {
		// Merges lecturers and messages into one list, lecturers first. For example 2 lecturers
		// and 3 messages give 5 entries, the first two with type 1 and the rest with type 2.
		// Returns null when neither key holds a value.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<SearchLecMessbean> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);

			if (json.has("lecturers") && !json.isNull("lecturers")) {
				JSONArray ary = json.getJSONArray("lecturers");
				if (ary != null) {
					beanresult = new ArrayList<SearchLecMessbean>();

					int len = ary.length();
					for (int i = 0; i < len; i++) {
						SearchLecMessbean item = new SearchLecMessbean();
						// Type 1 marks a lecturer entry, whose fields use the Lec_ setters.
						item.setType(1);

						JSONObject jsobj = ary.getJSONObject(i);
						item.setLec_avatarUrl(jsobj.isNull("avatarUrl") ? "" : jsobj.getString("avatarUrl"));
						item.setLectureId(jsobj.isNull("lectureId") ? -1 : jsobj.getInt("lectureId"));
						item.setLec_realName(jsobj.isNull("realname") ? "" : jsobj.getString("realname"));
						item.setLec_nickName(jsobj.isNull("nickname") ? "" : jsobj.getString("nickname"));
						item.setLec_introduce(jsobj.isNull("introduce") ? "" : jsobj.getString("introduce"));
						item.setLec_subCount(jsobj.isNull("subCount") ? 0 : jsobj.getInt("subCount"));
						item.setLec_pushMsgCount(jsobj.isNull("pushMsgCount") ? 0 : jsobj.getInt("pushMsgCount"));
						item.setLec_LastPushTime(jsobj.isNull("lastPushTime") ? 0 : jsobj.getLong("lastPushTime"));
						item.setLec_pushMsgRate(jsobj.isNull("pushMsgRate") ? 0 : jsobj.getInt("pushMsgRate"));

						beanresult.add(item);
					}
				}
			}

			// Messages are appended after the lecturers, and the list is created here if no
			// lecturers were read.
			if (json.has("messages") && !json.isNull("messages")) {
				if (beanresult == null) {
					beanresult = new ArrayList<SearchLecMessbean>();
				}
				JSONArray ary = json.getJSONArray("messages");

				int len = ary.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsobj = ary.getJSONObject(i);
					SearchLecMessbean item = new SearchLecMessbean();
					// Type 2 marks a message entry, whose fields use the Mess_ setters; ids fall
					// back to -1 when null.
					item.setType(2);
					item.setMess_Nickname(jsobj.isNull("nickname") ? "" : jsobj.getString("nickname"));
					item.setMess_lectureId(jsobj.isNull("lectureId") ? -1 : jsobj.getInt("lectureId"));
					item.setMess_picCount(jsobj.isNull("picCount") ? 0 : jsobj.getInt("picCount"));
					item.setMess_likeCount(jsobj.isNull("likeCount") ? 0 : jsobj.getInt("likeCount"));
					item.setMess_updateTime(jsobj.isNull("updateTime") ? 0 : jsobj.getLong("updateTime"));
					item.setMess_contentForList(jsobj.isNull("contentForList") ? "" : jsobj.getString("contentForList"));
					item.setMess_type(jsobj.isNull("type") ? 0 : jsobj.getInt("type"));
					item.setMess_messageId(jsobj.isNull("messageId") ? -1 : jsobj.getInt("messageId"));
					item.setIsRecommended(jsobj.isNull("isRecommended") ? 0 : jsobj.getInt("isRecommended"));

					beanresult.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 我的鲨币-充值
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static ArrayList<MyChargeJinBean> parseChargeJinList(String data, String nodeName) {
		// serverTime is required at the top level, so without it the parse ends in the catch and
		// null is returned.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<MyChargeJinBean> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			long serverTime = json.getLong("serverTime");
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<MyChargeJinBean>();
					for (int i = 0; i < ary.length(); i++) {
						JSONObject chargeobj = ary.getJSONObject(i);
						MyChargeJinBean item = new MyChargeJinBean();
						// expireTime, lectureId, serviceId and startTime are read strictly, so if
						// one is missing the parse stops there; the other fields fall back when
						// null.
						item.setExpireTime(chargeobj.getLong("expireTime"));
						// Every item carries the same serverTime from the response, next to its
						// own start and expire times.
						item.setServerTime(serverTime);
						item.setLectureId(chargeobj.getInt("lectureId"));
						item.setMemo(chargeobj.isNull("memo") ? "" : chargeobj.getString("memo"));
						item.setName(chargeobj.isNull("name") ? "" : chargeobj.getString("name"));
						item.setServiceId(chargeobj.getInt("serviceId"));
						item.setStartTime(chargeobj.getLong("startTime"));
						item.setStatus(chargeobj.isNull("status") ? 0 : chargeobj.getInt("status"));
						item.setType(chargeobj.isNull("type") ? 0 : chargeobj.getInt("type"));
						beanresult.add(item);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 获取与各个讲师最新历史订单
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static ArrayList<HistoryOrderBean> parseHistoryOrderList(String data,String nodeName) {
		// Returns null when the node is absent or null; each field falls back when it is JSON
		// null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<HistoryOrderBean> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<HistoryOrderBean>();
					for (int i = 0; i < ary.length(); i++) {
						JSONObject beanobj = ary.getJSONObject(i);
						HistoryOrderBean item = new HistoryOrderBean();
						item.setNiudou(beanobj.isNull("scoreDesc") ? "" : beanobj.getString("scoreDesc"));
						// createTime is formatted to text by DateTool.getStringfromDateTime, and a
						// null createTime gives "". scoreDesc is stored through setNiudou.
						item.setTime(beanobj.isNull("createTime") ? "" : DateTool.getStringfromDateTime(beanobj.getLong("createTime")));
						item.setTitle(beanobj.isNull("title") ? "" : beanobj.getString("title"));
						item.setType(beanobj.isNull("type") ? -1 : beanobj.getInt("type"));
						item.setScore(beanobj.isNull("score") ? 0 : beanobj.getInt("score"));
						item.setSourceObjectId(beanobj.isNull("sourceObjId") ? 0 : beanobj.getInt("sourceObjId"));
						item.setSourceType(beanobj.isNull("sourceType") ? 0 : beanobj.getInt("sourceType"));
						
						beanresult.add(item);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 订阅服务
	 * @param data
	 * @return
	 */
	public static LecturerServicePriceBean parseLectureServiceBean(String data) {
		// Reads the service price fields from the top level of data.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json item = new Json(data);

		LecturerServicePriceBean service = new LecturerServicePriceBean();
		service.setCurrentTime(item.getLong("currentTime"));
		service.setExpireTime(item.getLong("expireTime"));
		service.setNotice(item.getString("notice"));
		service.setPriceId(item.getInt("priceId"));
		service.setPrice(item.getInt("price"));
		service.setServiceId(item.getInt("serviceId"));
		return service;
	}

	/**
	 * 解析讲师简介数据
	 * 
	 * @param data
	 * @param nodeName
	 * @return
	 */
	public static LectureIntroduceEntity parseLectureIntroduce(String data,
			String nodeName) {
		// Returns null for empty input or a missing node. The buy-way list is read only when its
		// key is present.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		LectureIntroduceEntity lecture = null;
		json = json.getJsonByJSONObject(nodeName);
		if (json != null) {
			lecture = new LectureIntroduceEntity();
			lecture.setLectureId(json.getInt("lectureId"));// 讲师id
			lecture.setNickname(json.getString("nickname"));// 昵称
			lecture.setCertificate(json.getString("certificate"));// 讲师头衔
			lecture.setIntroduce(json.getString("introduce"));// 短简介
			lecture.setIntroduceDetail(json.getString("introduceDetail"));// 详细简介
			lecture.setShowRealName(json.getString("showRealName"));// 真实姓名
			lecture.setIsNoReasonRefund(json.getInt("isNoReasonRefund"));// 是否支持无理由退款
			lecture.setNoReasonRefundDesc(json.getString("noReasonRefundDesc"));// 无理由退款详细描述

			if (json.has("buyServiceWayInfoList")) {
				JSONArray array = json.getJSONArray("buyServiceWayInfoList");
				List<LectureIntroduceEntity.BuyServiceWayInfoListEntity> list = null;
				if (array != null && array.length() > 0) {
					list = new ArrayList<LectureIntroduceEntity.BuyServiceWayInfoListEntity>();
					Json temp = null;
					for (int i = 0; i < array.length(); i++) {
						temp = null;
						try {
							temp = new Json(array.getJSONObject(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (temp == null) {
							continue;
						}
						LectureIntroduceEntity.BuyServiceWayInfoListEntity info = new LectureIntroduceEntity.BuyServiceWayInfoListEntity();
						info.setType(temp.getInt("type"));
						info.setDescription(temp.getString("description"));
						list.add(info);
						// The same list object is set on each pass, so the entity ends up holding
						// every parsed entry. If no element parses, the list is never set.
						lecture.setBuyServiceWayInfoList(list);
					}
				}
			}
		}
		return lecture;
	}

	/**
	 * 消息详情--->打赏用户信息列表
	 */
	public static List<MessageReward> parseRewardInfos(String data, String nodeName) {
		// Only entries whose status is 1 are kept, and a null status becomes -1 and is dropped.
		// For example statuses [1, 0, 1] yield two rewards.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<MessageReward> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<MessageReward>();
					for (int i = 0; i < ary.length(); i++) {
						JSONObject beanobj = ary.getJSONObject(i);
						MessageReward item = new MessageReward();
						item.setStatus(beanobj.isNull("status") ? -1 : beanobj.getInt("status"));
						if (item.getStatus() == 1) {
							item.setUsername(beanobj.isNull("username")? "" : beanobj.getString("username"));
							item.setAvatar(beanobj.isNull("avatar") ? "" : beanobj.getString("avatar"));
							item.setRewardScoreDesc(beanobj.isNull("rewardScoreDesc") ? "" : beanobj.getString("rewardScoreDesc"));
							item.setRewardWord(beanobj.isNull("rewardWord") ? "" : beanobj.getString("rewardWord"));
							item.setCreateTime(beanobj.isNull("createTime") ? 0: beanobj.getLong("createTime"));
							beanresult.add(item);
						}
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * 提交打赏订单--->商品信息列表
	 */
	public static List<WalletInfo> parseWalletdInfos(String data, String nodeName) {
		// Each product field falls back to 0, 0L or "" when it is JSON null; an absent or null
		// node returns null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		ArrayList<WalletInfo> beanresult = null;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has(nodeName) && !json.isNull(nodeName)) {
				JSONArray ary = json.getJSONArray(nodeName);
				if (ary == null) {
					return null;
				} else {
					beanresult = new ArrayList<WalletInfo>();
					for (int i = 0; i < ary.length(); i++) {
						JSONObject beanobj = ary.getJSONObject(i);
						WalletInfo item = new WalletInfo();
						item.setProductInfoId(beanobj.isNull("productInfoId")? 0: beanobj.getInt("productInfoId"));
						item.setIsMulti(beanobj.isNull("isMulti") ? 0: beanobj.getInt("isMulti"));
						item.setProductCode(beanobj.isNull("productCode") ? "" : beanobj.getString("productCode"));
						item.setTitle(beanobj.isNull("title") ? "" : beanobj.getString("title"));
						item.setMemo(beanobj.isNull("memo") ? "" : beanobj.getString("memo"));
						// The key WX_APP_ID is read as an int into appId.
						item.setAppId(beanobj.isNull("WX_APP_ID") ? 0: beanobj.getInt("WX_APP_ID"));
						item.setLecturerId(beanobj.isNull("lecturerId") ? 0: beanobj.getInt("lecturerId"));
						item.setLecturerUsername(beanobj.isNull("lecturerUsername") ? "": beanobj.getString("lecturerUsername"));
						item.setSourceObjId(beanobj.isNull("sourceObjId") ? 0: beanobj.getInt("sourceObjId"));
						item.setTimeUnit(beanobj.isNull("timeUnit") ? 0 : beanobj.getInt("timeUnit"));
						item.setTimeCount(beanobj.isNull("timeCount") ? 0 : beanobj.getInt("timeCount"));
						item.setTimeRemark(beanobj.isNull("timeRemark") ? "" : beanobj.getString("timeRemark"));
						item.setUnitPrice(beanobj.isNull("unitPrice") ? 0 : beanobj.getInt("unitPrice"));
						item.setServiceType(beanobj.isNull("serviceType") ? 0 : beanobj.getInt("serviceType"));
						item.setStartTime(beanobj.isNull("startTime") ? 0 : beanobj.getLong("startTime"));
						item.setEndTime(beanobj.isNull("endTime") ? 0 : beanobj.getLong("endTime"));
						// quantity is kept as a string, unlike the numeric fields around it.
						item.setQuantity(beanobj.isNull("quantity") ? "" : beanobj.getString("quantity"));
						item.setIsOnline(beanobj.isNull("isOnline") ? 0 : beanobj.getInt("isOnline"));
						item.setSalaryRate(beanobj.isNull("salaryRate") ? 0 : beanobj.getInt("salaryRate"));
						item.setType(beanobj.isNull("type") ? 0 : beanobj.getInt("type"));
						item.setStatus(beanobj.isNull("status") ? 0 : beanobj.getInt("status"));
						item.setCreateTime(beanobj.isNull("createTime") ? 0: beanobj.getLong("createTime"));
						item.setUpdateTime(beanobj.isNull("updateTime") ? 0: beanobj.getLong("updateTime"));
						item.setOpId(beanobj.isNull("opId") ? 0: beanobj.getInt("opId"));

						beanresult.add(item);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanresult;
	}

	/**
	 * Fills the caller's entity rather than creating one. It returns null for empty input and
	 * returns info unchanged when nodeName holds no object.
	 */
	public static SpecialInfoEntity parseSpecialInfo(String data,
			String nodeName, SpecialInfoEntity info) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json json = new Json(data);
		json = json.getJsonByJSONObject(nodeName);
		if (json != null) {
			info.setShortTitle(json.getString("shortTitle"));// 短标题
			info.setHeadFigure(json.getString("headFigure"));// 头图
			info.setTopicShareUrl(json.getString("topicShareUrl"));// 分享url
			// The key homeIntroduces is stored as content.
			info.setContent(json.getString("homeIntroduces"));// 简介
		}
		return info;
	}

	/**
	 * Each element becomes a SpecialEntity with a read flag from the local database keyed by
	 * messageId; non-object elements are skipped.
	 */
	public static ArrayList<SpecialEntity> parseSpecialList(String data,
			String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);
		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<SpecialEntity> stocks = null;
		if (array != null && array.length() > 0) {
			stocks = new ArrayList<SpecialEntity>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					SpecialEntity entity = new SpecialEntity();
					entity.setNickname(json.getString("nickname")); // 股票对象昵称
					entity.setLectureId(json.getInt("lectureId"));// 讲师ID
					entity.setPicCount(json.getInt("picCount")); // 股票对象图片数量
					entity.setLikeCount(json.getInt("likeCount")); // 股票对象喜爱度
					entity.setUpdateTime(json.getString("updateTime")); // 股票信息修改时间
					entity.setContentForList(json.getString("contentForList"));// 内容（股票对象列表中显示使用）
					entity.setType(json.getInt("type")); // 类型
					entity.setMessageId(json.getInt("messageId"));// 讲师股票信息Id
					entity.setIsRecommended(json.getInt("isRecommended")); // 是否推荐
					entity.setExtraType(json.getInt("extraType")); // 额外类型
					entity.setServiceId(json.getInt("serviceId"));// 服务id
					entity.setLectureAvatar(json.getString("lectureAvatar"));
					entity.setIsIndex(json.getInt("isIndex"));
					entity.setIsTop(json.getInt("isTop")); // 是否置顶
					entity.setIntroduce(json.getString("introduce"));// 简介(网页用)
					entity.setIsReaded(DBTool.isReaded(entity.getMessageId(),
							Account.getCurrUserId()));
					stocks.add(entity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return stocks;
	}

	/**
	 * Uses the same fields as parseAdvertisements, but reads the array from inside appThirdColumn
	 * and returns null when that object is missing.
	 */
	public static ArrayList<Advertise> parseRecommendAdvertisements(String data,
			String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);
		jsonResult = jsonResult.getJsonByJSONObject("appThirdColumn");
		if (jsonResult == null) {
			return null;
		}
		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<Advertise> adverts = null;
		if (array != null && array.length() > 0) {
			adverts = new ArrayList<Advertise>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					Advertise advert = new Advertise();
					advert.setAdvertiseType(json.getInt("advertiseType")); // 广告类型
					advert.setAdvertisePic(json.getString("advertisePic")); // 广告图片地址
					advert.setAdvertiseWord(json.getString("advertiseWord")); // 广告文字
					advert.setTargetType(json.getInt("targetType")); // 推广目标类型
					advert.setTargetObjId(json.getInt("targetObjId")); // 推广目标Id
					advert.setTargetUrl(json.getString("targetUrl")); // 推广目标Url
					advert.setPosition(json.getInt("position")); // 广告位置
					advert.setPositionWeight(json.getInt("positionWeight")); // 位置权重
					adverts.add(advert);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return adverts;
	}

	/**
	 * Items come from the nodeName array inside appThirdColumn, and each one carries a picture,
	 * link, title and target.
	 */
	public static List<SpecialRecommendEntity> parseSpecialRecommendList(
			String data, String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);
		jsonResult = jsonResult.getJsonByJSONObject("appThirdColumn");
		if (jsonResult == null) {
			return null;
		}
		JSONArray array = jsonResult.getJSONArray(nodeName);
		List<SpecialRecommendEntity> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<SpecialRecommendEntity>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					SpecialRecommendEntity recommend = new SpecialRecommendEntity();
					recommend.setPic(json.getString("pic")); // pic
					recommend.setUrl(json.getString("url")); // url
					recommend.setTitle(json.getString("title")); // 标题
					recommend.setTargetType(json.getInt("targetType")); // 类型
					recommend.setTargetObjId(json.getInt("targetObjId")); // 目标Id
					list.add(recommend);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Besides direct calls, parseStockList and parseJNList feed this method the text of a single
	 * feed element so that its advertiseList array is read here.
	 */
	public static ArrayList<Advertise> parseAdvertisements(String data,
			String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);
		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<Advertise> adverts = null;
		if (array != null && array.length() > 0) {
			adverts = new ArrayList<Advertise>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					Advertise advert = new Advertise();
					advert.setAdvertiseType(json.getInt("advertiseType")); // 广告类型
					advert.setAdvertisePic(json.getString("advertisePic")); // 广告图片地址
					advert.setAdvertiseWord(json.getString("advertiseWord")); // 广告文字
					advert.setTargetType(json.getInt("targetType")); // 推广目标类型
					advert.setTargetObjId(json.getInt("targetObjId")); // 推广目标Id
					advert.setTargetUrl(json.getString("targetUrl")); // 推广目标Url
					advert.setPosition(json.getInt("position")); // 广告位置
					advert.setPositionWeight(json.getInt("positionWeight")); // 位置权重

					adverts.add(advert);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return adverts;
	}

	/**
	 * Each related article holds a message type, content and message id; a non-object element is
	 * skipped.
	 */
	public static ArrayList<RelativeArticle> parseRelativeArticles(String data,
			String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);
		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<RelativeArticle> articles = null;
		if (array != null && array.length() > 0) {
			articles = new ArrayList<RelativeArticle>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					RelativeArticle article = new RelativeArticle();
					article.setMessageType(json.getInt("messageType"));
					article.setContent(json.getString("content"));
					article.setMessageId(json.getInt("messageId"));
					articles.add(article);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return articles;
	}

	/**
	 * Stores splash-ad settings in preferences only when the server's adVer differs from the adVer
	 * passed in, so an unchanged version writes nothing.
	 */
	public static void parseAdShowData(Context context, String adVer,
			String data, String nodeName, String position) {
		Json json = new Json(data);
		json = json.getJsonByJSONObject(nodeName);
		if (json != null) {
			String newVer = json.getString("adVer");

			// For example a passed adVer of "3" and a server adVer of "4" rewrite every key below,
			// while matching versions skip the block.
			if (!newVer.equals(adVer)) {
				// The same string serves as the JSON key and the preference key; for example a
				// position of "top" gives "adShowPic_top".
				String preferencekey = "adShowPic_" + position;
				String pic = json.getString(preferencekey); // 闪屏广告页url
				PreferenceTool tool = new PreferenceTool(context);
				tool.putString(preferencekey, pic);

				tool.putString("adShow_adver",
						newVer); // 闪屏广告页数据版本
				tool.putLong("adStartTime",
						json.getLong("adStartTime")); // 闪屏广告页开始显示时间
				tool.putLong("adEndTime",
						json.getLong("adEndTime")); // 闪屏广告页显示结束时间
				tool.putInt("adShowTime",
						json.getInt("adShowTime")); // 闪屏广告页显示时长
				// A null title color becomes "#ffffff".
				String sTitleColor = json.isNull("adEvetTitleColor")? "#ffffff": json.getString("adEvetTitleColor");// 标题颜色
				tool.putString("adEvetTitle",json.getString("adEvetTitle")); // 标题
				
				tool.putString("adEvetTitleColor",sTitleColor); // 标题颜色
				int adEventType = json.getInt("adEventType");// 事件类型
				tool.putInt("adEventType", adEventType); // 事件类型
				
				// A null adEventVariables value is stored as "".
				String adEvetVariables = json.isNull("adEventVariables")? "": json.getString("adEventVariables");// 链接
				tool.putString("adEventVariables", adEvetVariables); // 链接
				// The picture URL goes to ImageLoader with no target view, at the APPGlobal width
				// and height.
				ImageLoader.get().displayImage(pic, null, APPGlobal.WIDTH, APPGlobal.HEIGHT);
			}
		}
	}

	/**
	 * Each essence article gets its fields and a read flag from the local database keyed by
	 * messageId and the current user; non-object elements are skipped.
	 */
	public static ArrayList<EssenceArticle> parseEssenceArticles(String data,
			String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);

		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<EssenceArticle> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<EssenceArticle>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					EssenceArticle essence = new EssenceArticle();
					essence.setNickname(json.getString("nickname")); // 讲师昵称
					essence.setLectureId(json.getInt("lectureId")); // 讲师ID
					essence.setPicCount(json.getInt("picCount")); // 股票对象图片数量
					essence.setLikeCount(json.getInt("likeCount")); // 股票对象喜爱度
					essence.setUpdateTime(json.getLong("updateTime")); // 股票信息修改时间
					essence.setContentForList(json.getString("contentForList")); // 内容（股票对象列表中显示使用）
					essence.setContentFree(json.getString("contentFree")); // 免费内容
					essence.setType(json.getInt("type")); // 类型
					essence.setMessageId(json.getInt("messageId")); // 股票信息Id
					essence.setIsRecommended(json.getInt("isRecommended")); // 是否推荐
					essence.setExtraType(json.getInt("extraType")); // 额外类型
					essence.setServiceId(json.getInt("serviceId")); // 服务id
					essence.setLectureAvatar(json.getString("lectureAvatar")); // 讲师头像url
					essence.setIsIndex(json.getInt("isIndex")); // 首页精华类型
					essence.setIsTop(json.getInt("isTop")); // 首页是否置顶
					essence.setIntroduce(json.getString("introduce")); // 简介
					essence.setIsLectureCenterMsgTop(json
							.getInt("isLectureCenterMsgTop")); // 讲师中心是否置顶
					essence.setIsReaded(DBTool.isReaded(essence.getMessageId(),
							Account.getCurrUserId())); // 是否是已读
					list.add(essence);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Each ticket carries an id, name, memo, status, expiry text, service length, lecturer count
	 * and lecture id; elements that fail are skipped.
	 */
	public static ArrayList<TicketEntity> parseTickets(String data, String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);

		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<TicketEntity> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<TicketEntity>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					TicketEntity ticket = new TicketEntity();
					ticket.setTicketId(json.getInt("ticketId"));// 优惠券Id
					ticket.setTicketName(json.getString("ticketName"));// 名称
					ticket.setTicketMemo(json.getString("ticketMemo"));// 描述
					ticket.setTicketStatus(json.getInt("ticketStatus"));// 状态
					ticket.setTicketExpiryDate(json.getString("ticketExpiryDate"));// 过期时间
					ticket.setTicketServiceLength(json.getInt("ticketServiceLength"));// 服务长度
					ticket.setTicketLecturerCount(json.getInt("ticketLecturerCount"));// 讲师数量
					ticket.setLectureId(json.getInt("lectureId"));// 讲师id
					list.add(ticket);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Each entry carries a lecture id, name, introduction and avatar. Returns null for empty
	 * input, an absent node or an empty array.
	 */
	public static ArrayList<TicketLectureEntity> parseTicketLectures(String data, String nodeName) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		Json jsonResult = new Json(data);
		JSONArray array = jsonResult.getJSONArray(nodeName);
		ArrayList<TicketLectureEntity> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<TicketLectureEntity>();
			for (int i = 0; i < array.length(); i++) {
				try {
					Json json = new Json(array.getJSONObject(i));
					TicketLectureEntity lecture = new TicketLectureEntity();
					lecture.setLectureId(json.getInt("lectureId"));
					lecture.setLectureName(json.getString("lectureName"));
					lecture.setLectureIntroduce(json.getString("lectureIntroduce"));
					lecture.setLectureAvatar(json.getString("lectureAvatar"));
					list.add(lecture);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
