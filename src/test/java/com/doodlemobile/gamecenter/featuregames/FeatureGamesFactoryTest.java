/*
 * Checks that FeatureGamesFactory.isPackageUnInstall is true for a package the package manager
 * does not know. It must turn false once Robolectric's shadow package manager has that package
 * installed, and it is false for the test app's own package.
 */
package com.doodlemobile.gamecenter.featuregames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.pm.PackageInfo;

@RunWith(RobolectricTestRunner.class)
public class FeatureGamesFactoryTest {
	@Test
	public void packageUnInstallIsTrueOnlyForMissingPackages() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(FeatureGamesFactory.isPackageUnInstall(context, "com.example.pool"));
		PackageInfo pool = new PackageInfo();
		pool.packageName = "com.example.pool";
		// installPackage on the shadow makes the package manager report the package from now on.
		shadowOf(context.getPackageManager()).installPackage(pool);
		assertFalse(FeatureGamesFactory.isPackageUnInstall(context, "com.example.pool"));
		assertFalse(FeatureGamesFactory.isPackageUnInstall(context, context.getPackageName()));
	}
}
