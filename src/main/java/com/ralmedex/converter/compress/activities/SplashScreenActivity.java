/*
 * Gates app start-up: it requires camera and both storage permissions, then a network connection,
 * then creates the app folder in external storage. A background thread then waits two seconds,
 * opens NavigationDrawerActivity and finishes the splash. Denied permissions or declining the
 * network retry both end the activity.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralmedex.converter.compress.R;

import java.io.File;

import unnamed.FileUtils;
import unnamed.Logger4;

public class SplashScreenActivity extends BaseActivity {

    public static final String className   = SplashScreenActivity.class.getSimpleName();

    public static long splashDelay   = 2L;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Request Permissions at first
        String[] appPermissions = new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // All three permissions must already be held to skip the request. If any one is missing,
        // all three are requested together under code 100.
        if ( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkInternetAndPermissions();
        }
        else {

            ActivityCompat.requestPermissions(this, appPermissions, 100);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 100) {
            // Results follow the order of appPermissions: camera, read, write. All three must be
            // granted. A denial, or an interrupted request that returns an empty array, shows a
            // toast and finishes.
            if (grantResults.length == 3
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                checkInternetAndPermissions();

            } else {
                Toast.makeText(this, "Permission Denied!!", Toast.LENGTH_LONG).show();
                finish();
            }
        }


    }

    /**
     * When no network is detected, shows a non-cancelable dialog. Retry checks again and either
     * shows a new dialog from the same builder or proceeds; Cancel finishes the activity.
     */
    public final void checkInternetAndPermissions() {
        // Check for Internet connection
        if ( !FileUtils.isNetworkAvailable(this, false) ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry
                    if ( !FileUtils.isNetworkAvailable(SplashScreenActivity.this, false) ) {
                        builder.create().show();
                    }
                    else {
                        createAppFolderAndStart();
                    }
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
        else {
            createAppFolderAndStart();

        }
    }

    /**
     * mkdir creates only the app folder itself, directly under the external storage root. The
     * thread then starts regardless of whether the folder was created.
     */
    public final void createAppFolderAndStart() {
        // Create app folder in sd card
        String saveDir = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        File dir = new File(saveDir);
        if ( !dir.isDirectory() ) {
            dir.mkdir();
        }
        SplashThread st = new SplashThread();
        st.start();
    }

    public class SplashThread extends Thread {
        @Override
        public void run() {
            try {
                // getSplashDelay returns seconds, so 2 × 1000 = 2000 ms of sleep.
                sleep(getSplashDelay() * 1000);
            }
            catch (Exception e) {
                // An interrupted sleep is only logged, and navigation continues at once.
                e.printStackTrace();
            }

            // Runs on the splash thread after the delay, opening the main screen and closing the
            // splash so back does not return to it.
            Intent intent = new Intent(SplashScreenActivity.this, NavigationDrawerActivity.class);
            startActivity(intent);
            finish();
            Logger4.animateTransition(SplashScreenActivity.this);
        }
    }

    /**
     * Delay in seconds used by SplashThread, which multiplies it by 1000 before sleeping.
     */
    public static long getSplashDelay() {
        return 2L;
    }
}
