/*
 * Exercises three helpers under Robolectric. It checks Validator's empty and pattern checks
 * together with the toast text each one shows, SharedUtil's encrypted store-and-read round trip on
 * a preferences file, and DateFormat parsing picker-style text and formatting seconds with the
 * app's dateformat44 string.
 */
package com.beltevan.homehelper.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevan.homehelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** Validator, SharedUtil and DateFormat as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private String toastText() {
		// Reads the text of the message view inside the latest toast. It fails if no toast has
		// been shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void validatorChecksAndPrompts() {
		EditText phone = new EditText(app);
		// Text of spaces only counts as empty, and the prompt is "请输入" followed by the field name.
		phone.setText("   ");
		assertTrue(Validator.checkIsNull(app, phone, "手机号"));
		assertEquals("请输入手机号", toastText());

		// ^ applies only to the first alternative and $ only to the last. Rejecting the padded
		// text below therefore depends on Validator matching the whole string, not on the pattern.
		String regex = "^13\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}|14[0-9]{9}$";
		// The spaces around the number do not stop it from passing, so the text is trimmed before
		// the check.
		phone.setText(" 15012345678 ");
		assertFalse(Validator.checkIsNull(phone));
		assertTrue(Validator.checkIsCorrect(app, phone, regex, "手机号"));
		// the whole text must match, not a part of it
		phone.setText("x15012345678x");
		assertFalse(Validator.checkIsCorrect(app, phone, regex, "手机号"));
		assertEquals("手机号格式不正确", toastText());
	}

	@Test
	public void sharedUtilStoresEncryptedAndReadsBack() {
		SharedPreferences sp = app.getSharedPreferences("user_share", 0);
		// A key that was never stored reads back as "", not null.
		assertEquals("", SharedUtil.getAESInfo(sp, "current_pwd"));
		SharedUtil.commitAESInfo(sp, "current_pwd", "密码pass123");
		// The raw stored value must differ from the plain text. The mix of Chinese and ASCII
		// checks that non-ASCII text survives the round trip.
		assertNotEquals("密码pass123", sp.getString("current_pwd", null));
		assertEquals("密码pass123", SharedUtil.getAESInfo(sp, "current_pwd"));
		SharedUtil.clearInfo(sp, "current_pwd");
		// After clearInfo the key reads back as "" again, the same as a key that was never set.
		assertEquals("", SharedUtil.getAESInfo(sp, "current_pwd"));
	}

	@Test
	public void dateFormatParsesPickerTextAndFormatsSeconds() {
		String pattern = app.getString(R.string.dateformat44);
		// the order screen builds "2016-3-5 09:05" from its picker
		Date date = DateFormat.getDate("2016-3-5 09:05", pattern);
		// getDateForSeconds takes seconds, hence the division by 1000. A single-digit month and
		// day such as "3-5" are parsed and come back zero-padded as "03-05".
		assertEquals("2016-03-05 09:05", DateFormat.getDateForSeconds(date.getTime() / 1000, pattern));
		// Empty text gives null instead of throwing.
		assertNull(DateFormat.getDate("", pattern));
	}
}
