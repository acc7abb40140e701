/*
 * Decrypts hex-encoded ciphertext with AES using the static secretKey string. decrypt turns the
 * hex into bytes, decrypts them with the provider's default AES transformation, and builds a
 * String from the result in the platform charset. secretKey must be set first, or decrypt throws
 * NullPointerException.
 */
package app.util;

import app.adapter.CategoryAdapter;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static String secretKey;

    public static boolean isReady(){
        return CategoryAdapter.isDefaultLanguage();
    }

    public static String decrypt(String text)throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException{
        byte[] encrypted = hexToBytes(text);
        byte[] decrypted = aesDecrypt(secretKey.getBytes(), encrypted);
        return new String(decrypted);
    }

    private static byte[] aesDecrypt(byte[] key, byte[] data) throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException{
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // The key bytes must be 16, 24 or 32 long for AES, or init throws InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(data);
    }

    /**
     * Reads two characters for each byte and drops a trailing odd character. "ff10" gives len 2,
     * then 255 narrowed to -1, then 16. A pair that is not hex throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int i2 = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(i2, i2 + 2), 16)
                    .byteValue();
        }
        return bytes;
    }
}
