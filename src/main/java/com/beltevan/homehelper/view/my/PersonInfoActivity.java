/*
 * Shows the signed-in user's profile from CommParam in editable fields, tracks whether anything
 * changed, and submits the changes when the user leaves the page. initWidget binds the views and
 * then calls showPersonInfo, which stores each field's starting text as its view tag so that
 * MyTextWatcher2 can set ismodify when the text differs. The sex and birthday pickers report back
 * through MyHandler, which writes sexid and birthday for submitInfo to send later. The avatar goes
 * from the gallery or camera through a crop step in onActivityResult; setImageToView then writes
 * the bitmap to a file and method_SubmitheardView uploads it on its own request.
 */
package com.beltevan.homehelper.view.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.BitmapUtil;
import com.beltevan.homehelper.tools.DateFormat;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.FileUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.LocalImgGet;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.tools.Validator;
import com.beltevan.homehelper.view.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 个人信息页面
 * 
 */
public class PersonInfoActivity extends BaseActivity {
	private static final String TAG = "PersonInfoActivity";
	/* 头像文件 */
	private File tempFile;
	/**
	 * Request codes matched in onActivityResult; RESULT_REQUEST_CODE marks the crop step that
	 * BitmapUtil.startPhotoZoom starts for both sources.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private MyHandler myHandler;
	private TextView tv_birthday, tv_sex;
	private List<List<String>> selectdate;
	/**
	 * Birthday in seconds since the epoch, set only by MyHandler after a valid pick; 0 means
	 * nothing was picked, so submitInfo leaves the field out.
	 */
	private long birthday;
	private ImageView imge_heard;
	private EditText edit_phone, edit_email, edit_username, edit_wechat,
			edit_QQ, edit_address;
	private UserInfo userInfo;
	private DisplayImageOptions options;
	/**
	 * Set by the text watchers and by opening the sex or birthday picker; while true, back_handler
	 * submits instead of finishing.
	 */
	private boolean ismodify=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myHandler = new MyHandler(this);
	}

	@Override
	public void initHeaderBar() {
		super.initHeaderBar();
		((TextView) findViewById(R.id.bar_title))
				.setText(R.string.person_info);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		setContentLayout(R.layout.activity_my_personinfor);
		imge_heard = (ImageView) findViewById(R.id.img_heardpic);
		edit_phone = (EditText) findViewById(R.id.edit_phoneNum);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_wechat = (EditText) findViewById(R.id.edit_wechat);
		edit_QQ = (EditText) findViewById(R.id.edit_QQ);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_email = (EditText) findViewById(R.id.edit_email);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		findViewById(R.id.row_birthday).setOnClickListener(this);
		findViewById(R.id.row_sex).setOnClickListener(this);
		findViewById(R.id.ll_heardpic).setOnClickListener(this);
		// Must run after the views above are bound, since it fills them and attaches watchers.
		showPersonInfo();
	}

	private void showPersonInfo() {
		userInfo = CommParam.getInstance().getUserInfo();
		if (userInfo != null) {
			edit_phone.setText(StringUtil.setStringArgument(userInfo.getPhone()));	
			edit_phone.setEnabled(false);
			edit_username.setText(StringUtil.setStringArgument(userInfo.getUserName()));
			edit_wechat.setText(StringUtil.setStringArgument(userInfo.getWx()));
			edit_QQ.setText(StringUtil.setStringArgument(userInfo.getQq()));
			edit_address.setText(StringUtil.setStringArgument(userInfo.getAddress()));
			edit_email.setText(StringUtil.setStringArgument(userInfo.getEmail()));
			// Tags hold each field's trimmed starting text for MyTextWatcher2 to compare against,
			// so they are set before the watchers are added.
			edit_phone.setTag(edit_phone.getText().toString().trim());
			edit_username.setTag(edit_username.getText().toString().trim());
			edit_wechat.setTag(edit_wechat.getText().toString().trim());
			edit_QQ.setTag(edit_QQ.getText().toString().trim());
			edit_address.setTag(edit_address.getText().toString().trim());
			edit_email.setTag(edit_email.getText().toString().trim());
			edit_phone.addTextChangedListener(new MyTextWatcher2(edit_phone));
			edit_username.addTextChangedListener(new MyTextWatcher2(edit_username));
			edit_wechat.addTextChangedListener(new MyTextWatcher2(edit_wechat));
			edit_QQ.addTextChangedListener(new MyTextWatcher2(edit_QQ));
			edit_address.addTextChangedListener(new MyTextWatcher2(edit_address));
			edit_email.addTextChangedListener(new MyTextWatcher2(edit_email));
			// The watchers are already attached, so filling an empty address from the current
			// location counts as an edit and sets ismodify.
			if(edit_address.getText().toString().equals("")){//地址在编辑框为空的时候，填写定位地址
				Location_Coords location_coords=CommParam.getInstance().getMapLocation();
				if(location_coords!=null){
					edit_address.setText(location_coords.getAddress());
				}
			}
			if(edit_phone.getText().toString().equals("")){//手机号在编辑框为空的时候，填写用户手机号
				edit_phone.setText(userInfo.getPhone());
			}
			// Codes: "1" shows men, "0" shows women, and null becomes "-1" (unset); any other
			// value leaves tv_sex as laid out.
			sexid=userInfo.getSex();
			if (sexid==null) {sexid="-1";}
			switch (sexid) {
			case "1":
				tv_sex.setText(R.string.app_men);
				break;
			case "0":
				tv_sex.setText(R.string.app_women);
				break;
			default:
				break;
			}
			
			String datetime = userInfo.getBirthday();
			if(datetime != null && datetime.equals("") == false){
				// The stored birthday is a string of seconds. The birthday field stays 0 here, so
				// an unchanged birthday is not resent by submitInfo.
				long tims = Long.parseLong(datetime);
				String date = DateFormat.getDateForSeconds(tims,
						getString(R.string.dateformat41));
				tv_birthday.setText(date);
			}
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.no_pic)
					.showImageForEmptyUri(R.drawable.no_pic).cacheInMemory(true)
					.cacheOnDisk(true).build();

			// The photo value is appended to the server base path; no_pic is shown while loading
			// or when the URI is empty.
			ImageLoader.getInstance().displayImage(
					"http://www.server.example:8787/homeHelper/" + userInfo.getPhoto(), imge_heard,
					options);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Order matters. If Validator.checkIsNull holds for both QQ and WeChat, a toast is shown and
	 * the page stays open. Otherwise an edited page is submitted, after a regex check of the email
	 * only when one is entered. An unedited page simply finishes.
	 */
	private void back_handler() {
		if(Validator.checkIsNull(edit_QQ)&&Validator.checkIsNull(edit_wechat)){
			new ToastView(this).initToast(R.string.wechat_hint, Toast.LENGTH_SHORT);
		}else if (ismodify) {
			if (!edit_email.getText().toString().trim().equals("")) {
				if (Validator.checkIsCorrect(this, edit_email,
						"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*",
						getString(R.string.email))) {
					submitInfo();
				} else {
					// 邮箱格式不对时留在本页，改动仍算未保存
					return;
				}
			} else {
				submitInfo();
			}
			// Reset after starting the request, so if the request does not succeed, the next back
			// press finishes without resubmitting.
			ismodify=false;
		}else {
			finish();
		}
		
	}

	/***
	 * 提交修改信息
	 */
	private void submitInfo() {
		// "phone" and userCustom.id identify the account from the stored profile, while
		// userCustom.phone carries the field's text.
		final Dialog dialog = DialogUtil.loadingDialog(PersonInfoActivity.this,
				null, false);
		RequestParams params = new RequestParams();
		if(userInfo!=null){
			params.add("phone", userInfo.getPhone());
			params.add("userCustom.id", userInfo.getId());
		}
		params.add("userCustom.phone", edit_phone.getText().toString().trim());
		if (birthday != 0) {
			params.add("userCustom.tbirthday", birthday + "");
		}
		params.add("userCustom.userName",
				edit_username.getText().toString().trim());
		params.add("userCustom.password",userInfo.getPassword());
		// Unset sex ("-1"), an empty QQ and an empty WeChat are left out of the request, while
		// address and email are always sent, even when empty.
		if(!sexid.equals("-1")){
			params.add("userCustom.sex", sexid);
		}
		String qq=edit_QQ.getText().toString().trim();
		if(!qq.equals("")){
			params.add("userCustom.qq", qq);
		}
		String wx=edit_wechat.getText().toString().trim();
		if(!wx.equals("")){
			params.add("userCustom.wx", wx);
		}
		
		params.add("userCustom.address", edit_address.getText().toString()
				.trim());
		params.add("userCustom.email", edit_email.getText().toString().trim());

		final SharedPreferences user_share = getSharedPreferences(
				"user_share", Context.MODE_PRIVATE);
		// The server reply is handled in returnMessage; user_share and the key "user_detail" are
		// handed to MHandler together with the request.
		new MHandler(this, "registerUpdate.action", params, false, user_share,
				"user_detail", true, false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						dialog.dismiss();
						// Only what == 0 saves the returned profile, sets RESULT_OK and closes the
						// page; any other value just dismisses the loading dialog and keeps the
						// page open.
						switch (message.what) {
						case 0:// 发送信息成功
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (!data.equals("")) {
									HelperUtil.saveUserInfo(PersonInfoActivity.this,
											user_share, "", data);
								}
							}
							setResult(RESULT_OK);
							finish();
						break;
  						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_heardpic:
			// The name "face.png" matches the file the camera case in onActivityResult reads back.
			DialogUtil.getpicDialog(PersonInfoActivity.this, "face.png", true);
			break;
		case R.id.row_sex:
			ismodify = true;
			// The stored sexid is the picked row index, and showPersonInfo reads "1" as men and
			// "0" as women, so the order of R.array.sexs decides which code is sent.
			selectdate = new ArrayList<List<String>>();
			List<String> tem = Arrays.asList(getResources().getStringArray(
					R.array.sexs));
			selectdate.add(tem);
			DialogUtil.showPickerDialog(PersonInfoActivity.this, selectdate,
					myHandler, 1, 0);
			break;
		case R.id.row_birthday:
			ismodify = true;
			Date date;
			// The picker opens on today when no birthday is shown; otherwise it parses the shown
			// text with the same dateformat41 pattern used to display it.
			if (tv_birthday.getText().toString().trim().equals("")) {
				date = new Date();
			} else {
				String dateinfo = tv_birthday.getText().toString().trim();
				date = DateFormat.getDate(dateinfo,
						getString(R.string.dateformat41));
			}
			DialogUtil.showTimePickerDialog(date, PersonInfoActivity.this,
					myHandler);
			break;
		case R.id.bar_left_button:
			back_handler();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		back_handler();
	}
	
	/**
	 * "-1" means no sex chosen; submitInfo omits it then.
	 */
	private String sexid="-1";
	/**
	 * Receives picker results for the activity, which it holds only through a weak reference.
	 */
	static class MyHandler extends Handler {
		WeakReference<PersonInfoActivity> mActivity;

		MyHandler(PersonInfoActivity activity) {
			mActivity = new WeakReference<PersonInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final PersonInfoActivity theActivity = mActivity.get();
			switch (msg.what) {
			// A future date is rejected with a toast. Otherwise the text is shown and stored as
			// seconds, for example 1,000,000,000,000 ms becomes 1,000,000,000.
			case FinalVarible.FRESH_TIME:
				String getstring = (String) msg.obj;
				if (getstring != null) {
					Date date = DateFormat.getDate(getstring,
							theActivity.getString(R.string.dateformat41));
					if (date.after(new Date())) {
						new ToastView(theActivity).initToast(
								R.string.birthdary_time_lat,
								Toast.LENGTH_SHORT);
					} else {
						theActivity.tv_birthday.setText(getstring);
						theActivity.birthday = date.getTime() / 1000;
					}
				}
				break;
			case 1:
				// msg.obj is the picked row as a string: "1" shows selectdate[0][1] and becomes
				// the sexid sent.
				theActivity.sexid = (String) msg.obj;
				String sex = theActivity.selectdate.get(0).get(Integer.parseInt(theActivity.sexid));
				theActivity.tv_sex.setText(sex);
				break;
			}
		}
	}

	Bitmap recBitmap;

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		Logger.i(TAG, "onActivityResult");
		// Returning on cancel comes before any use of data.
		if (resultcode == RESULT_CANCELED) {
			return;
		}
		switch (requestcode) {
		case IMAGE_REQUEST_CODE:
			// A gallery pick is resolved to a file path by LocalImgGet and then sent to the crop
			// step.
			Uri uri = data.getData();// 得到从相册中获取的图片的路径
			String path = LocalImgGet.getPath(PersonInfoActivity.this, uri);
			File file = new File(path);
			Logger.i(TAG, "path:" + path);
			BitmapUtil.startPhotoZoom(PersonInfoActivity.this, Uri.fromFile(file),
					RESULT_REQUEST_CODE);
			break;
		case CAMERA_REQUEST_CODE:
			if (SystemUtil.hasSdcard(this)) {
				// The camera photo is expected at the take-picture path as face.png; it is kept in
				// tempFile so setImageToView can delete it after cropping.
				tempFile = new File(FileUtil.getTakepicPath(), "face.png");
				BitmapUtil.startPhotoZoom(PersonInfoActivity.this,
						Uri.fromFile(tempFile), RESULT_REQUEST_CODE);
			} else {
				new ToastView(this).initToast(R.string.nosdcartosavePic,
						Toast.LENGTH_SHORT);
			}
			break;
		case RESULT_REQUEST_CODE:
			setImageToView(data);
			break;
		}
	}

	/**
	 * 从本地获取图片
	 * 
	 * @param data
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String getLocalImg(Context context, Intent data) {
		String picturePath = null;
		Uri selectedImage = data.getData();
		if (selectedImage != null) {
			String uriStr = selectedImage.toString();
			String path = uriStr.substring(10, uriStr.length());
			if (path.startsWith("com.sec.android.gallery3d")) {
				return picturePath;
			}
		}
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Reads the file path from the MediaStore DATA column of the first row.
		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst(); // 移动至第一位
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		picturePath = cursor.getString(columnIndex);
		cursor.close();
		return picturePath;
	}

	/**
	 * 将选取的照片设置到头像上传<br>
	 * 
	 * @param data
	 */
	private void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The crop returns its bitmap in the "data" extra. recBitmap is kept in a field so the
			// upload callback can show it once the server accepts it.
			recBitmap = extras.getParcelable("data");
			recBitmap = BitmapUtil.compressImage(recBitmap);// 压缩头像
			FileUtil fileUtil = new FileUtil();
			File heardfile = fileUtil.writeBitmapToSD("face.png", recBitmap);
			// Only the camera flow sets tempFile, so gallery picks skip this deletion.
			if (tempFile != null) {
				if (tempFile.exists()) {
					tempFile.delete();
					tempFile = null;
				}
			}

			if (heardfile != null) {
				method_SubmitheardView(heardfile);
			}
		}
	}
	private void method_SubmitheardView(File file) {
		final Dialog dialog = DialogUtil.loadingDialog(PersonInfoActivity.this,
				null, false);
		// Uploads on its own request, separate from submitInfo, so it does not touch ismodify.
		RequestParams params = new RequestParams();
		if(userInfo!=null){
			params.add("phone", userInfo.getPhone());
		}
		try {
			params.put("photo", file);// 头像文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		new MHandler(this, "registerUpdateImage.action", params, false, null,
				null, true, false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						dialog.dismiss();
						switch (message.what) {
						// On success the new picture is shown, the profile is refetched for the
						// stored phone, and RESULT_OK is set, but the page stays open.
						case 0:// 发送信息成功
							if (recBitmap != null) {
								imge_heard.setImageBitmap(recBitmap);
							}
							HttpMethodUtil.method_getUserInfo(PersonInfoActivity.this, userInfo.getPhone(), null);
							setResult(RESULT_OK);
							break;
						}
					}
				});
	}
	
	
	
	// 修改输入框文字改变事件
	class MyTextWatcher2 implements TextWatcher {
		/**
		 * Watches one field and compares its trimmed text with the starting text kept in its tag.
		 */
		TextView editText;
		public MyTextWatcher2(TextView editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	
		@Override
		public void afterTextChanged(Editable s) {
			if(editText.getText()!=null&&editText.getTag()!=null){
				String contentString = editText.getText().toString()
						.trim();
				if (!contentString
						.equals(editText.getTag().toString())) {
					// ismodify is never cleared here, so typing a change and then reverting it
					// still counts as modified.
					ismodify = true;
				}
				// The username is capped at 12 characters: 15 typed characters become the first
				// 12. The setText call re-enters this method with 12 characters, so it does not
				// repeat.
				if(editText==edit_username&&contentString.length()>12){
					new ToastView(PersonInfoActivity.this).initToast(
							R.string.name_max_length,
							Toast.LENGTH_SHORT);
					contentString = contentString.substring(
							0, 12);
					editText.setText(contentString);
					StringUtil.moveToLast(edit_username);
				}
			}
		}
	}

	/**
	 * Every close, whether from back_handler or a successful submit, plays the same exit
	 * animation.
	 */
	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in,
				R.anim.transalte_out_right);
	}
}
