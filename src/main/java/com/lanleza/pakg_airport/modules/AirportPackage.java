/*
 * Hands the runtime a fixed list of two native modules, both built on the context it passes in, so
 * JavaScript can find them by name.
 */
package com.lanleza.pakg_airport.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Description:注册二维码扫描和静默活体识别两个桥接类
 */
public class AirportPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new QRCodeScanModule(reactContext),
                new SilentLivenessRecognizeModule(reactContext));
    }
}
