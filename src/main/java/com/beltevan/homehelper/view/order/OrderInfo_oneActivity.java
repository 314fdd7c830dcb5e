/*
 * Collects a repair order for the category passed in the "data" extra, then sends it as one
 * multipart request. The screen loads the fault types for that category into a grid and lets the
 * user pick a booking time from a five-column picker. The user can also press and hold to record a
 * voice note and attach up to three pictures from the camera or a gallery picker. Camera shots go
 * into files and gallery picks into frompic_files, and the gallery side stays in step with the
 * CheckImgBean singleton that the picker fills. Submitting validates every input, confirms with
 * the user, uploads and opens the next order screen.
 */
package com.beltevan.homehelper.view.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.common.MHandler.DataCallBack;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.definewidget.scanpic.CheckImgActivity;
import com.beltevan.homehelper.definewidget.scanpic.CheckImgBean;
import com.beltevan.homehelper.pojo.Category;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.BitmapUtil;
import com.beltevan.homehelper.tools.DateFormat;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.DialogUtil.DialogCallBack;
import com.beltevan.homehelper.tools.FileUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.tools.voice.AudioRecorderAction;
import com.beltevan.homehelper.tools.voice.PlayUtil;
import com.beltevan.homehelper.tools.voice.ReaderImpl;
import com.beltevan.homehelper.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.simple.eventbus.Subscriber;

public class OrderInfo_oneActivity extends BaseActivity{

	private final String TAG = "OrderInfo_oneActivity";

	private TextView tv_category;//服务类型
	private TextView tv_time;
	private GridView gv_fault;
	private Orderinfo_faultsAdapter faultsAdapter;
	private EditText edit_remark;
	private LinearLayout ll_voice;
	private LinearLayout ll_showpics;
	private ImageView image_voice;
	private Category secondCategory;
	private List<Category> faults = new ArrayList<Category>();
	private TextView tv_voicetime;
	private ToastView toastView;
	/**
	 * Receives the picker's result on the main thread; it only acts on messages whose what is 1.
	 */
	private MyHandler myHandler = new MyHandler(this);
	/**
	 * Five picker columns in order: years, months, days, hours, minutes; MyHandler indexes into
	 * them with the picker positions.
	 */
	private List<List<String>> selectdate;
	private int mScreenWidth;//屏幕宽度
	private AnimationDrawable drawable;//动画

	private AudioRecorderAction audioRecorder;//录音
	protected String audioName;//音频文件名
	protected String record_times;//记录录制语音时长
	private ReaderImpl mReaderImpl;
	private TextView tv_toastView;
	/**
	 * X position where the press started; ACTION_MOVE measures the horizontal drag from it.
	 */
	int startx;

	/**
	 * Both lists hold the scaled copies written to storage, not the source files, and both are
	 * uploaded on submit.
	 */
	private List<File> files = new ArrayList<File>();//拍照
	private List<File> frompic_files = new ArrayList<File>();//选图片

	/**
	 * Views of gallery pictures, kept so setData can take them off the screen before it rebuilds
	 * them from CheckImgBean.
	 */
	private List<ImageView> frompic_view = new ArrayList<ImageView>();

	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;//数字不同即可
	private File  tempFile;  //拍照保存的图片文件
	private String picname; //圖片名稱(顯示需要用到)
	/**
	 * Set to false whenever "add picture" is tapped, so gallery results go through setData instead
	 * of reading the intent's URI.
	 */
	private boolean is_use_systescan = true;//是否使用系统图片扫描器
	private int PIC_TOTALNUM=3;//关联图片个数
	private PlayUtil playUtil;//播放音频
	private OrderInfo getorder;//提交的订单信息
	final int TYPE_SEND = 1;
	final int TYPE_CANCEL = 2;
	/**
	 * Switched to TYPE_CANCEL when the finger slides away; the recorder's stop callback only keeps
	 * a recording while this is TYPE_SEND.
	 */
	int mSendType = TYPE_SEND;
	/**
	 * Turned off once a valid recording is kept, so the touch listener stops recording until the
	 * note is deleted by a long press.
	 */
	private boolean isrecord = true;//是否可以进行录音
	private Date bookdate;

