/*
 * Bridges JavaScript in a WebView page to native screens. h5ToLocal and earnMoney forward a
 * numeric-string action code, a url or id, and extra content to jsCallBack, which picks a screen
 * or share panel from that code. An instance keeps the Activity and optional BaseFragment it was
 * built with, while the static overloads let other code dispatch the same codes without an
 * instance. start launches through the fragment when there is one and through the Activity
 * otherwise. openImage uses the URL array stored by setWebViewImgUrls to open a gallery at the
 * tapped image.
 */
package com.dalmevex.subscribe.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalmevex.subscribe.act.EssenceArticleBuyActivity;
import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.LectureIntroduceActivity;
import com.dalmevex.subscribe.act.MainActivity;
import com.dalmevex.subscribe.act.MyChargeJinActivity;
import com.dalmevex.subscribe.act.MyLecActivity;
import com.dalmevex.subscribe.act.MyMessageDetail;
import com.dalmevex.subscribe.act.MyMessageList;
import com.dalmevex.subscribe.act.MyNiuDouActivity;
import com.dalmevex.subscribe.act.MySettingActivity;
import com.dalmevex.subscribe.act.NoDisturbSetActivity;
import com.dalmevex.subscribe.act.PhotoGalleryActivity;
import com.dalmevex.subscribe.act.ShareBaseActivity;
import com.dalmevex.subscribe.act.ShareWebviewActivity;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.act.StockDetailActivity;
import com.dalmevex.subscribe.act.VIPStockUnlockActivity;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.fragment.BaseFragment;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dorlavan.subscribe.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

public class MyJavaScriptInterface
{

    /**
     * Image URLs of the current page. It stays null until setWebViewImgUrls is called, and while
     * it is null openImage does nothing.
     */
    private String[] webViewImgUrls = null;
    /**
     * Null when the bridge is built from an Activity, so in that case every launch goes through
     * context.
     */
    private BaseFragment fragment;
    private Activity context;

    /**
     * H5跳转页面原生页面
     *
     * @param activeType 跳转标志编号
     * @param url        跳转页面参数
     */
    @JavascriptInterface
    public void h5ToLocal(String activeType, String url, String content)
    {
        System.out.println("----------activeType=" + activeType + ",url=" + url + ",content=" + content);
        // Passes the stored Activity and fragment, so navigation starts from the host that created
        // this bridge.
        jsCallBack(activeType, url, content, context, fragment);

    }

    /**
     * @param activeType 跳转标志
     * @param url        跳转url标志
     * @param content    跳转转发内容
     */
    @JavascriptInterface
    public static void jsCallBack(String activeType, String url, String content, BaseFragment f)
    {
        // Takes the Activity from the fragment, so launches made by start go through the fragment.
        jsCallBack(activeType, url, content, f != null ? f.getActivity() : null, f);
    }

    @JavascriptInterface
    public static void jsCallBack(String activeType, String url, String content, Activity m)
    {
        jsCallBack(activeType, url, content, m, null);
    }

