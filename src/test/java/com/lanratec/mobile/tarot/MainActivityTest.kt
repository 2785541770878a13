/*
 * Robolectric tests that launch MainActivity and act as the Dart side of its method channel. The
 * call extension sends a MethodCall through the engine's messenger and turns the reply into a
 * plain value. Pushes go in through c_2.p.deliver, and what the activity hands the push SDK is
 * read back from c_2.p's fields.
 */
package com.lanratec.mobile.tarot

import ac.PushMessage
import ac.c_2
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

// The Dart side's call on the app's channel; an error replies its code, no reply gives "none".
fun MainActivity.call(method: String, args: Map<String, Any?>? = null): Any? {
    // Only a reply given before send returns is seen; an unanswered call leaves "none".
    var reply: Any? = "none"
    flutterEngine.dartExecutor.binaryMessenger.send("ie.imobile.xtremepush/flutter", MethodCall(method, args), object : MethodChannel.Result {
        override fun success(result: Any?) { reply = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode }
    })
    return reply
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The activity is built on first use, after each test's setup lines, and setup() runs
     * onCreate, where the channel handler must be registered.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Test
    fun start() {
        assertEquals(CustomApplication::class.java, app.javaClass)
        // getIdentifier gives 0 for a drawable name it can't find, so a nonzero icon means the
        // builder's name resolved.
        assertNotEquals(0, c_2.p.icon)
        assertEquals("", activity.call("notification"))
    }

    @Test
    fun latestPushIsStoredUntilCleared() {
        c_2.p.deliver(PushMessage("1", "Hi", "First"), mapOf("page" to "a"), app)
        // The second delivery replaces the first, so only the latest push and its data are kept.
        c_2.p.deliver(PushMessage("2", "Hi", "Second"), mapOf("page" to "b"), app)
        assertEquals("""{"id":"2","title":"Hi","text":"Second"}""", activity.call("notification"))
        assertEquals("""{"page":"b"}""", activity.call("deeplink"))
        // A null success, not "none", shows that the handler answered.
        assertEquals(null, activity.call("clear_notification"))
        assertEquals(listOf("", ""), listOf(activity.call("notification"), activity.call("deeplink")))
    }

    @Test
    fun deviceIds() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1")
        assertEquals(listOf("a1", "a1"), listOf(activity.call("xtreme_push_device_id"), activity.call("user_device_id")))
        // commit() writes at once, so the next calls read these values from the same "xtremepush"
        // file.
        app.getSharedPreferences("xtremepush", 0).edit().putString("deviceID", "d1").putString("XPushDeviceID", "x1").commit()
        assertEquals(listOf("d1", "x1"), listOf(activity.call("xtreme_push_device_id"), activity.call("xtreme_push_id")))
    }

    @Test
    fun handsCallsToPushSdk() {
        activity.call("setUser", mapOf("xp_user_id" to "u"))
        activity.call("setTempUser", mapOf("xp_temp_user_id" to "t"))
        activity.call("hitTag", mapOf("xpTag" to "g"))
        activity.call("hitTagWithValue", mapOf("xpTag" to "g", "xpTagValue" to "v"))
        activity.call("hitEvent", mapOf("xpEvent" to "e"))
        activity.call("openInbox")
        activity.call("setSubscription")
        // hitTag records a null value, openInbox hands over the activity itself, and
        // setSubscription with no flag passes false.
        with(c_2.p) { assertEquals(listOf("u", "t", listOf("g" to null, "g" to "v"), listOf("e"), activity, false), listOf(user, tempUser, tags, events, inbox, subscription)) }
        activity.call("setSubscription", mapOf("subscription_flag" to true))
        assertEquals(true, c_2.p.subscription)
    }

    @Test
    fun carrierInfo() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply { setSimOperatorName("C"); setSimCountryIso("ie") }
        assertEquals(mapOf("carrierName" to "C", "isoCountryCode" to "ie"), activity.call("get_carrier_info"))
        // With the service gone the lookup yields null, and the reply is a plain string instead of
        // a map.
        Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.TELEPHONY_SERVICE)
        assertEquals("no_carrier_name", activity.call("get_carrier_info"))
    }
}
