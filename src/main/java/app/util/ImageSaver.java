package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.dortanor.copywriting.App;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;

import background.IoScheduler;

/**
 * The static paths are computed on first use of this class and need App.getInstance() to be ready.
 * Each path ends with a separator, so a file name can be appended directly.
 */
public class ImageSaver {

    public static String appFilesPath;
    public static String packageStoragePath;
    public static String downloadsPath;

    // /storage/emulated/0/Android/data/app包名/files/
    static {
        appFilesPath = App.getInstance().getExternalFilesDir(null)
                .getAbsolutePath() + File.separator;
        // /storage/emulated/0/app包名/
        packageStoragePath = Environment
                .getExternalStorageDirectory().getPath() + File.separator
                + App.getInstance().getPackageName() + File.separator;
        // /storage/emulated/0/Download/分类目录
        downloadsPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "copywriting" + File.separator;
    }

    /**
     * 压缩图片大小
     *
     * @param bitmap
     * @return
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        // The first pass is at quality 100. While the output is over 4096 KB, it is re-encoded at
        // 90, 80 and so on. KB is found by integer division, so up to 1023 extra bytes still pass.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;//选择压缩质量
        while (baos.toByteArray().length / 1024 > 4096) {// 判断数据是否大于4M,如果大于则清空数组，重新压缩
            baos.reset();// 清空数组
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;// 每次按10%递减
        }

        return baos.toByteArray();
    }

    @SuppressLint("CheckResult")
    public static void saveImage(final Context context, String imageUrl, String filename) {
        // A null or empty name is replaced with a millisecond timestamp plus ".jpg".
        if (TextUtils.isEmpty(filename)) {
            filename = System.currentTimeMillis() + ".jpg";
        }
        String finalFilename = filename;
        // downloadImage blocks until Glide finishes, so it runs on
        // IoScheduler.subscribeScheduler(). Saving runs on IoScheduler.observeScheduler(). A failed
        // download is reported as a failed save.
        Flowable
                .<File>create(emitter -> {
                    downloadImage(context, imageUrl, emitter);
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(IoScheduler.subscribeScheduler())
                .observeOn(IoScheduler.observeScheduler())
                .subscribe(
                        file -> saveImageToGallery(finalFilename, context, file),
                        error -> showToast(context, "保存失败")
                );

    }

    /**
     * 下载图片到缓存目录
     *
     * @param imageUrl
     * @param emitter
     * @throws Exception
     */
    private static void downloadImage(Context context, String imageUrl, FlowableEmitter<File> emitter) throws Exception {
        // SIZE_ORIGINAL requests the full-size file. get() blocks, and its exception reaches the
        // Flowable instead of emitting a file.
        FutureTarget<File> futureTarget = Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File file = futureTarget.get();
        emitter.onNext(file);
        emitter.onComplete();
    }

    /**
     * 存到相册
     *
     * @param filename 文件名字
     * @param context
     * @param file
     * @throws Exception
     */
    private static void saveImageToGallery(String filename, Context context, File file) throws Exception {

        // /storage/emulated/0/Pictures/DCIM/Camera/文件名
        try {
            // The target is Pictures/DCIM/Camera, and missing directories are created first.
            File pictures = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!pictures.exists()) {
                pictures.mkdirs();
            }
            File dirFile = new File(pictures, filename);
            // A false result from FileUtils.copy(file, dirFile) is reported as a failed save.
            if (FileUtils.copy(file, dirFile)) {
                // The media scan makes the new file show up in the gallery.
                // 使用系统API 通知相册更新
                MediaScannerConnection.scanFile(context, new String[]{dirFile.getAbsolutePath()}, null, null);
                showToast(context, "保存成功");
            } else {
                showToast(context, "保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "保存失败");
        }

    }

    /**
     * Shows the toast on the main thread, so the worker thread is free again once the save returns.
     */
    private static void showToast(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

}
