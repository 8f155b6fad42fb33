/*
 * Checks what one launch does: the runtime permission request, the agent's app id and a successful
 * load of every position.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class StartTest extends GameTestBase {
    @Test
    public void launchStartsBothAgentsAndLoadsEveryPosition() {
        // What an install grants: the normal permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        // INTERNET and ACCESS_NETWORK_STATE are granted before launch, so IMbPermissionUtil must
        // leave them out of its request.
        AppActivity activity = launch();

        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // INTERNET was granted above, so finding it here would mean granted permissions are not
        // filtered out.
        assertFalse(asked.contains(Manifest.permission.INTERNET));
        // The InMobi agent logs the app id it received from the settings.
        assertTrue(logs("InMobiAgent").contains("appId=0f1e2d3c4b5a69788796a5b4c3d2e1f0"));
        for (String location : new String[] {"banner", "plaque", "video", "nativeplaque", "splash"}) {
            // The location is the failure message, naming the position that did not load.
            assertTrue(location, JavaBridge.JavaIsAdReady(location));
        }
    }
}
