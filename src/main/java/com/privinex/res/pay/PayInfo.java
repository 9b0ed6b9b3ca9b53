package com.privinex.res.pay;

import java.io.Serializable;

/**
 * 支付订单信息
 */
public class PayInfo implements Serializable{
	 /*
	 * 商家订单号
	 */
	public static String upmp_id;
	/*
	 * 订单号
	 */
	public static String order_id;
	/**
	 * 支付信息
	 */
	public static String order="";

	// 商户支付宝公钥
	public final static String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf9zrKOQZccyWu6n9g4xM5xWL5hjfeARorAcy6N5taSr+JOajzKk3dnWzWDlwhTuZ2"
			+ "2IVRuLQ9X/WunYZ66/2rwaSxSkzJjK99kvapxFAnusiLrEUdXSS6jukU+PFNE5tgd3WwBA/l5ixWo3JYmbE9qRF70TI08fVeuaHwdj5qyQIDAQAB";

}
