package com.jalvafen.api.initialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.jalvafen.api.internal.JalvafenSdkManager;
import com.jalvafen.api.internal.LaunchCollectCompletionHandler;
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData;
import com.jalvafen.api.internal.analytics.entities.FormData;
import com.jalvafen.api.internal.analytics.managers.AnalyticsCollectorManagerImpl;
import com.jalvafen.api.internal.device.managers.DataCollectorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import kotlin.Unit;

/**
 * The analytics SDK's base Application as a host app uses it: its screens run under it, and once
 * the SDK's launch collection has completed they register the sensors and the battery receiver.
 * (Java: the SDK's collection state is internal to its Kotlin module.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JalvafenAnalyticsApplicationTest.HostApp.class)
public class JalvafenAnalyticsApplicationTest {

    public static class HostApp extends JalvafenAnalyticsApplication {
    }

    @Test
    public void afterLaunchCollectionTheScreenRegistersSensorsAndTheBatteryReceiverRecordsReadings() {
        Context app = RuntimeEnvironment.getApplication();
        AnalyticsCollectedData.INSTANCE.setEnabled(false);
        AnalyticsCollectedData.INSTANCE.setFormData(null);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A device always holds the sticky battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));

        // The screen comes up before collection is enabled: its registration waits.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(sensors.getListeners().isEmpty());

        JalvafenSdkManager manager = new JalvafenSdkManager();
        manager.dataCollectorManager = new DataCollectorManager(app);
        new LaunchCollectCompletionHandler(manager, screen, id -> Unit.INSTANCE, (id, error) -> Unit.INSTANCE)
                .onSuccess(null);

        assertFalse(sensors.getListeners().isEmpty());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_LEVEL, 80));
        shadowOf(Looper.getMainLooper()).idle();

        FormData form = AnalyticsCollectedData.INSTANCE.getFormData();
        assertFalse(form.getBatterySessions().isEmpty());
        assertEquals("Li-ion", form.getBatterySessions().get(form.getBatterySessions().size() - 1).getTechnology());
    }

    @Test
    public void aStoppedScreenUnregistersTheSensorsAndTheNextScreenRegistersThemAgain() {
        AnalyticsCollectedData.INSTANCE.setEnabled(true);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertTrue(sensors.getListeners().isEmpty());

        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(sensors.getListeners().isEmpty());
        next.pause().stop();
    }

    @Test
    public void aStoppedScreenUnregistersItsBatteryReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsCollectedData.INSTANCE.setEnabled(true);
        Intent batteryChange = new Intent(Intent.ACTION_BATTERY_CHANGED);
        app.sendStickyBroadcast(batteryChange);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(shadowOf(app).hasReceiverForIntent(batteryChange));
        screen.pause().stop();

        assertFalse(shadowOf(app).hasReceiverForIntent(batteryChange));
    }

    @Test
    public void aScreenWithAnAutocompleteFieldHasItsSuggestionPicksTracked() {
        AnalyticsCollectedData.INSTANCE.setEnabled(false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoCompleteTextView field = new AutoCompleteTextView(screen);
        screen.setContentView(field);

        new AnalyticsCollectorManagerImpl(screen).getUiTracker().attachListeners(screen.findViewById(android.R.id.content));

        assertNotNull(field.getOnItemClickListener());
    }

    @Test
    public void anAutocompleteFieldKeepsTheAppsOwnSuggestionPickListener() {
        AnalyticsCollectedData.INSTANCE.setEnabled(false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoCompleteTextView field = new AutoCompleteTextView(screen);
        AdapterView.OnItemClickListener own = (parent, view, position, id) -> { };
        field.setOnItemClickListener(own);
        screen.setContentView(field);

        new AnalyticsCollectorManagerImpl(screen).getUiTracker().attachListeners(screen.findViewById(android.R.id.content));

        assertSame(own, field.getOnItemClickListener());
    }

    @Test
    public void aScreenResumedAgainRecordsEachKeystrokeOnce() {
        AnalyticsCollectedData.INSTANCE.setEnabled(false);
        AnalyticsCollectedData.INSTANCE.setFormData(null);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(screen);
        screen.setContentView(field);

        // Each resume of a fragment-less screen attaches the listeners through a new manager.
        new AnalyticsCollectorManagerImpl(screen).getUiTracker().attachListeners(screen.findViewById(android.R.id.content));
        AnalyticsCollectorManagerImpl manager = new AnalyticsCollectorManagerImpl(screen);
        manager.getUiTracker().attachListeners(screen.findViewById(android.R.id.content));
        manager.getInputCollector().beginInput(field, true);
        field.setText("a");
        manager.getInputCollector().finishInput();

        assertEquals(1, AnalyticsCollectedData.INSTANCE.getFormData().getInputSessions().get(0).getEpochInputKeys().size());
    }
}
