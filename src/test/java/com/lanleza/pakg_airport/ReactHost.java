package com.lanleza.pakg_airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanleza.pakg_airport.modules.AirportPackage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The React Native host's part: a current activity, the modules made by the package, and a
 * JavaScript side that keeps each event.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReactHost {

    protected final List<Map.Entry<String, Object>> events = new ArrayList<>();
    protected final Map<String, NativeModule> modules = new HashMap<>();
    protected ReactApplicationContext context;
    protected Activity host;
    protected int requestCode;

    @Before
    public void startHost() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Modules start screens from the current activity, so the host is resumed before any
        // module is made or called.
        context.onHostResume(host);
        // Keeps each emitted event as a name and data pair, in order, so tests can compare the
        // whole list.
        context.setJSModule(RCTDeviceEventEmitter.class, (name, data) -> events.add(new SimpleEntry<>(name, data)));
        for (NativeModule module : new AirportPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    /** Builds the screen that the host activity started for result, keeping its request code. */
    protected <T extends Activity> T startedForResult(Class<T> type) {
        // Each call consumes one started-for-result intent, and fails if that intent names a
        // different screen.
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        // setup() runs onCreate, so the liveness stub has already set its result and finished by
        // here.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands a finished screen's result to the modules, as the runtime does for its activity. */
    protected void handBack(Activity screen) {
        context.onActivityResult(host, requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Creates the scan screen's surface and returns the camera that it opened. */
    protected static Camera openCamera(QRCodeScanActivity scan) {
        SurfaceView view = (SurfaceView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        // The fake holder's callbacks are run by hand; surfaceCreated opens the camera and starts
        // the preview.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // Read by reflection because the field is private; it is null again after
        // surfaceDestroyed.
        return ReflectionHelpers.getField(scan, "camera");
    }

    /** A 640x480 NV21 preview frame whose Y plane shows the QR code of the text. */
    protected static byte[] qrFrame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
        // NV21 layout: 640*480 luminance bytes, then half as many chroma bytes, 460800 in all;
        // chroma stays 0.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < 640 * 480; i++) {
            // Byte i is pixel (i % 640, i / 640), so i = 1281 is (1, 2); dark modules give 0.
            frame[i] = matrix.get(i % 640, i / 640) ? 0 : (byte) 255;
        }
        return frame;
    }
}
