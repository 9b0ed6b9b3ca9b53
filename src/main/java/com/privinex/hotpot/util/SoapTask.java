/*
 * Runs one SOAP call on a background thread, parses the reply into resultClass with
 * ApiResponse.fromJson, and delivers it to the callback on the main thread. SoapClient.executeSoap
 * creates a new instance for each request.
 */
package com.privinex.hotpot.util;

import android.os.AsyncTask;

import com.privinex.hotpot.model.ApiResponse;

class SoapTask extends AsyncTask<Void, ApiResponse, ApiResponse> {

	private final String endpoint;
	
	private final String namespace;
	
	private final String methodName;
	
	private final Object[] args;
	
	private final Class resultClass;
	
	private final ResultCallback callback;
	
	SoapTask(String endpoint, String namespace, String methodName, 
			Object[] args, Class resultClass, ResultCallback callback) {
		this.endpoint = endpoint;
		this.namespace = namespace;
		this.methodName = methodName;
		this.args = args;
		this.resultClass = resultClass;
		this.callback = callback;
	}
	
	protected ApiResponse executeRequest(Void... params) {
		// A failed call still reaches fromJson, because callSoapString returns "" instead of
		// throwing.
		String result = SoapClient.callSoapString(endpoint, namespace, methodName, args);
		AppUtils.logDebug("result", result);
		return ApiResponse.fromJson(resultClass, result);
	}
	
	protected void deliverResult(ApiResponse result) {
		// Without a callback the result is discarded.
		if (callback != null) {
			callback.onResult(result);
		}
	}
	
	@Override
	protected ApiResponse doInBackground(Void... params) {
		return executeRequest(params);//网络请求
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		deliverResult(result);
	}
	
}
