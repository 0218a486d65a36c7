// Replacement, written for this app from its callers, for RxFFmpegCommandList of RxFFmpeg
// (io.microshow.rxffmpeg, FFmpeg built for Android), which can't run on the JVM: the words of one
// ffmpeg command line, run by RxFFmpegInvoke with Debian's ffmpeg.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {

    private final List<String> commands = new ArrayList<>();

    /** Starts as "ffmpeg -y" (overwrite the output); clearCommands empties it for a command of one's own. */
    public RxFFmpegCommandList() {
        commands.add("ffmpeg");
        commands.add("-y");
    }

    public void clearCommands() {
        commands.clear();
    }

    public RxFFmpegCommandList append(String command) {
        commands.add(command);
        return this;
    }

    public String[] build() {
        return commands.toArray(new String[0]);
    }
}
