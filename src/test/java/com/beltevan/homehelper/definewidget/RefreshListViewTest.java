/*
 * Drives the list widget's load-more callback by putting 40 rows into a real activity and counting
 * calls in a field. The test moves the selection near the end and imitates a scroll coming to
 * rest. It then checks four things in order: no call away from the end, and one call at the end
 * even when it rests twice while loading. After onLoadMoreComplete(false) there is another call,
 * and after onLoadMoreComplete(true) there are none.
 */
package com.beltevan.homehelper.definewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Load-more fires once when the list rests on its last row, and stops after the last page. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	/**
	 * Counts OnLoadMore calls. JUnit makes a new instance for each test, so it starts at 0.
	 */
	private int loads;

	@Test
	public void loadMoreFiresOncePerPageAtTheEndOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshListView list = new RefreshListView(activity, null);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setOnLoadMoreListener(new RefreshListView.IOnLoadMoreListener() {
			@Override
			public void OnLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		// Lets the pending layout run so the list knows which positions are on screen before the
		// first rest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		rest(list);
		assertEquals("not at the end", 0, loads);

		// Moves near the end so the final rows are on screen when the scroll next comes to rest.
		list.setSelection(list.getCount() - 2);
		rest(list);
		// A second rest while the first load is still pending must not fire again.
		rest(list);
		assertEquals("once while loading", 1, loads);

		// false means more pages remain, so loading is unlocked and the next rest at the end fires
		// again.
		list.onLoadMoreComplete(false);
		rest(list);
		assertEquals(2, loads);

		// true means the last page has been reached, so further rests at the end fire nothing.
		list.onLoadMoreComplete(true);
		rest(list);
		assertEquals("last page reached", 2, loads);
	}

	/**
	 * Imitates the end of a scroll: it idles the main looper for 100 ms so layout settles, then
	 * calls onScrollStateChanged with SCROLL_STATE_IDLE as the scroll listener would be called.
	 */
	private static void rest(RefreshListView list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
