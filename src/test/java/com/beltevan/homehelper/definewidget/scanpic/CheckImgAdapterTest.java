/*
 * Builds the picture-picker adapter over three file names under "/dir", creates each row and
 * clicks its image, then reads the shared selection singleton. The cap comes from the static
 * CheckImgActivity.totalNum, set to 2. The adapter updates the complete and preview views it is
 * given. The selection lives in a singleton and totalNum is static, so state would outlive the
 * test without the @After.
 */
package com.beltevan.homehelper.definewidget.scanpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The picker keeps at most CheckImgActivity.totalNum pictures, and unticking frees a place. */
@RunWith(RobolectricTestRunner.class)
public class CheckImgAdapterTest {

	/**
	 * Empties the singleton's list and count so a later test does not start with pictures already
	 * chosen.
	 */
	@After
	public void reset() {
		CheckImgBean.getImgBean().getListImg().clear();
		CheckImgBean.getImgBean().mCount = 0;
	}

	@Test
	public void selectionIsCappedAtTotalNum() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before the adapter is built so the cap of 2 is in force for every click.
		CheckImgActivity.totalNum = 2;
		TextView complete = new TextView(activity), preview = new TextView(activity);
		CheckImgAdapter adapter = new CheckImgAdapter(activity, Arrays.asList("a.jpg", "b.jpg", "c.jpg"),
				R.layout.item_check_img, "/dir", complete, preview);
		FrameLayout parent = new FrameLayout(activity);
		for (int i = 0; i < 3; i++) {
			// Each row is built fresh with no convertView. The third click comes after two are
			// chosen and is refused.
			adapter.getView(i, null, parent).findViewById(R.id.id_item_image).performClick();
		}
		// Paths are the directory, a slash and the name, kept in the order they were clicked.
		assertEquals(Arrays.asList("/dir/a.jpg", "/dir/b.jpg"), CheckImgBean.getImgBean().getListImg());
		assertEquals(2, CheckImgBean.getImgBean().mCount);

		// Clicking pictures 0 and 1 again unticks them, which should bring the count back to 0.
		adapter.getView(0, null, parent).findViewById(R.id.id_item_image).performClick();
		adapter.getView(1, null, parent).findViewById(R.id.id_item_image).performClick();
		assertEquals(0, CheckImgBean.getImgBean().mCount);
		// With nothing chosen the complete button is turned off.
		assertFalse(complete.isEnabled());
		// The freed places let c be chosen. The list then holds only c, which shows that unticking
		// removed the entries and did not just lower the count.
		adapter.getView(2, null, parent).findViewById(R.id.id_item_image).performClick();
		assertEquals(Arrays.asList("/dir/c.jpg"), CheckImgBean.getImgBean().getListImg());
	}
}
