// Stand-in for the WeChat SDK's BaseReq: a request to the WeChat client, named by its transaction.
package com.tencent.mm.sdk.modelmsg;

public abstract class BaseReq {

	public String transaction;
}
