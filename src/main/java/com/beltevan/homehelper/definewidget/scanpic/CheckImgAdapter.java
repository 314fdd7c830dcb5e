/*
 * Shows each image file name as a grid thumbnail with a selection marker and toggles its selection
 * on tap. Selection state is shared through the CheckImgBean singleton: its path list plus the
 * mCount counter, capped at CheckImgActivity.totalNum. Each toggle rewrites the Complete and
 * Preview labels with the new count, and enables them only while at least one image is selected.
 * Cells are reused, so convert first resets the image, marker and tint, then reapplies the
 * selected look for paths already in the shared list.
 */
package com.beltevan.homehelper.definewidget.scanpic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.definewidget.scanpic.utils.ViewHolder;

import java.util.List;

public class CheckImgAdapter extends CommonAdapter<String> {
    private String mDirPath;
    private Context context;
    private TextView Complete, Preview;

    public CheckImgAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, TextView Complete, TextView Preview) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.context = context;
        this.Complete = Complete;
        this.Preview = Preview;
    }

    /**
     * Fills one cell for the file name item. The full path is always built as mDirPath + "/" +
     * item, and that string is the key used in the shared list.
     */
    @Override
    public void convert(final ViewHolder helper, final String item) {
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.no_pic);
        // Resets the placeholder and the unselected marker so a reused cell does not keep the
        // previous item's look.
        helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
        //设置图片
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        // Clears any dark tint left on a reused view. The check at the end of this method puts it
        // back if this path is selected.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            //选择，则将图片变暗，反之则反之
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                String path = mDirPath + "/" + item;
                // Already selected: remove it. For example, dir "/sdcard/DCIM" and item "a.jpg"
                // give the key "/sdcard/DCIM/a.jpg".
                if (CheckImgBean.getImgBean().getListImg().contains(path)) {
                    CheckImgBean.getImgBean().getListImg().remove(path);
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                    //改变选择后的状态
                    CheckImgBean.getImgBean().mCount--;
                    String select_show = String.format(context.getString(R.string.picture_select), CheckImgBean.getImgBean().mCount, CheckImgActivity.totalNum);
                    String preview_show = String.format(context.getString(R.string.scan_picutre), CheckImgBean.getImgBean().mCount);
                    Complete.setText(select_show);
                    Preview.setText(preview_show);
                    // Once the count reaches zero, both labels turn black and are disabled, so
                    // they cannot be used with nothing selected.
                    if (CheckImgBean.getImgBean().mCount <= 0) {
                        Complete.setTextColor(context.getResources().getColor(R.color.black));
                        Preview.setTextColor(context.getResources().getColor(R.color.black));
                        Complete.setEnabled(false);
                        Preview.setEnabled(false);
                    }
                }
                // 未选择该图片
                else {
                    // Adds only below the cap. For example, with totalNum 9 and mCount 9, the else
                    // branch shows a toast and nothing changes.
                    if (CheckImgBean.getImgBean().mCount < CheckImgActivity.totalNum) {
                        CheckImgBean.getImgBean().getListImg().add(path);
                        mSelect.setImageResource(R.drawable.pictures_selected);
                        // Darkens the selected image with a translucent black tint, matching the
                        // look restored at the end of convert.
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        //改变选择后的状态
                        CheckImgBean.getImgBean().mCount++;
                        String select_show = String.format(context.getString(R.string.picture_select), CheckImgBean.getImgBean().mCount, CheckImgActivity.totalNum);
                        String preview_show = String.format(context.getString(R.string.scan_picutre), CheckImgBean.getImgBean().mCount);
                        Complete.setText(select_show);
                        Preview.setText(preview_show);
                        if (CheckImgBean.getImgBean().mCount > 0) {
                            Complete.setTextColor(context.getResources().getColor(R.color.white));
                            Preview.setTextColor(context.getResources().getColor(R.color.white));
                            Complete.setEnabled(true);
                            Preview.setEnabled(true);
                        }
                    }else {
                        String totalshow = String.format(context.getString(R.string.total_pic_select), CheckImgActivity.totalNum);
                        new ToastView(context).initToast(totalshow, Toast.LENGTH_SHORT);
                    }

                }

            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (CheckImgBean.getImgBean().getListImg().contains(mDirPath + "/" + item)) {
            // Restores the selected marker and tint for paths chosen earlier, because the reset
            // above cleared them.
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }

}
