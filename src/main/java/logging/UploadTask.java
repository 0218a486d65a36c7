/*
 * Adapts a LogUploader to Runnable by forwarding run to the static LogUploader.runUpload with the
 * uploader it holds.
 */
package logging;

/**
 * The thread body started by LogUploader.startUpload: one upload-and-prune pass.
 */
final class UploadTask implements Runnable {
    private final LogUploader uploader;

    UploadTask(LogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        LogUploader.runUpload(uploader);
    }
}
