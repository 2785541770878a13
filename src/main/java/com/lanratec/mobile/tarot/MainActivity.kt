/*
 * Serves one MethodChannel whose handler dispatches on the method name. It reads or clears the
 * pair of preferences written by the CustomApplication callback, returns device identifiers from
 * c_2.p or Settings.Secure, returns SIM carrier details, or forwards arguments to c_2.p. An
 * unrecognised method name gets no reply.
 */
package com.lanratec.mobile.tarot

import ac.c_2
import android.content.Context
import android.telephony.TelephonyManager
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterFragmentActivity() {

    var channel: MethodChannel? = null
    /**
     * Starts as an empty string, the same default the handler uses when the preference key is
     * missing.
     */
    var lastNotification: String? = ""
    var lastDeeplink: String? = ""


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The cast throws ClassCastException unless the app's application class is
        // CustomApplication.
        val pref = (applicationContext as CustomApplication).preferences

        // The Dart side must open a channel with this exact name, or its calls never reach this
        // handler.
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ie.imobile.xtremepush/flutter")
        channel?.setMethodCallHandler { methodCall, result ->
            when(methodCall.method) {
                "notification" -> {
                    // Returns an empty string when nothing is stored, and null only when the
                    // preferences object itself is null.
                    lastNotification = pref?.getString("NOTIFICATION", "")
                    result.success(lastNotification)
                }
                "deeplink" -> {
                    lastDeeplink = pref?.getString("DEEPLINK", "")
                    result.success(lastDeeplink)
                }
                "clear_notification" -> {
                    // Uses commit, which writes synchronously, so a "notification" or "deeplink"
                    // call handled next reads the emptied values.
                    pref?.edit()?.putString("NOTIFICATION", "")?.commit()
                    pref?.edit()?.putString("DEEPLINK", "")?.commit()
                    lastNotification = ""
                    lastDeeplink = ""
                    result.success(null)
                }
                "xtreme_push_device_id" -> {
                    val storedData = c_2.p.w(this)
                    // Casting to String? gives null for a missing key but throws if a non-string
                    // is stored; null falls back to ANDROID_ID below.
                    val xpid = storedData["deviceID"] as String?
                    result.success(xpid ?: android.provider.Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID))
                }
                "xtreme_push_id" -> {
                    val storedData = c_2.p.w(this)
                    // No fallback here, so Dart can receive null.
                    val xpid = storedData["XPushDeviceID"] as String?
                    result.success(xpid)
                }
                "user_device_id" -> {
                    result.success(android.provider.Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID))
                }
                "setUser" -> {
                    val xp_user_id = methodCall.argument("xp_user_id") as String?
                    c_2.p.W(xp_user_id)
                }
                "setTempUser" -> {
                    val xp_temp_user_id = methodCall.argument("xp_temp_user_id") as String?
                    c_2.p.V(xp_temp_user_id)
                }
                "hitTag" -> {
                    val xpTag = methodCall.argument("xpTag") as String?
                    c_2.p.A(xpTag)
                }
                "hitTagWithValue" -> {
                    val xpTag = methodCall.argument("xpTag") as String?
                    val xpTagValue = methodCall.argument("xpTagValue") as String?
                    c_2.p.B(xpTag, xpTagValue)
                }
                "hitEvent" -> {
                    val xpEvent = methodCall.argument("xpEvent") as String?
                    c_2.p.y(xpEvent)
                }
                "get_carrier_info" -> {
                    // Any exception from the telephony lookup becomes a channel error with code
                    // "no_carrier_name" instead of crashing the handler.
                    try {
                        getCarrierInfo(result)
                    } catch (e: Exception) {
                        result.error("no_carrier_name", "No carrier name", e.toString())
                    }
                }
                "openInbox" -> {
                    c_2.p.J(this)
                }
                "setSubscription" -> {
                    // Comparing with true turns a missing or null flag into false.
                    val subscription = methodCall.argument<Boolean>("subscription_flag") == true
                    c_2.p.U(subscription)
                }
            }
        }
    }

    // returns the SIM operator name and its country code to the caller
    fun getCarrierInfo(result: MethodChannel.Result) {
        val mTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Sends a two-entry map, which arrives in Dart as a map keyed by these names.
        result.success(mapOf("carrierName" to mTelephonyManager.simOperatorName, "isoCountryCode" to mTelephonyManager.simCountryIso))
    }
}
