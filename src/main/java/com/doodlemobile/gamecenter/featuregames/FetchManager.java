/*
 * Downloads the body of a URL as a byte array, using a new Apache HTTP client for each call. The
 * method returns null when the request fails or when the status is not 200.
 */
package com.doodlemobile.gamecenter.featuregames;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FetchManager {
	static Context mContext;
	
	public static byte[] getImageFromNet(String urlString) {
	    byte[] result = null;
	    HttpResponse response;
	    HttpClient httpClient = null;
	    HttpGet httpGet;
	    
	    List<NameValuePair> nameValuePairs;
	    URI uri;

	    try {
		    nameValuePairs = new ArrayList<NameValuePair>(); 
		    httpClient = new DefaultHttpClient();

		    
			// The URI is rebuilt from scheme, host, port and path only, with the query formatted
			// from an empty list, so any query or fragment in the input is dropped.
			URI resUri = new URI(urlString);
			uri = URIUtils.createURI(resUri.getScheme() , resUri.getHost(), resUri.getPort(), 
					resUri.getPath(), URLEncodedUtils.format(nameValuePairs,"UTF-8"), null);
			
			httpGet = new HttpGet(uri);
			
		    response = httpClient.execute(httpGet);
		    // A non-200 response aborts the request and leaves result null.
		    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {//if failed
		    	httpGet.abort();
		    } else {
			    result= EntityUtils.toByteArray(response.getEntity());        	
		    }

	    }
    	catch (Exception e) {
    		// Any failure, including a malformed URL, is only printed, so the caller sees null.
    		e.printStackTrace();
    	}
	    finally {
	    	if (httpClient != null) {
	    		// This runs on every path, so the client's connections are released whether the
	    		// call succeeded or not.
	    		httpClient.getConnectionManager().shutdown();
	    	}
	    }		   
		return result;	    
	}
}
