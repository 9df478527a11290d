/*
 * Wraps one non-cancelable Dialog that is centered, 80% opaque and uses the ts layout. The
 * constructor shows the dialog briefly so its content view can be set and its views found, then
 * dismisses it. Both buttons start hidden and appear only once their setter is called. Callers set
 * the message, background and buttons, then call show.
 */
package com.lanrovo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MsgDialogActivity {
	Context context;
	Dialog msgDlg;
	TextView msgview;
	TextView okbtn;
	TextView byebtn;// 拜拜按钮
	LinearLayout buttonLayout;

	public MsgDialogActivity(Context context) {
		this.context = context;
		msgDlg = new Dialog(context, R.style.AlertDialog);
		// The back key does not close it; only button handlers do.
		msgDlg.setCancelable(false);
		
		msgDlg.getWindow().setGravity(Gravity.CENTER);// 设置位置
		Window window = msgDlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.8f;// 透明度
		window.setAttributes(lp);
		// It is shown before setContentView and the view lookups, then dismissed at the end.
		msgDlg.show();
		window.setContentView(R.layout.ts);// 设置布局
		msgview = window.findViewById(R.id.msgview);// 初始化控件
		okbtn = window.findViewById(R.id.OKBTN);
		byebtn = window.findViewById(R.id.BYEBTN);
		okbtn.setVisibility(View.GONE);
		byebtn.setVisibility(View.GONE);
		msgDlg.dismiss();
	}

	public void setBackground(int res) {
		msgview.setBackgroundResource(res);
	}

	public void setMessage(int msgR) {
		msgview.setText(msgR);
	}

	public void setMessage(String msg) {
		msgview.setText(msg);
	}

	public void setOkBtnEvent(final String res) {
		// The label is replaced only when it is longer than one character; null, empty or
		// one-character text keeps the layout's label.
		if ((res != null) && (res.length() > 1)) {
			okbtn.setText(res);
		}
		okbtn.setVisibility(View.VISIBLE);
		okbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				msgDlg.dismiss();
				msgDlg.cancel();
				// After this handler runs, msgDlg is null, so the instance must not be used again.
				msgDlg = null;
			}
		});
	}

	public void setOkBtnEvent(String res, final View.OnClickListener click) {
		if ((res != null) && (res.length() > 1)) {
			okbtn.setText(res);
		}
		okbtn.setVisibility(View.VISIBLE);
		// The caller's listener replaces the default, so it must close the dialog itself, as
		// MainActivity's retry button does.
		okbtn.setOnClickListener(click);
	}
	
	public void setByeBtnEvent(String res, final View.OnClickListener click) {
		if ((res != null) && (res.length() > 1)) {
			byebtn.setText(res);
		}
		byebtn.setVisibility(View.VISIBLE);
		byebtn.setOnClickListener(click);
	}	

	public boolean isShowing() {
		return msgDlg.isShowing();
	}

	public void show() {
		msgDlg.show();
	}

	public void dismiss() {
		msgDlg.dismiss();
	}

	public void cancel() {
		msgDlg.cancel();
	}
}
