/*
 * Turns the whole screen into a ZXing camera scanner. On every resume it checks the camera
 * permission and asks for it on API 23 and up; once the permission is held, it registers itself as
 * the result handler and starts the camera. onPause stops the camera. A decoded text containing
 * "/?p=" followed by digits opens that product, and any other text opens as a URL in a web view.
 * The activity then goes back either way.
 */
package com.mivanix.FeaturesZone.QR.Views;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);
        Pref pref=new Pref(getBaseContext());
        Window window = getWindow();
        // Color Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#"+pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                boolean isLight= App_Setting.ColorStatusbarIsLight(getBaseContext());
                if(isLight){
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check sits in onResume rather than onCreate because onPause stops the camera, so it
        // must start again each time the screen returns.
        checkPermissionsCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {

        // For "site/?p=42&a=1", the pattern matches, the split after "/?p=" leaves "42&a=1", and
        // splitting that on non-digits gives "42", so product 42 opens. The 1 to 9 digit limit
        // keeps parseInt within int range, and ten or more digits fall through to the web view.
        if (rawResult.getText().matches(".*/\\?p=\\d{1,9}\\b.*")) {
            String[] parts = rawResult.getText().split("/\\?p=")[1].split("\\D");
            ActionManager actionManager = new ActionManager(ScanActivity.this);
            actionManager.goProductPageWithPID(Integer.parseInt(parts[0]));
        } else {
            ActionManager actionManager = new ActionManager(ScanActivity.this);
            actionManager.goWebViewWithUrl(rawResult.getText());
        }
        // Leaving after the first result keeps a single scan from opening more than one screen.
        onBackPressed();
    }

    /**
     * Below API 23, permissions are granted at install, so the camera starts at once. Above it, a
     * missing camera permission is requested with code 100, which onRequestPermissionsResult
     * checks for.
     */
    private void checkPermissionsCamera() {
        //Permission for Camera
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
                permissionsNeeded.add("Camera");
            }
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 100);
            } else {
                check();
            }

        } else {
            check();
        }

    }

    /**
     * Adds the permission to the list when it is not granted, and returns false only when it is
     * not granted and no rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 100) {
            // The map starts with the camera marked as granted, and each returned result then
            // overwrites the entry for its permission.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                check();
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without camera access the scanner cannot work, so the user is told why and
                    // the activity closes.
                    ToastAlert.makeText(getApplicationContext(), "QR cannot run without Camera Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
        else {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * The handler is registered before the camera starts, so the first decoded frame already
     * reaches handleResult.
     */
    private void check() {
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(ScanActivity.this);
        // Start camera on resume
        mScannerView.startCamera();
    }
}
