/*
 * Exposes a QR scanner to React Native JavaScript: openQRCodeScan starts QRCodeScanActivity for a
 * result, and onActivityResult turns that result into one QRCodeScanResult event on the device
 * event emitter. The call itself returns nothing, so JavaScript learns the outcome only by
 * listening for that event. The listener registration in the constructor is what lets results
 * reach this module.
 */
package com.lanleza.pakg_airport.modules;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanleza.pakg_airport.Constant;
import com.lanleza.pakg_airport.QRCodeScanActivity;

/**
 * Description:二维码扫描桥接类
 */
public class QRCodeScanModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    private ReactApplicationContext reactContext;

    public QRCodeScanModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Without this registration onActivityResult is never called and no scan event is sent.
        this.reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches the module under this name in NativeModules.
        return "QRCodeScanModule";
    }


    @ReactMethod
    public void openQRCodeScan() {

        // The current activity both builds the intent and receives the result, and tagging the
        // request with QRCODE_SCAN_REQUEST_CODE is how onActivityResult later picks out this scan.
        Intent intent = new Intent(getCurrentActivity(), QRCodeScanActivity.class);
        getCurrentActivity().startActivityForResult(intent, Constant.QRCODE_SCAN_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        Log.e("airport", "QRCodeScan----onActivityResult: " + resultCode);
        // Every registered listener sees every activity result, so results with other request
        // codes, such as the liveness module's 0, are ignored here.
        if (requestCode == Constant.QRCODE_SCAN_REQUEST_CODE) {

            WritableMap writableMap = Arguments.createMap();
            String result;
            // Null data, as on a back press, is sent as an error too.
            if (null != data) {
                result = data.getStringExtra("result");
                Log.e("zxing", "result: " + result);
                if (!TextUtils.isEmpty(result)) {

                    // Success needs the scanner's own code 200, not Activity.RESULT_OK; for
                    // example resultCode -1 with text "abc" is still reported as 400, without the
                    // text.
                    if (resultCode == Constant.RESULT_CODE) {

                        writableMap.putInt("scanResultCode", Constant.RESULT_CODE);
                        writableMap.putString("scanResult", result);
                        sendEvent(reactContext, "QRCodeScanResult", writableMap);

                    } else {

                        // Error events carry only scanResultCode 400 and no scanResult, so
                        // JavaScript has to check the code before reading the text.
                        writableMap.putInt("scanResultCode", Constant.ERROR_CODE);
                        sendEvent(reactContext, "QRCodeScanResult", writableMap);

                    }


                } else {

                    writableMap.putInt("scanResultCode", Constant.ERROR_CODE);
                    sendEvent(reactContext, "QRCodeScanResult", writableMap);

                }

            } else {
                writableMap.putInt("scanResultCode", Constant.ERROR_CODE);
                sendEvent(reactContext, "QRCodeScanResult", writableMap);
            }

        }

    }

    @Override
    public void onNewIntent(Intent intent) {


    }

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript receives params as a plain object under
     * eventName.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
