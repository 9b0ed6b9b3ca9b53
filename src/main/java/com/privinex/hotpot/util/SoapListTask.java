/*
 * Runs one SOAP call off the main thread through SoapClient.callSoapString and turns the reply
 * into an ApiListResponse, which is handed to the callback on the main thread.
 */
package com.privinex.hotpot.util;

import android.os.AsyncTask;

import com.privinex.hotpot.model.ApiListResponse;

/**
 * List counterpart of SoapTask: parses the response with ApiListResponse.parseListJson into items of
 * resultClass.
 */
class SoapListTask extends AsyncTask<Void, ApiListResponse, ApiListResponse> {

	private final String endpoint;

	private final String namespace;

	private final String methodName;

	private final Object[] args;

	private final Class resultClass;

	private final ResultCallback callback;

	SoapListTask(String endpoint, String namespace, String methodName, Object[] args, Class resultClass, ResultCallback callback) {
		this.endpoint = endpoint;
		this.namespace = namespace;
		this.methodName = methodName;
		this.args = args;
		this.resultClass = resultClass;
		this.callback = callback;
	}

	/**
	 * Runs on the worker thread. A failed call yields "" from callSoapString, and that string is
	 * still passed to parseListJson.
	 */
	protected ApiListResponse executeListRequest(Void... params) {
		String result = SoapClient.callSoapString(endpoint, namespace,  methodName, args);
		AppUtils.logDebug("网络请求listresult", result);
		return ApiListResponse.parseListJson(resultClass, result);
	}

	protected void deliverResult(ApiListResponse result) {
		// A null callback is allowed; the parsed result is then dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}
	

	@Override
	protected ApiListResponse doInBackground(Void... params) {
		return executeListRequest(params);
	}

	@Override
	protected void onPostExecute(ApiListResponse result) {
		deliverResult(result);
	}

}
