/*
 * Shows the signed-in user's avatar, nickname and bound phone, and lets the user replace the
 * avatar. Tapping the profile row opens a popup. Camera or album results flow through
 * onActivityResult, are decoded (album images downsampled), written as a JPEG into the cache
 * directory and uploaded by uploadHead. A successful upload stores the new address on the current
 * user, refreshes the views and posts an event so other screens update. The views are refreshed
 * from Account on every onResume and on login changes, and the screen closes when the user is no
 * longer logged in.
 */
package com.dalmevex.subscribe.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人资料：头像、昵称、绑定手机。
 * 点头像一栏可拍照或从相册选图上传（UploadAvatar），成功后发出事件 12 让“我的”页刷新头像；
 * 另有修改登录密码、修改/绑定手机的入口。
 */
public class MineProfileActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to pick the camera path or the album path; any
     * other code is ignored there.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * 上传前把图片缩到这个边长以内
     */
    private static final int HEAD_MAX_SIZE = 640;

    private ImageButton backIBtn;
    private View profileLayout;
    private ImageView headIView;
    private TextView nameTView;
    private TextView phoneTView;
    private Button changePasswordBtn;
    private Button changeBindPhoneBtn;

    private PopupWindow getImgPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从“我的”页进入时没有检查登录，这里检查
        if (!Account.checkLoginAndEffective(context)) {
            // This leaves before setContentView, so every view field stays null; the headIView
            // null checks in onResume, onSubscribeReceived and onAppSkinSwitched depend on that.
            onBackPressed();
            return;
        }
        setContentView(R.layout.act_mine_profile);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        backIBtn.setOnClickListener(this);
        profileLayout = findViewById(R.id.layout_profile);
        profileLayout.setOnClickListener(this);
        headIView = (ImageView) findViewById(R.id.iv_head);
        nameTView = (TextView) findViewById(R.id.tv_nickName);
        phoneTView = (TextView) findViewById(R.id.tv_phone);
        changePasswordBtn = (Button) findViewById(R.id.btn_change_password);
        changePasswordBtn.setOnClickListener(this);
        changeBindPhoneBtn = (Button) findViewById(R.id.btn_change_bind_phone);
        changeBindPhoneBtn.setOnClickListener(this);
    }

    /**
     * Reads the current user from Account each time instead of keeping a copy; a null user leaves
     * the views as they were.
     */
    private void updateUIByUser() {
        User user = Account.getCurrUser();
        if (user == null) {
            return;
        }
        ImageLoader.get().displayImage(user.getAvatar(), headIView, 106, 106, R.drawable.ic_head_default_106);
        nameTView.setText(user.getUsername());
        if (TextUtils.isEmpty(user.getMobilePhone())) {
            phoneTView.setText("未绑定");
        } else {
            phoneTView.setText(user.getMobilePhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                back();
                break;
            case R.id.layout_profile:
                showGetImgWindow();
                break;
            case R.id.btn_change_password:
                startActivity(new Intent(context, ResetPasswordActivity.class));
                break;
            case R.id.btn_change_bind_phone:
                User user = Account.getCurrUser();
                if (user != null && !TextUtils.isEmpty(user.getMobilePhone())) {
                    // 已绑定：先验证原手机
                    startActivity(new Intent(context, ChangeBindPhone1Activity.class));
                } else {
                    // 未绑定：直接绑定新手机
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChangeBind", false);
                    startActivity(new Intent(context, ChangeBindPhone2Activity.class).putExtras(bundle));
                }
                break;
            // The popup's buttons share this listener, and each closes the popup before starting a
            // picker.
            case R.id.btn_photo:
                dismissGetImgWindow();
                takePhoto();
                break;
            case R.id.btn_picture:
                dismissGetImgWindow();
                pickPicture();
                break;
            case R.id.btn_cancel:
            case R.id.layout_getImg:
                dismissGetImgWindow();
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- 选择头像

    private void showGetImgWindow() {
        // Built once and reused on later taps, so its listeners are attached only once.
        if (getImgPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_get_img, null);
            view.findViewById(R.id.layout_getImg).setOnClickListener(this);
            view.findViewById(R.id.btn_photo).setOnClickListener(this);
            view.findViewById(R.id.btn_picture).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            // Full-screen, so a tap outside the buttons lands on layout_getImg and closes the
            // popup through onClick.
            getImgPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup receives key events, including back.
            getImgPopWindow.setFocusable(true);
            getImgPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        getImgPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissGetImgWindow() {
        // Does nothing when the popup was never created or is hidden, so onDestroy and the buttons
        // can call it without checks.
        if (getImgPopWindow != null && getImgPopWindow.isShowing()) {
            getImgPopWindow.dismiss();
        }
    }

    private void takePhoto() {
        try {
            // When no app handles image capture, startActivityForResult throws
            // ActivityNotFoundException and the user gets a toast instead.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    private void pickPicture() {
        try {
            // Falls back from ACTION_PICK on the media store to a generic image
            // ACTION_GET_CONTENT; the toast appears only when neither has a handler. Both use
            // REQUEST_ALBUM, so results take the same path.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
            } catch (ActivityNotFoundException e2) {
                showToast("没有可用的相册");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without an intent end here without a toast.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA) {
            // 未指定输出文件时相机在 "data" 里返回缩略图，作头像足够
            Bundle extras = data.getExtras();
            // get() rather than a typed getter, so anything that is not a Bitmap leaves bitmap
            // null and ends in the failure toast.
            Object thumb = extras == null ? null : extras.get("data");
            if (thumb instanceof Bitmap) {
                bitmap = (Bitmap) thumb;
            }
        } else if (requestCode == REQUEST_ALBUM) {
            // The album returns a content Uri that decodeScaled reads through the content
            // resolver.
            bitmap = decodeScaled(data.getData());
        } else {
            return;
        }
        if (bitmap == null) {
            showToast("读取图片失败");
            return;
        }
        // The bitmap is written to a file because uploadHead sends a File; a failed write shows
        // the same toast as a failed read.
        File file = saveHead(bitmap);
        if (file == null) {
            showToast("读取图片失败");
            return;
        }
        uploadHead(file);
    }

    /**
     * 按 HEAD_MAX_SIZE 降采样读入相册图片
     */
    private Bitmap decodeScaled(Uri uri) {
        // A null Uri gives null, which onActivityResult reports as a read failure.
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size into options without allocating pixels.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumed the stream, so it is closed and the Uri reopened for the
            // real decode.
            closeQuietly(in);
            int sample = 1;
            // Doubles the sample while either edge halved again is still at least 640. For
            // 3000x2000: 1500 gives 2, 750 gives 4, then 375 and 250 stop, so the decode is about
            // 750x500. A 1000x800 image keeps sample 1, so decoded edges end below 1280 rather
            // than below 640.
            while (options.outWidth / (sample * 2) >= HEAD_MAX_SIZE || options.outHeight / (sample * 2) >= HEAD_MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private File saveHead(Bitmap bitmap) {
        // A fixed name, so each upload overwrites the previous temporary file in the cache
        // directory.
        File file = new File(getCacheDir(), "head_upload.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; if compress reports false, null is returned and the caller shows
            // the read-failure toast.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Close errors are ignored because the method's result has already been decided when this
     * runs.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 上传头像；成功后保存新头像地址并发出头像修改事件（12）。
     */
    private void uploadHead(final File file) {
        // The dialog text is later replaced with a percentage by the loading listener.
        showProgressDialog("开始上传头像");
        JNetTool.sendUploadHead(file, new JResponse.Listener<String>() {

            @Override
            public void onSuccess(JResponse<String> response) {
                dismissProgressDialog();
                // The new address comes from the avatarUrl field of the response data; when it is
                // empty, a failure toast is shown and nothing is stored or deleted.
                String avatarUrl = JsonTool.parseString(response.resultInfo.getData(), "avatarUrl");
                if (TextUtils.isEmpty(avatarUrl)) {
                    showToast("上传头像失败");
                    return;
                }
                User user = Account.getCurrUser();
                if (user != null) {
                    user.setAvatar(avatarUrl);
                    // The modified user is written back so that Account holds the new avatar
                    // before the event is posted.
                    Account.setCurrUser(user);
                }
                // The temporary file is deleted only on this success path.
                file.delete();
                showToast(response.resultInfo.getMsg());
                // Views are updated only while the activity is alive, but the event below is
                // posted either way.
                if (!isFinishing()) {
                    updateUIByUser();
                }
                APPGlobal.getSubject().post(EventType.TYPE_CHANGE_USER_HEAD_SUCCESS);
            }

            @Override
            public void onFailed(JError error) {
                dismissProgressDialog();
                // Only server refusals show their message; other failures just close the dialog.
                if (error.isServerRefusal()) {
                    showToast(error.getMessage());
                }
            }
        }, new JResponse.LoadingListener() {

            @Override
            public void onLoading(final long total, final long progress, boolean isUploading) {
                // An unknown or zero total is skipped to avoid dividing by zero. Otherwise, for
                // example, 300 of 1200 gives 300*100/1200 = 25, shown as 25%, computed in long
                // before the cast.
                if (total <= 0) {
                    return;
                }
                // The dialog update is handed to the UI thread instead of being run in the
                // callback directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProgressDialogMessage("已上传" + (int) (progress * 100 / total) + "%");
                    }
                });
            }
        });
    }

    @Override
    public void onSubscribeReceived(int code, Message msg) {
        super.onSubscribeReceived(code, msg);
        // A logout closes the screen; a login as someone else refreshes it, but only if the views
        // were created.
        if (code == EventType.TYPE_LOGIN_CHANGED) {
            if (!Account.isLoginAndEffective()) {
                back();
            } else if (headIView != null) {
                updateUIByUser();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到这里都按当前用户显示（包括修改绑定手机之后）
        if (headIView != null) {
            updateUIByUser();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super so its window does not outlive the activity.
        dismissGetImgWindow();
        super.onDestroy();
    }

    @Override
    public void onAppSkinSwitched() {
        // The theme is set first; the null guard then skips the view backgrounds when onCreate
        // never built them.
        APPGlobal.setTheme(this, getNightView());
        if (headIView == null) {
            return;
        }
        int resId = SkinTool.getResId(context, R.attr.bg_app);
        // Only attributes that resolve to a resource id above 0 are applied, so the layout keeps
        // its own background otherwise.
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
    }
}
