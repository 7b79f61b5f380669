package com.dalmevex.subscribe.act;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 带分享功能的页面基类 </br>
 * <p/>
 * 子类分享时的调用顺序：initSocialService → setShareContent / configPlatforms →
 * mController.getConfig().setPlatforms(...) → mController.openShare(this, false)
 */
public abstract class ShareBaseActivity extends BaseFragmentActivity {

    /**
     * 分享控制器的描述名
     */
    private static final String DESCRIPTOR = "com.umeng.share";

    /**
     * 详情页 HTML 的结尾，与正文开头的 &lt;html&gt;&lt;head&gt;…&lt;body&gt;…&lt;div&gt; 对应
     */
    protected static final String endHtml = "</div></body></html>";

    /**
     * 分享控制器。每次 initSocialService 都换一个新的，所以平台、内容和链接只属于当前这次分享。
     */
    public UMSocialService mController;

    /**
     * 触发分享的控件（可以为空），分享结束回到本页时取消它的选中状态
     */
    private View shareView;
    /**
     * 是否有一次从本页发起、尚未结束的分享
     */
    private boolean active;

    /**
     * 准备一次分享
     *
     * @param v         触发分享的控件，可以为 null（H5 调用时）
     * @param messageId 股评或专题 id，没有时传 -1
     * @param lectureId 讲师 id，没有时传 -1
     */
    public void initSocialService(View v, int messageId, int lectureId) {
        shareView = v;
        // 控制器以分享对象命名（见日志），便于区分是哪条内容的分享
        mController = UMServiceFactory.getUMSocialService(DESCRIPTOR + "_m" + messageId + "_l" + lectureId);
    }

    /**
     * 配置可分享的平台及各平台打开的链接
     */
    public void configPlatforms(String targetUrl) {
        ensureController();
        mController.setTargetUrl(targetUrl);
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
    }

    /**
     * 设置分享内容
     *
     * @param content   分享正文
     * @param title     分享标题（较短）
     * @param targetUrl 分享链接
     */
    public void setShareContent(String content, String title, String targetUrl) {
        ensureController();
        mController.setShareContent(content);
        mController.setShareTitle(title);
        mController.setTargetUrl(targetUrl);
    }

    /**
     * 标记本页是否正在分享。分享中本页重新获得焦点（分享面板关闭或从分享应用返回）时，
     * 触发分享的控件恢复为未选中，分享结束。
     */
    void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && active) {
            active = false;
            if (shareView != null) {
                shareView.setSelected(false);
            }
        }
    }

    private void ensureController() {
        // 未先调用 initSocialService 时按“无 id”准备一次分享
        if (mController == null) {
            initSocialService(null, -1, -1);
        }
    }
}
