/*
 * Shows a centered confirm/cancel dialog built from a custom layout on a transparent window
 * background. show stores its arguments, then createDialog builds and displays a new AlertDialog
 * and looks up its views, and setValue fills in the texts and wires up the buttons. Each button
 * calls the listener first and then dismisses the dialog.
 */
package com.dalmevex.subscribe.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalmevex.subscribe.tools.StringTool;
import com.dorlavan.subscribe.R;

/**
 * 确定取消对话框
 */

public class DialogConfirmCancel {
    private Button btnCancel, btnSure;
    private TextView tvTitle, tvInfo;
    /**
     * Every show call builds a new dialog and rebinds the view fields to it.
     */
    private AlertDialog dlg;
    private DialogButtonListener listener;
    private Context context;
    private String title, info;

    /**
     * 构造函数
     */
    public DialogConfirmCancel() {
    }

    public void show(Context context, String title, String info, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.info = info;
        this.listener = listener;
        createDialog();
        setValue();
    }

    /**
     * 设置按钮文字内容
     *
     * @param txtSure 确定按钮文字
     * @param txtCancel 取消按钮文字
     */
    public void setBtnSureCancelTxt(String txtSure, String txtCancel) {
        // The buttons exist only after show has created the dialog, so this must be called after
        // show or it throws a NullPointerException.
        btnSure.setText(txtSure);
        btnCancel.setText(txtCancel);
    }

    /**
     * 创建Dialog
     */
    private void createDialog() {
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();//得到对话框
        // The custom layout replaces the window content after show, so it is the view that
        // appears.
        window.setContentView(R.layout.dialog_confirm_cancel);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvInfo = (TextView) window.findViewById(R.id.tvInfo);
        btnCancel = (Button) window.findViewById(R.id.btnCancel);
        btnSure = (Button) window.findViewById(R.id.btnSure);

    }

    /**
     * 设置初始值
     */
    private void setValue() {

        // A blank title or info keeps whatever text the layout already defines.
        if (!StringTool.isBlank(title))
            tvTitle.setText(title);
        if (!StringTool.isBlank(info)) {
            tvInfo.setText(info);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed to show must be non-null by the time a button is tapped. It
                // runs before the dialog closes.
                listener.cancel();
                dlg.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure();
                dlg.dismiss();
            }
        });

    }

    /**
     * 对话框按钮点击事件接口
     */
    public interface DialogButtonListener {
        void cancel();

        void sure();
    }
}
