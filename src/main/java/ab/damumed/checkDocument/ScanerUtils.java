/*
 * Launches the barcode scanner screen only after two gates pass: Google Play services must be
 * available and the camera permission granted; otherwise it shows an error dialog or requests
 * permission and stops.
 */
package ab.damumed.checkDocument;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ScanerUtils {
    /**
     * These request codes let the calling activity tell apart the Play services dialog, permission
     * and scanner results it receives back.
     */
    private static final int RC_HANDLE_GMS = 9001;
    private static final int PERMISSIONS_REQUEST_CAMERA = 3;
    private static final int SCANNER_REQUEST_CODE = 2;
    private String scannedQr = "";
    private Activity mActivity;

    /**
     * When permission is requested, nothing launches, so a later call is needed once it is
     * granted.
     */
    public void getBarcodeInfo(Activity activity) {
        mActivity = activity;
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(activity, code, RC_HANDLE_GMS);
            // With no dialog available, the method still returns without scanning.
            if (dlg != null) {
                dlg.show();
            }
            return;
        }
        int rc = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            return;
        }
        Intent intent = new Intent(activity, SimpleScannerActivity.class);
        activity.startActivityForResult(intent, SCANNER_REQUEST_CODE);
    }

}
