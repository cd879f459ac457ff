/*
 * Encrypts bytes and decrypts strings with DES in CBC mode with PKCS5 padding, where the key and
 * IV are both given as strings. encrypt passes the ciphertext through ByteCodec.encode to produce
 * a string, and decryptString reverses this with ByteCodec.decode before calling the private
 * decrypt. A string made by encrypt therefore only decrypts if the same key and IV strings are
 * supplied.
 */
package com.valteno.toys.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {
    /**
     * @param hexKey
     *            用于加密的密匙 return String
     */
    public static String encrypt(String hexKey, byte[] bArr, String ivk) throws Exception {
        String retStr = "";
        try {
            String key = hexKey;
            String ivkey = ivk;
            // The key string's bytes use the platform default charset; DESKeySpec reads only the
            // first 8 bytes and throws if there are fewer.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The IV bytes must be exactly 8 long for DES in CBC mode, or init throws.
            IvParameterSpec iv = new IvParameterSpec(ivkey.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            // 执行加密
            byte[] cipherByte = cipher.doFinal(bArr);
            // The ciphertext is turned into a string here, so decryptString must decode with the
            // matching ByteCodec.decode.
            retStr = ByteCodec.encode(cipherByte);

        } catch (Exception e) {
            // Any failure, including a bad key, bad IV or unknown algorithm, is rethrown wrapped
            // in a plain Exception.
            throw new Exception(e);
        }
        return retStr;
    }

    /**
     * @param hexKey
     *            用于解密的密匙 return byte[]
     */
    private static byte[] decrypt(String hexKey, byte[] bArr, String ivk) throws Exception {
        try {
            SecureRandom sr = new SecureRandom();
            String key = hexKey;
            String ivkey = ivk;
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivkey.getBytes());
            // Key and IV are built the same way as in encrypt, so the two must match for padding
            // to check out on doFinal.
            cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
            // 执行解密
            byte[] clearByte = cipher.doFinal(bArr);
            return clearByte;

        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * @param s
     *            原来加密的字符串
     * @param hexKey
     *            用于解密的密匙 return String
     */
    public static String decryptString(String hexKey, String s, String ivk) {
        String sb = "";
        try {
            byte[] newbyte;
            if (System.getProperty("os.name") != null
                    && (System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name")
                            .equalsIgnoreCase("linux"))) {
                newbyte = decrypt(hexKey, ByteCodec.decode(s), ivk);
            } else {
                newbyte = decrypt(hexKey, ByteCodec.decode(s), ivk);
            }
            // The plaintext bytes are read with the platform default charset.
            sb = new String(newbyte);
        } catch (Exception e) {

        }
        // Any failure yields the empty string, so callers cannot tell a failed decryption from an
        // empty plaintext.
        return sb;
    }

}
