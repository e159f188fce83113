/*
 * Robolectric tests for MultiRoleHandler and MultiTaskHandler, which take a different role
 * depending on the constructor used. One test wraps and unwraps an AES key through the Android
 * keystore under an alias built from the storage options. Another checks the posted location
 * notification and how task success and failure reach position callbacks. The last sends
 * platform-view calls through one handler to two view controllers and checks each call lands on
 * the controller holding the view id. Only that test launches the main activity, and it destroys
 * it at the end.
 */
package com.dorsalin.fluttersecurestorage.ciphers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;

import app.platform.MultiTaskHandler;

import com.solnevio.quasavo.v2.MainActivity;
import com.solnevio.quasavo.v2.R;

import icons.IconResource;

import io.flutter.plugin.platform.PlatformViewRegistryImpl;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.plugin.platform.PlatformViewsController;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import location.NotificationOptions;

import options.StorageOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import platformviews.ViewRequest;
import com.baseflow.geolocator.errors.ErrorCodes;

@RunWith(RobolectricTestRunner.class)
public class PluginRolesTest {
    /**
     * JUnit makes a new instance for each test method, so this is read after Robolectric has set
     * up that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** O1: the secure-storage cipher wraps an AES key with its keystore pair; a later cipher unwraps it; x() deletes it. */
    @Test
    public void secureStorageWrapsAndUnwrapsAesKey() throws Exception {
        SecretKey aes = KeyGenerator.getInstance("AES").generateKey();
        MultiRoleHandler cipher = new MultiRoleHandler(app, new StorageOptions("_o1"));
        byte[] wrapped = cipher.f(aes);
        // The bytes returned must differ from the raw key encoding.
        assertFalse(java.util.Arrays.equals(aes.getEncoded(), wrapped));

        // A second instance with the same options suffix finds the same keystore pair and recovers
        // the original key bytes.
        MultiRoleHandler reopened = new MultiRoleHandler(app, new StorageOptions("_o1"));
        SecretKey unwrapped = (SecretKey) reopened.r(wrapped);
        assertEquals("AES", unwrapped.getAlgorithm());
        assertArrayEquals(aes.getEncoded(), unwrapped.getEncoded());

        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        // The alias joins the package name, a fixed suffix and the options' suffix _o1, so other
        // option suffixes get other keys.
        String alias = app.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP_o1";
        assertTrue(store.containsAlias(alias));
        reopened.x();
        assertFalse(store.containsAlias(alias));
        // The first instance, made before the deletion, fails too, and the message names the
        // alias.
        try {
            cipher.r(wrapped);
            fail("unwrapped without a key");
        } catch (Exception e) {
            assertEquals("No key found under alias: " + alias, e.getMessage());
        }
    }

    /** O2: the geolocator notification carries the options and posts as 75415 only when asked; position callbacks. */
    @Test
    public void geolocatorNotificationAndPositionCallbacks() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationOptions options = new NotificationOptions(new IconResource("no_such_icon", "drawable"),
                "Tracking", "Location is on", true, 0xFF2244AA);
        MultiRoleHandler geolocator = new MultiRoleHandler(app, options);
        // Creating the handler posts nothing.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        geolocator.showNotification(options, true);
        Notification posted = shadowOf(manager).getNotification(75415);
        assertNotNull(posted);
        assertEquals("geolocator_channel_01", posted.getChannelId());
        assertEquals("Tracking", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Location is on", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The unknown icon name falls back to the launcher icon.
        assertNotEquals(0, R.mipmap.ic_launcher);
        assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
        // The ARGB colour from the options is set unchanged, and the notification is ongoing with
        // a content intent.
        assertEquals(0xFF2244AA, posted.color);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(posted.contentIntent);

        List<Object> delivered = new ArrayList<>();
        location.PositionCallbacks positions = new location.PositionCallbacks() {
            public void onPositionChanged(Location location) { delivered.add(location); }
            public void onError(ErrorCodes errorCode) { delivered.add(errorCode); }
        };
        Location fix = new Location("fused");
        // The first task's success delivers the location itself; the second task's failure arrives
        // as errorWhileAcquiringPosition, not as the exception.
        new MultiTaskHandler(0, positions).onSuccess(fix);
        new MultiTaskHandler(1, positions).onFailure(new IllegalStateException("no fix"));
        assertEquals(List.of(fix, ErrorCodes.errorWhileAcquiringPosition), delivered);
    }

    /** O3: platform-view calls go to the controller that knows the view id; create and attach go to the legacy one. */
    @Test
    public void platformViewCallsRouteToOwningController() {
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launched.get();
        PlatformViewRegistryImpl registry = activity.flutterEngine.plugins.binding.getPlatformViewRegistry();
        PlatformViewsController legacy = new PlatformViewsController(activity, registry);
        PlatformViewsController2 newer = new PlatformViewsController2(activity, registry);
        // The handler is given both controllers, built on the activity's registry.
        MultiRoleHandler views = new MultiRoleHandler(0, legacy, newer);

        // createView returns id 1 as a long and puts the view in the legacy controller; view 2 is
        // made directly on the newer one.
        assertEquals(1L, views.createView(new ViewRequest(1, "solnevio/report-video", Map.of("source", "/none.mp4"))));
        newer.channelHandler.createView(new ViewRequest(2, "solnevio/report-video", null));
        assertNotNull(legacy.getPlatformViewById(1));
        assertNull(newer.getPlatformViewById(1));
        assertSame(legacy.getPlatformViewById(1), views.getPlatformViewById(1));
        assertSame(newer.getPlatformViewById(2), views.getPlatformViewById(2));

        float density = activity.getResources().getDisplayMetrics().density;
        // Translation X is the third argument scaled by density, 20 × density for view 1; view 2
        // belongs to the newer controller and is not moved.
        views.offsetView(1, 10, 20);
        views.offsetView(2, 10, 20);
        assertEquals(20 * density, legacy.getPlatformViewById(1).getTranslationX(), 0.01);
        assertEquals(0f, newer.getPlatformViewById(2).getTranslationX(), 0.01);

        // setSynchronized reaches the legacy controller's flag.
        views.setSynchronized(true);
        assertTrue(legacy.synchronizeToNativeViewHierarchy);
        // Disposing view 2 removes it only from the newer controller; view 1 stays until disposed
        // itself.
        views.disposeView(2);
        assertNull(newer.getPlatformViewById(2));
        assertNotNull(legacy.getPlatformViewById(1));
        views.disposeView(1);
        assertNull(legacy.getPlatformViewById(1));
        launched.pause().stop().destroy();
    }
}
