/*
 * Encrypts and decrypts strings with DES under one fixed key, producing the ciphertext as hex.
 */
package cn.evdalio.core.util;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.DES;
import cn.hutool.crypto.symmetric.SymmetricAlgorithm;

/**
 * des加解密操作类
 */
public class EvdaLioDesUtil {

    /**
     * The DES instance built from this key is created once when the class loads and is shared by
     * both methods, so text encrypted here decrypts only with this same key.
     */
    private static final String KEY = "YOUR_DES_KEY";

    /**
     * 构建
     */
    private static DES des = SecureUtil.des(SecureUtil.generateKey(SymmetricAlgorithm.DES.getValue(), KEY.getBytes()).getEncoded());

    /**
     * des加密
     *
     * @param plainText 普通文本
     * @return
     */
    public static String getEncryptData(String plainText) {
        return des.encryptHex(plainText);
    }

    /**
     * des解密
     *
     * @param cipherText 密文
     * @return
     */
    public static String getDecryptData(String cipherText) {
        // Expects the ciphertext produced by getEncryptData and returns the original string using
        // the shared key.
        return des.decryptStr(cipherText);
    }
}
