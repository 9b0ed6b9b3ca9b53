/*
 * Wraps ksoap2 SOAP 1.1 calls and the app's asynchronous request entry points. callSoapString
 * makes one blocking HTTP call and returns the first property of the response body as a string, or
 * "" on any exception. SoapTask and SoapListTask call it on a background thread and parse that
 * string into a model. Each request method picks a model class and whether the reply is one object
 * or a list, then starts the matching task; the result reaches the ResultCallback later.
 * loadVersionList separately downloads and parses an XML version feed.
 */
package com.privinex.hotpot.util;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.privinex.hotpot.model.ActivityInfo;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.model.CategoryItem;
import com.privinex.hotpot.model.ContactInfo2;
import com.privinex.hotpot.model.Coupon;
import com.privinex.hotpot.model.DeliveryInfo;
import com.privinex.hotpot.model.DishItem;
import com.privinex.hotpot.model.GiftAmountInfo;
import com.privinex.hotpot.model.InviteAmountInfo;
import com.privinex.hotpot.model.InviteShareInfo;
import com.privinex.hotpot.model.LoginResult;
import com.privinex.hotpot.model.OrderInfo;
import com.privinex.hotpot.model.OrderResult;
import com.privinex.hotpot.model.RedPacketShareInfo;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.model.ShopTimeResult;
import com.privinex.hotpot.model.PayOrderResult;
import com.privinex.hotpot.model.UnionPayOrderResult;
import com.privinex.hotpot.model.SplashPicInfo;
import com.privinex.hotpot.model.StatusResult;
import com.privinex.hotpot.model.VersionInfo;
import com.privinex.hotpot.model.VoucherInfo;

public class SoapClient {


