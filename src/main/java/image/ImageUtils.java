/*
 * Renders a view into a bitmap and writes bitmaps as PNG files into the app cache for sharing.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dortanor.copywriting.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把界面绘制成图片并保存，用于分享。
 */
public class ImageUtils {

    /**
     * @return 视图当前大小的截图；视图尚未布局（宽或高为 0）时返回 null
     */
    public static Bitmap viewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 × 1920 view needs 1080 × 1920 × 4, about
        // 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view and its children, as they are now, onto a canvas backed by the bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves as PNG into the app's cache directory (shared through the FileProvider's cache path),
     * replacing an earlier file of the same name.
     *
     * @return 保存的文件；写入失败时返回 null
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        // ".png" is appended, so the name "share" becomes share.png in the cache directory.
        File file = new File(App.getInstance().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
