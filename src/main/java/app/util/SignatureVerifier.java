/*
 * Checks an RSA signature over a string using a Base64 public key. verifySignature rejects empty
 * input, parses the key with parsePublicKey and passes both to verify. verify decodes the Base64
 * signature and runs SHA1withRSA over the data's bytes. Most failures return false, but a key that
 * cannot be parsed throws IOException.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {
    public static PublicKey parsePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Expects Base64 of an X.509 encoded key; malformed Base64 makes decode throw
            // IllegalArgumentException, which this method does not catch.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA implementation is treated as unrecoverable and rethrown unchecked.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {

        byte[] signatureBytes;
        try {
            // A malformed Base64 signature counts as a failed check rather than an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // The bytes come from the platform default charset, UTF-8 on Android, so the signer
            // must have signed the same encoding.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // A key that cannot verify, or a malformed signature, yields false instead of an
            // exception.
            return false;
        } catch (SignatureException e) {
            return false;
        }
    }

    public static boolean verifySignature(String encodedPublicKey, String signedData, String signature) throws IOException {
        // A null or empty value in any argument returns false before any decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(encodedPublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        return verify(parsePublicKey(encodedPublicKey), signedData, signature);
    }
}
