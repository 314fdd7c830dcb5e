/*
 * currentItem plus a fractional offset give the wheel's position: dragging adds to offset, and
 * each time it passes half a row the index steps and offset moves back one row, so it stays within
 * half a row except at the ends. onDraw places the item i rows from the current one at center + i
 * * itemHeight + offset. Lifting the finger drops the offset and snaps to the current item.
 */
package com.beltevan.homehelper.definewidget.datapicker_other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picker column: the adapter's items in a vertical wheel, the current one in the middle between
 * two lines. Dragging turns the wheel one item per item height, and it stops on an item.
 */
public class WheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;

	/** Text size of the items, in px */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem = 0;
	// 拖动中未满一行的偏移
	private float offset;
	/**
	 * Y of the previous touch event, so each move adds only its own delta to offset.
	 */
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes are ignored. */
	public void setCurrentItem(int index) {
		if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
			currentItem = index;
			offset = 0;
			invalidate();
		}
	}

	private int itemHeight() {
		// Example: at the default 24 px text each row is 48 px, and the default view height is 5 *
		// 48 = 240 px.
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int length = adapter != null ? adapter.getMaximumLength() : -1;
		// Wide enough for getMaximumLength widths of "0", or 8 when the adapter gives no positive
		// length, plus padding.
		int width = (int) (paint.measureText("0") * (length > 0 ? length : 8)) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int h = itemHeight();
		float center = getHeight() / 2f;
		// 选中行上下的两条线
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, paint);
		canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, paint);
		// With VISIBLE_ITEMS 5, i runs from -3 to 3: one extra row above and below, so rows
		// sliding in during a drag are already painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItem(currentItem + i);
			// A null item, as ArrayWheelAdapter returns for indexes outside its array, leaves that
			// row blank above the first or below the last item.
			if (text == null) {
				continue;
			}
			float y = center + i * h + offset;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Shifting by half of descent plus ascent centres the glyphs vertically on y.
			canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Without an adapter, touches are not consumed.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with 48 px rows, dragging down 30 px makes offset 30, which exceeds 24, so
			// currentItem drops by one and offset becomes -18.
			offset += event.getY() - lastY;
			lastY = event.getY();
			int h = itemHeight();
			// 每拖过一行换一个选中项，到两端为止
			while (offset > h / 2f && currentItem > 0) {
				currentItem--;
				offset -= h;
			}
			while (offset < -h / 2f && currentItem < adapter.getItemsCount() - 1) {
				currentItem++;
				offset += h;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// There is no animation: the wheel jumps to rest on currentItem.
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
