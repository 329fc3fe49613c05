/*
 * Checks how the QR scan screen routes decoded text. Each case builds a fresh activity through its
 * whole start-up and feeds a made-up ZXing result straight into handleResult. It then reads the
 * intent the activity started through its Robolectric shadow. A new activity is needed per case
 * because a handled scan finishes the activity, and getNextStartedActivity hands each started
 * intent out once. The last case calls the permission callback instead of scanning.
 */
package com.mivanix.FeaturesZone.QR.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.Splash.Views.ActWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The scanner (behind F-qr, started directly) opens a scanned product link's product, another link in the web view. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Carries only the text and the QR format, with no raw bytes or points, since only the text is
     * routed.
     */
    private static Result scanned(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void scannedLinksOpenTheirScreens() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertTrue(((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0) instanceof ZXingScannerView);
        // setup() runs onCreate through onResume, so the camera permission must already be
        // requested by then.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);

        // A p query parameter takes the product path: ?p=15 starts the product screen with "15" in
        // ext_id and finishes the scanner.
        scan.handleResult(scanned("http://shop.example/?p=15"));
        Intent product = shadowOf(scan).getNextStartedActivity();
        assertEquals(ActViewProduct.class.getName(), product.getComponent().getClassName());
        assertEquals("15", product.getStringExtra("ext_id"));
        assertTrue(scan.isFinishing());

        ScanActivity tracked = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Other query parameters after p must not leak into the id: p=16&utm_source=qr still
        // yields "16".
        tracked.handleResult(scanned("http://shop.example/?p=16&utm_source=qr"));
        assertEquals("16", shadowOf(tracked).getNextStartedActivity().getStringExtra("ext_id"));

        ScanActivity other = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A link without p is handed whole to the web view under its url extra.
        other.handleResult(scanned("http://shop.example/about"));
        assertEquals("http://shop.example/about", shadowOf(other).getNextStartedActivity().getStringExtra(ActWebview.Ext_Url));

        ScanActivity denied = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A denied camera answer alone is expected to finish the scanner.
        denied.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
    }
}
