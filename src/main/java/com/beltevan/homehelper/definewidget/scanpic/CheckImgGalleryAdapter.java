package com.beltevan.homehelper.definewidget.scanpic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.beltevan.homehelper.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 预览已选图片。每张右上角的勾可取消或恢复选择：取消的位置记入CheckImgBean的reMoveList，
 * 离开预览时ImgPreviewActivity再统一移除。
 */
@SuppressWarnings("deprecation")
public class CheckImgGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<String> paths;

	public CheckImgGalleryAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FrameLayout item = new FrameLayout(context);
		item.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageResource(R.drawable.no_pic);
		ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
		item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		final ImageView select = new ImageView(context);
		final List<Integer> removes = CheckImgBean.getImgBean().getReMoveList();
		select.setImageResource(removes.contains(position) ? R.drawable.picture_unselected : R.drawable.pictures_selected);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (removes.contains(position)) {
					removes.remove(Integer.valueOf(position));
					select.setImageResource(R.drawable.pictures_selected);
				} else {
					removes.add(position);
					select.setImageResource(R.drawable.picture_unselected);
				}
			}
		});
		item.addView(select, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		return item;
	}
}
