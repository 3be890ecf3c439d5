/*
 * Integer codes for the QR scan round trip: its launch request code and success and error status
 * values.
 */
package com.lanleza.pakg_airport;

/**
 * 常量类
 */
public class Constant {

    //二维码扫码码的请求code
    public static final int QRCODE_SCAN_REQUEST_CODE = 100;

    //二维码扫码码返回的resultCode
    public static final int RESULT_CODE = 200;
    public static final int ERROR_CODE = 400;


}
