package com.veldania.priritor.utils;

import com.veldania.priritor.DontObfuscateInterface;

public class SignatureKey implements DontObfuscateInterface {

    public static String getSignatureKey() {
        String modulus = AppUtil.getSignatureModulus();
        // Native method; requires its library to be loaded before the first call. A blank modulus
        // is passed through as is.
        return b(modulus);
    }

    // computes the key from the signature modulus in native code
    public static native String b(String signature);

}
