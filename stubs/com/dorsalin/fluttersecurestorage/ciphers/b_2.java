// Stand-in for the secure-storage plugin's key-cipher interface (renamed; Flutter plugin, not served here).
package com.dorsalin.fluttersecurestorage.ciphers;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;

public interface b_2 {
    byte[] f(Key key) throws Exception;

    Key r(byte[] wrappedKey) throws Exception;

    void x() throws Exception;

    Cipher l(Context context);
}
