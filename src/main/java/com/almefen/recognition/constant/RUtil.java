/*
 * Encrypts a string with the RSA public key from Constant. It splits the UTF-8 bytes into chunks
 * small enough for PKCS#1 padding and Base64-encodes the joined ciphertext without line breaks.
 */
package com.almefen.recognition.constant;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密：按块（密钥字节数-11）加密后拼接，再 Base64
 */
public class RUtil {

    public static String publicEncrypt(String data) {
        try {
            byte[] keyBytes = Base64.decode(Constant.RSA_KEY, Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding uses 11 bytes per block. A 2048-bit key allows 256 - 11 = 245
            // plaintext bytes per block, so 600 input bytes become three blocks of 256 output
            // bytes each.
            int block = key.getModulus().bitLength() / 8 - 11;
            byte[] input = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += block) {
                out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any key, cipher or encoding failure is rethrown as an unchecked exception, so
            // callers get no checked error to handle.
            throw new RuntimeException("RSA加密失败", e);
        }
    }
}
