/*
 * Checks that the splash dialog screen does nothing when no position is configured for it: it
 * starts no activity, and the screen closes itself.
 */
package com.seldemex.luck.activity

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.*

/** Its position is a hidden one that decodes to "" here, so it can't be configured. */
@RunWith(RobolectricTestRunner::class)
class SplashDialogActivityTest {
    @Test fun showSplashDialogActivityStartsNothingWithoutItsPosition() {
        val activity = newActivity()
        // Ads are on, but no position is configured.
        configureAds(true)
        SplashDialogActivity.showSplashDialogActivity(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun theSplashScreenFinishesItselfWhenItsSplashHasNoPosition() {
        newActivity()
        configureAds(true)
        // setup drives the screen through its start; it must then be finishing.
        val screen = Robolectric.buildActivity(SplashDialogActivity::class.java).setup().get()
        assertTrue(screen.isFinishing)
    }
}
