// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project from its callers.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Nothing is paid here: pay() answers "cancelled by the user" (resultStatus 6001) and
 * checkAccountIfExist() answers false. setTestResult(String) is for tests only: a test's own call
 * sets the answer of the next pay() (once); the app never calls it.
 */
public class PayTask {
	public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
	private static String testResult;

	public PayTask(Activity activity) {
	}

	/** For tests only: the answer of the next pay() call. */
	public static synchronized void setTestResult(String result) {
		testResult = result;
	}

	public String pay(String payInfo) {
		synchronized (PayTask.class) {
			String result = testResult != null ? testResult : UNPAID;
			testResult = null;
			return result;
		}
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
