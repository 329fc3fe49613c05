/*
 * Computes the hashes that the SMS Retriever API matches against an incoming message, one for each
 * signature the package manager lists for this app's own package. getAppSignatures reads those
 * signatures through the wrapped context and passes each, with the package name, to hash, keeping
 * the results in order.
 */
package com.mivanix.Helper.google_smsOPT;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/** The SMS-retriever hashes of this app: one 11-character hash per signing certificate. */
public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return hashes;
            }
            for (Signature signature : signatures) {
                hashes.add(hash(packageName, signature.toCharsString()));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Both caught exceptions arise before any hash is added, so a failure returns an empty
            // list rather than a partial one.
            e.printStackTrace();
        }
        return hashes;
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] sha = digest.digest((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
        // Nine digest bytes are 72 bits, which is exactly twelve Base64 characters with no
        // padding; the substring then keeps the first eleven.
        String base64 = Base64.encodeToString(Arrays.copyOfRange(sha, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
        return base64.substring(0, 11);
    }
}
