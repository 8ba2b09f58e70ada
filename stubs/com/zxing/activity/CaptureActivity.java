// Stand-in for the app's QR-code scanner screen (com.zxing.activity, a vendored module built on
// ZXing): the module's sources are not part of this tree and no registry serves it, and it needs
// the camera. This screen only says that scanning is not available.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a plain message and returns RESULT_CANCELED when the user leaves with back. The extra
 * "scanFromType" says which screen asked for the scan.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_SCAN_FROM_TYPE = "scanFromType";

    /**
     * requestCode 0 starts the screen without waiting for a result; any other value starts it for
     * a result with that request code.
     */
    public static void startCaptureActivity(Activity activity, int scanFromType, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(EXTRA_SCAN_FROM_TYPE, scanFromType);
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // "Scanning is not available"
        message.setText("扫码功能不可用");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
