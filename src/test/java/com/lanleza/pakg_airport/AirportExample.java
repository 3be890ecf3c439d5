/*
 * Drives one QR scan and one liveness check end to end under Robolectric, then prints each event
 * JavaScript would receive and the latest toast.
 */
package com.lanleza.pakg_airport;

import static org.robolectric.Shadows.shadowOf;

import com.lanleza.pakg_airport.modules.QRCodeScanModule;
import com.lanleza.pakg_airport.modules.SilentLivenessRecognizeModule;
import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Does what JavaScript and the host do, and prints the events: run with
 * mvn -q test -Dtest=AirportExample -Dqr="CA1234 GATE 12" -DrecognizeType=1
 */
public class AirportExample extends ReactHost {

    @Test
    public void run() throws Exception {
        ((QRCodeScanModule) modules.get("QRCodeScanModule")).openQRCodeScan();
        QRCodeScanActivity scan = startedForResult(QRCodeScanActivity.class);
        // A synthetic frame encoding the qr property, or the default flight text, goes straight to
        // the scan screen's camera callback.
        shadowOf(openCamera(scan)).invokePreviewCallback(qrFrame(System.getProperty("qr", "CA1234 GATE 12")));
        handBack(scan);

        int recognizeType = Integer.parseInt(System.getProperty("recognizeType", "1"));
        ((SilentLivenessRecognizeModule) modules.get("SilentLivenessRecognizeModule")).goToSilentLivenessRecognize(recognizeType);
        // The stubbed liveness screen finishes at once with its refusal, so its result can be
        // handed back immediately.
        handBack(startedForResult(SilentLivenessActivity.class));

        events.forEach(System.out::println);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
