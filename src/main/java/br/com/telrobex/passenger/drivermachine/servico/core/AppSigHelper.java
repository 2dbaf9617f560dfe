/*
 * getAppSignatures reads the app's package name and its signing certificates from the
 * PackageManager. It passes each pair to hash and collects the results in certificate order. hash
 * digests the text packageName + " " + certificate, keeps the first NUM_HASHED_BYTES bytes,
 * encodes them in Base64 and keeps NUM_BASE64_CHAR characters. A certificate whose hash fails is
 * skipped, so the list may be shorter than the list of certificates.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the app hash the SMS Retriever expects at the end of a verification SMS: the first
 * 9 bytes of SHA-256 over "package signature", in Base64, cut to 11 characters. One hash per
 * signing certificate.
 */
public class AppSigHelper extends ContextWrapper {
    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which Base64 writes as exactly 12 characters with no padding; keeping
     * 11 of them gives the 11-character hash.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSigHelper(Context context) {
        super(context);
    }

    /**
     * An empty list when the package or its certificates can't be read.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> codigos = new ArrayList<String>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null)
                        codigos.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppSigHelper", "Pacote não encontrado", e);
        }
        return codigos;
    }

    private static String hash(String packageName, String signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_TYPE);
            digest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            byte[] bytes = Arrays.copyOfRange(digest.digest(), 0, NUM_HASHED_BYTES);
            // NO_WRAP keeps the output on one line, so substring counts only Base64 characters and
            // never a line break.
            String base64 = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Log.e("AppSigHelper", "SHA-256 indisponível", e);
            return null;
        }
    }
}
