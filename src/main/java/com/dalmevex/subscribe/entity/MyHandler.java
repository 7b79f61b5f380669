/*
 * Turns messages posted during a download into updates of one Button and calls on a
 * LoadStateListener, reading everything from the message's Bundle. A progress value rewrites the
 * button label as a percentage and reports success at 100 or more. A non-empty error string shows
 * a Toast and resets the button.
 */
package com.dalmevex.subscribe.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import java.io.Serializable;

public class MyHandler extends Handler implements Serializable
{
	private static final long serialVersionUID = -2382742150850446891L;
	private Button btn;
	private LoadStateListener listener;
	private Context context;

	public MyHandler(Button btn, LoadStateListener listener, Context context)
	{
		this.btn = btn;
		this.listener = listener;
		this.context = context;
	}

	public MyHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		int progressSize = 0;
		// Every message must carry an "error" string. Only an empty one lets progress and loading
		// through; any other is shown and the button can start the download again.
		if (bundle.getString("error").equals(""))
		{// 没有产生错误信息
			if (bundle.containsKey("progress"))
			{// 进度信息
				progressSize = bundle.getInt("progress");
				btn.setText("下载(" + progressSize + "%)");
				// A value of 100 or above both shows in the label, for example 下载(100%), and calls
				// loadSucc; lower values only change the label.
				if (progressSize >= 100)
				{
					listener.loadSucc();
				}
			}
			// Checked separately from progress, so one message can update the label and call
			// loading together.
			if (bundle.containsKey("loading"))
			{
				listener.loading();
			}
		}
		else
		{
			Toast.makeText(context, bundle.getString("error"), Toast.LENGTH_SHORT).show();
			btn.setText("下载");
			btn.setEnabled(true);
		}
	}

	public Button getBtnv()
	{
		return btn;
	}

	public void setBtnv(Button btn)
	{
		this.btn = btn;
	}

	public interface LoadStateListener
	{
		public void loadSucc();

		public void loading();
	}

}
