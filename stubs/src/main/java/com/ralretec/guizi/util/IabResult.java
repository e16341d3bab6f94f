// Stand-in for the Google Play in-app billing helper's result (IabResult of the billing sample).
package com.ralretec.guizi.util;

public class IabResult {
	int mResponse;
	String mMessage;

	/**
	 * The message is kept as given; the sample's IabResult appends the response's description.
	 */
	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + getMessage();
	}
}
