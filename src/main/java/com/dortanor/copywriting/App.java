/*
 * Sets up a process-wide singleton and starts third-party services when the application process is
 * created. onCreate stores the instance, initializes MMKV, pre-initializes Umeng, and then runs
 * analytics, crash reporting, the ad SDK and the auth SDK in that order. Every step after the
 * pre-init returns without doing anything unless MmkvStore.isAgree() is true. Those steps are
 * public and re-check the flag on each call, so calling one a second time repeats the same gate.
 */
package com.dortanor.copywriting;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.util.AppInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.prefs.MmkvStore;

public class App extends Application {

    /**
     * Assigned in onCreate, so it is null until the Application object has been created.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs ahead of every step below that reads MmkvStore.
        initMMKV();
        // Pre-init runs whether or not the consent flag is set; the full Umeng init is left to
        // initUmeng, which checks the flag.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppInfo.getUmengChannel());
        initUmeng();
        initCrashReport();
        initTTAdSdk();
        initRichAuth();
    }

    private void initMMKV() {
        MMKV.initialize(this);
    }

    /**
     * Turns on Umeng logging, runs the full init and switches page tracking to automatic
     * collection, but only when consent is stored.
     */
    public void initUmeng() {
        if (MmkvStore.isAgree()) {
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(this,
                    "YOUR_UMENG_APP_KEY", AppInfo.getUmengChannel(),
                    1, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    //<editor-fold desc="BUG统计模块">
    private String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline and returns it trimmed. trim() also strips
        // the NUL padding the kernel writes there, because String.trim drops characters at or
        // below U+0020. Any failure returns null, and an empty line is returned untrimmed.
        FileReader reader = null;
        BufferedReader br = null;
        try {
            reader = new FileReader("/proc/" + pid + "/cmdline");//从/proc/pid/cmdline下可以获取进程的名字
            br = new BufferedReader(reader);
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    br.close();
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 初始化崩溃统计
     */
    public void initCrashReport() {
        // Builds the Bugly strategy from the channel, version name and package name, then
        // initializes crash reporting with debug mode off.
        if (MmkvStore.isAgree()) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
            /* 设置App渠道号*/
            strategy.setAppChannel(AppInfo.getUmengChannel());
            /* 设置App版本号 */
            strategy.setAppVersion(AppUtils.getAppVersionName());
            /* 设置App包名 */
            strategy.setAppPackageName(AppUtils.getAppPackageName());
            //获取主进程名称
            String mainPkgName = AppUtils.getAppPackageName();

            // 获取当前进程名，如果当前的进程名字为主进程名字，则把此参数赋值为true，如果为其他名字，则赋值为false
            String processName = getProcessName(android.os.Process.myPid());
            // Reports are uploaded from the main process, whose name equals the package name, or
            // when the name could not be read. A secondary process such as "<package>:push" gets
            // false.
            strategy.setUploadProcess(processName == null || processName.equals(mainPkgName));
            /*
             *    初始化 Bugly
             *    参数1： 上下文
             *    参数2： AppId，应用的唯一标识
             *    参数3： 是否开启调试模式
             */
            CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }
    //</editor-fold>

    //<editor-fold desc="穿山甲SDK">
    public void initTTAdSdk() {
        // Same consent gate as the other init steps; without it the ad SDK is never initialized.
        if (!MmkvStore.isAgree()) {
            return;
        }
        TTAdSdk.init(this, new TTAdConfig.Builder()
                        .appId("YOUR_PANGLE_APP_ID")
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(getString(R.string.app_name))
                        .titleBarTheme(1) //落地页主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程
                        .asyncInit(true) //是否异步初始化sdk
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });
    }
    //</editor-fold>

    //<editor-fold desc="RichAuth">
    public void initRichAuth() {
        // Consent gate. The success and failure callbacks below take no action, so an init failure
        // is silent.
        if (!MmkvStore.isAgree()) {
            return;
        }
        RichAuth.getInstance().init(App.this, "YOUR_RICHAUTH_APP_ID", new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(String code) {
            }
        });
    }
    //</editor-fold>

}
