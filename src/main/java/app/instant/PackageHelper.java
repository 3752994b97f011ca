/*
 * Answers questions about installed packages, permissions and the app making the current binder
 * call, using the held Context's PackageManager and AppOpsManager. Lookups by package name pass
 * the name and flags straight through, and NameNotFoundException reaches the caller.
 * isCallerInstantApp compares the binder calling uid with this process's own uid and hands the
 * own-process case to InstantAppChecker, which caches its answer per application context.
 */
package app.instant;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Process;

import androidx.core.util.Pair;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {
	protected final Context context;

	public PackageHelper(Context context) {
		this.context = context;
	}

	/**
	 * The ApplicationInfo is resolved with no flags first because getApplicationLabel takes that
	 * object, not a name; an unknown package throws before any label is read.
	 */
	public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
	}

	/**
	 * Label and icon come from one ApplicationInfo lookup, so both describe the same package
	 * state; first holds the label, second the icon.
	 */
	public Pair<CharSequence, Drawable> getLabelAndIcon(String packageName) throws PackageManager.NameNotFoundException {
		ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
		return Pair.create(context.getPackageManager().getApplicationLabel(applicationInfo), context.getPackageManager().getApplicationIcon(applicationInfo));
	}

	public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, flags);
	}

	public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(packageName, flags);
	}

	/**
	 * Checks the app making the current IPC call, or this app itself when no call is in progress,
	 * returning PERMISSION_GRANTED or PERMISSION_DENIED.
	 */
	public int checkCallingPermission(String permission) {
		return context.checkCallingOrSelfPermission(permission);
	}

	/**
	 * Checks a named package's grants rather than the current caller.
	 */
	public int checkPackagePermission(String permission, String pkgName) { return context.getPackageManager().checkPermission(permission, pkgName); }

	/**
	 * Tries to determine whether the calling application is an instant app.
	 * 
	 * @return if the calling application is not an instant app or it cannot be determined, returns false
	 */
	public boolean isCallerInstantApp() {
		// Outside an incoming binder call getCallingUid returns this process's uid, so local calls
		// take this first branch.
		int callingUid = Binder.getCallingUid();
		if(callingUid == Process.myUid())
			return InstantAppChecker.isInstantApp2(context);

		// Other callers are checked only when PlatformVersion.isAtLeastO() holds. An unknown uid, for which
		// getNameForUid returns null, yields false.
		if(PlatformVersion.isAtLeastO()) {
			String callingPackage = context.getPackageManager().getNameForUid(callingUid);
			if(callingPackage != null) {
				return context.getPackageManager().isInstantApp(callingPackage);
			}
		}
		return false;
	}

	@TargetApi(19)
	public final boolean isPackageOwnedByUid(int uid, String packageName) {
		// From KitKat on, checkPackage throws SecurityException when the name is not owned by the
		// uid, so reaching return true means it matched.
		if(PlatformVersion.isAtLeastKitKat()) {
			try {
				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				if(appOpsManager == null)
					throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
				appOpsManager.checkPackage(uid, packageName);
				return true;
			} catch (SecurityException ignored) {
				// package does not belong to the uid
			}
		} else {
			// Before KitKat the uid's package list is scanned; a null name or a uid with no
			// packages yields false. Example: a uid owning {a, b} asked about b returns true on
			// the second element.
			PackageManager packageManager = context.getPackageManager();
			String[] packages = packageManager.getPackagesForUid(uid);
			if(packageName == null || packages == null)
				return false;
			for(String name : packages) {
				if(packageName.equals(name))
					return true;
			}
		}
		return false;
	}
}
