/*
 * Shows the images currently selected in CheckImgBean in a swipeable gallery and returns control
 * to CheckImgActivity. onCreate must set the layout before setWindow, initView and setData look up
 * views or build the result intent. The gallery adapter can queue list indices in getReMoveList.
 * Each exit path (hardware back, top back, complete) calls HandleData to drop those paths from the
 * shared list and resync mCount. It then sets RESULT_OK with a "tag" extra of "back" or "complete"
 * and finishes.
 */
package com.beltevan.homehelper.definewidget.scanpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 浏览已经选择的图片
 */
public class ImgPreviewActivity extends Activity {
    private CustomGallery img_preview_gallery;
    private CheckImgGalleryAdapter imgGalleryAdapter;
    private List<String> list = null;
    private Intent intent;
    private TextView img_preview_top_complete;
    private LinearLayout img_preview_top_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_preview);
        setWindow();
        initView();
        setData();
    }

    /**
     * Makes the window fill the screen at 0.9 opacity.
     */
    private void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.alpha = 0.9f;
        window.setAttributes(wl);
    }

    private void initView() {
        img_preview_gallery = (CustomGallery) findViewById(R.id.img_preview_gallery);
        img_preview_top_complete = (TextView) findViewById(R.id.img_preview_top_complete);
        img_preview_top_complete.setOnClickListener(new ViewClick());
        findViewById(R.id.img_preview_top_back).setOnClickListener(new ViewClick());
        img_preview_top_layout = (LinearLayout) findViewById(R.id.img_preview_top_layout);
        // Drawable alpha runs from 0 to 255, so 80 leaves the top bar background mostly
        // transparent.
        img_preview_top_layout.getBackground().setAlpha(80);
    }

    private void setData() {
        imgGalleryAdapter = new CheckImgGalleryAdapter(ImgPreviewActivity.this, CheckImgBean.getImgBean().getListImg());
        img_preview_gallery.setAdapter(imgGalleryAdapter);
        // Builds the result intent once here. It is reused by every exit path, so those paths rely
        // on setData having run.
        intent = new Intent(ImgPreviewActivity.this, CheckImgActivity.class);
    }

    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 返回
                case R.id.img_preview_top_back:
                    HandleData();
                    intent.putExtra("tag", "back");
                    setResult(RESULT_OK, intent);
                    ImgPreviewActivity.this.finish();
                    break;
                case R.id.img_preview_top_complete:
                    HandleData();
                    intent.putExtra("tag", "complete");
                    setResult(RESULT_OK, intent);
                    ImgPreviewActivity.this.finish();
                    break;
            }
        }

    }

    /**
     * Copies the shared list, blanks each queued index, then rebuilds the shared list without the
     * blanks. Blanking instead of removing keeps every queued index pointing at its original item.
     * For example, [a,b,c] with removals {0,2} becomes ["",b,""] and then [b].
     */
    private void HandleData() {
        if (CheckImgBean.getImgBean().getReMoveList().size() > 0) {
            list = new ArrayList<String>();
            for (String img : CheckImgBean.getImgBean().getListImg()) {
                list.add(img);
            }
            Iterator<Integer> it = CheckImgBean.getImgBean().getReMoveList().iterator();
            while (it.hasNext()) {
                int index = it.next();
                list.set(index, "");
                // Empties the removal queue while applying it, so a later call does not apply the
                // same indices again.
                it.remove();
            }
            CheckImgBean.getImgBean().getListImg().clear();
            for (String img : list) {
                if ("".equals(img)) {
                    continue;
                } else {
                    CheckImgBean.getImgBean().getListImg().add(img);
                }
            }
        }
        // Runs even when nothing was queued, so mCount always equals the list size after any exit.
        CheckImgBean.getImgBean().mCount = CheckImgBean.getImgBean().getListImg().size();
        list = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list = null;
        imgGalleryAdapter = null;
        img_preview_gallery = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled. Repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            HandleData();
            intent.putExtra("tag", "back");
            setResult(RESULT_OK, intent);
            ImgPreviewActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
