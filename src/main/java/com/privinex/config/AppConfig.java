/*
 * Gathers the app's shared constants and some mutable global state, all in static fields. HOST is
 * read once, when the class initializes, from the hotpot.server system property with a built-in
 * default, so the property must be set before any code first touches this class. The page, web
 * service and download URLs are built by appending paths to HOST; NAMEPASE is the exception and is
 * a fixed literal. Request method names, numeric type codes, storage key names and message flags
 * are plain literals. The non-final statics, such as the delivery address, coordinates, debug
 * flag, wait-time stamps and drawable cache, are shared by any code that reads or assigns them.
 */
package com.privinex.config;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置文件
 */
@SuppressWarnings("serial")
public class AppConfig implements Serializable
{
    /**
	 * 服务器地址, 可由系统属性 hotpot.server 指定
	 */
	public static final String HOST = System.getProperty("hotpot.server", "http://203.0.113.10");

    /**
	 * 金额符号
	 */
	public static final String MONEYFLAG = "\u00A5";
    
    /**
	 * 微信支付所需appid
	 */
	public static final String WXAPP_ID = "YOUR_WXAPP_ID";

    /**
	 * 常用问题界面
	 */
	public static final String COMMONQUESTION = HOST+"/shopapp/file/commonquestions.html";
    
    /**
	 * 服务协议界面
	 */
	public static final String ADDUSERAGREEMENT = HOST+"/shopapp/file/useragreement.html";
    
    /**
	 * 资费标准界面
	 */
	public static final String PAYAVERAGE = HOST+"/shopapp/file/chargestandard.html";
    
    /**
	 * 默认显示的文件夹
	 */
	public static final String filefolder = "examplecorpfolder";
	
	/**
	 * 在链接不好的情况下显示默认图片
	 */
	public static final String SHOWPIC = "showpic";

	/**
	 * 配送方式：现在配送
	 */
	public static final String DILIVERYTYPE_NOW = "1060";
	/**
	 * 配送方式：预约配送
	 */
	public static final String DILIVERYTYPE_LATE = "1061";
	//支付方式
	/**
	 *1050：货到付款
	 */
	public static final String ARRIVEPAY = "1050";
	/**
	 *1051：在线支付
	 */
	public static final String ONLINEPAY = "1051";
	/**
	 *在线支付配送费系数
	 */
	public static final double ONLINEPAYDELIVEY =0.98;
	/**
	 *现金支付
	 */
	public static final String ARRIVEPAYCASH = "1052";
	/**
	 *刷盘支付
	 */
	public static final String ARRIVEPAYPOT = "1053";
	
	/**
	 *活动类型 ACTIVITYSHOP 店铺活动
	 */
	public static final String ACTIVITYSHOP = "1";
	/**
	 *活动类型 ACTIVITYGIFT 礼品包活动
	 */
	public static final String ACTIVITYGIFT = "2";
	/**
	 *活动类型 ACTIVITYPLATFORM 平台活动
	 */
	public static final String ACTIVITYPLATFORM = "3";
	
	/**
	 *底部广告
	 */
	public static final String BOTTOMBAN = "6";
	
	
	/**
	 *发票类型：普通发票
	 */
	public static final String ORDINARY_INVOICES = "1040";
	/**
	 *发票类型：个人机打发票
	 */
	public static final String MAN_MACHINE_PRINTED_INVOICES = "1041";
	/**
	 *发票类型：单位机打发票
	 */
	public static final String COMPANY_MACHINE_PRINTED_INVOICES = "1042";
    /**
     * 是否是debug模式
     */
    public static Boolean isdebug=false;
	/**
	 * Every other member is static, so instances carry only the APK_LAST_TIME field. For the same
	 * reason, serializing an instance writes only that field.
	 */
	public AppConfig() { }
    
