/*
 * Shared constants for the app. These are integer message codes, key names for intents, broadcasts
 * and SharedPreferences, storage paths, and the server base address with the endpoint names
 * appended to it. Classes implementing or referencing this interface read them directly; nothing
 * here has behaviour.
 */
package com.beltevan.homehelper.common;

/**
 * 常量接口
 */
public interface FinalVarible {

	/**
	 * Five consecutive codes, 16 to 20; each must stay distinct so code that switches on them can
	 * tell the cases apart.
	 */
	public static final int FRESH=16;
	public static final int GETDATA=17;
	public static final int FRESH_AD=18;
	public static final int FRESH_TIME=19;
	public static final int FRESH_UPDATE=20;

	// Intent和OnPause（）传参 name和BroadCastManager receiver
	public static final String BAR_TITLE = "bar_title";
	/**
	 * Keys for passing extras or registering receivers; sender and receiver must use the same
	 * constant, or the value is simply not found.
	 */
	public static final String BAR_LEFT = "bar_left_text";
	public static final String MY_ORDERLIST = "my_orderlist";
	public static final String INDEX_AD ="Index_ad";
	public static final String TAG_EXIT ="exit";
	public static final String TAG_LOGINFRESH ="login_suc";
	public static final String TAG_TIMELIMIT ="time_limit";
	public static final String TAG_FRESHORDER ="fresh_order";
	public static final String TAG_SUBMIT_ORDER_SUC ="submit_order_suc";
	public static final String TAG_FRESHORDER_DETAIL ="fresh_order_detail";
	public static final String TAG_FRESH_RECHARGE ="fresh_recharege";
	public static final String TAG_Time ="time";
	
	/**
	 * Further extra keys; DATA and PAGE_TAG are generic names, so one intent should not carry two
	 * different payloads under them.
	 */
	public static final String PARAMS_NAME = "param_name";
	public static final String FRIST_CATE ="frist_cate";
	public static final String LOCATION ="location";
	
	public static final String DATA = "data";
	public static final String PAGE_TAG = "tag";
	public static final String IMAGE_FILE_NAME = "face.png"; // 头像

	/**
	 * SharedPreferences keys for the stored login; renaming one makes previously saved values
	 * unreachable.
	 */
	public static final String CURR_NAME = "current_username"; // 当前用户名
	public static final String CURR_PWD = "current_pwd"; // 当前用户密码
	public static final String CURR_CODE = "current_code"; // 当前用户登陆返回的判断码
	public static final String USERDETAIL = "user_detail"; // 用户信息，SharePreference存储
	public static final String LOADURL = "loading_url"; //地址log
	
	/**
	 * Flags kept in preferences for first launch and login state; RESULT names the top-level field
	 * read from server replies.
	 */
	public static final String ISFIRS = "is_first"; // 是否第一次打开app
	public static final String ISLOGIN = "islogin"; // 是否登录
	public static final String RESULT = "Result";  //返回值大标签名字
	
	/**
	 * PUSH_USER_ID uses the same text as CommParam's field of that name; the share keys hold base
	 * and per-user share info separately.
	 */
	public static final String PUSH_ID= "push_id";  //推送id
	public static final String PUSH_USER_ID="push_user_id";
	public static final String BASE_SHARE="base_share"; //基础的分享信息
	public static final String USER_SHARE="user_share"; //用户的分享信息


	/**
	 * Paths relative to external storage. InitAppliction appends PROJECT_PATH to the external
	 * storage directory and adds "/cache" for image caching, and the other three folders sit under
	 * the same root.
	 */
	public static final String PROJECT_PATH = "/HomeHelper";  //SD路径
	public static final String PIC_PATH = "/HomeHelper/pic/";  //图片路径
	public static final String Log_PATH = "/HomeHelper/crashlog/"; //log路径
	public static final String TAKE_PIC_PATH = "/HomeHelper/photos"; //硬件拍照图片路径

	/**
	 * Base address; every endpoint name below is appended to it, so it must end with "/".
	 */
	public final static String URL = "http://www.service.example:8787/homeHelper/";
	// 删除消息
	public final static String MESSAGE_DEL="appOrderManange!removeMessage";
	
