/*
 * Displays a map centred on the device location and marks engineers, taken from the list held in
 * CommParam's temp object, with their avatars. setUpMap registers the activity as the map's
 * location source, so the map calls activate to start AMap location updates and deactivate to stop
 * them. Each fix in onLocationChanged records the city and coordinates and hands the engineer list
 * to showEngineer. That method loads avatars on a worker thread and posts the list through
 * EventBus to rec_data, which builds one view-based marker per engineer. onDestroy tears down the
 * map and location updates, starts LocationService and clears the temp object.
 */
package com.beltevan.homehelper.view.near;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.definewidget.RoundImageView;
import com.beltevan.homehelper.pojo.Engineer;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.GD_MapUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NearEngineerMap extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, LocationSource,
		AMapLocationListener, AMap.InfoWindowAdapter {
	private DisplayImageOptions options;// /// 显示图片的配置
	private static final String TAG = "NearEngineerMap";
	private GeocodeSearch geocodeSearch;
	private MapView mapView;
	private AMap aMap;
	private Dialog dialog;
	// 定位
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created lazily by activate and destroyed and set to null by deactivate, so each activation
	 * after a deactivate gets a fresh manager.
	 */
	private LocationManagerProxy mAMapLocationManager;
	// 当前位置的经纬度
	private LatLonPoint myLonPoint;
	// 地址
	private String myaddress = "";
	// 调用接口的url
	private String method_url;
	private int tag = 1;
	private PoiOverlay poiOverlay;
	private String city;
	private Marker regeoMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_location);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		initHeaderBar();
		init();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_pic)
				.showImageOnFail(R.drawable.no_pic)
				.showImageForEmptyUri(R.drawable.no_pic)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();

	}

	/**
	 * 初始化HeaderBar
	 */
	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.near);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		Button rightbutton = ((Button) findViewById(R.id.bar_right_button));
		rightbutton.setText(R.string.list);
		rightbutton.setOnClickListener(this);
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check keeps setUpMap from running twice for the same map.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		// 设置定位的样式
		defindLocationStyle();
		// 显示定位层并可触发定位
		aMap.setLocationSource(this);
		UiSettings uiSettings = aMap.getUiSettings();
		// 显示指南针
		uiSettings.setCompassEnabled(true);
		// 默认显示定位按钮
		uiSettings.setMyLocationButtonEnabled(true);
		// 缩放按钮
		uiSettings.setZoomControlsEnabled(true);
		uiSettings.setLogoPosition(2);

		aMap.setMyLocationEnabled(true);
		// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(1);
		// 设置缩放比例
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
		// The geocode search reports back to this activity through onGeocodeSearched and
		// onRegeocodeSearched.
		geocodeSearch = new GeocodeSearch(this);// 注意参数。
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Marker clicks go to onMarkerClick and info window views are requested from getInfoWindow
		// and getInfoContents.
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	/**
	 * 设置自定义定位蓝点
	 */
	private void defindLocationStyle() {
		// Custom style for the location dot: the near_map_location icon, a light blue outline of
		// width 1 and a pale turquoise circle fill.
		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.near_map_location));// 设置小蓝点的图标
		myLocationStyle.strokeColor(getResources()
				.getColor(R.color.lightblue));
		myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
		myLocationStyle.radiusFillColor(getResources().getColor(
				R.color.paleturquoise2));
		aMap.setMyLocationStyle(myLocationStyle);

	}

	/**
	 * 给地图标记
	 * 
	 * @param engineers
	 */
	private void showEngineer(final List<Engineer> engineers) {
		// 通过线程获取图片,
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Avatars are fetched synchronously at 75x75 with the shared options, which is why
				// this runs off the main thread; rec_data shows no_pic for any engineer whose
				// bitmap ends up null.
				for (Engineer engineer : engineers) {
					// 同步获得头像
					Bitmap loadImageContr = ImageLoader.getInstance()
							.loadImageSync(engineer.getPhoto(),
									new ImageSize(75, 75), options);
					engineer.setBitmap(loadImageContr);
				}
				// 图片获取完成，发送事件到主线程，显示到地图上去
				EventBus.getDefault().post(engineers);
			}
		}).start();
	}

	@Subscriber
	private void rec_data(List<Engineer> data) {
		// A null or empty list adds no markers and leaves the camera untouched.
		if (data != null && data.size() > 0) {
			List<MarkerOptions> markerOptionses = new ArrayList<MarkerOptions>();
			ImageLoader loader = ImageLoader.getInstance();
			for (Engineer hoInfo : data) {
				LatLonPoint lon = new LatLonPoint(hoInfo.getLat(),
						hoInfo.getLng());
				// 气泡显示
				View view = View.inflate(this, R.layout.activity_near_location_item,
						null);
				// Each marker's icon is the inflated item layout, filled with name, main business
				// and avatar, then rendered by BitmapDescriptorFactory.fromView.
				MarkerOptions markerOptions = new MarkerOptions();
				TextView title = (TextView) view.findViewById(R.id.tv_name);
				title.setText(StringUtil.setStringArgument(hoInfo.getRealName()));
				TextView content = (TextView) view
						.findViewById(R.id.tv_servicename);
				content.setText(StringUtil.setStringArgument(hoInfo
						.getMainBusiness()));
				markerOptions.position(GD_MapUtil.convertToLatLng(lon));
				RoundImageView head = (RoundImageView) view
						.findViewById(R.id.image_heardview);
				// 显示头像的内容
				if (hoInfo.getBitmap() != null)
					head.setImageBitmap(hoInfo.getBitmap());
				else {
					head.setImageResource(R.drawable.no_pic);
				}
				view.setTag(markerOptions);
				markerOptions.icon(BitmapDescriptorFactory.fromView(view));

				markerOptionses.add(markerOptions);
			}
			if (markerOptionses.size() > 0) {
				// The cast holds because the list was created as an ArrayList above; the zoom is
				// then reset to 18.
				aMap.addMarkers((ArrayList<MarkerOptions>) markerOptionses,
						true);
				// 设置缩放比例
				aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
			}
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bar_left_button:
		case R.id.bar_right_button:
			// Both the back button and the right button labelled as the list just close this
			// screen.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// deactivate stops and destroys the location manager before LocationService is started and
		// the temp object is set to null.
		deactivate();
		 startService(new Intent(this,LocationService.class));
		CommParam.getInstance().setTempObjec(null);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition animation is applied after super.finish, using the left-in and out-right
		// animations.
		AnimationUtil.finishAnimation(this,R.anim.transalte_left_in,R.anim.transalte_out_right);
	}

	/**
	 * The android.location callbacks are left empty; fixes are handled in the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Each fix with a live listener passes the engineer list from CommParam to showEngineer
		// again, so avatars are reloaded and markers added once more on every update.
		if (mListener != null && aLocation != null) {
			Logger.i(TAG, "location suc" + aLocation.getCity());
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			city = aLocation.getCity();
			myLonPoint = new LatLonPoint(aLocation.getLatitude(),
					aLocation.getLongitude());
			showEngineer((List<Engineer>) CommParam.getInstance()
					.getTempObjec());
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		Logger.i(TAG, "activate");
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// Requests updates from the "lbs" provider with a distance value of 10, reporting to
			// this activity's onLocationChanged.
			mAMapLocationManager.requestLocationData("lbs", -1, 10, this);
		}
	}

	@Override
	public void deactivate() {
		Logger.i(TAG, "deactivate");
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	/**
	 * 1 根据经纬度获取地理名称
	 */
	public void getAddress(LatLonPoint latLonPoint) {
		// LatLonPoint 地理坐标点 参数一：维度 参数二：经度。
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 逆编码查询条件参数：地理坐标点、查询范围
		// Asynchronous: the result arrives later in onRegeocodeSearched, searched within a range
		// of 200 around the point.
		geocodeSearch.getFromLocationAsyn(query);// 调用getfromLocationAsyn方法

	}

	/**
	 * Returning null from both adapter methods supplies no custom info window view.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	private void clearOverlay() {
		Logger.i(TAG, "clearOverlay");
		// Removes the overlay only if present and clears the field, so repeated calls do nothing.
		if (poiOverlay != null) {
			poiOverlay.removeFromMap();
			poiOverlay = null;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the marker's info window; returning false leaves the click unconsumed.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else
			marker.showInfoWindow();
		return false;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// If HelperUtil.mapDataIsException reports the result code as an error, nothing on the map
		// changes.
		if (HelperUtil.mapDataIsException(this, rCode)) {
			return;
		}
		if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
			RegeocodeAddress reAddress = result.getRegeocodeAddress();
			myaddress = GD_MapUtil.getaddressGeo(reAddress);
			// The camera and marker use myLonPoint from the latest location fix, not the geocoded
			// result, so a fix must have arrived before this callback.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(GD_MapUtil.convertToLatLng(myLonPoint), 18));
			regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.near_map_location)));
			regeoMarker.setPosition(GD_MapUtil.convertToLatLng(myLonPoint));
			regeoMarker.showInfoWindow();
		}
	}
}