	/**
	 * 店铺营业状态
	 */
	public static String SHOPSTATE ="1020";
	//获取自身有利活动
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETOPTIMALACTIVITY = "getOptimalActivity";
	//通过经纬度来搜索店铺（首页，所有套餐）
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOPSBYLNGANDLAT = "searchShopsByLngAndLat";
	/**
	 *通过经纬度来搜索店铺（首页，所有单品）
	 * */
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOPSBYLNGANDLATALL = "searchShopsByLngAndLatAll";
	//通过价格等条件来搜索店铺	（商家大全，所有套餐）
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOPSBYCONDITIONALL = "searchShopsByConditionAll"; 
	//通过价格等条件来搜索店铺	（商家大全，所有单品）
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOPBYCONDITION = "searchShopsByCondition"; 
	//根据用户电话，密码来登录
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_LOGIN= "getLoginService";
	//获取店铺基本信息
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOPINFO ="searchShopInfo";
	//通过电话号码添加用户购物车的餐品，并购买 （单品）
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETRODER ="createOrder";
	//通过电话号码添加用户购物车的餐品，并购买 （套餐）
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_ANEWGERORDER ="payOrder";
	//获取店铺信息
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOP = "searchShops";
	//获取店铺餐品信息
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_SEARCHSHOPDISHES ="searchShopDishes1";
	//获取店铺餐品信息
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_searchShopDishesAll ="searchShopDishesAll";
	//获取我的菜单(登陆用)
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETMYMENULOGIN ="getMyMenuByPhoneIdAndUserId";
	//获取我的菜单
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETMYMENU ="getMyMenuByPhoneId";
	//获取我的优惠券
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETMYCOUPONS ="getMyCoupons";
	//用户注册
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_ADDREGISTER = "addRegister";
	//获取注册--验证码
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_VERICATION = "obtainCheckCodeForRegister";
	//获取重设密码--验证码
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_OBTAINCHECKCODEFORRESTPASSWORD= "obtainCheckCodeForRestPassword";
	//获取重置（忘记）密码
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_RESETPASSWORD = "resetPassword";
	//添加用户红包
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_ADDUSERREDPACKETFORWAP ="addUserRedPacketForWap";
    /**
	 * 配送地址
	 */
	public static String MYADDRESS;
	/**
	 * 配送地址坐标
	 */
	public static String MYCOORDINATES;
	
	public static final String PASSWORD ="password"; 

	
	/**
	 * 添加我的菜单里的标记
	 */
	public static final int ADDPACKAGEDETAIL = 4;
	/**
	 * 登陆标记
	 */
	public static final int LOGINFINISH = 5;
	
	/**
	 * 菜单标记
	 */
	public static final int MYMENU = 2;
	
	/**
	 * 优惠券标记
	 */
	public static final int MYCOUPONS = 3;
	
	/**
	 * 回退到个人中心标记
	 */
	public static final int SESSIONERRORBACK = 6;
	/**
	 * Type filter labels, matched by index to listPopupTypeArray_data. Both arrays are public and
	 * non-final, so reordering one without the other breaks the pairing.
	 */
	public static String[] listPopupTypeArray = { "所有派别" ,"老重庆" , "川派" , "新派" };
	
	
	
	/**
	 * 获取代金券列表
	 */
	public static final String  FUCTION_OBTAIN_CHECKCODE_FOR_GETVOUCHERLIST = "getVoucherList";

	//商家详情中：
	//工具信息（管家）
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETSHOPTOOLS = "getShopTools";
	//购物车中：
	//有利计算
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETTOTALAMOUNTFORCONSUME = "getTotalAmountForConsume";
	//有利活动
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETSYSTEMACTIVITY = "getSystemActivity";
	//配送详情
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETDILIVERYDETAIL= "getDiliveryDetail";
	//我的配送点
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETUSERGENERALIZEADDRESS = "getUserGeneralizeAddress";
	//历史配送点
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETUSERUSEDADDRESS = "getUserUsedAddress";
	//获取待付款订单
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETNOPAYORDER = "getMyTempOrdersByUserIdAndPhoneId";
	//获取服务器时间
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETCURRENTSYSTEMTIME = "getCurrentSystemTime";

	//用户反馈
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_ADDUSERFEEDBACK = "addUserFeedback";
	//添加到我的菜单
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_ADDMYMENU = "addMyMenu";
    /**
	 * 获取启动图片
	 */
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETSTARTPICTURE = "getStartPicture";
	/**
	 * 获取进行中的订单信息
	 */
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETMYCURRENTORDERS = "getMyCurrentOrdersByUserIdAndPhoneId";
	/**
	 * 获取完成中的订单信息
	 */
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_FINISHORDER = "getMyFinishedOrdersByUserIdAndPhoneId";
	
