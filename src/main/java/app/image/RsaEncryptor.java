/*
 * Encrypts a string's UTF-8 bytes with an RSA public key supplied as the Base64 of an X.509
 * SubjectPublicKeyInfo encoding, using PKCS#1 v1.5 padding, and returns the ciphertext as Base64.
 */
package app.image;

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

    public static String encryptWithPublicKey(String plain, String keyData) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] keyBytes = Base64.decode(keyData, Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(spec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // PKCS#1 v1.5 padding allows at most the key size in bytes minus 11, for example 245 bytes
        // with a 2048-bit key; longer input throws IllegalBlockSizeException.
        byte[] encrypted = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
        // Base64.DEFAULT wraps the output in lines and ends it with a newline.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
