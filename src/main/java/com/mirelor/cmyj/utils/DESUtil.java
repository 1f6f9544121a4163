/*
 * Encrypts text to Base64 and decrypts it back using DES in CBC mode with PKCS5 padding. Each call
 * builds a fresh Cipher from KEY, so the methods share no mutable state.
 */
package com.mirelor.cmyj.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES of the request and reply contents: DES/CBC/PKCS5Padding, Base64 text. The key is one setting
 * (system property "cmyj.des.key", 8 characters) that the backend shares.
 */
public class DESUtil {
    public static final String KEY = System.getProperty("cmyj.des.key", "mirelor8");

    public static String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String encrypted) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The first eight bytes of the key also serve as the IV, so both sides must use the same
        // key. A key shorter than eight bytes makes DESKeySpec throw.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key, 0, 8));
        return cipher;
    }
}
