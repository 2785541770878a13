// Stand-in for Flutter's embedding (not served by any registry): the application base class.
package io.flutter.app

import android.app.Application

/**
 * This class adds nothing to Application, unlike Flutter's, which starts the Flutter loader in
 * onCreate.
 */
open class FlutterApplication : Application()
