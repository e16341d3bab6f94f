package com.doodlemobile.gamecenter.api;

import org.apache.http.client.methods.HttpPost;

/**
 * One call of a server API, run by net.Client.connect: prepareRequest fills httppost, and
 * processResponse reads the reply.
 */
public abstract class ConnectAPI {
	/**
	 * Created once per instance with getUrl's URL, before prepareRequest runs.
	 */
	protected HttpPost httppost;
	protected int errorCode;
	protected String apiName = null;

	/**
	 * Calls the subclass's getUrl before the subclass is constructed, so getUrl may not read its
	 * fields.
	 */
	public ConnectAPI() {
		httppost = new HttpPost(getUrl());
	}

	public void setAPIName(String name) {
		apiName = name;
	}

	public abstract HttpPost prepareRequest();

	public abstract String getUrl();

	/**
	 * A false return makes Client.connect return ERROR.
	 */
	public abstract boolean processResponse(DResponse resp);
}
