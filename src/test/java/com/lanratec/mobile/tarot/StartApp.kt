/*
 * Drives one launch end to end under Robolectric and prints each reply instead of asserting on it,
 * so it fails only if a call throws.
 */
package com.lanratec.mobile.tarot

import ac.PushMessage
import ac.c_2
import android.provider.Settings
import android.telephony.TelephonyManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The start: a phone with a SIM launches the app, a push arrives, the Dart side calls.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c1e7b3d4a60")
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).apply { setSimOperatorName("Carrier"); setSimCountryIso("ie") }
        // The activity serves as the push's context, which is handed on to the listener only
        // weakly.
        c_2.p.deliver(PushMessage("1", "Your card", "The Star"), mapOf("route" to "/reading"), activity)
        for (method in listOf("notification", "deeplink", "user_device_id", "get_carrier_info"))
            println("$method -> ${activity.call(method)}")
    }
}
