/*
 * Checks under Robolectric what PackageHelper and InstantAppChecker report about the app's own
 * package and uid, using the test application as context.
 */
package app.instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: what the app learns about its own package and uid. */
@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {

    @Test
    public void answersLabelPermissionsAndOwnershipForOwnPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageHelper helper = new PackageHelper(app);
        String own = app.getPackageName();
        // Expects the app's own display name; a change to the app's label must be matched here.
        assertEquals("Digital Compass", helper.getApplicationLabel2(own).toString());
        // INTERNET is expected granted and READ_CONTACTS denied for the own package, so the
        // permissions the app declares decide both results.
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkPackagePermission(Manifest.permission.INTERNET, own));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPackagePermission(Manifest.permission.READ_CONTACTS, own));
        assertTrue(helper.isPackageOwnedByUid(Process.myUid(), own));
        // Any uid other than the process's own, here its uid plus one, must not be reported as the
        // owner.
        assertFalse(helper.isPackageOwnedByUid(Process.myUid() + 1, own));
    }

    @Test
    public void thisAppIsNotAnInstantApp() {
        assertFalse(InstantAppChecker.isInstantApp2(RuntimeEnvironment.getApplication()));
        assertFalse(new PackageHelper(RuntimeEnvironment.getApplication()).isCallerInstantApp());
    }
}
