/*
 * Pull-to-refresh is a state machine driven from onTouchEvent: DONE moves to PULL or RELEASE while
 * dragging from the top, RELEASE becomes REFRESHING on lift, and showDone returns to DONE. The
 * header is hidden by a negative top padding equal to its measured height and revealed by
 * shrinking that padding. Load-more is driven from onScrollStateChanged, guarded by isLoadingMore
 * and noMore, and does not start while a refresh is running.
 */
package com.beltevan.homehelper.definewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevan.homehelper.R;

/**
 * 下拉刷新、滑到底部加载更多的ListView。
 * The header is row 0, so item positions run one ahead of the adapter's. Pull-to-refresh works only
 * once a refresh listener is set. Load-more fires when the list comes to rest on its last row,
 * once per load: the caller ends it with onLoadMoreComplete(noMore), and noMore=true stops it
 * until a later onLoadMoreComplete(false). The footer only shows the load-more state; removeFootView hides it.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "RefreshListView";

	public interface IOnRefreshListener {
		void OnRefresh();
	}

	public interface IOnLoadMoreListener {
		void OnLoadMore();
	}

	// 下拉状态
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与头部下移距离之比
	private static final int RATIO = 2;

	private View headView, footView;
	private TextView tv_refresh_hint, tv_load_more;
	private ProgressBar pb_refresh, pb_load_more;
	/**
	 * Measured once in the constructor; both the hiding padding and the release threshold use it.
	 */
	private int headHeight;
	private int state = DONE;
	private float startY;
	/**
	 * True once the current gesture has started, or arrived, with the header row as the first
	 * visible row; only then does a downward drag move the header.
	 */
	private boolean isRecord;
	/**
	 * Set when OnLoadMore is called and cleared only by onLoadMoreComplete, so a caller that never
	 * calls it blocks all further loads.
	 */
	private boolean isLoadingMore;
	private boolean noMore;
	private IOnRefreshListener refreshListener;
	private IOnLoadMoreListener loadMoreListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = View.inflate(context, R.layout.refresh_list_header, null);
		tv_refresh_hint = (TextView) headView.findViewById(R.id.tv_refresh_hint);
		pb_refresh = (ProgressBar) headView.findViewById(R.id.pb_refresh);
		// Unspecified specs give the header its natural height, which is needed before layout to
		// hide it.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		// Not selectable, so taps on the header don't count as item clicks.
		addHeaderView(headView, null, false);
		footView = View.inflate(context, R.layout.refresh_list_footer, null);
		tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		pb_load_more = (ProgressBar) footView.findViewById(R.id.pb_load_more);
		addFooterView(footView, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(IOnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void removeFootView() {
		// The footer's text and progress go away, but load-more still fires when the list rests on
		// its last row.
		removeFooterView(footView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, touches go straight to the list, so a second refresh can't start
		// before onRefreshComplete.
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isRecord = getFirstVisiblePosition() == 0;
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that scrolls the list back to the top starts measuring from that point,
				// so the header doesn't jump by the distance already scrolled.
				if (!isRecord && getFirstVisiblePosition() == 0) {
					isRecord = true;
					startY = ev.getY();
				}
				// Example: with headHeight 120, a 180 px drag gives down 90 (PULL, top padding
				// -30) and a 240 px drag gives 120 (RELEASE, top padding 0).
				int down = (int) (ev.getY() - startY) / RATIO;
				if (isRecord && down > 0) {
					if (state == DONE) {
						// 开始下拉：列表不再把这次触摸当作点击
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					state = down >= headHeight ? RELEASE : PULL;
					tv_refresh_hint.setText(state == RELEASE ? R.string.refresh_release : R.string.refresh_pull);
					headView.setPadding(0, down - headHeight, 0, 0);
					// Keeps the header row pinned at the top while its padding changes.
					setSelection(0);
					// Consuming the move stops ListView from scrolling the list while the header
					// is being pulled.
					return true;
				} else if (isRecord && state != DONE) {
					// Dragging back above the starting point collapses the header again.
					showDone();
				}
				break;
			case MotionEvent.ACTION_UP:
			// A cancel counts as a lift, so a RELEASE gesture taken over by a parent still starts
			// a refresh.
			case MotionEvent.ACTION_CANCEL:
				isRecord = false;
				if (state == RELEASE) {
					// 松开刷新
					state = REFRESHING;
					// Zero padding shows the header at its natural height for the duration of the
					// refresh.
					headView.setPadding(0, 0, 0, 0);
					pb_refresh.setVisibility(View.VISIBLE);
					tv_refresh_hint.setText(R.string.refreshing);
					refreshListener.OnRefresh();
				} else if (state == PULL) {
					showDone();
				}
				break;
			}
		}
		// Down and lift events, and moves that don't pull the header, still reach ListView for
		// normal scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	private void showDone() {
		state = DONE;
		headView.setPadding(0, -headHeight, 0, 0);
		pb_refresh.setVisibility(View.GONE);
		tv_refresh_hint.setText(R.string.refresh_pull);
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		showDone();
	}

	/** 加载更多结束，noMore为true表示已是最后一页 */
	public void onLoadMoreComplete(boolean noMore) {
		// Also hides the progress bar, so calling it after a failed load allows another attempt.
		isLoadingMore = false;
		this.noMore = noMore;
		pb_load_more.setVisibility(View.GONE);
		tv_load_more.setText(noMore ? R.string.load_no_more : R.string.load_more);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一行时加载下一页，列表里要已有数据
		if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && !isLoadingMore && !noMore
				&& state != REFRESHING && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			isLoadingMore = true;
			pb_load_more.setVisibility(View.VISIBLE);
			tv_load_more.setText(R.string.loading_more);
			loadMoreListener.OnLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
