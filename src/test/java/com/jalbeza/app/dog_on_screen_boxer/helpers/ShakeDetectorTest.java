/*
 * Feeds ShakeDetector accelerometer events built with Robolectric and records every count its
 * listener receives, to pin down the force threshold, the short window after a shake and the reset
 * after a pause.
 */
package com.jalbeza.app.dog_on_screen_boxer.helpers;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private final List<Integer> counts = new ArrayList<>();
    private final ShakeDetector detector = new ShakeDetector();

    /** An accelerometer event of g times gravity at ms milliseconds. */
    private void event(float g, long ms) {
        // Only the x axis carries force, g times Earth's gravity. The timestamp is in nanoseconds,
        // hence ms * 1000000.
        detector.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                new float[]{g * SensorManager.GRAVITY_EARTH, 0, 0}).setTimestamp(ms * 1000000).build());
    }

    @Test
    public void shakesCloseInTimeAddUpAndAPauseStartsTheCountAgain() {
        detector.setOnShakeListener(counts::add);
        event(1, 1000);
        // 2.5 g must not count, so the shake threshold lies above 2.5 g and no higher than 3 g.
        event(2.5f, 1100);
        assertEquals("rest and a light move are no shakes", Arrays.asList(), counts);
        event(3, 2000);
        event(3, 2200);
        // The event at 2200 comes 200 ms after the shake at 2000 and is not counted. The event at
        // 2600 comes 600 ms after it and counts as the second shake.
        event(3, 2600);
        assertEquals("the event 200 ms after a shake belongs to it", Arrays.asList(1, 2), counts);
        // After a 3400 ms gap, the count starts again at 1.
        event(3, 6000);
        assertEquals(Arrays.asList(1, 2, 1), counts);
    }
}
