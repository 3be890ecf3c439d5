/*
 * Checks the liveness bridge's reports on the recogniceResult event. It covers the stubbed
 * screen's licence refusal, a passed check whose image comes back as Base64 JPEG, and the mapping
 * of other result codes to string resource ids.
 */
package com.lanleza.pakg_airport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.lanleza.pakg_airport.modules.SilentLivenessRecognizeModule;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class SilentLivenessRecognizeModuleTest extends ReactHost {

    private Map<?, ?> lastEvent() {
        // Every check reads only the newest event and first insists that it is the liveness event.
        assertEquals("recogniceResult", events.get(events.size() - 1).getKey());
        return (Map<?, ?>) events.get(events.size() - 1).getValue();
    }

    @Test
    public void unlicensedScreenIsReportedAsFailure() {
        ((SilentLivenessRecognizeModule) modules.get("SilentLivenessRecognizeModule")).goToSilentLivenessRecognize(2);
        SilentLivenessActivity liveness = startedForResult(SilentLivenessActivity.class);
        // The liveness screen is expected to start with request code 0, which the direct
        // onActivityResult calls below reuse.
        assertEquals(0, requestCode);
        handBack(liveness);
        // ErrorType carries the resource id as a decimal string, not the message; the message text
        // itself appears only in the toast.
        assertEquals(Map.of("recognizeType", 2, "recognizeIsSuccess", false,
                "ErrorType", "" + R.string.txt_error_license_not_found), lastEvent());
        assertEquals(host.getString(R.string.txt_error_license_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passedCheckSendsTheImageAsBase64Jpeg() {
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        SilentLivenessImageHolder.setImageData(image);
        context.onActivityResult(host, 0, Activity.RESULT_OK, null);

        Map<?, ?> result = lastEvent();
        assertEquals(true, result.get("recognizeIsSuccess"));
        // Compressing the same bitmap at quality 100 gives the bytes the module is expected to
        // have encoded.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        assertArrayEquals(jpeg.toByteArray(), Base64.decode((String) result.get("bitmapToBase64"), Base64.DEFAULT));
    }

    @Test
    public void resultCodesMapToTheirMessages() {
        // Result code 0 should map to the cancel message, 17 to the licence error and 99 to the
        // generic detection failure.
        int[][] cases = {{0, R.string.txt_error_canceled}, {17, R.string.txt_error_license}, {99, R.string.txt_detect_fail}};
        for (int[] c : cases) {
            context.onActivityResult(host, 0, c[0], null);
            assertEquals("" + c[1], lastEvent().get("ErrorType"));
        }
    }
}
