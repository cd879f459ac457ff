/*
 * Encrypts and decrypts strings with DesCipher, using a key and IV that are assembled once at
 * class initialization from values supplied by SingSongMainActivity and ApiRequests. Both methods
 * return null instead of throwing when the underlying call fails.
 */
package com.valteno.toys.util;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.app.SingSongMainActivity;

/**
 * 加密工具
 */
public final class DesCipher2 {

    /**
     * des key
     */
    private static String desKey = Character.toString('S')
            + SingSongMainActivity.getDes_KEY_SECOND()
            + ApiRequests.getTag()
            + "DES_KEY_PART";
    /**
     * desIv
     */
    private static String desIv = SingSongMainActivity.getDES_IVP();

    /**
     * 加密
     * 
     * @param text
     *            to encrypt
     * @return string
     */
    public static String encrypt(String text) {
        String encryptString = null;
        try {
            // The text is turned into bytes with the platform default charset; a null text throws
            // inside the try and the method returns null.
            encryptString = DesCipher.encrypt(desKey, text.getBytes(), desIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }

    /**
     * 解密
     * 
     * @param text
     *            加密后的
     * @return string
     */
    public static String decrypt(final String text) {
        String decryptString = null;
        try {
            // Any failure, including a null or malformed input, is printed and turned into a null
            // result.
            decryptString = DesCipher.decryptString(desKey, text, desIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptString;
    }

}
