/*
 * Each test starts the stub server, optionally stores an "isLogin" preference, builds the splash
 * screen and advances the main looper by 1.5 seconds of simulated time so the splash's delayed
 * step runs. The test then checks which screen that step started. launch() also asserts the splash
 * is finishing, so a test fails if it has not finished within that window.
 */
package com.brinodex.clothinaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brinodex.clothinaa.ui.LoginActivity;
import com.brinodex.clothinaa.ui.MainActivity;
import com.brinodex.clothinaa.ui.SplashActivity;
import com.brinodex.clothinaa.utils.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Launch: the splash waits, then opens login, or the main screen once "isLogin" is "true".
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each launch starts with the stub server up.
        StubServer.start();
    }

    private Intent launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor advances the paused main looper's clock by 1500 ms and runs every task that
        // falls due in that span, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.get().isFinishing());
        // This is the intent the splash passed to startActivity, or null if none; callers
        // dereference it at once, so a missing start fails with an exception.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void withoutLoginOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void anyOtherLoginValueOpensLogin() {
        // Only the exact string "true" leads to the main screen; "false" checks one other value.
        MyPreference.setPreferenceValue(RuntimeEnvironment.getApplication(), "isLogin", "false");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loggedInOpensMain() {
        MyPreference.setPreferenceValue(RuntimeEnvironment.getApplication(), "isLogin", "true");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
