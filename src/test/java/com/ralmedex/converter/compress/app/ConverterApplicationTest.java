/*
 * Checks that the running Application is ConverterApplication and how its generated
 * ConverterApplication_LifecycleAdapter dispatches events. A MethodCallsLogger subclass records
 * every method name the adapter asks to call. Only ON_PAUSE outside the ON_ANY pass may reach
 * appInPauseState.
 */
package com.ralmedex.converter.compress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConverterApplicationTest {

    @Test
    public void appStartsAsConverterApplicationAndOnlyPauseReachesIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ConverterApplication);
        ConverterApplication app = (ConverterApplication) RuntimeEnvironment.getApplication();
        List<String> asked = new ArrayList<>();
        // approveCall is consulted before each call, so the list shows exactly which handlers the
        // adapter tried to run.
        MethodCallsLogger logger = new MethodCallsLogger() {
            @Override
            public boolean approveCall(String name, int type) {
                asked.add(name);
                return super.approveCall(name, type);
            }
        };
        ConverterApplication_LifecycleAdapter adapter = new ConverterApplication_LifecycleAdapter(app);
        // ON_RESUME has no handler, so nothing is asked for.
        adapter.callMethods(null, Lifecycle.Event.ON_RESUME, false, logger);
        // The pass with the onAny flag true only reaches ON_ANY handlers, and there are none, so
        // the list must still be empty afterwards.
        adapter.callMethods(null, Lifecycle.Event.ON_PAUSE, true, logger);
        assertEquals(0, asked.size());
        adapter.callMethods(null, Lifecycle.Event.ON_PAUSE, false, logger);
        assertEquals(List.of("appInPauseState"), asked);
    }
}
