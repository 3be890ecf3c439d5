/*
 * Checks the QR bridge through the fake host. A scan started from JavaScript must reach JavaScript
 * as one QRCodeScanResult event carrying code 200 and the text. Unusable results must give code
 * 400, and results for other request codes must give nothing.
 */
package com.lanleza.pakg_airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.lanleza.pakg_airport.modules.QRCodeScanModule;

import org.junit.Test;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;

public class QRCodeScanModuleTest extends ReactHost {

    @Test
    public void scanReturnsTheCodesTextToJavaScript() throws Exception {
        ((QRCodeScanModule) modules.get("QRCodeScanModule")).openQRCodeScan();
        QRCodeScanActivity scan = startedForResult(QRCodeScanActivity.class);
        assertEquals(100, requestCode);
        Camera camera = openCamera(scan);

        // A blank frame of the right NV21 size (640 * 480 * 3 / 2 = 460800 bytes) holds no code,
        // so the decoder throws and the screen stays open.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertFalse(scan.isFinishing());
        shadowOf(camera).invokePreviewCallback(qrFrame("CA1234 GATE 12"));
        assertTrue(scan.isFinishing());

        handBack(scan);
        assertEquals(List.of(new SimpleEntry<>("QRCodeScanResult",
                Map.of("scanResultCode", 200, "scanResult", "CA1234 GATE 12"))), events);
    }

    @Test
    public void unusableResultsGiveErrorCodeAndOthersNothing() {
        Map<String, Object> error = Map.of("scanResultCode", 400);
        // The first three results are unusable: code 200 with empty text, and code 0 with or
        // without data, so each gives error 400. Request code 101 is not the scan's, so it adds no
        // event.
        context.onActivityResult(host, 100, 200, new Intent().putExtra("result", ""));
        context.onActivityResult(host, 100, 0, new Intent().putExtra("result", "CA1234"));
        context.onActivityResult(host, 100, 0, null);
        context.onActivityResult(host, 101, 200, new Intent().putExtra("result", "CA1234"));
        assertEquals(List.of(new SimpleEntry<>("QRCodeScanResult", error),
                new SimpleEntry<>("QRCodeScanResult", error),
                new SimpleEntry<>("QRCodeScanResult", error)), events);
    }
}
