/*
 * Stand-in for the maker's barcode scanner library (cn.galnenor.android.scanner): the camera
 * scanning screen. Scanning needs a camera and the native zbar decoder, so this screen scans
 * nothing: it closes at once with RESULT_CANCELED, which its caller treats as "no code".
 */
package cn.galnenor.android.scanner;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
