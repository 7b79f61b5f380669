package com.dalmevex.subscribe.notice;

/*
 * 订阅事件类型 
 */
public class EventType {
	/*
	 * 登录成功 / 退出登录 （要做什么？）
	 */
	public final static int TYPE_LOGIN_CHANGED = 0;

	/*
	 * 新增或删除关注
	 */
	public final static int TYPE_FOLLOW = 1;

	/*
	 * 新增或删除收藏
	 */
	public final static int TYPE_COLLECTION = 2;

	/*
	 * 切换自动or手动
	 */
	public final static int TYPE_READ_SWITCH = 3;

	/*
	 * 更新已读or未读
	 */
	public final static int TYPE_READ_CHANGED = 4;

	/*
	 * 牛豆值发生变化
	 */
	public final static int TYPE_NIUDOU_COUNT_CHANGED = 5;

	/*
	 * 成为VIP
	 */
	public final static int TYPE_VIP = 6;

	/*
	 * 进入QA订阅
	 */
	public final static int TYPE_QA = 7;
	/*
	 * 关闭信息详情
	 */
	public final static int TYPE_MESSAGE_DETAIL_ACTIVITY_FINISHED = 8;

	/*
	 * 微信支付成功后
	 */
	public final static int TYPE_AFTER_RECHARGE_WXPAY_SUCCESS = 9;

	/*
	 * 会员资料包解锁 --- 个人中心消息提醒相关
	 */
	public final static int TYPE_VIP_INFOPACKAGE_UNLOCK = 10;

	/*
	 * APP换肤
	 */
	public final static int TYPE_APP_SKIN_SWITCH = 11;

	/*
	 * 用户头像修改
	 */
	public final static int TYPE_CHANGE_USER_HEAD_SUCCESS = 12;

	/*
	 * 徽文解锁成功
	 */
	public final static int TYPE_ESSENCE_ARTICLE_BUY_SUCCESS = 13;

	/*
	 * 福利兑换成功
	 */
	public final static int TYPE_TICKET_EXCHANGED = 14;

	/*
	 * 充值成功
	 */
	public final static int TYPE_AFTER_RECHARGE_SUCCESS = 15;

	/*
	 * 使用豆币购买徽文成功或自动解锁徽文
	 */
	public final static int TYPE_NUY_ACESS_BY_DOUBI = 16;

	/*
	 * HBuyDetailActivityTitle刷新数据
	 */
	public final static int TYPE_HBUY_ACESS_REFRESH = 17;

	/*
	 * HBuyDetailActivityTitle刷新短线时间数据
	 */
	public final static int TYPE_HBUY_ACESS_REFRESH_Duanxian = 18;
}
