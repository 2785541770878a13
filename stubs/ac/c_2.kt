// Stand-in for the push SDK's connector (an obfuscated build, not served): keeps what the app hands it.
package ac

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.gson.Gson
import java.lang.ref.WeakReference

typealias PushListener = (PushMessage, Map<String, String>, WeakReference<Context>) -> Unit

class PushMessage(val id: String, val title: String, val text: String) {
    fun toJson(): String = Gson().toJson(this)
}

class c_2(private val listener: PushListener?, val icon: Int) {
    var user: String? = null
    var tempUser: String? = null
    val tags = mutableListOf<Pair<String?, String?>>()
    val events = mutableListOf<String?>()
    var inbox: Activity? = null
    var subscription: Boolean? = null

    // The push service's part: a received push goes to the listener.
    fun deliver(message: PushMessage, data: Map<String, String>, context: Context) =
        listener?.invoke(message, data, WeakReference(context))

    fun w(context: Context): Map<String, *> = context.getSharedPreferences("xtremepush", Context.MODE_PRIVATE).all
    fun W(id: String?) { user = id }
    fun V(id: String?) { tempUser = id }
    fun A(tag: String?) { tags += tag to null }
    fun B(tag: String?, value: String?) { tags += tag to value }
    fun y(event: String?) { events += event }
    fun J(activity: Activity) { inbox = activity }
    fun U(flag: Boolean) { subscription = flag }

    // The builder; its settings switch the real SDK's features.
    class d_2(appKey: String, senderId: String) {
        private var icon: String? = null
        private var listener: PushListener? = null

        fun i(on: Boolean) = this
        fun j(on: Boolean) = this
        fun o(on: Boolean) = this
        fun f(on: Boolean) = this
        fun l(on: Boolean) = this
        fun m(drawable: String) = apply { icon = drawable }
        fun n(listener: PushListener) = apply { this.listener = listener }

        fun c(application: Application) {
            p = c_2(listener, application.resources.getIdentifier(icon, "drawable", application.packageName))
        }
    }

    companion object {
        lateinit var p: c_2
    }
}
