package app.instant;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {
	private static Context context; // this is Application Context
	private static Boolean cachedResult;

	/**
	 * Check if this app is running in an instant app environment.
	 * Expensive at first call, but faster on subsequent calls.
	 *
	 * @param context application or activity context
	 * @return true if running in an instant app environment
	 */
	public static synchronized boolean isInstantApp2(Context context) {
		Context applicationContext = context.getApplicationContext();
		// The cache is reused only when the same application context is passed again; any other
		// application context triggers a fresh check.
		if(InstantAppChecker.context != null && cachedResult != null && InstantAppChecker.context == applicationContext)
			return cachedResult;
		cachedResult = null;
		if(PlatformVersion.isAtLeastO()) {
			cachedResult = applicationContext.getPackageManager().isInstantApp();
		} else {
			try {
				// When PlatformVersion.isAtLeastO() is false, the check succeeds only if this runtime class can be
				// loaded.
				context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				cachedResult = true;
			} catch (ClassNotFoundException e) {
				cachedResult = false;
			}
		}
		// The context is stored after the result, so only a finished check is cached.
		InstantAppChecker.context = applicationContext;
		return cachedResult;
	}
}
