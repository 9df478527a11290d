/*
 * Checks the message dialog built over a MainActivity: its text can be set from a string resource
 * or a plain string, and its OK button stays hidden until setOkBtnEvent gives it a label. Clicking
 * OK must close the dialog.
 */
package com.lanrovo;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MsgDialogActivityTest {
	@Test
	public void messageAndOkButtonThatCloses() {
		// Constructing the wrapper already creates the dialog, so getLatestDialog returns it even
		// before show().
		MsgDialogActivity msgdlg = new MsgDialogActivity(Robolectric.setupActivity(MainActivity.class));
		Dialog dlg = ShadowDialog.getLatestDialog();
		TextView msg = dlg.findViewById(R.id.msgview);
		TextView ok = dlg.findViewById(R.id.OKBTN);
		assertEquals(View.GONE, ok.getVisibility());
		msgdlg.setMessage(R.string.app_name);
		assertEquals("Lanrovo", msg.getText().toString());
		msgdlg.setMessage("数据加载失败");
		assertEquals("数据加载失败", msg.getText().toString());

		// The label 好 is expected to be replaced by the default 确定, while 知道了 is kept as given.
		msgdlg.setOkBtnEvent("好");
		assertEquals("确定", ok.getText().toString());
		msgdlg.setOkBtnEvent("知道了");
		assertEquals("知道了", ok.getText().toString());
		assertEquals(View.VISIBLE, ok.getVisibility());
		msgdlg.show();
		assertTrue(msgdlg.isShowing());
		ok.performClick();
		assertFalse(dlg.isShowing());
	}
}