	/**
	 * Remark text restored from the saved state under the key "mark"; initWidget copies it into
	 * edit_remark.
	 */
	String marks = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			marks = savedInstanceState.getString("mark");
		}
	}

	@Override
	public void initHeaderBar() {
		((TextView)findViewById(R.id.bar_title)).setText(R.string.order_detail);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
		// Without a "data" extra secondCategory stays null: no fault types are loaded and the
		// submit request carries no service type fields.
		if(getIntent().hasExtra("data")){
			secondCategory =  (Category) getIntent().getSerializableExtra("data");
			((TextView)findViewById(R.id.bar_title)).setText(secondCategory.getDescription());
			//获取二级类目下的服务类型
			method_getCategory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back.
		outState.putString("mark", edit_remark.getText().toString());
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_order_info1);
		tv_category = (TextView) findViewById(R.id.tv_category);
		if(secondCategory!=null){
			tv_category.setText(secondCategory.getPid_des()+"-"+secondCategory.getDescription());
		}
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_voicetime = (TextView)findViewById(R.id.tv_record_voice);
		tv_toastView = (TextView) findViewById(R.id.tv_record_tip2);
		gv_fault = (GridView) findViewById(R.id.gv_faults);
		faultsAdapter = new Orderinfo_faultsAdapter(this, faults);
		gv_fault.setAdapter(faultsAdapter);

		edit_remark = (EditText) findViewById(R.id.edit_remark);
		edit_remark.setText(marks);
		ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
		ll_showpics = (LinearLayout) findViewById(R.id.ll_showpics);
		image_voice = (ImageView) findViewById(R.id.img_voice);
		findViewById(R.id.img_addpic).setOnClickListener(this);
		findViewById(R.id.row_time).setOnClickListener(this);
		findViewById(R.id.btn_submit_order).setOnClickListener(this);

		ll_voice.setOnTouchListener(new OnVoiceTouchListener());
		ll_voice.setOnClickListener(this);

		toastView = new ToastView(this);
		mScreenWidth = SystemUtil.getPhoneWidth(this);
		// The cast needs img_voice's drawable to be an AnimationDrawable; it is stopped so that it
		// stays still until playback starts.
		drawable = (AnimationDrawable) image_voice.getDrawable();
		drawable.stop();

		//录音相关
		audioRecorder = new AudioRecorderAction(getBaseContext());
		mReaderImpl = new ReaderImpl(this, null, audioRecorder){

			// A recording is kept only if the path is non-empty, its length is from 2 to 60
			// seconds and the file exists. For example, 1.5 s shows "too short" and 61 s shows
			// "too long". While mSendType is TYPE_CANCEL these toasts are skipped and nothing is
			// kept, except the missing-file toast, which always shows.
			@Override
			public void stop(String path, float recordTime) {
				if (TextUtils.isEmpty(path)) {//如果录制的音频路径为空
					if(mSendType == TYPE_SEND){
						toastView.initToast(getString(R.string.record_time_too_short),Toast.LENGTH_SHORT);
					}
				} else {
					if (audioRecorder.getRecordTime() > 60) {//超过1分钟长度
						if(mSendType == TYPE_SEND){
							toastView.initToast(getString(R.string.record_time_too_long),Toast.LENGTH_SHORT);
						}
					} else if (audioRecorder.getRecordTime() < 2) {//小于2秒
						if(mSendType == TYPE_SEND){
							toastView.initToast(getString(R.string.record_time_too_short),Toast.LENGTH_SHORT);
						}
					}else {
						File file = new File(path);
						if (file.exists()) {
							if(mSendType == TYPE_SEND){
								audioName = path;
								tv_toastView.setText(R.string.voice_promt2);
								// The duration string is later sent as voiceTime when the order is
								// submitted.
								record_times = StringUtil.getOneDecimalFromString(audioRecorder.getRecordTime());
								tv_voicetime.setText(record_times+getString(R.string.second_unit));
								isrecord = false;
							}
						} else {
							toastView.initToast(getString(R.string.file_not_exist), Toast.LENGTH_SHORT);
						}
					}
				}
			}

		};
		playUtil = new PlayUtil();
		// When playback ends, the animation returns to its first frame and the voice row can be
		// clicked again.
		playUtil.setCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				ll_voice.setClickable(true);
				if (drawable != null) {
					drawable.stop();
					drawable.selectDrawable(0);
				}
			}
		});

		ll_voice.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The delete prompt only appears when a note exists. Returning true either way
				// keeps the release of the press from also counting as a click.
				if(!TextUtils.isEmpty(audioName)){
					DialogUtil dialogUtil = new DialogUtil(OrderInfo_oneActivity.this);
					dialogUtil.commonDialog2(2, getString(R.string.prompt),getString(R.string.cancel), 
							getString(R.string.sure), null,getString(R.string.delete_voice), new DialogCallBack() {

						@Override
						public void resulthandlerI(int result) {
							// Result 2 is taken as the confirm button, as in the other dialogs of
							// this class.
							if(result == 2){
								// Clearing audioName drops the note from the upload, and isrecord
								// lets the next press record again.
								audioName = null;
								record_times = null;
								tv_toastView.setText(R.string.voice_prompt1);
								tv_voicetime.setText(0 + getString(R.string.second_unit));//显示为空
								ll_voice.setEnabled(true);
								isrecord = true;
								if (drawable != null) {
									drawable.stop();
									drawable.selectDrawable(0);
								}
							}
						}
					});
				}
				// Taken, so the tap that ends the press does not also play the note.
				return true;
			}
		});
	}

	/**
	 * Posts the category id as pid to getServiceType.action. On what 0 with a non-empty JSON array
	 * it replaces the fault list. An empty or missing reply leaves the grid as it was, and the
	 * loading dialog is dismissed for every reply.
	 */
	private void method_getCategory() {
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);

		RequestParams params = new RequestParams();
		params.add("pid",  secondCategory.getId());

		new MHandler(this, "getServiceType.action", params, false, null, null, true, false, new DataCallBack() {

			@Override
			public void returnMessage(Message msg) {
				dialog.dismiss();
				switch (msg.what) {
				case 0:
					Bundle bundle = msg.getData();
					if(bundle!=null){
						String data = bundle.getString("data");
						if(data != null && !data.equals("")){
							// The TypeToken is needed so Gson builds a List of Category rather
							// than untyped maps.
							List<Category> get_datas = new Gson().fromJson(data, new TypeToken<List<Category>>(){}.getType());
							if(get_datas!=null && get_datas.size()>0){
								faults.clear();
								faults.addAll(get_datas);
								faultsAdapter.notifyDataSetChanged();

							}
						}
					}
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clearing the shared CheckImgBean lists and count makes the next order screen start with
		// no selected pictures.
		super.onDestroy();
		if(mReaderImpl != null){
			mReaderImpl.unregisterRecordReceiver();
		}
		this.playUtil.stopPlaying();

		CheckImgBean.getImgBean().getListImg().clear();
		CheckImgBean.getImgBean().getReMoveList().clear();
		CheckImgBean.getImgBean().mCount = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_voice:
			// A tap plays the kept note; while recording is allowed the touch listener consumes
			// the events, so this only runs after a note exists.
			if(!TextUtils.isEmpty(audioName)){
				playUtil.startPlaying(audioName);
				drawable.start();
			}
			break;
		case R.id.row_time:
			//选择联系时间
			selectdate = new ArrayList<List<String>>();
			// Years and months are sets, so the three days collapse to one or two entries; across
			// a month boundary, days 30, 31 and 1 give two month entries but three day entries.
			SortedSet<String> tem_y = new TreeSet<String>();
			SortedSet<String> tem_M = new TreeSet<String>();
			List<String> tem_D = new ArrayList<String>();
			List<String> tem_t = new ArrayList<String>();
			List<String> tem_m = new ArrayList<String>();

			Calendar calendar = Calendar.getInstance();
			// The first pass adds zero days, so the loop yields today, tomorrow and the day after.
			for (int i = 0; i <= 2; i++) {
				if (i == 0) {
					calendar.add(Calendar.DATE, 0);
				} else {
					calendar.add(Calendar.DATE, 1);
				}
				tem_y.add(calendar.get(Calendar.YEAR) + getString(R.string.year));
				tem_M.add((calendar.get(Calendar.MONTH) + 1) + getString(R.string.month));
				tem_D.add(calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.day_c));
			}

			// Hours 00 to 23, padded to two digits.
			for (int i = 0; i < 24; i++) {
				if(i<10){
					tem_t.add("0"+i + getString(R.string.h));
				}else {
					tem_t.add(i + getString(R.string.h));
				}
			}
			// Only multiples of five are kept: 12 entries, 00, 05, … 55.
			for (int i = 0; i <= 55; i++) {
				if (i % 5 == 0) {
					if(i<10){
						tem_m.add("0"+i+ getString(R.string.m));
					}else {
						tem_m.add(i+ getString(R.string.m));
					}			
				}
			}
			selectdate.add(new ArrayList<String>(tem_y));
			selectdate.add(new ArrayList<String>(tem_M));
			selectdate.add(tem_D);
			selectdate.add(tem_t);
			selectdate.add(tem_m);

			// The picker reports its choice to myHandler, which reads a what of 1 and a
			// comma-separated list of positions.
			DialogUtil.showPickerDialog(this, selectdate, myHandler, 1, 0);
			break;
		case R.id.img_addpic:
			//跳到选择图片的地方(相机 图库)--满了不能添加
			picname = SystemClock.currentThreadTimeMillis() + "picture.jpg";
			Logger.i(TAG, "picname:" + picname);
			is_use_systescan = false;
			//去除掉已取的图片(已经保存到文件中的)
			CheckImgActivity.totalNum = PIC_TOTALNUM - files.size();
			DialogUtil.getpicDialog(this, picname, is_use_systescan);        
			break;
		case R.id.btn_submit_order:
			// A user who is not logged in is sent to log in. Otherwise the inputs are checked,
			// then a confirm dialog runs the upload.
			if(CommParam.getInstance().getUserInfo()!=null){
				if(check_all()==true){
					DialogUtil dialogUtil = new DialogUtil(this);
					dialogUtil.commonDialog2(2, null, getString(R.string.cancel), 
							getString(R.string.sure), null, getString(R.string.sure_to_submit), new DialogCallBack() {
						@Override
						public void resulthandlerI(int result) {
							if(result == 2){
								method_completeOrderIn();
							}
						}
					});
				}
			}else{
				HelperUtil.startLoginActivity(this);
			}
			break;
		case R.id.bar_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Tests in order and shows a toast only for the first failure: a booking time is set; a fault
	 * is selected; the remark is empty or at least 4 characters ("abc" fails); the "other" fault
	 * has a voice note or a remark; at least one picture is attached. It returns true only when
	 * every test passes.
	 */
	private boolean check_all() {
		boolean result = false;
		if(tv_time.getText().toString().equals("")){
			ToastView errorshow = new ToastView(this);
			errorshow.initToast(R.string.book_time_hint, Toast.LENGTH_SHORT);
		}else if(faultsAdapter!=null && faultsAdapter.getSelect_item() == null) {
			ToastView errorshow = new ToastView(this);
			errorshow.initToast(getString(R.string.please_select_fault), Toast.LENGTH_SHORT);
		}else if(edit_remark.getText().length()>0 && edit_remark.getText().length() < 4){
			ToastView errorshow = new ToastView(this);
			errorshow.initToast(R.string.remark_hint, Toast.LENGTH_SHORT);
		}else if(faultsAdapter.getSelect_item().getDescription().equals(getString(R.string.other)) 
				&& audioName == null && edit_remark.getText().toString().equals("")){//未录音且未填写备注
			ToastView errorshow = new ToastView(this);
			errorshow.initToast(getString(R.string.submit_order_to_remark_hint), Toast.LENGTH_SHORT);
		}else if(files.size() <=0 && frompic_files.size()<=0){
			ToastView errorshow = new ToastView(this);
			errorshow.initToast(getString(R.string.please_submit_relat_pic), Toast.LENGTH_SHORT);
		}else {
			result = true;
		}

		return result;
	}



	@Override
	public void onActivityResult(int requestcode, int resultcode, Intent data) {
		Logger.i(TAG, "onActivityResult");
		if (resultcode == RESULT_CANCELED) {
			return;
		}
		String path = null;
		switch (requestcode) {
		case IMAGE_REQUEST_CODE:// 从图片选取
			if (is_use_systescan) {
				Uri uri = data.getData();
				path = FileUtil.getMediaPath(this, uri);				
			} else {
				setData();
				return;
			}
			break;
		case CAMERA_REQUEST_CODE:// 拍照
			if (SystemUtil.hasSdcard(this)) {
				if (picname != null) {
					//检测最多关联图片数目
					if((files.size()+frompic_files.size()) >= PIC_TOTALNUM){
						ToastView toast = new ToastView(this);
						toast.initToast(getString(R.string.take_pic_prompt), Toast.LENGTH_SHORT);
						return;
					}
					tempFile = new File(FileUtil.getTakepicPath(), picname);
					path = tempFile.getPath();
				}

			} else {
				new ToastView(this).initToast(R.string.nosdcartosavePic, Toast.LENGTH_SHORT);
			}
			break;
		}
		// path stays null when there is no SD card or no picture name, so nothing is added.
		if (path != null) {
			add_showPIC(path, picname);
		}
	}

	/**
	 * A null picname marks a gallery picture: a scaled bitmap is written under the source file's
	 * own name. Otherwise it is a camera shot written under picname. Each kept picture becomes a
	 * 65dp thumbnail whose tag is the written file.
	 */
	private void add_showPIC(String path,String picname) {
		Bitmap bitmap_temp = null;
		File file_temp = null;
		if(picname==null){
			bitmap_temp = BitmapUtil.getSmallBitmap(path);
			String names = path.substring(path.lastIndexOf("/")+1, path.length());
			try {
				File fileOK = new FileUtil().CreateSDFile("/HomeHelper/pic/"+names);
				// Returns early when files already holds a file at that location.
				if(files.contains(fileOK)){
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			file_temp = new FileUtil().writeBitmapToSD(names, bitmap_temp);
		}else{
			bitmap_temp = BitmapUtil.getSmallBitmap(path);
			file_temp = new FileUtil().writeBitmapToSD(picname, bitmap_temp);
		}
		// A thumbnail is only added when decoding gave a bitmap.
		if (bitmap_temp != null) {
			ImageView imgView = HelperUtil.createImageview(OrderInfo_oneActivity.this, SystemUtil.dip2px(this, 65), SystemUtil.dip2px(this, 65));
			imgView.setImageBitmap(bitmap_temp);
			imgView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					DialogUtil dialogUtil = new DialogUtil(OrderInfo_oneActivity.this);
					dialogUtil.commonDialog2(2, getString(R.string.prompt),getString(R.string.cancel), 
							getString(R.string.sure), null,getString(R.string.areayousuerTodeletePIC), new DialogCallBack() {

						@Override
						public void resulthandlerI(int result) {                             
							// On confirm the thumbnail and its file are removed. A gallery picture
							// is also dropped from CheckImgBean so the picker no longer counts it,
							// and from frompic_files; a camera shot is only dropped from files.
							if(result == 2){
								ll_showpics.removeView(v);
								File file = (File)v.getTag();
								file.delete();
								if(picname==null){//只有选择图片时需要进行操作	
									handleData(file);
									frompic_files.remove(file);
								}else{
									files.remove(file);
								}
							}
						}
					});
				}
			});

			if(picname!=null){
				files.add(file_temp);
			}else{
				frompic_files.add(file_temp);
				frompic_view.add(imgView);
			}
			// The full-size camera file is removed once its scaled copy has been written.
			if(tempFile!=null)tempFile.delete();//删除拍照文件
			imgView.setTag(file_temp);//该View的tag记录该文件的位置
			ll_showpics.addView(imgView);
		}
	}

	/**
	 * The saved copy sits in another directory than the path CheckImgBean holds, so the entry is
	 * matched by file name alone. When nothing matches, the removal is tried with the copy's own
	 * path.
	 */
	private void handleData(File path) {
		String path_temp = path.getAbsolutePath();
		String filename = path_temp.substring(path_temp.lastIndexOf("/")+1, path_temp.length());
		String realpath = path_temp;
		List<String> listImg = CheckImgBean.getImgBean().getListImg();
		for(String path2 : listImg){
			String name = path2.substring(path2.lastIndexOf("/")+1, path2.length());
			if(name.equals(filename)){
				realpath = path2;
				break;
			}
		}
		CheckImgBean.getImgBean().getListImg().remove(realpath);
	}

	/**
	 * The picker returns its whole selection in CheckImgBean, so shown gallery pictures are
	 * cleared and re-added from the full list, which stops repeats. An empty list leaves
	 * everything unchanged.
	 */
	private void setData() {
		int count = CheckImgBean.getImgBean().getListImg().size();
		if(count>0){
			frompic_files.clear();
			for(ImageView iv :frompic_view){
				ll_showpics.removeView(iv);
			}
			for(String path3:CheckImgBean.getImgBean().getListImg()){
				add_showPIC(path3,null);				
			}
		}
	}

	/**
	 * 提交订单信息
	 */
	private void method_completeOrderIn() {
		final Dialog dialog = DialogUtil.loadingDialog(
				OrderInfo_oneActivity.this, null, false);
		RequestParams params = new RequestParams();
		if(secondCategory!=null){
			// Ids and names are sent as "parent-child" pairs, as tv_category shows them.
			params.add("serviceTypeId", secondCategory.getPid()+"-"+secondCategory.getId());
			params.add("serviceTypeName", secondCategory.getPid_des()+"-"+secondCategory.getDescription());
		}
		// The shown text is parsed with the same format MyHandler checks against; for example,
		// 1,234,567,000 ms is sent as "1234567" seconds.
		bookdate = DateFormat.getDate(tv_time.getText().toString().trim(), getString(R.string.dateformat44));
		if(bookdate!=null)
			params.add("bookedTime", bookdate.getTime()/1000 + "");//上传预约时间(秒)
		params.add("problemDescription", faultsAdapter.getSelect_item().getDescription());
		params.add("contacts", CommParam.getInstance().getUserInfo().getId());		
		params.add("source", "android");
		params.add("content", edit_remark.getText().toString().trim());
		params.add("voiceTime", record_times);

		// Parts are numbered in one run, camera shots first: two shots and one gallery picture
		// give photo1, photo2 and then photo3 for the gallery picture.
		int i = 1;
		for(File file : files){
			try {
				params.put("photo"+i, file, "application/octet-stream");//传图片
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			i++;
		}
		for(File file : frompic_files){
			try {
				params.put("photo"+i, file, "application/octet-stream");//传图片
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			i++;
		}
		if(audioName!=null && !audioName.equals("")){
			File file = new File(audioName);
			try {
				params.put("radio", file, "application/octet-stream");//传音频
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Lets the multipart body be sent again if the client has to repeat the request.
		params.setHttpEntityIsRepeatable(true);
		new MHandler(OrderInfo_oneActivity.this,"appOrderManange!submitOrder",
				params, false, null, null, true, false,
				new DataCallBack() {
			@Override
			public void returnMessage(Message msg) {
				dialog.dismiss();
				switch (msg.what) {
				case 0:
					Bundle bundle = msg.getData();
					if (bundle != null) {
						String data = bundle.getString("data");
						if (data != null && !data.equals("")) {
							OrderInfo get_order = new Gson().fromJson(data,
									OrderInfo.class);
							// On success the next step opens with the returned order. This screen
							// stays open until the "submit_order_suc" event closes it.
							if (get_order != null) {// 提交订单成功
								getorder = get_order;
								Intent intent = new Intent(OrderInfo_oneActivity.this,Orderinfo_twoActivity.class);
								intent.putExtra("data", getorder);
								AnimationUtil.startAnimation(OrderInfo_oneActivity.this,intent, R.anim.transalte_right_in, R.anim.keep);
							}
						}
					}
					break;
				default:
					break;
				}
			}

		});
	}


	/**
	 * Holds the activity through a weak reference so that pending messages do not keep a closed
	 * screen in memory.
	 */
	static class MyHandler extends Handler {
		WeakReference<OrderInfo_oneActivity> mActivity;

		MyHandler(OrderInfo_oneActivity activity) {
			mActivity = new WeakReference<OrderInfo_oneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OrderInfo_oneActivity theActivity = mActivity.get();
			switch (msg.what) {
			case 1:
				// obj holds one position per column, and the last unit character of each entry is
				// dropped. For example, positions "0,0,1,9,6" give year-month-day for tomorrow
				// followed by " 09:30", the form read with dateformat44.
				String[] posinfos =((String) msg.obj).split(",");
				String dateinfo = "";
				for (int i = 0; i < posinfos.length; i++) {
					String info = theActivity.selectdate.get(i).get(Integer.parseInt(posinfos[i]));
					if(info.length() > 1){//去除最后的单位字符
						info = info.substring(0, info.length()-1);
					}
					switch (i) {
					case 0:
						dateinfo = dateinfo + info + "-";
						break;
					case 1:
						dateinfo = dateinfo + info + "-";
						break;
					case 2:
						dateinfo = dateinfo + info ;
						break;
					case 3:
						dateinfo = dateinfo +" "+ info ;
						break;
					case 4:
						dateinfo = dateinfo +":"+ info ;
						break;
					default:
						break;
					}
				}
				if(dateinfo!=null){
					Date date = DateFormat.getDate(dateinfo, theActivity.getString(R.string.dateformat44));
					// A time that has already passed is refused with a toast, and the previous
					// choice stays in place.
					if(new Date().after(date)){
						ToastView toastView = new ToastView(theActivity);
						toastView.initToast(R.string.book_time_past, Toast.LENGTH_SHORT);
					}else {
						theActivity.tv_time.setText(dateinfo);
					}
				}
				break;
			}
		}
	}

	/*
	 * 监听该控件的触摸
	 */
	class OnVoiceTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			if (isrecord) {
				switch (event.getAction()) {
				//向下 按下
				case MotionEvent.ACTION_DOWN:
					if (SystemUtil.hasSdcard(OrderInfo_oneActivity.this)) {
						startx = (int) event.getX();
						tv_toastView.setText(getString(R.string.speaking));//显示录音状态
						mReaderImpl.showDg();
					} else {
						toastView.initToast(R.string.nosdcartosavevoice,Toast.LENGTH_SHORT);
					}
					break;
				case MotionEvent.ACTION_UP:// 抬起
					Logger.i(TAG, "ACTITON_UP");
					tv_toastView.setText(getString(R.string.voice_prompt1));
					// If mIsStop is set, it is reset and the send type forced back to TYPE_SEND
					// before the dialog is cancelled, so that recording is kept.
					if(!mReaderImpl.mIsStop){
						mReaderImpl.cancelDg();
					}else{
						mReaderImpl.mIsStop = false;
						mSendType = TYPE_SEND;//send
						mReaderImpl.cancelDg();					
					}
					break;

				case MotionEvent.ACTION_MOVE:// 拖动
					int n = (int)event.getX();
					Logger.i(TAG,(n-startx)+"");
					// The drag is measured from startx: pressing at 100 and moving to 145 (+45) or
					// to 65 (−35) gives up; staying between −30 and +40 keeps recording.
					if((n-startx)>40 || (n-startx) < -30){//giveup send
						mSendType = TYPE_CANCEL;
					}else{
						tv_toastView.setText(getString(R.string.now_speaking));//显示录音状态
						break;
					}
					mReaderImpl.mIsStop = false;
					Logger.i(TAG, "move_move");
					mReaderImpl.cancelDg();						
					// Reset once the given-up recording is dropped, for the next one.
					mSendType = TYPE_SEND;//send
					break;

				default:
					break;
				}
				return true;
			}
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		// Goes through finish so the back key also plays the exit animation.
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied after super.finish so it replaces the default transition.
		AnimationUtil.finishAnimation(this,R.anim.keep, R.anim.transalte_out_right);
	}

	/**
	 * Closes this screen when the next step posts that the order was submitted.
	 */
	@Subscriber(tag = "submit_order_suc")
	private void sub_ordersuc(String mes){
		finish();
	}
}
