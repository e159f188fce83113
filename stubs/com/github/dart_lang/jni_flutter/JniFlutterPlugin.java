// Stand-in for the Android plugin of the Dart package jni_flutter (ships with the pub package) (not served here); it keeps the engine binding it is attached to.
package com.github.dart_lang.jni_flutter;

import F4.a_2;
import F4.b_2;

public final class JniFlutterPlugin implements b_2 {
    public a_2 binding;

    @Override
    public void onAttachedToEngine(a_2 binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromEngine(a_2 binding) {
        this.binding = null;
    }
}
