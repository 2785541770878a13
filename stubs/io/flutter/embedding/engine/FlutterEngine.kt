// Stand-in for Flutter's embedding: the engine with its Dart executor's messenger.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

/**
 * This engine takes no Context, unlike Flutter's, whose constructors require one.
 */
class FlutterEngine {
    val dartExecutor = DartExecutor()
}

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
