/*
 * Integer message codes for quit, decode, auto-focus, decode success and failure, and restart
 * preview, plus one result key and two return codes.
 */
package com.zbar.lib;

public class CommonConstant {

    public static final int QUIT = 30105;
    public static final int DECODE = 30101;
    public static final int AUTO_FOCUS = 30100;
    public static final int DECODE_SUCCEEDED = 30103;
    public static final int DECODE_FAILED = 30102;
    public static final int RESTART_PREVIEW = 30104;
    
    public static final String QR_RESULT ="qr_result";
    public static final int RETURN_SCAN = 30200;// 返回扫码
    public static final int RETURN_TVLOGIN = 30201;// 返回三码合一

}
