/*
 * Holds the SDK's shared constant texts, codes and paths, plus a lazily built singleton that reads
 * key=value debug switches from the debug file through FileUtil. getInstance builds the object
 * once and loads the map in the constructor. setDebug and setLogFalg then take a value from that
 * map or fall back to the caller's default, and destory drops the singleton so the next
 * getInstance reads the file again.
 */
package com.rennevan.sdk.mid.frame.constans;

import com.rennevan.sdk.mid.utils.FileUtil;
import com.rennevan.sdk.tools.LogTools;

import java.util.HashMap;

public class Constants {

    public static Constants instance;

    private HashMap<String, String> debugMap;
    private String DEBUGSERVER = "debugServer";

    private Constants() {
        try {
            // If getLogFile throws or readFile fails, debugMap stays null and both setters simply
            // use their defaults.
            debugMap = FileUtil.readFile(FileUtil.getLogFile());
        } catch (Exception e) {
            LogTools.d("获取debug标示失败");
        }
    }

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    public static final int PAYMENT_ID=22;

    public static final String IMSI_FILE = "/xxwan/data/code/DQ.DAT";


    public static final String TEXT_LOADING_INIT_BEGIN = "初始化...";

    public static final String TEXT_LOADING_TOKEN_CHECKING = "验证中...";

    public static final String TEXT_LOADING_PAY_BEGIN = "加载中...";
    public static final String TEXT_LOADING_LOGIN_BEGIN = "登录中...";

    public static final String ERROR_MSG_NO_LOGIN = "该用户尚未登录";
    public static final String ERROR_MSG_NO_THIS_INTERFACE = "该接口没有实现";

    private boolean LogFlag;
    private boolean Debug;

    public void setDebug(boolean defaultDebug) {
        if (debugMap != null) {
            String value = debugMap.get(DEBUGSERVER);
            // Only the exact text "true" forces debug on: a line debugServer=true gives true even
            // when defaultDebug is false, while debugServer=TRUE or a missing key yields
            // defaultDebug.
            if (value != null && "true".equals(value)) {
                this.Debug = true;
                return;
            }

        }
        this.Debug = defaultDebug;
    }


    public boolean isDebug() {
        return Debug;
    }

    // 0 分享成功
    public static final int ShareSuccessCode = 0;

    public static final int ShareErrorCode1 = 1;

    public static final int ShareErrorCode2 = 2;
    public static final int ShareErrorCode3 = 3;
    public static final int ShareErrorCode4 = 4;

    public static final int ShareErrorCode5 = 5;

    public void setLogFalg(boolean defaultFlag) {
        if (debugMap != null) {
            String value = debugMap.get(FileUtil.DEBUGLOG);
            if (value != null && "true".equals(value)) {
                LogFlag = true;
                return;
            }
        }
        LogFlag = defaultFlag;
    }

    public void destory(){
        instance=null;
    }


    public boolean isLogFlag() {
        return true;
    }
}
