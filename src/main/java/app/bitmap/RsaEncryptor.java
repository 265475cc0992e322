/*
 * Encrypts a UTF-8 string with an RSA public key supplied as Base64 X.509 bytes, using PKCS#1 v1.5
 * padding, and returns the ciphertext as Base64.
 */
package app.bitmap;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaEncryptor {

    public static String encryptWithRsa(String data, String base64PublicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] decoded = Base64.decode(base64PublicKey, Base64.DEFAULT);
        RSAPublicKey pubKey = (RSAPublicKey)KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        // One doFinal means the input must fit a single block of key bytes minus 11, e.g. 245
        // bytes for a 2048-bit key; longer input throws IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] encrypted = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

}
