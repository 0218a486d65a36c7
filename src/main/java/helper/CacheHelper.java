/*
 * Reports the size of, and clears, the app's internal cache directory and its external cache
 * directory when one exists.
 */
package helper;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小与清理。
 */
public class CacheHelper {

    /**
     * @return 两个缓存目录的总大小，如 "1.25MB"
     */
    public static String getSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal cache is counted.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += FileUtils.getLength(externalCacheDir);
        }
        // Two decimals with a fitting unit: 1,310,720 bytes gives 1,310,720 / 1024 / 1024 = 1.25,
        // shown as 1.25MB.
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /**
     * 删除两个缓存目录中的全部内容，目录本身保留。
     */
    public static void clear(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        // Null when shared storage is unavailable, in which case only the internal cache is
        // cleared.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            FileUtils.deleteAllInDir(externalCacheDir);
        }
    }
}
