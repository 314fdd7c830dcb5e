/*
 * Drives DialogUtil under Robolectric on a real activity. It opens each dialog, finds its views by
 * id, clicks the ok button, and checks what comes back: the int flag passed to the callback, the
 * message the picker posts to a Handler, and whether a loading dialog is showing.
 */
package com.beltevan.homehelper.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.beltevan.homehelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flags the dialogs report, as the screens read them. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

	@Test
	public void dialogsReportTheirButtons() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> got = new ArrayList<Object>();
		// The callback and the Handler below append to the same list, so the order of entries in
		// got shows which dialog reported: entries 0 and 1 are flags, entry 2 is the picker's
		// text.
		DialogUtil.DialogCallBack cb = new DialogUtil.DialogCallBack() {
			@Override
			public void resulthandlerI(int flag) {
				got.add(flag);
			}
		};
		// An ok click reports the first argument. This dialog adds 2 and the next one adds 1,
		// which is why the expected list is [2, 1]. A null title hides the title view.
		new DialogUtil(activity).commonDialog2(2, null, "取消", "确定", null, "确定提交吗？", cb);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		assertFalse(dialog.isShowing());

		// Here one button label is null, and the cancel button is expected to be GONE.
		new DialogUtil(activity).commonDialog2(1, "提示", "确定", null, null, "邀请码", cb);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(Arrays.asList(2, 1), got);

		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.what + ":" + msg.obj);
			}
		};
		List<List<String>> columns = new ArrayList<List<String>>();
		columns.add(Arrays.asList("女", "男"));
		columns.add(Arrays.asList("1", "2", "3"));
		// With no wheel scrolled, the ok click is expected to post what 1 and obj "0,0", one
		// selected index per column.
		DialogUtil.showPickerDialog(activity, columns, handler, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		// The message is only queued on the main looper, so without idle() got.get(2) would not
		// exist yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1:0,0", got.get(2));

		assertTrue(DialogUtil.loadingDialog(activity, null, false).isShowing());
	}
}
