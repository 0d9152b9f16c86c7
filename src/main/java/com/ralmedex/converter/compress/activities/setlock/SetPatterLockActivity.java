/*
 * Pattern lock screen that can also unlock by fingerprint. When the "finger_password" value is "1"
 * and the device runs API 23 or later, onCreate shows the fingerprint icon. It then creates an AES
 * key in the Android keystore, initialises an AES/CBC/PKCS7 cipher with that key and starts
 * fingerprint authentication reporting to FingerprintCallback; otherwise the icon is hidden.
 * Pattern input goes to a PatternLockCallback built from this activity. Unless
 * ViewModeHolder.lockEnabled is set, a fingerprint match opens LockScreenActivity, or closes the
 * whole task when fromSystem is set.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.reginald.patternlockview.PatternLockView;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import unnamed.PatternLockCallback;
import unnamed.ViewModeHolder;

public class SetPatterLockActivity extends BaseActivity {
    @BindView(R.id.lockView)
    public PatternLockView lockView;
    @BindView(R.id.imgFinger)
    public ImageView imgFinger;
    @BindView(R.id.txtPattern)
    public TextView txtPattern, txtFingerText;
    /**
     * True when launched with the "system" extra. Back (after going home) and a fingerprint match
     * then call finishAffinity() instead of closing only this screen.
     */
    public boolean fromSystem;
    /**
     * keyguardManager and fingerprintManager are set whenever the flag is on and the API is 23 or
     * later. keyStore, keyGenerator and cipher are set only once setup passes the secure-lock
     * check. cryptoObject and fingerprintCallback are set only when the cipher initialises.
     */
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    public KeyStore keyStore;
    public Cipher cipher;
    public FingerprintCallback fingerprintCallback;
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyGenerator keyGenerator;

    /**
     * Generates an AES key under the alias "yourKey" for encryption and decryption with CBC and
     * PKCS7 padding. Because user authentication is required, the key becomes usable only after
     * the user authenticates, which lets the cipher back a fingerprint CryptoObject. Any keystore
     * or generator failure is wrapped in KeyInitException so onCreate can skip cipher setup.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void createKey() throws KeyInitException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // load(null) initialises this AndroidKeyStore instance, which onCreate later queries
            // with getKey.
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder("yourKey",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            e.printStackTrace();
            throw new KeyInitException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patter_lock_screen);

        ButterKnife.bind(this);

        Intent i = getIntent();
        // Defaults to false, so a normal launch behaves as an in-app screen.
        fromSystem = i.getBooleanExtra("system", false);
        // Fingerprint unlock is offered only when the stored flag is exactly "1"; an empty or
        // missing value hides the icon.
        if (getSharedPreferences("finger_password", MODE_PRIVATE).getString("finger_password", "").equals("1")) {
            // FingerprintManager and KeyGenParameterSpec need API 23; older devices take the else
            // branch and hide the icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imgFinger.setVisibility(View.VISIBLE);
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);


                // These checks only show a toast and never stop the flow. Only an unsecured lock
                // screen or a missing fingerprint service skips key and cipher setup.
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                    Toast.makeText(this, "Your device doesn't support fingerprint authentication", Toast.LENGTH_SHORT).show();
                }
                //Check that the USE_FINGERPRINT permission is granted
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Please enable the fingerprint permission", Toast.LENGTH_SHORT).show();
                }
                //Check that the user has registered at least 1 fingerprint
                if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                    Toast.makeText(this, "No fingerprint configured. Please register at least one fingerprint in your device's Settings", Toast.LENGTH_SHORT).show();
                }
                //Check that the lockscreen is secured.
                if (!keyguardManager.isKeyguardSecure()) {
                    Toast.makeText(this, "Please enable lockscreen security in your device's Settings", Toast.LENGTH_SHORT).show();
                } else if (fingerprintManager != null) {
                    // keyCreated starts true and is cleared only when createKey() throws, so
                    // cipher init is attempted only after a key was generated.
                    boolean keyCreated = true;
                    try {
                        // A failure here is logged, and the cipher is then not initialised.
                        createKey();
                    } catch (KeyInitException e) {
                        e.printStackTrace();
                        keyCreated = false;
                    }
                    try {
                        // The transformation joins the same algorithm, block mode and padding as
                        // the key spec, because a keystore key is restricted to the modes it was
                        // generated with.
                        cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                                + KeyProperties.BLOCK_MODE_CBC + "/"
                                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                        throw new RuntimeException("Failed to get Cipher", e);
                    }

                    //Init the cipher with the keystore key so it can back a CryptoObject
                    boolean initCipherSuccess = false;
                    if (keyCreated) {
                        try {
                            keyStore.load(null);
                            // The key is fetched by the same alias createKey() used;
                            // AndroidKeyStore keys take no password, hence null.
                            SecretKey secretKey = (SecretKey) keyStore.getKey("yourKey", null);
                            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                            initCipherSuccess = true;
                        } catch (KeyPermanentlyInvalidatedException e) {
                            initCipherSuccess = false;
                        } catch (KeyStoreException | CertificateException
                                | UnrecoverableKeyException | IOException
                                | NoSuchAlgorithmException | InvalidKeyException e) {
                            throw new RuntimeException("Failed to init Cipher", e);
                        }
                    }
                    if (initCipherSuccess) {
                        cryptoObject = new FingerprintManager.CryptoObject(cipher);
                        fingerprintCallback = new FingerprintCallback(this);
                        CancellationSignal cancellationSignal = new CancellationSignal();
                        // The permission is checked again because authenticate() requires
                        // USE_FINGERPRINT. Without it, the earlier toast is the only feedback and
                        // no scan starts.
                        if (ContextCompat.checkSelfPermission(fingerprintCallback.context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Passes no flags and no handler; the outcome of this scan arrives in
                            // fingerprintCallback.
                            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                                    fingerprintCallback, null);
                        }
                    }
                }
            } else {
                imgFinger.setVisibility(View.GONE);
            }
        } else {
            imgFinger.setVisibility(View.GONE);
        }
        // The pattern view gets its callback whether or not fingerprint setup ran.
        lockView.setCallBack(new PatternLockCallback(this));
    }

    @Override
    public void onBackPressed() {
        // When launched by the system, back goes to the home screen and closes the whole task,
        // so the locked app stays behind the lock.
        if (!fromSystem) {
            super.onBackPressed();
        } else {
            // ACTION_MAIN with CATEGORY_HOME opens the launcher, and NEW_TASK starts it in its own
            // task before finishAffinity() closes this one.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finishAffinity();
        }
    }

    /**
     * Handles callbacks from the user's interactions with the fingerprint sensor
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
        public Context context;
        public FingerprintCallback(Context context) {
            this.context = context;
        }

        /**
         * The empty-string concatenation turns a null message into the text "null" instead of
         * passing null to makeText.
         */
        public void showMessage(String s) {
            Toast.makeText(context,""+s,Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Only an error whose text contains "Too many attempts" reveals txtFingerText; every
            // other error is ignored, whatever errMsgId is.
            if (errString.toString().contains("Too many attempts")) {
                txtFingerText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // Called for a readable but unrecognised finger; the scan continues, so only a toast
            // is shown.
            showMessage( "Fingerprint Authentication failed.");
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            showMessage("Fingerprint Authentication help\n" + helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // While lockEnabled is set, a match is ignored and this screen stays open.
            if (!ViewModeHolder.lockEnabled) {
                // Inside the app, a match moves on to LockScreenActivity and removes this screen
                // from the back stack.
                if (!fromSystem) {
                    Intent i = new Intent(SetPatterLockActivity.this, LockScreenActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    finishAffinity();
                }
            }
        }
    }

    /**
     * Wraps the checked keystore and generator exceptions from createKey() in one type that keeps
     * the cause, so onCreate needs a single catch.
     */
    public class KeyInitException extends Exception {
        public KeyInitException(Exception e) {
            super(e);
        }
    }
}
