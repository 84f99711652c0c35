/*
 * Shows a game update notice and lets the user fetch the new APK either in a browser or in-app
 * through CxDownApkUtil, then install it. setData has to run before initView, because initView and
 * the click handlers read its fields and the file name it derives. initView sets up views, hides
 * the close button for forced updates, and shows either the download or the install state. That
 * choice depends on whether a fully downloaded APK exists. Download completion is kept in shared
 * preferences under "Down"/"isSuccess", and a per-version file name under "down", which
 * getisApkExist and getApkName read.
 */
package com.rennevan.sdk.inner.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennevan.sdk.agreements.BaseDialog;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.CxUtils;
import com.rennevan.sdk.inner.utils.DeviceUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.mid.utils.SharedPreferencesUtils;
import com.rennevan.sdk.tools.CxSpTools;
import com.rennevan.sdk.tools.LogTools;
import com.rennevan.sdk.tools.PermissionsTools;

/**
 * 游戏更新
 */
public class CxGameUpdateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * States accepted by switchUI; the typeDown string is also passed to
     * SharedPreferencesUtils.setString in initView.
     */
    private static final String typeBase = "base", typeDowning = "downing", typeDown = "down", typeInstall = "install";
    private static final String butTextDown = "立即下载", butTextDown2 = "应用包已存在，点击安装";
    /**
     * Only update_apk_name starts as ""; the others stay null until setData.
     */
    private String update_content, update_url, update_open_type, update_type,game_version,update_apk_name = "";
    private Button cxwl_btn_ok;
    private TextView cxwl_tv_title, cxwl_tv_content, cxwl_txt_down, cxwl_progress_txt_down, cxwl_copyline_but
            , cxwl_up_bug_but, cxwl_install_but, cxwl_copyline_but1, cxwl_up_bug_but1, cxwl_install_but2, cxwl_install_tv;
    private LinearLayout cxwl_downing_tips, cxwl_install_tips;
    private ImageView cxwl_but_close;
    private ProgressBar cxwl_progress_down;
    OnSkipLitener onSkipLitener;
    /**
     * Text log of update data and download failures; it starts null, so the first append begins
     * with the text "null".
     */
    private String downUpdata;
    private Boolean upBugFlag = true, upDownErrorFlag = true;
    /**
     * Counts progress callbacks to cycle the dots after the downloading label.
     */
    private int spotNum = 0;

    String AGREE_AGREEMENTS = "AGREE_AGREEMENTS";
    /**
     * Preference key that records that storage permissions were already requested once.
     */
    String REQUESTED_PERMISSIONS = "REQUESTED_PERMISSIONS";
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Set true by getPermission once a request has finished or was made before.
     */
    boolean isOk;


    public CxGameUpdateDialog(Context context, OnSkipLitener onSkipLitener) {
        super(context);
        this.onSkipLitener = onSkipLitener;
    }

    /**
     * Must be called before the view is built; a null gameVersion throws at the replace call.
     */
    public void setData(String content, String url, String open_type, String type, String gameVersion) {
        this.update_content = content;
        this.update_url = url;
        this.update_open_type = open_type;
        this.update_type = type;
        this.game_version=gameVersion;
        // Dots are removed: version "1.2.3" gives "GameUpdate123", the base file name and the
        // suffix of the stored-name key.
        update_apk_name="GameUpdate"+gameVersion.replace(".","");
        downUpdata += ",update_url=" + url + "update_open_type=" + open_type + "update_type=" + type + "game_version="+gameVersion+"\n";
    }

    @Override
    public void initView(View view) {
        LogTools.d("Game updata dialog init");
        // Example: channel "10" and version "1.2.3" give "Updata_10_1.2.3".
        String updateFlag = "Updata_" + CxUtils.getStringFromMetaData(CxSdkInfo.getInstance().getActivity(), "SY_CHANNEL_ID") + "_" + game_version;
        SharedPreferencesUtils.setString(CxSdkInfo.getInstance().getActivity(), typeDown, "former", updateFlag);
        downUpdata += "updateFlag=" + updateFlag;
        initUI(view);
        forbidBack();
        showNotice();
        backControl();
        // switchUI below repeats this text choice and also sets visibility; each existence check
        // may reset the stored status to "fail".
        switchDownOrInstall();
        if (getisApkExist(getApkName())) {
            switchUI(typeInstall);
        } else {
            switchUI(typeBase);
        }
        // Runs last, so hiding the OK button for a "_default_" URL wins over the state chosen just
        // above.
        checkUrlNull();
    }

    @Override
    public void onClick(View v) {
        if (v == cxwl_but_close) {
            LogTools.d("Update click close");
            // The skip callback fires before dismissal.
            onSkipLitener.onSkip();
            this.dismiss();
        } else if (v == cxwl_btn_ok) {
            LogTools.d("Update click ok");
            exeButOk();
        } else if (v == cxwl_up_bug_but || v == cxwl_up_bug_but1) {
            LogTools.d("Update click up bug");
            CxUpdateCommonUtil.getInstance().kefu(CxSdkInfo.getInstance().getActivity());
        } else if (v == cxwl_copyline_but || v == cxwl_copyline_but1) {
            LogTools.d("Update click copyline");
            CxUpdateCommonUtil.getInstance().copyToPasteboard(CxSdkInfo.getInstance().getActivity(), update_url);
            ToastUtils.showLong(CxSdkInfo.getInstance().getActivity(), "链接已复制到粘贴板，可以复制浏览器下载。");
        } else if (v == cxwl_install_but2) {
            // This button only logs.
            LogTools.d("Update click install but2");
        } else if (v == cxwl_install_but) {
            LogTools.d("Update click install but");
            // Any status other than "success" makes getisApkExist report false, so the existing
            // file is no longer offered for install.
            SharedPreferencesUtils.setString(CxSdkInfo.getInstance().getActivity(), "Down", "isSuccess", "agame");
            // A new stored name sends the next download to a fresh file; millis 123456789000 / 100
            // gives suffix 1234567890.
            setApkName(update_apk_name + System.currentTimeMillis() / 100);
            switchUI(typeBase);
        }
    }

    /**
     * 初始化所有控件
     */
    private void initUI(View view) {
        // Each id is resolved by name through CxUtils.reflectResId, so the layout
        // cxwl_dialog_game_update has to contain all of these names.
        cxwl_but_close = view.findViewById(CxUtils.reflectResId("id", "cxwl_title_close"));
        cxwl_tv_title = view.findViewById(CxUtils.reflectResId("id", "cxwl_title"));
        cxwl_tv_content = view.findViewById(CxUtils.reflectResId("id", "cxwl_tips"));
        cxwl_btn_ok = view.findViewById(CxUtils.reflectResId("id", "cxwl_ok"));
        // Lets a long notice scroll inside the text view.
        cxwl_tv_content.setMovementMethod(new ScrollingMovementMethod());
        cxwl_but_close.setOnClickListener(this);
        cxwl_btn_ok.setOnClickListener(this);
        //正在下载布局
        cxwl_downing_tips = view.findViewById(CxUtils.reflectResId("id", "cxwl_downing_tips"));
        cxwl_progress_down = view.findViewById(CxUtils.reflectResId("id", "cxwl_progress_down"));
        cxwl_txt_down = view.findViewById(CxUtils.reflectResId("id", "cxwl_txt_down"));
        cxwl_progress_txt_down = view.findViewById(CxUtils.reflectResId("id", "cxwl_progress_txt_down"));
        cxwl_up_bug_but = view.findViewById(CxUtils.reflectResId("id", "cxwl_up_bug_but"));
        cxwl_copyline_but = view.findViewById(CxUtils.reflectResId("id", "cxwl_copyline_but"));
        cxwl_install_but2 = view.findViewById(CxUtils.reflectResId("id", "cxwl_install_but2"));
        cxwl_up_bug_but.setOnClickListener(this);
        cxwl_copyline_but.setOnClickListener(this);
        cxwl_install_but2.setOnClickListener(this);
        //下载完成布局
        cxwl_install_tips = view.findViewById(CxUtils.reflectResId("id", "cxwl_install_tips"));
        cxwl_install_tv = view.findViewById(CxUtils.reflectResId("id", "cxwl_install_tv"));
        cxwl_install_but = view.findViewById(CxUtils.reflectResId("id", "cxwl_install_but"));
        cxwl_copyline_but1 = view.findViewById(CxUtils.reflectResId("id", "cxwl_copyline_but1"));
        cxwl_up_bug_but1 = view.findViewById(CxUtils.reflectResId("id", "cxwl_up_bug_but1"));
        cxwl_install_but.setOnClickListener(this);
        cxwl_copyline_but1.setOnClickListener(this);
        cxwl_up_bug_but1.setOnClickListener(this);
        //默认显示x关闭按钮
        cxwl_but_close.setVisibility(View.VISIBLE);
    }

    /**
     * typeDowning and typeDown leave the button text unchanged; an unknown type changes nothing.
     */
    private void switchUI(String type) {
        if (typeBase.equals(type)) {
            cxwl_btn_ok.setVisibility(View.VISIBLE);
            cxwl_btn_ok.setText(butTextDown);
            cxwl_downing_tips.setVisibility(View.GONE);
            cxwl_install_tips.setVisibility(View.GONE);
        } else if (typeDowning.equals(type)) {
            cxwl_btn_ok.setVisibility(View.GONE);
            cxwl_downing_tips.setVisibility(View.VISIBLE);
            cxwl_install_tips.setVisibility(View.GONE);
        } else if (typeDown.equals(type)) {
            cxwl_btn_ok.setVisibility(View.GONE);
            cxwl_downing_tips.setVisibility(View.GONE);
            cxwl_install_tips.setVisibility(View.VISIBLE);
        } else if (typeInstall.equals(type)) {
            cxwl_btn_ok.setVisibility(View.VISIBLE);
            cxwl_btn_ok.setText(butTextDown2);
            cxwl_downing_tips.setVisibility(View.GONE);
            cxwl_install_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 禁止返回键
     */
    private void forbidBack() {
        // The back key is consumed, so the dialog cannot be cancelled with it; leaving takes the
        // close button, which forced updates hide.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }

    /**
     * 叉叉控制
     */
    private void backControl() {
        try {
            // Only the value "1" marks a forced update; null or anything else keeps the close
            // button.
            if (update_type != null && update_type.equals("1")) {
                LogTools.v("Game update dialog is force");
                //强制更新
                cxwl_but_close.setVisibility(View.GONE);
            } else {
                LogTools.v("Game update dialog not force,update_type=" + update_type);
                cxwl_but_close.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogTools.e("Set back control error,e=" + e);
        }
    }

    /**
     * 显示公告
     */
    private void showNotice() {
        try {
            // Null or empty content shows a placeholder notice.
            if (update_content == null || update_content.length() < 1) {
                cxwl_tv_content.setText("暂无公告");
            } else {
                cxwl_tv_content.setText(update_content);
            }
        } catch (Exception e) {
            LogTools.e("Updata dialog show notice error,e=" + e);
        }
    }

    /**
     * 检测url是否正常
     */
    private void checkUrlNull() {
        try {
            // A null update_url throws here; the exception is caught and logged, and the buttons
            // stay as they were.
            if (update_url.equals("_default_")) {
                LogTools.d("Url is null");
                cxwl_btn_ok.setVisibility(View.GONE);
                cxwl_but_close.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogTools.e("Updata dialog hide but error,e=" + e);
        }
    }

    /**
     * 执行立即更新按钮逻辑
     */
    private void exeButOk() {
        // Every open type except "1", null included, sends the user to the browser.
        boolean isGotoWeb = (update_open_type == null || !update_open_type.equals("1"));
        // The returned value is ignored; the download proceeds whatever the permission outcome.
        getPermission(CxSdkInfo.getInstance().getActivity());
        cxwl_btn_ok.setVisibility(View.GONE);
        // The install tips appear before either path has produced a result.
        cxwl_install_tips.setVisibility(View.VISIBLE);
        install(update_url, getApkName(), isGotoWeb);
    }

    /**
     * 显示下载或安装逻辑
     */
    public void switchDownOrInstall() {
        // Only the button text depends on the check; visibility is handled by switchUI.
        if (getisApkExist(getApkName())) {
            cxwl_btn_ok.setText(butTextDown2);
        } else {
            cxwl_btn_ok.setText(butTextDown);
        }
    }

    /**
     * 执行安装
     */
    public void install(String apkUrl, String apkName, boolean isGotoWeb) {
        final Activity act = CxSdkInfo.getInstance().getActivity();
        if (isGotoWeb) {
            LogTools.d("Goto web down");
            //跳转浏览器
            CxUpdateCommonUtil.getInstance().gotoWebDown(getContext(), apkUrl, true);
        } else {
            // True only when the file exists and the last download was recorded as successful.
            if (getisApkExist(apkName)) {
                //如果存在，直接安装
                String filePath = CxUpdateCommonUtil.getInstance().getApkAddress(apkName);
                LogTools.d("Apk is exist,goto install,apk address=" + filePath);
                CxInstallApkUtil.getInstance().installNormal(act, filePath);
            } else {
                String network = DeviceUtils.getNetworkType(act);
                LogTools.d("Network is " + network);

                // Only the exact value "WIFI" skips the prompt; every other network type asks
                // first.
                if (network.equals("WIFI")) {
                    installByApp(apkUrl, apkName);
                } else {
                    // The prompt is built on the UI thread; confirming starts the in-app download,
                    // and cancelling only logs, leaving the UI as exeButOk set it.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CxSdkInfo.getInstance().getActivity());
                            builder.setTitle("温馨提示:你现在非wifi网络，是否继续下载？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogTools.d("Down apk by not wifi");
                                    installByApp(apkUrl, apkName);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogTools.d("Not wifi cancel down apk");
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
            }
        }
    }

    private void installByApp(String apkUrl, String apkName) {
        LogTools.d("Goto app down");
        // The downloading state is shown before the download request is made.
        switchUI(typeDowning);
        showAppDown(apkUrl, apkName);
    }

    /**
     * 显示应用内下载
     */
    private void showAppDown(String apkUrl, String apkName) {
        cxwl_btn_ok.setVisibility(View.GONE);
        cxwl_downing_tips.setVisibility(View.VISIBLE);
        // onSuccess and onFail come from the completion receiver or from downloadBySelf's own
        // checks; onProgress comes from the polling Handler.
        CxDownApkUtil.getInstance().downloadBySelf(CxSdkInfo.getInstance().getActivity(), apkUrl, apkName, new CxDownApkUtil.OnDownListener() {
            @Override
            public void onSuccess(String filePath) {
                LogTools.d("Down success,address=" + filePath);
                // The "success" status is what later lets getisApkExist treat the saved file as
                // installable.
                SharedPreferencesUtils.setString(CxSdkInfo.getInstance().getActivity(), "Down", "isSuccess", "success");
                switchUI(typeInstall);
                CxInstallApkUtil.getInstance().installNormal(CxSdkInfo.getInstance().getActivity(), filePath);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogTools.d("Down fail,msg=" + errorMsg);
                downUpdata += "Down fail,msg=" + errorMsg + "\n";
                // On failure the browser is opened with false as the flag, and the dialog then
                // closes.
                CxUpdateCommonUtil.getInstance().gotoWebDown(getContext(), apkUrl, false);
                if (upDownErrorFlag) {
                    upDownErrorFlag = false;
                }
                CxGameUpdateDialog.this.dismiss();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgress(int progress, long totalSize, long bytesSoFar) {
                spotNum++;
                String txt = "";
                // spotNum cycles through remainders 0 to 3, giving zero to three dots.
                if (spotNum % 4 == 0) {
                    txt = "下载中";
                } else if (spotNum % 4 == 1) {
                    txt = "下载中.";
                } else if (spotNum % 4 == 2) {
                    txt = "下载中..";
                } else {
                    txt = "下载中...";
                }
                cxwl_txt_down.setText(txt);
                // Uses decimal megabytes with truncation: 25,600,000 bytes shows as 25M.
                int bytes_total = (int) (totalSize / 1000 / 1000);
                int bytes_downloaded = (int) (bytesSoFar / 1000 / 1000);
                cxwl_progress_txt_down.setText("已下载：" + bytes_downloaded + "M/" + "总大小" + bytes_total + "M");
                cxwl_progress_down.setProgress(progress);
            }
        });
    }

    /**
     * 获取文件是否存在
     */
    private boolean getisApkExist(String apkName) {
        // Requires both a file on disk and a "success" status; a missing file also resets the
        // status to "fail", so a deleted APK forces a new download.
        Boolean isExist = CxInstallApkUtil.getInstance().isApkExist(apkName);
        String downStatus = SharedPreferencesUtils.getString(CxSdkInfo.getInstance().getActivity(), "Down", "isSuccess");
        if (!isExist) {
            SharedPreferencesUtils.setString(CxSdkInfo.getInstance().getActivity(), "Down", "isSuccess", "fail");
        }
        return (isExist && downStatus.equals("success"));
    }

    public interface OnSkipLitener {
        void onSkip();
    }

    @Override
    public String getLayoutId() {
        return "cxwl_dialog_game_update";
    }

    private String getApkName() {
        // The key is per version, for example "apknameGameUpdate123", and a stored name exists
        // only after the install button was pressed.
        String filename = SharedPreferencesUtils.getString(CxSdkInfo.getInstance().getActivity(), "down", "apkname" + update_apk_name);
        // Until a re-download stores a name for this version, the one that setData made is used.
        return filename.isEmpty() ? update_apk_name : filename;
    }

    /**
     * Called only from the install button handler.
     */
    private void setApkName(String apkname) {
        SharedPreferencesUtils.setString(CxSdkInfo.getInstance().getActivity(), "down", "apkname" + update_apk_name, apkname);
    }

    private boolean getPermission(Activity activity){
        // Once this flag is stored, later calls skip the request and return true immediately.
        boolean isRequestedPermissions = CxSpTools.getStringKeyForBoolValue(activity,REQUESTED_PERMISSIONS);
        if (!isRequestedPermissions) {
            LogTools.v("Check power");
            //首次申请必要权限
            PermissionsTools.getInstance().requestPermission(activity, permissions, new PermissionsTools.IPermissionsResult() {
                @Override
                public void onPermissionResult(String permission, boolean isResult) {
                    LogTools.v("check permissions is :" + (isResult ? "pass" : "fail"));
                }

                @Override
                public void onGrantFinish(boolean isAllResult) {
                    if (isAllResult) {
                        LogTools.v("All permissions is pass");
                    } else {
                        LogTools.v("Permissions apply is fail");
                    }
                    // isOk turns true only when the request finishes, so the first call returns
                    // true only if that happened before the return below.
                    isOk = true;
                }
            });
            // The flag is written right after the request call, whatever the user grants, so the
            // request is made at most once.
            CxSpTools.setSharePreferences(activity, REQUESTED_PERMISSIONS,true);//首次已申请
        } else {
            isOk = true;
        }
        return isOk;
    }

}
