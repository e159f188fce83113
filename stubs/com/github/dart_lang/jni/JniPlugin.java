// Stand-in for the Android plugin of the Dart package jni (ships with the pub package) (not served here); it keeps the engine binding it is attached to.
package com.github.dart_lang.jni;

import F4.a_2;
import F4.b_2;

public final class JniPlugin implements b_2 {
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
