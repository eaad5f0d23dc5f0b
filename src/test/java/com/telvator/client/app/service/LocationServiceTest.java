package com.telvator.client.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.UcSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Map;

public class LocationServiceTest extends H5TestBase {

    private ShadowLocationManager locationManager(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void fixGoesToServerWithServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = locationManager(app);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationService service = Robolectric.buildService(LocationService.class,
                new Intent().putExtra("gpsTime", "1")).create().startCommand(0, 1).get();
        assertEquals(1124, shadowOf(service).getLastForegroundNotificationId());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        UcSession.await(() -> !server.gps.isEmpty());
        Map<String, String> point = server.gps.get(0);
        assertEquals("31.25", point.get("lat"));
        assertEquals("121.5", point.get("lon"));
        assertEquals("zhang", point.get("loginId"));
        assertTrue(point.get("recordDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void gpsSwitchStartsAndStopsLocating() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = locationManager(app);
        Robolectric.buildService(GPSService.class, new Intent().putExtra("gpsTime", "5")).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("gpsTime"));

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void gpsServiceRestartedBySystemWithoutIntentStartsLocating() {
        Application app = RuntimeEnvironment.getApplication();
        locationManager(app);
        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        // A sticky service the system restarts gets a null intent.
        service.onStartCommand(null, 0, 1);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