	// 借口部分 
	public final static String GETURL_FEEDBAKC="saveFeedBack.action"; //意见反馈
	/**
	 * Endpoint names in the ".action" style; each is a path relative to URL.
	 */
	public final static String GETURL_GETMYVM="getMyVirtualAccount.action"; //获取用户虚拟账户
	/**
	 * Both verification-code keys resolve to the same endpoint, so new and existing users hit one
	 * action and must be told apart by request parameters.
	 */
	public final static String GETURL_GETVERIFYCODE_RE="sendSecurityCode.action"; //获取不存在用户验证码
	public final static String GETURL_GETVERIFYCODE="sendSecurityCode.action"; // 获取已存在用户验证码
	public final static String GETURL_REGISTER="registerSave.action"; // 注册
	public final static String GETURL_CITYS="getCity.action"; // 获取城市
	public final static String GETURL_LOGIN="userLogin.action"; // 登录
	public final static String GETURL_GETUSERINFO="registerDetail.action"; //获取用户信息
	public final static String GETURL_MODIFYUSERINFO="registerUpdate.action"; //修改用户信息
	public final static String GETURL_MODIFYHEARDVIEW="registerUpdateImage.action"; //修改用户头像
	public final static String GETURL_MODIFYPWD="userChangePassword.action"; //修改用户密码
	public final static String GETURL_GETPAYINFO="getMyPayment.action"; //获取用户银行卡信息
	public final static String GETURL_SAVEPAYINFO="saveMyPayment.action"; //保存用户银行卡信息
	public final static String GETURL_GETCATEGORY="getServiceType.action"; //获取分类
	public final static String GETURL_GETMESSAGE="orderMessage.action"; //获取消息
	public final static String GETURL_MODIFYMSGSTATUS="changeMessageStatus.action"; //修改消息状态
	public final static String GETURL_ADORCHECKUPDATE="getVersionCode.action"; //获取启动广告或者检查更新
	/**
	 * Static pages, not actions; they are loaded as URL plus this relative path.
	 */
	public final static String GETURL_HELPE="html/help.html";  //帮助
	public final static String GETURL_XIEYI="html/terminal.html";  //协议
	public final static String GETURL_SENDMSG="chartSave.action";  //发送聊天信息
	public final static String GETURL_ADDCALLINFO="saveTalkHistory.action";  //添加通话id号
	public final static String GETURL_GETMYDJQ="getMyVoucher.action"; //获取现金券列表
	public final static String GETURL_GETAD_TOP="getAdvertise.action"; //获取置顶广告
	

	// 订单
	public final static String GETURL_ORDER_SUBMIT1="appOrderManange!submitOrder"; //提交订单1
	public final static String GETURL_ORDER_SUBMIT2="appOrderManange!confirmOrder";  //提交订单2

	public final static String GETURL_RECAHRG="appOrderManange!recharge"; //充值
	public final static String GETURL_GETNEARENGINEER="appOrderManange!nearByAppEngineerList";  //附近工程师列表	
	public final static String GETURL_GETLOCATION="appOrderManange!acceptAddress";  //获取地址列表
	public final static String GETURL_GET_SUBMITORDER="appOrderManange!submitOrders"; // 发布的订单列表
	public final static String GETURL_GET_ASSESSORDER="appOrderManange!waitAssessOrders"; // 待评价订单列表
	public final static String GETURL_GET_ACCORDER="appOrderManange!acceptOrders"; //接单
	public final static String GETURL_GETENGINEERINFO="appOrderManange!findServiceStarById";//获取工程师的信息
	public final static String GETURL_GET_ALLORDER="appOrderManange!getAllOrders";// 所有预约的订单列表
	public final static String GETURL_ORDERDETAIL="appOrderManange!orderDetail"; //订单详情
	public final static String GETURL_ORDERPROGRESS="appOrderManange!orderProgress"; //订单详情进度
	/**
	 * Stage updates: stage 5 marks payment finished and stage 6 records the review, so the review
	 * call follows payment.
	 */
	public final static String GETURL_ORDER_FINISHPAY="appOrderManange!updateOrderStage5"; //完成支付
	public final static String GETURL_ORDER_ASSESSMENT="appOrderManange!updateOrderStage6"; //评价订单



	/**
	 * Cancel and delete are distinct actions; cancel is for live orders and delete removes the
	 * record.
	 */
	public final static String GETURL_CANCELORDER="appOrderManange!cancelOrder"; //取消订单
	public final static String GETURL_SUBMITPUSHINFO="appOrderManange!saveButsInfo"; //提交推送要求
	public final static String GETURL_DELETEORDER="appOrderManange!removeOrder"; //删除订单

	/**
	 * List of rewards an engineer received, served by the vouchers-list method.
	 */
	public final static String ENGINEER_AWARD="appOrderManange!useVouchersList"; //工程师获取的打赏列表


	public static final String SEED = "0123456789ABCDEF"; //加密解密字符

	/**
	 * File name used when installing a downloaded package; it contains non-ASCII characters, so
	 * any file path built from it must keep the encoding.
	 */
	public final static String APK_NAME = "家帮手.apk"; //系统安装

}