	/**
	 * 改变密码
	 */
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_CHANGEPASSWORD = "updatePassword";
	/**
	 * 获取周统计
	 */
	public static final String FUCTION_OBTAIN_CHECKCODE_FOR_GETSTATICFORWEEK = "getStaticForWeek";
	public static final String SHAREVERSIONCODE = "SHAREVERSIONCODE";
	/**
	 * Root of the web service endpoints. The five service URLs below spell out this same prefix
	 * instead of reading BASE_URL, so changing this path alone does not move them. For example,
	 * User_URL is HOST plus /shopapp/webservice/UserService.
	 */
	public static final String BASE_URL=HOST+"/shopapp/webservice";
	//menuservice
	public static final String Menu_URL=HOST+"/shopapp/webservice/MenuService";
	//userservice
	public static final String User_URL=HOST+"/shopapp/webservice/UserService";
	//orderservice
	public static final String ORDER_URL=HOST+"/shopapp/webservice/OrderService";
	//shopservice
	public static final String REQUEST_URL=HOST+"/shopapp/webservice/ShopService";
	//paymentservice
	public static final String PAY_URL=HOST+"/shopapp/webservice/PayMentService";
	/**
	 * Does not depend on HOST, so pointing hotpot.server elsewhere leaves this value unchanged.
	 */
	public static final String NAMEPASE="http://service.com";
	/**
	 * The /shopapp prefix that the page URLs, service URLs and DOWNAPKVERSION each repeat
	 * separately; changing it here alone does not move them.
	 */
	public static final String HTTP_URL=HOST+"/shopapp";
	public static final String DOWNAPKVERSION = HOST+"/shopapp/download/version/version_android_user.xml";
	/**
	 * Holds the same value as SHARENAME, but the two are separate constants, so changing one
	 * leaves the other as it is.
	 */
	public static final String apkfolder = "hotpot";
	public static final String USEINFO = "useinfo";//存储个人信息
	public static final String SHARENAME = "hotpot";
	public static final String SHAREORDERADDRESS="shareorderaddress";
	public static final String SHAREORDERNAME="shareordername";
	public static final String SHARORDERPHONE="shareorderphone";
	public static final String SHAREVERSIONURL = "shareversionurl";
	public static final String errorfile="error.xml";
	/**
	 * The only instance field: each AppConfig object has its own copy, and it cannot be read
	 * through the class name like the static members.
	 */
	public String APK_LAST_TIME;
	/**
	 * Integer message code whose value is distinct from the page flags 2 to 6 declared above.
	 */
	public static final int DOWNLOAD_END_MESSAGE = 17;
	public static final String QueryVersionname = "QueryVersionname.xml";
	public static final String isfirst ="isfirst";
	public static final String image = "hotpotimage";
	public static final String logfolder="log";
	public static final String CREDITPERCENT="creditpercent";
	public static final String CREDITS="credits";
	public static final String LEVEL="level";
    /**
     *图片允许的最大宽度
     */
	public static final int MAX_PIC_WIDTH = 720;
	/**
     *图片允许的最大高度
     */
	public static final int MAX_PIC_HEIGHT = 1280;
	/**
	 * Not the same value as filefolder, which appends folder to this string.
	 */
	public static final String companyfolder="examplecorp";
	public static final String SESSIONID="sessionid";
	public static final String TAB_USEPAGE = "tab_usepage";
	public static final String TAB_MAINPAGE = "tab_mainpage";
	/**
	 * Non-final, so any code can reassign this key at run time.
	 */
	public static String FIELD_POSITION = "field_position";
	public static final String USENAME = "usename";
	public static final String USERID="userid";
	/**
	 * Direction labels, matched by index to listPopupDirection_data. The codes do not follow label
	 * order numerically: 东面 pairs with 1090, 南面 with 1092, 西面 with 1091 and 北面 with 1093.
	 */
	public static String[] listPopupDirection = { "全部" ,"东面" , "南面" , "西面" ,"北面"};
	public static String[] listPopupDirection_data = {"","1090" , "1092" , "1091" , "1093" };
	/**
	 * Codes for listPopupTypeArray by index. As with the direction codes, the order is not
	 * ascending, so 老重庆 at index 1 maps to 1002 and 川派 at index 2 maps to 1001.
	 */
	public static String[] listPopupTypeArray_data = {"","1002" , "1001" , "1003" };
	/**
	 * 版本更新时间
	 */
	public static String VERSIONUPTIME="versionuptime";
	
	/**
	 * Shared image cache keyed by string. It holds soft references to Drawables, so the garbage
	 * collector may clear an entry under memory pressure, and a reader has to handle a reference
	 * whose get returns null. ConcurrentHashMap lets several threads use it without outside
	 * locking. 32 is only the initial capacity, not a size limit.
	 */
	public static Map Cache=new ConcurrentHashMap<String, java.lang.ref.SoftReference<android.graphics.drawable.Drawable>>(32);
	/**
	 * 默认排序方式
	 */
	public static String[] defalt_sortlist = {"离我最近" ,"评价最高" , "人均价最低" , "起送价最低"};
	/**
	 * Sort keys matched by index to defalt_sortlist. Entry 0 is copied from MYCOORDINATES when the
	 * class initializes, so later assignments to MYCOORDINATES do not change this array.
	 */
	public static String[] defalt_sortlist_data = {MYCOORDINATES,"1","4","6"};
	
	/**
	 * The order status values below are display text, unlike the numeric string codes used for
	 * delivery, payment and invoice types above.
	 */
	public static final String ORDERCANCEL="取消";
	public static final String OREDERBUILD="未支付";
	public static final String OREDERDPAPER="派单中";
	public static final String OREDERDELIVEY="配送中";
	public static final String ORDERFINISH="完成";
	public static final String ORDERGETMENU="取菜中";
	public static final String ORDERDELETE="删除";
	
	/**
	 * 是否已加载
	 */
	public static Boolean ISLOAD;
	
	/**
	 * PANNUMBER 指示页面数目
	 */
	public static final String PANNUMBER="2";
	
	/**
	 * 重新设定密码的等待机制的开始时间
	 */
	public static long resetPasswordTime;

	/**
	 * 注册验证码的等待机制的结束时间
	 */
	public static long signUpCodeTime;
}
