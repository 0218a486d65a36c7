/*
 * Uploads one completed log file from a directory through a LogCollector, then prunes older logs.
 * startUpload starts a thread with an UploadTask, and runUpload is the static way to reach the
 * private uploadAndPrune. uploadAndPrune picks the file, wraps its text with buildErrorJson and
 * deletes files by sorted name.
 */
package logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.blankj.utilcode.util.FileIOUtils;

import logcollect.LogCollector;

public final class LogUploader {
    public File logDir = null;
    public LogCollector callback = null;

    /**
     * @param path 日志文件夹路径，此文件夹下应由纯日志文件组成
     * @param callback 此回调用于实现上传功能
     */
    public LogUploader(String path, LogCollector callback) {
        this.logDir = new File(path);
        this.callback = callback;
    }

    /**
     * Wraps content under the error key alongside type id, and returns an empty string if building
     * the JSON throws.
     */
    public static String buildErrorJson(String content) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("type", "id");
            json.put("error", content);
        } catch (Exception e) {
            return "";
        }
       return json.toString();
    }


    /**
     * Synchronized, so overlapping runs on one uploader execute one at a time; it returns early on
     * a null, missing, non-directory or empty directory.
     */
    private synchronized void uploadAndPrune()
    {
        if (this.logDir == null) {
            return;
        }

        if (!this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0) {
            return;
        }
        List<String> fileNames = new ArrayList<String>();
        String[] names = this.logDir.list();
        for (String fileName : names) {
            fileNames.add(fileName);
        }
        // Names sort lexicographically and the last one is taken as the newest; for example, with
        // sorted a.log, b.log and today's file, b.log is uploaded and logFileNum becomes 2.
        Collections.sort(fileNames);
        String uploadName = fileNames.get(fileNames.size() - 1);
        // 日志文件个数
        int logFileNum = fileNames.size();
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(now);

        if (uploadName.equals(today + ".log")) {
            // 跳过今天的日志文件
            if (fileNames.size() < 2) {
                return;
            }
            uploadName = fileNames.get(fileNames.size() - 2);
            logFileNum--;
        }

        // 将日志文件内容转成json格式交给回调
        String logFilePath = this.logDir.getAbsolutePath();
        String logFileContent = FileIOUtils.readFile2String(new File(logFilePath, uploadName));

        logFileContent = buildErrorJson(logFileContent);

        // A false return keeps the uploaded file by shrinking the delete range, so in the example
        // only a.log is deleted instead of both.
        if (!this.callback.logCollect(logFileContent)) {
            --logFileNum;
        }

        for (int fileIter = 0; fileIter < logFileNum; ++fileIter)
        {
            String otherLogFileName = fileNames.get(fileIter);
            File otherLogFile = new File(this.logDir, otherLogFileName);
            otherLogFile.delete();
        }
    }

    public final void startUpload() { new Thread(new UploadTask(this)).start(); }

    public static void runUpload(LogUploader uploader) { uploader.uploadAndPrune(); }

}
