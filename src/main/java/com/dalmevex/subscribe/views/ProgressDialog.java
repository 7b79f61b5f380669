/*
 * Dialog in the MyDialog style that shows a hint text from the progress_dialog layout. The message
 * can be given as a string or a resource id. It is held in a field until onCreate finds the hint
 * view, and setMessage also writes it straight to that view once the view exists.
 */
package com.dalmevex.subscribe.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlavan.subscribe.R;

public class ProgressDialog extends Dialog {

	private String message;
	private TextView hintTView;
	private Context context;
	
	public ProgressDialog(Context context,String message) {
		super(context, R.style.MyDialog);
		this.message=message;
		this.context=context;
	}
	
	public ProgressDialog(Context context,int messageResourseId){
		super(context, R.style.MyDialog);
		this.context=context;
		// Ids of zero or below are skipped, which leaves the message null, so onCreate sets no
		// text.
		if(messageResourseId>0){
			this.message=context.getResources().getString(messageResourseId);
		}
		
	}
		
	public ProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context=context;
	}
	
	public void setMessage(String message){
		this.message=message;
		if(hintTView!=null){
			hintTView.setText(message);
		}
	}
	
	public void setMessage(int messageResourseId){
		if(messageResourseId>0){
			setMessage(context.getResources().getString(messageResourseId));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		hintTView=(TextView) findViewById(R.id.tv_hint);
		// The message is applied here, on first creation. setMessage after the dialog was
		// shown also updates the text view.
		if(message!=null){
			hintTView.setText(message);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
