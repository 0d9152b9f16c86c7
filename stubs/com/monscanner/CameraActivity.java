// Stand-in for com.monscanner.CameraActivity (the camera screen of a scanner library no registry serves to this
// build): lets PhotoSaver compile; it shows nothing and returns what PhotoSaver sets.
package com.monscanner;

import android.app.Activity;

public class CameraActivity extends Activity {
}
