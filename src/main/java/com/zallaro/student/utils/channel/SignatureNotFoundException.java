/*
 * Checked exception carrying a message, which readSigningBlockMap turns into a null map.
 */
package com.zallaro.student.utils.channel;

/**
 * 证书没找到异常
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
