/*
 * Supplies a BitmapRecognizer with its endpoint and form body. The bitmap is sent Base64-encoded
 * under "img". A small JSON object holding the package name, the current Unix time in seconds and
 * a fixed label is RSA-encrypted with an embedded public key and sent under "data".
 */
package app.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import app.bitmap.BitmapRecognizer;
import app.bitmap.BitmapUtils;
import app.bitmap.RsaEncryptor;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ImageUploadRequest extends BitmapRecognizer {
    public ImageUploadRequest(Context context)
    {
        super(context);
    }

    @Override
    protected String getUrl()
    {
        // The endpoint is stored Base64-encoded and decoded on every call, and the bytes are
        // turned into a String using the platform default charset.
        byte[] decoded= Base64.decode("aHR0cHM6Ly9waWNlZGl0b3Iuc3F1YXJlcGljMS5jb20vQWRfbGlicmFyeS9wdWJsaWMvYW5kL1BpY0VkaXRvci9nZXRTZWdtZW50".getBytes(),Base64.DEFAULT);
        return  new  String(decoded);

    }

    /**
     * Builds the request body from the encoded bitmap and the RSA-encrypted request info.
     * @param bitmap
     * @return
     */
    @Override
    protected RequestBody createBody(Bitmap bitmap) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String encoded = BitmapUtils.encodeToBase64(bitmap);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("pkg","com.example.imageapp");
        // Milliseconds are divided down to whole seconds before the cast to int; for example,
        // 1700000000123 ms becomes 1700000000.
        json.put("ts", (int) (System.currentTimeMillis() / 1000));
        json.put("data","client.example");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("img", encoded);
        // The JSON is serialized to a string before encryption, and encryption failures surface as
        // the checked key and cipher exceptions this method declares.
        builder.add("data", RsaEncryptor.encryptWithRsa(json.toString(),"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB"));
        return builder.build();
    }
}
