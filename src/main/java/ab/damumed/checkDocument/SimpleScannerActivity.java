/*
 * Scans a QR code with the device camera through a Play Services vision BarcodeDetector and
 * returns the raw value to the caller as an activity result under RESULT_QR_CODE. A CameraSource
 * feeds the detector and previews into a SurfaceView. It starts when the surface is created, stops
 * when the surface is destroyed, and is released in onDestroy. The activity is the detector's
 * processor: receiveDetections finishes with the first non-empty batch. The "scanMode" and
 * "qrTitle" extras adjust the title, the heading text and the help link.
 */
package ab.damumed.checkDocument;

import ab.damumed.BaseActivity;
import ab.damumed.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.util.Objects;

public class SimpleScannerActivity extends BaseActivity implements Detector.Processor<Barcode> {

    /**
     * Preview size requested from CameraSource.Builder, together with PREVIEW_HEIGHT.
     */
    public static final int PREVIEW_WIDTH = 1024;
    public static final int PREVIEW_HEIGHT = 768;

    /**
     * Intent extra key under which the caller reads the decoded text.
     */
    public static final String RESULT_QR_CODE = "result_qr_code";

    private CameraSource cameraSource;
    private SurfaceView surfaceView;

    private String scanMode;

    /**
     * If the package manager query throws, the device is treated as having a camera, so the start
     * attempt still goes ahead.
     */
    private boolean checkCameraHardware(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_scanner);

        surfaceView = findViewById(R.id.surfaceView);
        TextView txtQrScanTitle = findViewById(R.id.txtQrScanTitle);
        TextView txtQrScanHelp = findViewById(R.id.txtQrScanHelp);
        Button btnBack = findViewById(R.id.btnBack);
        setTitle(getString(R.string.scannerTitle));
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        btnBack.setOnClickListener(v -> finish());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        if (getIntent().getExtras() != null) {
            scanMode = getIntent().getExtras().getString("scanMode");
            // Only this one mode changes the title and shows the help link. Any other mode, or
            // none, leaves the help view at its layout visibility.
            if ( Objects.equals(scanMode, "DamumedQR") ) {

                setTitle("Clinic QR");
                txtQrScanHelp.setVisibility(View.VISIBLE);

            }
            // A missing "qrTitle" extra sets null text, leaving the heading empty.
            txtQrScanTitle.setText(getIntent().getExtras().getString("qrTitle"));
        }

        txtQrScanHelp.setOnClickListener(view -> new QrScanDescriptionDialogFragment().show(getSupportFragmentManager(), "desc"));

        // Restricted to QR codes, so other barcode formats are never reported.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();

        barcodeDetector.setProcessor(this);

        // Creates the camera source; it is started once the surface exists.

        cameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector).setRequestedPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT).setAutoFocusEnabled(true).build();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // start requires the camera permission. Any failure, including the permission error or
            // an IOException, is caught and only printed, which leaves the preview blank.
            @SuppressLint("MissingPermission")
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    if (checkCameraHardware(SimpleScannerActivity.this)) {
                        cameraSource.start(surfaceView.getHolder());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The surface is recreated when the activity comes back into view, and
                // surfaceCreated then starts the camera again.
                cameraSource.stop();
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen like the back button, with no result set.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that did not reach the CameraSource construction.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> qrCodes = detections.getDetectedItems();
        // Empty batches are ignored. When several codes are detected at once, only the one at
        // index 0 is returned.
        if (qrCodes.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_QR_CODE, qrCodes.valueAt(0).rawValue);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void release() {
    }

}
