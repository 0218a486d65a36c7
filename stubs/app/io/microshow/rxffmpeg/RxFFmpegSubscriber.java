// Replacement, written for this app from its callers, for RxFFmpegSubscriber of RxFFmpeg
// (io.microshow.rxffmpeg, FFmpeg built for Android), which can't run on the JVM: it receives one
// run of RxFFmpegInvoke.runCommandRxJava (Debian's ffmpeg) as progress, then finish, cancel or error.
package io.microshow.rxffmpeg;

import java.util.concurrent.CancellationException;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegInvoke.Progress> {

    /** ffmpeg ended with success. */
    public abstract void onFinish();

    /** progress in percent of the input's duration, progressTime in ms of it done. */
    public abstract void onProgress(int progress, long progressTime);

    /** ffmpeg was stopped before it finished. */
    public abstract void onCancel();

    /** ffmpeg could not run or ended with an error. */
    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegInvoke.Progress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof CancellationException) {
            onCancel();
        } else {
            onError(t.getMessage());
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