    /**
     * Dispatches on an exact string match of activeType, and a code with no matching branch does
     * nothing. url holds a numeric id for most codes and a web address for 7, 9, 11, 100 and 101.
     * content is read only by code 3.
     */
    public static void jsCallBack(String activeType, String url, String content, Activity m, BaseFragment f)
    {
        // A blank code returns before any decoding or launch.
        if (StringTool.isBlank(activeType))
        {
            return;
        }

        if (!TextUtils.isEmpty(url) && (url.indexOf("http") != -1 || url.indexOf("Http") != -1 || url.indexOf("HTTP") != -1))
        {
            try
            {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e)
            {
            }
        }
        // One shared extras bundle, filled only by the branches that attach explicit extras.
        Bundle mb = new Bundle();

        // Parse failures and null references thrown inside the dispatch are caught below, so a bad
        // payload ends without launching anything.
        try
        {
        if (activeType.equals("0"))
        {//股票详情
            // Going through BigDecimal strips leading zeros: url 000001 gives plain string 1 and
            // stock code 1. A value such as 1.5 stays 1.5, parseInt throws, and nothing opens.
            int pc = Integer.parseInt(new BigDecimal(url).toPlainString());//格式化数字 去除开头0
            start(m, f, StockDetailActivity.newIntent(m, pc, "share", StockDetailActivity.StockType.ReferMsgType_Weburl));
        } else if (activeType.equals("1"))
        {//直播间

            // Uses the same zero-stripping as code 0, then sends the id as lectureId together with
            // refer and fromPage extras.
            String lid = new BigDecimal(url).toPlainString();

            Intent intent = new Intent(m, LectureCenterActivity.class);
            mb.putInt("lectureId", Integer.parseInt(lid));
            mb.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Weburl);
            mb.putString("fromPage", "share");
            intent.putExtras(mb);
            start(m, f, intent);

        } else if (activeType.equals("2"))
        {//account-information 账户信息
            // Launches only when Account.checkLoginAndEffective returns true; otherwise this
            // branch starts nothing.
            if (Account.checkLoginAndEffective(m))
            {
                start(m, f, new Intent(m, MyChargeJinActivity.class));
            }

        } else if (activeType.equals("3"))
        {//私信
            // After the login check passes, url becomes the lecture id, content becomes the
            // nickname, and the user id comes from the current account.
            if (Account.checkLoginAndEffective(m, m.getString(R.string.hint_login_control)))
            {
                MessageEntity msg = new MessageEntity();
                msg.setLectureId(Integer.parseInt(url));
                msg.setUserId(Account.getCurrUser().getUserId());
                msg.setNickname(content);
                start(m, f, MyMessageDetail.newIntent(m, msg));
            }

        } else if (activeType.equals("4"))
        {// 首页
            // Starts through the Activity even when a fragment was given; codes 8, 11 and 22 do
            // the same.
            m.startActivity(new Intent(m, MainActivity.class));

        } else if (activeType.equals("5"))
        {// 首页直播间

            // Runs on the UI thread because bridge methods are called off it. It closes every
            // stacked activity except MainActivity, then shows MainActivity's fragment at index 1
            // if that activity is still present.
            m.runOnUiThread(new Runnable()
            {
                public void run()
                {

                    ActivityStack.get().popAllExceptClass(MainActivity.class);
                    Activity act = ActivityStack.get().getActivityByClass(MainActivity.class);
                    if (act != null)
                    {
                        MainActivity m = (MainActivity) act;
                        m.showFragment(1);
                    }

                }

            });

        } else if (activeType.equals("6"))
        {// 首页自选

            // Same steps as code 5 but with index 4; code 204 repeats this branch exactly.
            m.runOnUiThread(new Runnable()
            {
                public void run()
                {

                    ActivityStack.get().popAllExceptClass(MainActivity.class);
                    Activity act = ActivityStack.get().getActivityByClass(MainActivity.class);
                    if (act != null)
                    {
                        MainActivity m = (MainActivity) act;
                        m.showFragment(4);
                    }

                }

            });

        } else if (activeType.equals("7") || activeType.equals("9"))
        {
            // Codes 7 and 9 both open the decoded url in ShareWebviewActivity.
            start(m, f, ShareWebviewActivity.newIntent("", url, true, m));

        } else if (activeType.equals("8"))
        {// 订阅

            // Needs a logged-in user and a non-blank numeric id. The id is appended to the order
            // path on JNetTool.URL_NIUQUAN, and the result is passed through MathTool.getUrl
            // before SreenActivity loads it with type APPGlobal.WebType_ZhiFu.
            if (isLogined(m, f))
            {
                if (!StringTool.isBlank(url))
                {
                    int lid = Integer.parseInt(url);
                    Intent intent = new Intent(m, SreenActivity.class);
                    intent.putExtra("type", APPGlobal.WebType_ZhiFu);
                    intent.putExtra("url", MathTool.getUrl(JNetTool.URL_NIUQUAN + "hybridh5/order/selectp?lectureId=" + lid));
                    m.startActivity(intent);
                }
            }

        } else if (activeType.equals("100"))
        {// 邀请好友分享

            // The share codes act only when m is a ShareBaseActivity; for any other host they do
            // nothing.
            if (m instanceof ShareBaseActivity)
            {
                // The username fills both share texts, and url serves both as the platform
                // configuration and as the shared link.
                String username = Account.getCurrUser().getUsername();
                ShareBaseActivity shareActivity = (ShareBaseActivity) m;
                shareActivity.initSocialService(null, -1, -1);
                shareActivity.configPlatforms(url);
                shareActivity.setShareContent("您的好友“" + username + "”希望您也到财富短线学习理财技巧，新用户可以免费订阅7天撰稿人的优质内容哟", "跟好友“" + username + "”一起加入财富短线，学习投资技巧吧", url);
                // Limits the share panel to five platforms before opening it.
                shareActivity.mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
                shareActivity.mController.openShare(m, false);

            }

        } else if (activeType.equals("101"))
        {// 话题分享

            if (m instanceof ShareBaseActivity)
            {
                ShareBaseActivity shareActivity = (ShareBaseActivity) m;
                shareActivity.initSocialService(null, -1, -1);
                shareActivity.configPlatforms(url);
                shareActivity.setShareContent("财富短线", "财富短线", url);
                shareActivity.mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
                shareActivity.mController.openShare(m, false);

            }

        } else if (activeType.equals("201"))
        {// 讲师介绍
            // Here the lecturer id is parsed directly without zero-stripping, and nickName is set
            // to a single space.
            Intent intent = new Intent(m, LectureIntroduceActivity.class);
            mb.putInt("lectureId", Integer.parseInt(url));
            mb.putString("nickName", " ");
            intent.putExtras(mb);
            start(m, f, intent);

        } else if (activeType.equals("202"))
        {//我的消息
            if (isLogined(m, f))
            {
                start(m, f, new Intent(m, MyMessageList.class));
            }
        } else if (activeType.equals("203"))
        {// 我的直播间
            // Opens with no login check, unlike codes 202 and 207.
            start(m, f, new Intent(m, MyLecActivity.class));

        } else if (activeType.equals("204"))
        { // 首页个人

            m.runOnUiThread(new Runnable()
            {
                public void run()
                {

                    ActivityStack.get().popAllExceptClass(MainActivity.class);
                    Activity act = ActivityStack.get().getActivityByClass(MainActivity.class);
                    if (act != null)
                    {
                        MainActivity m = (MainActivity) act;
                        m.showFragment(4);
                    }

                }

            });

        } else if (activeType.equals("205"))
        { // 用户设置
            start(m, f, new Intent(m, MySettingActivity.class));

        } else if (activeType.equals("206"))
        { // 帮助

            // The address comes only from JNetTool's help URL and query suffix, and url from the
            // page is ignored.
            mb.putString("Url", JNetTool.URL_APP_HELP + "?" + JNetTool.URL_SUFFIX);
            mb.putString("Title", "帮助");
            Intent intent = new Intent(m, ShareWebviewActivity.class);
            intent.putExtras(mb);
            start(m, f, intent);

        } else if (activeType.equals("207"))
        {// 消息接受设置
            if (isLogined(m, f))
            {
                start(m, f, new Intent(m, NoDisturbSetActivity.class));
            }

        } else if (activeType.equals("208"))
        {// 首页发现

            m.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    ActivityStack.get().popAllExceptClass(MainActivity.class);
                    Activity act = ActivityStack.get().getActivityByClass(MainActivity.class);
                    if (act != null)
                    {
                        MainActivity m = (MainActivity) act;
                        m.showFragment(3);
                    }

                }

            });

        } else if (activeType.equals("209"))
        {// 历史流水记录
            if (isLogined(m, f))
            {
                start(m, f, ShareWebviewActivity.newIntent("历史流水", JNetTool.URL_HISTORY, R.string.HistoryOrderActivity, m));
            }
        } else if (activeType.equals("210"))
        {// 我的牛豆充值
            if (isLogined(m, f))
            {
                start(m, f, new Intent(m, MyNiuDouActivity.class));
            }
        } else if (activeType.equals("211"))
        {// 直播间点击

            if (isLogined(m, f))
            {
            }

        } else if (activeType.equals("212"))
        {// 专辑列表

            // Has its own catch, so a non-numeric url is absorbed here and opens nothing.
            try
            {
                int sid = Integer.parseInt(url);
                start(m, f, SpecialListActivity.newIntent(m, sid));
            } catch (Exception e)
            {
            }

        } else if (activeType.equals("215"))
        {// 选股解密

            if (isLogined(m, f))
            {
                // url must be a numeric id; a parse failure reaches the outer catch, and the same
                // holds for code 216.
                int sid = Integer.parseInt(url);
                Intent mIntent = VIPStockUnlockActivity.newIntent(m, sid);
                start(m, f, mIntent);
            }

        } else if (activeType.equals("216"))
        {// 精华文章购买
            if (isLogined(m, f))
            {
                int sid = Integer.parseInt(url);
                Intent mIntent = EssenceArticleBuyActivity.newIntent(m, sid);
                start(m, f, mIntent);
            }

        } else if (activeType.equals("11"))
        {
            // 万能
            Intent intent = new Intent(m, SreenActivity.class);
            // Only URLs that MathTool.isOwnHost accepts are rewritten by getUrl; all others load
            // unchanged.
            intent.putExtra("url", MathTool.isOwnHost(url) ? MathTool.getUrl(url) : url);
            m.startActivity(intent);

        } else if (activeType.equals("22"))
        {
            // 股票
            Intent intent = new Intent(m, SreenActivity.class);
            // parseInt also drops leading zeros, so url 0012 appends 12 to the stock detail base
            // URL.
            intent.putExtra("url", JNetTool.StockDetailATDuanxianUrl + Integer.parseInt(url));
            m.startActivity(intent);
        }
        } catch (NumberFormatException e)
        {
        } catch (NullPointerException e)
        {
        }


    }

    @JavascriptInterface
    public void earnMoney(String activeType, String url)
    {
        // Uses the same dispatch as h5ToLocal with empty content, so code 3 would set an empty
        // nickname.
        jsCallBack(activeType, url, "", context, fragment);
    }

    public MyJavaScriptInterface(BaseFragment fragment)
    {
        this.fragment = fragment;
        // The Activity is captured once, here; if the fragment is not yet attached, getActivity
        // gives null.
        context = fragment.getActivity();
    }

    /**
     * Leaves fragment null, so start launches from this Activity.
     */
    public MyJavaScriptInterface(Activity context)
    {
        this.context = context;
    }


    public int callOnJs()
    {
        return 1000;
    }


    public String toString()
    {
        return "injectedObject";
    }

    public void getHtmlObject(String html)
    {
        System.out.println(html);
    }

    /**************************
     * 提供设置 webview ImgUrls
     *
     * @param webViewImgUrls
     */
    public void setWebViewImgUrls(String[] webViewImgUrls)
    {
        // Stores the array reference that openImage and getCurrSelImg read later.
        this.webViewImgUrls = webViewImgUrls;
    }

    /**
     * 点击留言的图片
     *
     * @param currentImgUrl
     * @param imgState
     */
    @JavascriptInterface
    public void openImage(String currentImgUrl, String imgState)
    {
        // The literal state noimg returns at once.
        if (imgState.equals("noimg")) return;
        if (webViewImgUrls != null)
        {
            // Passes the whole array and the index of the tapped image to the gallery.
            Intent mIntent = PhotoGalleryActivity.newIntent(webViewImgUrls, getCurrSelImg(currentImgUrl), context);
            start(context, fragment, mIntent);
        }
    }

    /**
     * 获得当前点击img下标
     *
     * @param webImgUrl
     * @return
     */
    private int getCurrSelImg(String webImgUrl)
    {
        // Searches linearly by exact string match and returns the first hit. It returns 0 when the
        // array is null or the URL is absent, so an unknown image opens at the first picture. For
        // example, with {a, b, c} and b the result is 1.
        if (webViewImgUrls == null)
            return 0;
        int c = webViewImgUrls.length;
        for (int i = 0; i < c; i++)
        {
            // Null entries are skipped rather than compared.
            if (webViewImgUrls[i] != null && webViewImgUrls[i].equals(webImgUrl))
            {
                return i;
            }

        }
        return 0;
    }

    /**
     * Prefers the fragment when present; otherwise the given Context must be non-null.
     */
    private static void start(Context mActivity, BaseFragment f, Intent mIntent)
    {
        if (f != null)
        {
            f.startActivity(mIntent);
        } else
        {
            mActivity.startActivity(mIntent);
        }
    }

    private static boolean isLogined(Context context, Fragment f)
    {
        // Also passes the fragment and the shared login hint, whereas codes 2 and 3 call Account
        // without the fragment.
        return Account.checkLoginAndEffective(context, f, context.getString(R.string.hint_login_control));
    }
}
