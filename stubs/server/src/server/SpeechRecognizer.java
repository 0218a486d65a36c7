/*
 * Replacement for the cloud speech service behind the server's /app/xfyun/fastSpeechTranscription,
 * which can't be had here: the uploaded audio is converted to 16 kHz mono wav with Debian's ffmpeg
 * and read by Debian's pocketsphinx (pocketsphinx_continuous, package pocketsphinx) with its en-us
 * model (package pocketsphinx-en-us).
 * The answer is {code:200, data:{result:text}}, the shape VideoToTextData reads; a run that fails
 * answers the failure code with ffmpeg's or pocketsphinx's last words.
 */
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;

final class SpeechRecognizer {
    private static final String MODEL = "/usr/share/pocketsphinx/model/en-us/";

    private SpeechRecognizer() {
    }

    static MockResponse transcribe(AppServer s, byte[] audio) throws Exception {
        if (audio == null || audio.length == 0) return s.fail(AppServer.FAILED, "没有音频文件");
        File dir = Files.createTempDirectory("transcribe").toFile();
        try {
            File upload = new File(dir, "upload"), wav = new File(dir, "audio.wav"), text = new File(dir, "text.txt");
            Files.write(upload.toPath(), audio);
            String failure = run(dir, text, "ffmpeg", "-nostdin", "-y", "-i", upload.getPath(), "-ar", "16000", "-ac", "1", wav.getPath());
            if (failure == null) {
                failure = run(dir, text, "pocketsphinx_continuous", "-infile", wav.getPath(), "-hmm", MODEL + "en-us",
                        "-lm", MODEL + "en-us.lm.bin", "-dict", MODEL + "cmudict-en-us.dict", "-logfn", "/dev/null");
            }
            if (failure != null) return s.fail(AppServer.FAILED, failure);
            // One line per utterance the recogniser found.
            JsonObject data = new JsonObject();
            data.addProperty("result", read(text).trim().replaceAll("\\s+", " "));
            return s.ok(data);
        } finally {
            for (File f : dir.listFiles()) f.delete();
            dir.delete();
        }
    }

    /** Runs one command with its output in out; null when it ended well, else its last line. */
    private static String run(File dir, File out, String... command) throws IOException, InterruptedException {
        File log = new File(dir, "log.txt");
        Process p = new ProcessBuilder(command).redirectOutput(out).redirectError(log).start();
        if (p.waitFor() == 0) return null;
        String[] lines = (read(log) + "\n" + read(out)).trim().split("\n");
        return command[0] + " exit " + p.exitValue() + ": " + lines[lines.length - 1];
    }

    private static String read(File f) throws IOException {
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
}
