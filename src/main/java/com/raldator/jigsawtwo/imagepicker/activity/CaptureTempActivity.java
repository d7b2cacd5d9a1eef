/*
 * Runs a capture into a uri given by the caller and passes the outcome back. On first creation it
 * reads capture_uri from the intent and starts the capture through CaptureHelper. After recreation
 * it restores the uri from saved state and does not start again. Results then drive the flow:
 * RESULT_OK on 1111 opens CaptureConfirmActivity, RESULT_OK on 123 returns success, any
 * RESULT_CANCELED returns cancel, and result code 5 resets the file and captures again.
 */
package com.raldator.jigsawtwo.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raldator.jigsawtwo.R;

import app.puzzle.layout.CaptureHelper;

import java.io.File;
import java.io.IOException;

public class CaptureTempActivity extends BasePickerActivity {
    public Uri captureUri;
    public CaptureHelper captureHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture_temp_j2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureHelper = new CaptureHelper(this);
        // A null bundle marks a fresh launch, so the capture starts only then and not again when
        // the activity is recreated.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            captureUri = intent.getParcelableExtra("capture_uri");
            captureHelper.startCapture(captureUri);
        } else {
            captureUri = (Uri) savedInstanceState.get("capture_uri");
        }
        // Without a target uri, finishes at once with RESULT_CANCELED.
        if (captureUri == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 1111) {
                CaptureConfirmActivity.start(this, captureUri);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (resultCode == 5) {
            // Deletes and recreates the file at the uri's path so that an empty file waits for the
            // new capture. If the create fails, the error is only printed and the capture still
            // restarts.
            File tempFile = new File(captureUri.getPath());
            if (tempFile.exists()) {
                tempFile.delete();
            }
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            captureHelper.startCapture(captureUri);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back when the activity is recreated.
        outState.putParcelable("capture_uri", captureUri);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
