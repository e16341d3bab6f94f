package com.doodlemobile.gamecenter.featureactivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Empty onCreate never calls super.onCreate, which Android requires of Activity subclasses.
 */
public class FeatureActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 
	}
}
