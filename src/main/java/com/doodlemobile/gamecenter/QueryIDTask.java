/*
 * Runs the start-session API call off the main thread. doInBackground passes the first Context to
 * queryID, which connects through Client and maps the result to SUCCESS, NETWORK_UNREACHABLE or
 * ERROR. mTime records when the last request started or succeeded and is used only for debug
 * timing logs.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.OnStartSession;
import com.doodlemobile.gamecenter.net.Client;
import com.doodlemobile.gamecenter.utils.Debug;

public class QueryIDTask extends AsyncTask<Context, String, Integer>
{	
	Long mTime = null;
	
	@Override  
	public void onPreExecute() {  	
		
	}  
	
	@Override
	protected Integer doInBackground(Context... params) 
	{	
		// Only the first context is used; calling execute with no arguments throws here.
		return queryID(params[0]);
	}

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Integer result) {
    	
    }
    
    public Integer queryID(Context context) {
        OnStartSession startSessionAPI = new OnStartSession(context);
        // mTime is null on the first call, so the duration log appears only when queryID runs
        // again on the same instance.
        if(mTime != null) {
        	Debug.warn("on startSession network begin time: " + mTime + "  duration: " + (System.currentTimeMillis() - mTime));
        }
        mTime = System.currentTimeMillis();
        	    
    	int res = Client.connect(context, startSessionAPI);
    	if(res != APICode.SUCCESS) {
    		// Every non-success code other than NETWORK_UNREACHABLE is reported as ERROR.
    		if(APICode.NETWORK_UNREACHABLE == res) {
    			return APICode.NETWORK_UNREACHABLE;
    		} else {
    			return APICode.ERROR;
    		}
    	} else {
    		if(mTime != null) {
            	Debug.warn("on startSession network done time: " + mTime  + "  duration: " + (System.currentTimeMillis() - mTime));
            }
            mTime = System.currentTimeMillis();
    	}
    	return APICode.SUCCESS;
    }

	
}
