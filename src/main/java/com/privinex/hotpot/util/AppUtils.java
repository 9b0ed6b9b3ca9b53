/*
 * Static helpers shared across the app: screen sizes and dp conversion, storage directories, a
 * loading dialog, date, phone and order-status text, network and device queries, and version
 * lookups. Several methods share the private "hotpot" preferences file: saveObject and readObject
 * keep objects there as Base64 text of Java serialisation, and clearLoginInfo blanks the login
 * keys. getWidthPercent and getNinetyPercentWidth share a screen width that is read once and then
 * cached.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.GregorianCalendar;

import org.kobjects.base64.Base64;

public class AppUtils {
	
	/**
	 * Zero means not read yet; the first call to getWidthPercent or getNinetyPercentWidth fills it
	 * and nothing refreshes it, so a later width change is not seen by those two methods.
	 */
	private static int cachedScreenWidth = 0;
	
	/**
	 * 获取手机屏幕分辨率的宽度
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Read fresh on each call, unlike the cached width above.
		return display.getWidth();
	}
	
	public static int dpToPx(Context context,float value) {
		final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
	    // gives 4.5 + 0.5 = 5 px.
	    return (int) (value * scale + 0.5f);
	}
	
	public static int getWidthPercent(Context context,int percentInteger){
		
		if (cachedScreenWidth == 0){
			cachedScreenWidth = AppUtils.getScreenWidth(context);
		}
		
		// The argument counts tenths: a 1080 px width with 3 gives 1080 * 3 / 10 = 324;
		// multiplying first keeps integer division from dropping the fraction early.
		return cachedScreenWidth * percentInteger / 10;
	}

	/**
	 * 可用的内存大小
	 * @return mb 
	 */
	public static long getSdAvailableMb(){
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = statFs.getBlockSize();
		long block = statFs.getAvailableBlocks();

		// Whole megabytes rounded down, e.g. 1000 free blocks of 4096 bytes is 4,096,000 bytes,
		// which gives 3.
		return block * blockSize / 1024 / 1024;
	}
	
	public static Dialog createLoadingDialog(Context context, String msg,boolean isCanBack) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress_dialog, null);// 得到加载view
		// The progress_dialog layout must contain dialog_mess, or setText fails here.
		TextView tv = (TextView) v.findViewById(R.id.dialog_mess);// 提示文字
		tv.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.dialog);// 创建自定义样式dialog

		loadingDialog.setContentView(v);// 设置布局

		// 是否可以按“返回键”消失
		loadingDialog.setCancelable(isCanBack);

		// 点击加载框以外的区域
		loadingDialog.setCanceledOnTouchOutside(isCanBack);

		return loadingDialog;

	}
	
	/**
	 * @param time
	 * @return 今天则显示时间 kk:mm:ss, 昨天和前天显示对应文字, 否则显示 yyyy-MM-dd (isHaveTime 为 true 时带时间)
	 */
	public static String formatTimeAgo(Long time,Context context,Boolean isHaveTime){
		
		
		String timeFmt = "";
		
		Date newDate = new Date();
		
		GregorianCalendar gc=new GregorianCalendar(); 
		
		gc.setTime(newDate);
		
		long nowt = gc.getTimeInMillis();
		
		// Both times are moved into the device time zone before they are cut to day starts.
		nowt += gc.getTimeZone().getOffset(nowt);
		long localTime = time + gc.getTimeZone().getOffset(time);
		// Both values are floored to their local midnight by subtracting the remainder of a
		// 24-hour day in ms; e.g. now at 10:00 and time at 23:00 the day before give day starts
		// one day apart, so dayInterval is 1 and the yesterday text is returned.
		nowt = nowt - (nowt % (1000L * 60 * 60 * 24));
		long dayStart = localTime - (localTime % (1000L * 60 * 60 * 24));
		
		long issub = nowt - dayStart;
		
		long dayInterval = issub / (1000L * 60 * 60 * 24);

		// A time on a later day than today gives a negative interval and falls to the date branch;
		// isHaveTime is unboxed only there, so a null flag throws only for older or future dates.
		if (1 == dayInterval){
			timeFmt = context.getString(R.string.yesterday);
		}else if (0 == dayInterval){
			timeFmt = DateFormat.format("kk:mm:ss", time).toString();
		}else if (2 == dayInterval){
			timeFmt = context.getString(R.string.befor_yesterday);
		} else {
			if(isHaveTime) {
				timeFmt = DateFormat.format("yyyy-MM-dd kk:mm:ss", time).toString();
			}else {
				timeFmt = DateFormat.format("yyyy-MM-dd", time).toString();
			}
		}
		
		return timeFmt;
		
	}
	
	
	/**
	 * Opens the URL with 30 s connect and read timeouts and joins the lines with nothing between
	 * them, so line breaks are lost; on any exception it prints the trace and returns what was
	 * read so far, possibly an empty string.
	 */
	public static String fetchUrlText(String url,Context context)
	{
		BufferedReader in = null;
		StringBuffer sb = new StringBuffer();
		try {
			   // 构造URL
			   URL url_text=new URL(url);
			   // 打开连接
			 HttpURLConnection   connection=(HttpURLConnection) url_text.openConnection(); 
			   // 设置每次连接超时时间
			   int time_out = 30000;
			   // 连接超时
			   connection.setConnectTimeout(time_out);
			   // 设置读取返回信息超时时间
			   connection.setReadTimeout(time_out);
			   
			   in = new BufferedReader(new InputStreamReader(
		                  		connection.getInputStream()));
		       String line = "";
		       while ((line = in.readLine()) != null) {
		    	   sb.append(line);
		       }
		}
				
		 catch(Exception e)
		  {	 
			 e.printStackTrace();
		  }
		finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}  
	
	/**
	 * 保存一个对象 到config中 或者替换某一个key值
	 * 
	 * @param context
	 * @param saveObj
	 * @param key
	 */
	public static void saveObject(Context context,Object saveObj,String key){
		// Java-serialises the object in memory, so it must be Serializable; the bytes are
		// Base64-encoded and committed under key in the "hotpot" preferences, replacing any
		// earlier value.
		ByteArrayOutputStream bo = new ByteArrayOutputStream();  
        ObjectOutputStream oo;
		try {
			oo = new ObjectOutputStream(bo);
			oo.writeObject(saveObj);
		} catch (IOException e) {
			e.printStackTrace();
		}  
        
        
        String info = new String(Base64.encode(bo.toByteArray()));
        
        SharedPreferences sp = context.getSharedPreferences("hotpot", Activity.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = sp.edit();
        
        editor.putString(key, info);
        editor.commit();
        
	}
	
	public static void showToast(Context context,String info){
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 调试模式下才输出
	 * @param tag
	 * @param msgResult
	 */
	public static void logDebug(String tag, Object msgResult){
		if (AppConfig.isdebug) {
			Log.i("tester", tag + "打印结果=" + msgResult);
		}
	}
	
	/**
	 * 验证是否是手机号码
	 * @param phone
	 * @return
	 */
	public final static boolean isPhoneNumber(String phone) {
		if (phone == null){
			return false;
		}
		// Spaces anywhere are removed first, so "138 1234 5678" passes: eleven digits, starting
		// with 1 and a second digit from 3, 4, 5, 7 or 8.
		phone = phone.replace(" ", "");
		return phone.matches("^1[34578][0-9]{9}$");
	}
	
	
	
	/**
	 * 获取手机屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}
	
	/**
	 * 获取存储图片保存的目录
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public final static File getImageDir(Context context, String name,boolean isCreateDir) {
		File dir;
		// When storage is mounted the fixed "hotpotimage" name is used and name is ignored; name
		// only picks the private app directory used otherwise, which getDir creates if needed.
		// isCreateDir uses mkdirs, which builds any missing parents.
		String cacheDirName = "hotpotimage";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String imageDir = getCacheDirPath(context, cacheDirName);
			dir = new File(imageDir);
			if(isCreateDir) {
				if(!dir.exists()) {
					dir.mkdirs();
				}
			} 
		} else {
			dir = context.getDir(name, Activity.MODE_PRIVATE);
		}
		return dir;
	}
	
	public static String getCacheDirPath(Context context,String name){
		String cacheDirName = "";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 如果外存剩余空间小于2M则使用内存空间
			// 判断SD卡上的空间
			if (getSdAvailableMb() < 2) {
				cacheDirName = context.getCacheDir() + File.separator;

			} else {
				String basetem = Environment.getExternalStorageDirectory()
						+ File.separator + "privinex" + File.separator;
				String sharetem = basetem + "hotpot" + File.separator;// 要保存的文件夹
				
				cacheDirName = sharetem + name + File.separator;// 要保存的文件夹	
				
				// mkdir makes one level only, so the three folders are created parent first; every
				// branch returns a path ending in the separator.
				File file = new File(basetem);
				
				if(!file.exists()){
					file.mkdir();
				}
				
				file = new File(sharetem);
				
				if(!file.exists()){
					file.mkdir();
				}
				
				file = new File(cacheDirName);
				
				if(!file.exists()){
					file.mkdir();
				}
			}
		} else {
			cacheDirName = context.getCacheDir() + File.separator;
		}
		return cacheDirName;
	}
	
	/**
	 * 判断字符是否是 "null"或者是一个空串或者是null
	 * 
	 * @param str
	 * @return
	 */
	public final static boolean isBlank(String str) {
		// The check trims first and is case-sensitive: "  " and " null " are blank, "NULL" is not.
		return str == null || "".equals(str.trim()) || "null".equals(str.trim());
	}
	
	/**
	 * 从保存的 config中读取一个 对象
	 * 
	 * @param context
	 * @param keyName
	 * @return
	 */
	public static ObjectInputStream readObject(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences(
				"hotpot", Activity.MODE_PRIVATE);
		ByteArrayInputStream bi = null;
		ObjectInputStream oi = null;

		// Returns the stream, not the object, so the caller must call readObject on it; the result
		// is null when the key is absent or the stream header cannot be read.
		if (sp.getString(keyName, null) != null) {
			String info = sp.getString(keyName, null);
			byte[] infobyte = Base64.decode(info);
			bi = new ByteArrayInputStream(infobyte);
			try {
				oi = new ObjectInputStream(bi);
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return oi;
	}
	
	/**
	 * 获取版本名
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// 获取packagemanager的实例
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名，0表示不附加额外标志
			PackageInfo packInfo;

			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);

			// The result stays an empty string when the lookup fails or the name is blank.
			if (packInfo != null && packInfo.versionName != null
					&& !"".equals(packInfo.versionName.trim())) {
				versionName = packInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * MD5加密
	 * 
	 * @param str
	 * @return
	 */
	public static final String md5(String str) {
		final String MD5 = "MD5";
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance(MD5);
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		// The output is 32 lowercase hex characters, e.g. byte 0x0A gives "0a".
		for (int i = 0; i < byteArray.length; i++) {
			// 与0xFF转为无符号值, 一位的十六进制数前补0
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}
	
	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// Falls back to 0 when the package lookup fails or the code is not positive.
			return info.versionCode > 0 ? info.versionCode
					: 0;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 根据订单状态码获取状态文字
	 * @param orderStatus
	 * @return
	 */
	public static String getOrderStatusText(String orderStatus) {
		String statusText = "";

		// Codes match only as exact strings: blank input and any unlisted code both give the
		// unknown text, and " 9981" with a leading space is not trimmed here, so it is unknown
		// too.
		if (AppUtils.isBlank(orderStatus)) {
			statusText = "未知";
		} else if ("9981".equals(orderStatus)) {
			statusText = "未支付";
		} else if ("9982".equals(orderStatus)) {
			statusText = "派单中";
		} else if ("9983".equals(orderStatus)) {
			statusText = "完成";
		} else if ("9984".equals(orderStatus)) {
			statusText = "取消";
		} else if ("9985".equals(orderStatus)) {
			statusText = "删除";
		} else if ("9986".equals(orderStatus)) {
			statusText = "取菜中";
		} else if ("9987".equals(orderStatus)) {
			statusText = "配送中";
		} else {
			statusText = "未知";
		}
		return statusText;
	}
	
	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return 返回-1未知网络
	 */
	public static int getNetworkType(Context context) {

		// Result codes: 1 Wi-Fi, 2 fast mobile, 3 slow mobile, -1 when there is no active network
		// or it is of another type.
		int netWrokType = -1;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				if (isFastNetwork(context)) {
					// 快速移动网络(3G)
					netWrokType = 2;
				} else {
					// 慢速移动网络(2G)
					netWrokType = 3;
				}
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				// WIFI网络
				netWrokType = 1;
			}
		}

		return netWrokType;
	}
	
	/**
	 * 若结果为非空，则添加秒
	 * 
	 * @param str
	 * @return
	 */
	public static String appendSecond(String str) {
		// isBlank also treats "null" as empty, so "null" gives an empty string rather than a
		// seconds value.
		return AppUtils.isBlank(str) ? "" : str + "秒";
	}
	
	/**
	 * 获取屏幕的90%宽度
	 * @param context
	 * @return
	 */
	public static int getNinetyPercentWidth(Context context){
		
		if (cachedScreenWidth == 0){
			cachedScreenWidth = AppUtils.getScreenWidth(context);
		}
		
		// Same result as getWidthPercent(context, 9), and it uses the same cache.
		return cachedScreenWidth * 9 / 10;
	}
	
	/**
	 * 电话号码格式化输出 xxx-xxxx-xxxx
	 * @param phonenumber
	 * @return
	 */
	public static String formatPhoneNumber(String phonenumber){
		// Inner spaces are dropped before splitting into 3, 4 and the rest, e.g. "138 1234 5678"
		// gives "138-1234-5678". Null input throws.
		phonenumber = phonenumber.trim().replace(" ", "");
		
		StringBuffer buffer = new StringBuffer();
		
		// Lengths 4 to 7 get one dash after three characters, e.g. "12345" becomes "123-45"; three
		// characters or fewer come back unchanged.
		if (phonenumber.length() > 3 && phonenumber.length() < 8){
			phonenumber = buffer.append(phonenumber.substring(0, 3))
					.append("-").append(phonenumber.substring(3, phonenumber.length())).toString();
		}else if(phonenumber.length() >= 8){
			phonenumber = buffer.append(phonenumber.substring(0, 3))
					.append("-").append(phonenumber.substring(3, 7)).append("-")
					.append(phonenumber.substring(7, phonenumber.length())).toString();
		}
		
		return phonenumber;
	}
	
	/**
	 * 获取device id
	 * @return
	 */
	public static String getDeviceId(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * 注销之后必须清空用户信息
	 * @param context
	 */
	public static void clearLoginInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences(
				"hotpot", Activity.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		
		// Values are overwritten with empty strings and 0 rather than removed, so the keys still
		// exist afterwards; commit writes them before returning.
		editor.putString("password", "");
		editor.putString("userid", "");
		editor.putInt("credits", 0);
		editor.putString("level", "");
		editor.putString("sessionid", "");
		editor.putString("creditpercent", "");
		
		editor.commit();
	}
	
	/**
	 * 获取当前手机号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context){
		
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        return tm.getLine1Number();

	}
	
	/**
	 * 返回fasle是2g，返回true是3g
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isFastNetwork(Context context) {
		boolean isFast = false;

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = telephonyManager.getNetworkType();
		// Only the listed 2G and unknown types are slow; the default branch makes every other type
		// fast, including ones not listed here.
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			isFast = true;
			;// 电信的 3G网络
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			isFast = true;
			break;
		default:
			isFast = true;
			;
			break;
		}

		return isFast;
	}

}
