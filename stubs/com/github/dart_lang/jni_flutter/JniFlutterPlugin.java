// Stand-in for the Android plugin of the Dart package jni_flutter (ships with the pub package) (not served here); it keeps the engine binding it is attached to.
package com.github.dart_lang.jni_flutter;

public final class JniFlutterPlugin extends bootstrap.BootstrapPlugin {
}
