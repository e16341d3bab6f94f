package com.doodlemobile.gamecenter.net;

import android.content.Context;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.DResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Client {

	/**
	 * Posts the api's request and hands the JSON reply to its processResponse. Returns
	 * NETWORK_UNREACHABLE without a network, ERROR on any failure or when processResponse returns
	 * false, SUCCESS otherwise.
	 */
	public static int connect(Context context, ConnectAPI api) {
		// Checked before any HttpClient is created, so nothing is opened while offline.
		if (!DNetworkStatus.isNetworkAvailable(context)) {
			return APICode.NETWORK_UNREACHABLE;
		}
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(api.prepareRequest());
			// UTF-8 is used only when the reply names no charset.
			String content = EntityUtils.toString(response.getEntity(), "utf-8");
			if (!api.processResponse(new DResponse(content))) {
				return APICode.ERROR;
			}
			return APICode.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return APICode.ERROR;
		} finally {
			// Runs on every path, including the returns inside the try.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
