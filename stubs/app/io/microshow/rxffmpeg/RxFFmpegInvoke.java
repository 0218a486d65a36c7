// Replacement, written for this app from its callers, for RxFFmpegInvoke of RxFFmpeg
// (io.microshow.rxffmpeg, FFmpeg built for Android), which can't run on the JVM: it runs the given
// ffmpeg command line with Debian's ffmpeg (package ffmpeg, "ffmpeg" on PATH) and reports the run
// to an RxFFmpegSubscriber on the main thread.
package io.microshow.rxffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    /** ffmpeg's exit code when a signal (or "q") stopped it. */
    private static final int EXIT_STOPPED = 255;
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** How far one run has come. */
    public static final class Progress {
        public final int progress;
        public final long progressTime;

        Progress(int progress, long progressTime) {
            this.progress = progress;
            this.progressTime = progressTime;
        }
    }

    /**
     * Runs on the IO scheduler and reports on the main thread: progress items, then completion on
     * success, a CancellationException when ffmpeg was stopped, or an error. Cancelling the
     * subscription stops ffmpeg.
     */
    public Flowable<Progress> runCommandRxJava(String[] command) {
        return Flowable.<Progress>create(emitter -> {
            try {
                run(command, emitter);
            } catch (IOException | InterruptedException e) {
                // Once the subscriber stopped ffmpeg (closing its stream), it wants no more signals.
                if (!emitter.isCancelled()) {
                    throw e;
                }
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void run(String[] command, FlowableEmitter<Progress> emitter)
            throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        emitter.setCancellable(process::destroy);
        process.getOutputStream().close();
        // ffmpeg writes its status lines ending in '\r', its other lines in '\n'.
        Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        String lastLine = "";
        long durationMs = 0;
        int c;
        while ((c = reader.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            if (line.length() == 0) {
                continue;
            }
            lastLine = line.toString();
            line.setLength(0);
            Matcher duration = DURATION.matcher(lastLine);
            if (duration.find()) {
                durationMs = toMillis(duration);
            }
            Matcher time = TIME.matcher(lastLine);
            if (time.find() && durationMs > 0) {
                long timeMs = toMillis(time);
                emitter.onNext(new Progress((int) Math.min(100, timeMs * 100 / durationMs), timeMs));
            }
        }
        if (line.length() > 0) {
            lastLine = line.toString();
        }
        int exitCode = process.waitFor();
        if (emitter.isCancelled()) {
            // Stopped by the subscriber, which wants no more signals.
            return;
        }
        if (exitCode == 0) {
            emitter.onComplete();
        } else if (exitCode == EXIT_STOPPED) {
            emitter.onError(new CancellationException("ffmpeg stopped: " + lastLine));
        } else {
            emitter.onError(new IOException("ffmpeg exit " + exitCode + ": " + lastLine));
        }
    }

    /** hh:mm:ss.fraction as ms. */
    private static long toMillis(Matcher m) {
        String fraction = (m.group(4) + "00").substring(0, 3);
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                + Long.parseLong(m.group(3))) * 1000 + Long.parseLong(fraction);
    }
}
