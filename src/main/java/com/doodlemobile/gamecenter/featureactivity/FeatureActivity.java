/*
 * An activity that only runs the base Activity onCreate and adds no behavior of its own.
 */
package com.doodlemobile.gamecenter.featureactivity;

import android.app.Activity;
import android.os.Bundle;

public class FeatureActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
