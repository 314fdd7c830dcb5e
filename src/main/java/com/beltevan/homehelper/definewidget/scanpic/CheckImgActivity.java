package com.beltevan.homehelper.definewidget.scanpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选图片：列出存储卡上有图片的文件夹，在网格里显示其中一个(默认图片最多的)，
 * 点击顶部的文件夹名可换一个。选择存在CheckImgBean里，最多totalNum张。
 * 完成时以RESULT_OK结束，调用者再从CheckImgBean取图。
 */
public class CheckImgActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "CheckImgActivity";
	private static final int PREVIEW_REQUEST = 1;
	/** 本次最多可选的张数，由调用者设置 */
	public static int totalNum;

	private GridView gv_check_img;
	private TextView tv_complete, tv_preview, tv_dir;
	// 文件夹路径 -> 其中的图片文件名
	private Map<String, List<String>> dirs = new LinkedHashMap<String, List<String>>();
	private CheckImgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		tv_dir = new TextView(this);
		tv_dir.setGravity(Gravity.CENTER);
		tv_dir.setPadding(0, 20, 0, 20);
		tv_dir.setOnClickListener(this);
		root.addView(tv_dir);
		getLayoutInflater().inflate(R.layout.activity_check_img, root, true);
		setContentView(root);
		gv_check_img = (GridView) findViewById(R.id.gv_check_img);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_preview = (TextView) findViewById(R.id.tv_preview);
		tv_complete.setOnClickListener(this);
		tv_preview.setOnClickListener(this);

		scanDir(Environment.getExternalStorageDirectory());
		String biggest = null;
		for (String dir : dirs.keySet()) {
			if (biggest == null || dirs.get(dir).size() > dirs.get(biggest).size()) {
				biggest = dir;
			}
		}
		showDir(biggest);
		showCount();
	}

	/** 递归查找图片，跳过隐藏文件夹 */
	private void scanDir(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			String name = file.getName();
			if (name.startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				scanDir(file);
			} else if (name.toLowerCase().matches(".+\\.(jpg|jpeg|png)")) {
				names.add(name);
			}
		}
		if (!names.isEmpty()) {
			dirs.put(dir.getAbsolutePath(), names);
		}
	}

	private void showDir(String dir) {
		if (dir == null) {
			return;
		}
		List<String> names = dirs.get(dir);
		tv_dir.setText(new File(dir).getName() + "(" + names.size() + ")");
		adapter = new CheckImgAdapter(this, names, R.layout.item_check_img, dir, tv_complete, tv_preview);
		gv_check_img.setAdapter(adapter);
	}

	/** 与CheckImgAdapter一致：显示已选张数，一张都没选时两个按钮不可用 */
	private void showCount() {
		int count = CheckImgBean.getImgBean().mCount;
		tv_complete.setText(String.format(getString(R.string.picture_select), count, totalNum));
		tv_preview.setText(String.format(getString(R.string.scan_picutre), count));
		int color = getResources().getColor(count > 0 ? R.color.white : R.color.black);
		tv_complete.setTextColor(color);
		tv_preview.setTextColor(color);
		tv_complete.setEnabled(count > 0);
		tv_preview.setEnabled(count > 0);
	}

	@Override
	public void onClick(View v) {
		if (v == tv_dir) {
			final String[] paths = dirs.keySet().toArray(new String[0]);
			String[] labels = new String[paths.length];
			for (int i = 0; i < paths.length; i++) {
				labels[i] = new File(paths[i]).getName() + "(" + dirs.get(paths[i]).size() + ")";
			}
			new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showDir(paths[which]);
				}
			}).show();
		} else if (v.getId() == R.id.tv_preview) {
			startActivityForResult(new Intent(this, ImgPreviewActivity.class), PREVIEW_REQUEST);
		} else if (v.getId() == R.id.tv_complete) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PREVIEW_REQUEST || data == null) {
			return;
		}
		if ("complete".equals(data.getStringExtra("tag"))) {
			setResult(RESULT_OK);
			finish();
		} else {
			// 预览中可能取消了一些图片
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			showCount();
		}
	}
}
