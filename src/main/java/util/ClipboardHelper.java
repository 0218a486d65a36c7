/*
 * Static helpers that put text on the system clipboard, or hand text or a file to another app
 * through the system chooser. Each needs a context, and the share helpers start an activity from
 * it.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 复制文本到剪贴板，以及通过系统分享面板分享文本或文件。
 */
public class ClipboardHelper {

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label. The confirmation toast is shown on the same context.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser makes the system ask each time rather than use a
        // default share target.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The file is handed out through the app's FileProvider (authority package + ".fileprovider"),
     * so it must lie under one of its paths (files, cache or external files). A null file (the
     * image could not be saved) shares nothing.
     */
    public static void shareFile(Context context, File file, String mimeType) {
        if (file == null) {
            return;
        }
        // getUriForFile throws for a file outside the provider's configured paths, so callers must
        // save shared files under those folders.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI that FileProvider
        // produced.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
