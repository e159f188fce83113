// Stand-in for the Android plugin of the Dart package jni (ships with the pub package) (not served here); it keeps the engine binding it is attached to.
package com.github.dart_lang.jni;

public final class JniPlugin extends bootstrap.BootstrapPlugin {
}
