/*
 * Shows a lecturer's profile screen. onCreate reads the lecture id and nickname from the launching
 * intent, binds the views, then asks the server for the profile and fills the fields when the
 * reply arrives. The service row only responds to taps after the reply reveals a purchase option
 * of type 1. A tap then opens a payment web page for this lecture, provided the account check
 * passes. Follower and article counts come from intent extras, not from the reply. A skin switch
 * re-resolves theme attributes and repaints backgrounds, dividers and text colours.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.LectureIntroduceEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.util.List;

public class LectureIntroduceActivity extends BaseActivity {
	private ImageButton imgv_back;
	private TextView txtv_title;
	private TextView txtv_name;
	private TextView realNameTView;
	private TextView txtv_tedian;
	private TextView txtv_zhengshu;
	private TextView txtv_service;
	private TextView promiseTView;
	private TextView txtv_jianjie;
	private TextView caresNumberTView;
	private TextView artilesNumberTView;
	private ImageView imgv_service;
	private ImageView imgv_serviceArrow;
	private ImageView promiseIView;
	private ImageView imgv_icon_zheng;
	private LinearLayout layout_service;
	/**
	 * Read from the "lectureId" extra, defaulting to -1 when absent. It is used both for the
	 * profile request and for the payment URL.
	 */
	private int lectureId;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_lecshortinfo);
		Bundle bundle = getIntent().getExtras();
		lectureId = bundle.getInt("lectureId", -1);
		nickName = bundle.getString("nickName");
		// initView must run before requestShortInfo, because the response callback writes into the
		// views bound there.
		initView();
		requestShortInfo();
	}

	/**
	 * Empty: this screen has no retry behaviour when a network error view is tapped.
	 */
	@Override
	public void onNetErrorClicked() {

	}

	public void initView() {
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		txtv_title = (TextView) findViewById(R.id.tv_title);
		txtv_title.setText("简介");

		txtv_name = (TextView) findViewById(R.id.txtv_name);
		// The nickname from the intent fills the name field straight away, so it shows while the
		// request is pending. The server's nickname replaces it once the response is parsed.
		if (nickName != null) {
			txtv_name.setText(nickName);
		}
		realNameTView = (TextView) findViewById(R.id.txtv_realname);
		imgv_icon_zheng = (ImageView) findViewById(R.id.imgv_icon_zheng);
		promiseIView = (ImageView) findViewById(R.id.iv_promise);

		txtv_zhengshu = (TextView) findViewById(R.id.txtv_zhengshu);
		imgv_service = (ImageView) findViewById(R.id.imgv_iconService);
		layout_service = (LinearLayout) findViewById(R.id.layout_service);
		layout_service.setOnClickListener(this);
		txtv_service = (TextView) findViewById(R.id.txtv_service);
		promiseTView = (TextView) findViewById(R.id.tv_promise);
		imgv_serviceArrow = (ImageView) findViewById(R.id.imgv_serviceArrow);
		txtv_tedian = (TextView) findViewById(R.id.txtv_tedian);
		caresNumberTView = (TextView) findViewById(R.id.caresNumberTView);
		artilesNumberTView = (TextView) findViewById(R.id.artilesNumberTView);
		txtv_jianjie = (TextView) findViewById(R.id.txtv_jianjie);
		// The service icon starts hidden. onClick uses its visibility as the signal that a
		// purchasable service exists, so it must stay hidden until the response shows a type 1
		// entry.
		imgv_service.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ib_left:
			back();
			break;
		case R.id.layout_service:
			// Ignores taps until the response has made the service icon visible, so the row does
			// nothing for lecturers without a type 1 purchase option.
			if (!imgv_service.isShown()) {
				return;
			}
			if (!Account.checkLoginAndEffective(context)) {
				return;
			}
			Intent targetIntent = new Intent(context, SreenActivity.class);
			targetIntent.putExtra("type", APPGlobal.WebType_ZhiFu);
			// The payment page URL is the base URL plus the lecture id, e.g. lectureId 42 gives
			// ".../hybridh5/order/selectp?lectureId=42". It is then passed through
			// MathTool.getUrl.
			String url = MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/order/selectp?lectureId=" + lectureId);
			targetIntent.putExtra("url", url);
			startActivity(targetIntent);
			break;
		}
	}

	private void requestShortInfo() {
		showProgressDialog();
		// The progress dialog shown above is dismissed on both paths, including when parsing
		// yields no entity.
		JNetTool.sendGetLectureIntroduce(lectureId, new JResponse.Listener() {

			@Override
			public void onSuccess(JResponse response) {

				LectureIntroduceEntity lecIntroduceEntity = JsonTool.parseLectureIntroduce(
						response.resultInfo.getData(), "lectureIntroduce");
				if (lecIntroduceEntity != null) {

					txtv_name.setText(lecIntroduceEntity.getNickname());
					txtv_tedian.setText(lecIntroduceEntity.getIntroduce());
					txtv_jianjie.setText(lecIntroduceEntity.getIntroduceDetail());
					// Certificate text and the verified icon are applied only when a certificate
					// is present. Otherwise the layout's defaults remain.
					if (!TextUtils.isEmpty(lecIntroduceEntity.getCertificate())) {
						txtv_zhengshu.setText(lecIntroduceEntity.getCertificate());
						imgv_icon_zheng.setImageResource(R.drawable.icon_lecrenzheng);
					}
					// The refund promise text and icon appear only when the flag equals exactly 1.
					// Any other value leaves the row as laid out.
					if (lecIntroduceEntity.getIsNoReasonRefund() == 1) {
						promiseTView.setText(lecIntroduceEntity.getNoReasonRefundDesc());
						promiseIView.setImageResource(R.drawable.ic_promise_seven);
					}
					if (!TextUtils.isEmpty(lecIntroduceEntity.getShowRealName())) {
						realNameTView.setText(lecIntroduceEntity.getShowRealName());
					}
					if (getIntent() != null) {
						// Counts are taken from the launching intent and default to 0. For
						// example, caresNumber 12 renders as "12人" and artilesNumber 3 as "3篇".
						caresNumberTView.setText(String.valueOf(getIntent().getIntExtra("caresNumber", 0)) + "人");
						artilesNumberTView.setText(getIntent().getIntExtra("artilesNumber", 0) + "篇");
					}
					if (lecIntroduceEntity.getBuyServiceWayInfoList() != null) {
						List<LectureIntroduceEntity.BuyServiceWayInfoListEntity> buyServiceWayInfoList = lecIntroduceEntity
								.getBuyServiceWayInfoList();
						// Each type 1 entry makes the icon visible and overwrites the description.
						// If several exist, the last one's text is shown, and other types change
						// nothing.
						for (int i = 0; i < buyServiceWayInfoList.size(); i++) {
							LectureIntroduceEntity.BuyServiceWayInfoListEntity buyServiceWayInfoListEntity = buyServiceWayInfoList
									.get(i);
							if (buyServiceWayInfoListEntity.getType() == 1) {
								imgv_service.setVisibility(View.VISIBLE);
								imgv_service.setImageResource(R.drawable.icon_lecdou);
								txtv_service.setText(buyServiceWayInfoListEntity.getDescription());
							} else if (buyServiceWayInfoListEntity.getType() == 0) {
							}
						}

					}

				}
				dismissProgressDialog();
			}

			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});

	}

	@Override
	public void onAppSkinSwitched() {
		// The theme is applied first, so the SkinTool lookups below resolve attributes against the
		// new skin.
		APPGlobal.setTheme(LectureIntroduceActivity.this, getNightView());
		int bgAppResId = SkinTool.getResId(context, R.attr.bg_app);
		// A lookup result of -1 is skipped, leaving that group of views with its current
		// background or colour. The same guard applies to each attribute below.
		if (bgAppResId != -1) {
			findViewById(R.id.layout_app_ui).setBackgroundResource(bgAppResId);
		}

		int bgNavigationResId = SkinTool.getResId(context, R.attr.bg_navigation);
		if (bgNavigationResId != -1) {
			findViewById(R.id.layout_title).setBackgroundResource(bgNavigationResId);
		}
		int bgWhiteResId = SkinTool.getResId(context, R.attr.bg_white);
		if (bgWhiteResId != -1) {
			findViewById(R.id.layout01).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout02).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout03).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout04).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout05).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout06).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout07).setBackgroundResource(bgWhiteResId);
			findViewById(R.id.layout08).setBackgroundResource(bgWhiteResId);
			layout_service.setBackgroundResource(bgWhiteResId);
		}

		int text_color01 = SkinTool.getColor(context, R.attr.text_color01);
		if (text_color01 != -1) {
			txtv_name.setTextColor(text_color01);
			((TextView) findViewById(R.id.txtv_realname)).setTextColor(text_color01);
			txtv_zhengshu.setTextColor(text_color01);
			txtv_service.setTextColor(text_color01);
			promiseTView.setTextColor(text_color01);
			txtv_tedian.setTextColor(text_color01);
			txtv_jianjie.setTextColor(text_color01);
		}

		int text_color03 = SkinTool.getColor(context, R.attr.text_color03);
		if (text_color03 != -1) {
			((TextView) findViewById(R.id.tv_name_title)).setTextColor(text_color03);
			((TextView) findViewById(R.id.tv_realname_title)).setTextColor(text_color03);
			((TextView) findViewById(R.id.tv_renzheng_title)).setTextColor(text_color03);
			((TextView) findViewById(R.id.tv_service_title)).setTextColor(text_color03);
			((TextView) findViewById(R.id.tv_promise_title)).setTextColor(text_color03);
			((TextView) findViewById(R.id.tv_characteristic_title)).setTextColor(text_color03);
			((TextView) findViewById(R.id.tv_profile_title)).setTextColor(text_color03);
		}

		int bg_line = SkinTool.getResId(context, R.attr.bg_line);
		if (bg_line != -1) {
			findViewById(R.id.line01).setBackgroundResource(bg_line);
			findViewById(R.id.line02).setBackgroundResource(bg_line);
			findViewById(R.id.line03).setBackgroundResource(bg_line);
			findViewById(R.id.line04).setBackgroundResource(bg_line);
			findViewById(R.id.line05).setBackgroundResource(bg_line);
			findViewById(R.id.line06).setBackgroundResource(bg_line);
			findViewById(R.id.line07).setBackgroundResource(bg_line);
			findViewById(R.id.line08).setBackgroundResource(bg_line);
			findViewById(R.id.line09).setBackgroundResource(bg_line);
			findViewById(R.id.line10).setBackgroundResource(bg_line);
		}
	}

}
