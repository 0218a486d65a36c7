/*
 * Downloads an APK through the system DownloadManager and, when that same download completes,
 * opens the package installer on the file. download enqueues the request, then registers a
 * receiver for completion broadcasts. The receiver ignores other downloads and unregisters itself
 * on the matching one. Everything runs on the application context, so it is not tied to the
 * calling screen.
 */
package download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * 下载新版本安装包：交给系统 DownloadManager（通知栏显示进度），下载完成后打开系统安装界面。
 * Installing needs the REQUEST_INSTALL_PACKAGES permission in the manifest.
 */
public class DownloadUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static void download(Context context, String url) {
        // The application context is used for the service, the destination and the receiver, so
        // the receiver does not depend on the calling activity staying alive.
        Context appContext = context.getApplicationContext();
        DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // With a null content disposition, the name comes from the URL, so a URL ending in
        // /app.apk gives app.apk.
        String fileName = URLUtil.guessFileName(url, null, APK_MIME_TYPE);
        // The file goes into the app's own external Downloads folder, and the notification stays
        // visible after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(APK_MIME_TYPE)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        // The id is captured by the receiver below to tell this download's broadcast from others.
        final long downloadId = downloadManager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Every finished download in the system fires this broadcast, so other ids are
                // skipped, as is a missing extra, which reads as -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistered before installing, so the receiver acts on only one completion.
                appContext.unregisterReceiver(this);
                // Null when the download failed.
                Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
                if (apkUri != null) {
                    install(appContext, apkUri);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13, registerReceiver takes an export flag; the completion broadcast is sent
        // by the system download service, so the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    private static void install(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, APK_MIME_TYPE);
        // NEW_TASK is needed to start an activity from a non-activity context, and the read grant
        // lets the installer open the content URI that DownloadManager returned.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