	/**
	 * This call blocks, so it must not run on the main thread. Arguments are sent in order as
	 * part0, part1 and so on, so their order must match the service method's parameters.
	 */
	public static final String callSoapString(String url, String namespaceStr,String method, Object... args) {

		String result = "";
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Keep-alive is turned off for the whole process through this system property and the
			// Connection: close header, so each call opens a fresh connection. The transport times
			// out after 30 seconds.
			System.setProperty("http.keepAlive", "false");
			HttpTransportSE transSE = new HttpTransportSE(url, 30 * 1000);

			SoapObject request = new SoapObject(namespaceStr, method);
			if (args != null && args.length > 0) {
				for (int i = 0; i < args.length; i++) {
					request.addProperty("part" + i, args[i]);
					AppUtils.logDebug("检测请求property=", args[i]);
				}

			}
			List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
			headerList.add(new HeaderProperty("Connection", "close"));
			envelope.bodyOut = request;
			// dotNet makes ksoap2 encode the request in the form .NET services expect; the SOAP
			// action is passed as null.
			envelope.dotNet = true;
			transSE.debug = true;
			transSE.call(null, envelope, headerList);

			// If the reply is not a SoapObject, or has no properties, this line throws and the
			// method returns "".
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Sends the same request as callSoapString, but when the body comes back as a SoapFault its
	 * faultstring is returned instead. Callers therefore receive the fault text in the same place
	 * as a normal result.
	 */
	public static final String callSoapOrFault(String url, String namespaceStr,	String method, Object... args) {
		String result = "";
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			System.setProperty("http.keepAlive", "false");
			HttpTransportSE transSE = new HttpTransportSE(url, 30 * 1000);

			SoapObject request = new SoapObject(namespaceStr, method);
			if (args != null && args.length > 0) {
				for (int i = 0; i < args.length; i++) {
					request.addProperty("part" + i, args[i]);
					AppUtils.logDebug("检测请求property=", args[i]);
				}

			}
			List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
			headerList.add(new HeaderProperty("Connection", "close"));
			envelope.bodyOut = request;
			envelope.dotNet = true;
			transSE.debug = true;
			transSE.call(null, envelope, headerList);

		// The type is checked before casting, because casting a fault to SoapObject would throw
		// and the fault text would be lost.
		if (envelope.bodyIn instanceof SoapFault) {
			result = ((SoapFault) envelope.bodyIn).faultstring;
			Log.i("zhangsan", "error结果=" + result);
		} else {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * On any exception, such as a failed download or malformed XML, the list passed in is returned
	 * unchanged.
	 */
	public static ArrayList loadVersionList(ArrayList list, Context context) {
		try {
			String xmlTxt = AppUtils.fetchUrlText(AppConfig.DOWNAPKVERSION, context);
			list = parseVersionXml(list, new ByteArrayInputStream(xmlTxt.getBytes("utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析xml数据
	 * 
	 * @param inStream
	 * @return 存放对象的集合
	 */
	private static ArrayList parseVersionXml(ArrayList list, InputStream inStream) throws IOException, XmlPullParserException {
		XmlPullParser pp = Xml.newPullParser(); // 生成解析器
		pp.setInput(inStream, "UTF-8"); // 设置读取的内容
		int eventCode = pp.getEventType(); // 初始化事件码
		VersionInfo info = null;
		while (eventCode != XmlPullParser.END_DOCUMENT) // 依次读取xml文档的节点元素
		{
			switch (eventCode) {
			case XmlPullParser.START_DOCUMENT: // 初始化list
				// The caller's list is replaced here, so parsed entries can only be reached
				// through the returned list.
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				// Each version element starts a new VersionInfo. A child tag seen before any
				// version element finds info null, and the setter throws.
				if ("version".equals(pp.getName())) {
					info = new VersionInfo();
				}

				if ("ver_name".equals(pp.getName())) {
					// 读取标签中的内容
					info.setVerName(pp.nextText());
				}

				if ("ver_vode".equals(pp.getName())) {
					info.setVerVode(pp.nextText());
				}

				if ("ver_des".equals(pp.getName())) {
					info.setVerDes(pp.nextText());
				}
				
				if ("url".equals(pp.getName())) {
					info.setUrl(pp.nextText());
				}

				break;
			case XmlPullParser.END_TAG:// 在结束一个节点时，若是"version"，则视作读取完一个版本信息，故把它添存到list集合中
				if ("version".equals(pp.getName())) {
					list.add(info);
					info = null;
				}

				break;
			}
			eventCode = pp.next(); // 循环至下一个标签，并返回该标签的判断值
		}

		return list;// 返回list集合的值
	}
	
	/**
	 * Single-object wrappers such as this one parse the reply into an ApiResponse of the named
	 * model class.
	 */
	public static final void requestStatus(String url, String namespaceStr,
			String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, StatusResult.class, callback, args);
	}
	
	/**
	 * Returns at once; SoapTask runs the call in the background and hands an ApiResponse to the
	 * callback on the main thread. AsyncTask.execute must be called from the main thread.
	 */
	private static final void executeSoap(String url, String namespaceStr, String method, Class cls, ResultCallback callback, Object... args) {
		new SoapTask(url, namespaceStr, method, args, cls, callback).execute();
	}
	
	/**
	 * Always returns null; the parsed ApiListResponse is delivered only through the callback.
	 */
	private static final ApiListResponse executeSoapList(String url, String namespaceStr, String method, 
			Class cls, ResultCallback callback, Object... args) {
		new SoapListTask(url, namespaceStr, method, args, cls, callback).execute();
		return null;
	}

	public static final void requestLogin(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, LoginResult.class, callback, args);
	}
	
	public static final void requestShopTime(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, ShopTimeResult.class, callback, args);
	}
	
	/**
	 * List wrappers such as this one deliver an ApiListResponse whose items are of the given
	 * class.
	 */
	public static final void requestCategoryList(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, CategoryItem.class, callback, args);
	}

	public static final void requestDelivery(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, DeliveryInfo.class, callback, args);
	}
	
	public static final void requestShop(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, ShopInfo.class, callback, args);
	}

	public static final void requestOrder(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, OrderResult.class, callback, args);
	}

	/**
	 * ShopInfo is used here as the list item type, while requestShop uses it as a single object.
	 */
	public static final void requestShopList(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, ShopInfo.class, callback, args);
	}

	public static final void requestOrderInfo(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, OrderInfo.class, callback, args);
	}

	public static final void requestCoupon(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, Coupon.class, callback, args);
	}

	public static final void requestActivity(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, ActivityInfo.class, callback, args);
	}

	public static final void requestContact(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, ContactInfo2.class, callback, args);
	}

	public static final void requestDish(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, DishItem.class, callback, args);
	}

	public static final void callStartPicture(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, SplashPicInfo.class, callback, args);
	}

	public static final void requestPayOrder(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, PayOrderResult.class, callback, args);
	}

	public static final void requestUpmpPay(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, UnionPayOrderResult.class, callback, args);
	}

	/**
	 * The reply is parsed as a single InviteAmountInfo.
	 */
	public static final void getStaticForWeek(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, InviteAmountInfo.class, callback, args);
	}

	public static final void getUserGeneralizeAddress(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, InviteShareInfo.class, callback, args);
	}

	public static final void addUserRedPacketForWap(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, RedPacketShareInfo.class, callback, args);
	}

	public static final void getTotalAmountForConsume(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoap(url, namespaceStr, method, GiftAmountInfo.class, callback, args);
	}

	/**
	 * The reply is parsed as a list of VoucherInfo items.
	 */
	public static final void callGetVoucherList(String url, String namespaceStr, String method, ResultCallback callback, Object... args) {
		executeSoapList(url, namespaceStr, method, VoucherInfo.class, callback, args);
	}


}
