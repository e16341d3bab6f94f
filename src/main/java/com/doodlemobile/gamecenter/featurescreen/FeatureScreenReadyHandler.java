/*
 * Polls every 330 ms until FeatureScreen is marked ready, then shows it once; if showing was
 * suppressed meanwhile, it clears the ready flag and stops.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.os.Handler;
import android.os.Message;

final class FeatureScreenReadyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // Polling also stops when gInstance is null.
        if (FeatureScreen.gInstance != null && FeatureScreen.gInstance.isReady
                && !FeatureScreen.gIsFeatureScreenActive) {
            FeatureScreen.showFeatureScreen();
            // Resetting isReady means another setActiveFromDelay is needed before the next delayed
            // show.
            FeatureScreen.gInstance.isReady = false;
        } else if (FeatureScreen.gInstance != null && !FeatureScreen.gInstance.isReady) {
            // poll again until the screen is marked ready
            this.sendEmptyMessageDelayed(0, 330);
        } else if (FeatureScreen.gInstance != null
                && FeatureScreen.gIsFeatureScreenActive) {
            FeatureScreen.gInstance.isReady = false;
        }
    }
}
