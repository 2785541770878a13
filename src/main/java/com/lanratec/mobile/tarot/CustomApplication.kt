/*
 * Opens the private preferences file named "7thSense" when the process starts and passes a
 * callback to the c_2 builder. That callback stores its message argument as JSON under
 * NOTIFICATION and its map argument, serialized with Gson, under DEEPLINK. MainActivity reads
 * these keys back and clears them, and each new callback call overwrites the previous pair.
 */
package com.lanratec.mobile.tarot

import ac.c_2
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import io.flutter.app.FlutterApplication

class CustomApplication: FlutterApplication() {


    /**
     * Set only in onCreate, so it is null before then, and every use goes through a safe call.
     */
    var  preferences: SharedPreferences? = null

    override fun onCreate() {
        super.onCreate()

        preferences = applicationContext.getSharedPreferences("7thSense", MODE_PRIVATE)

        val builder = c_2.d_2("YOUR_XTREMEPUSH_APP_KEY", "YOUR_FCM_SENDER_ID")
                .i(true)
                .j(true)
                .o(true)
                .m("ic_stat_name")
                .f(true)
                .l(true)
                .n { message, map, weakReference ->

                    // keep the received push and its deeplink data for the Flutter side to read
                    Log.i("PUSH NOTIFICATION", message.toString())
                    Log.i("PUSH DEEPLINK", map.toString())

                    preferences?.edit()?.putString("NOTIFICATION", message.toJson())?.apply()
                    preferences?.edit()?.putString("DEEPLINK", Gson().toJson(map))?.apply()

            }

        builder.c(this)
    }
}
