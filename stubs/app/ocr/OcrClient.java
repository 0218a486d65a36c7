// Replacement, written for this app from its callers, for the client of the cloud OCR service
// (general text recognition), which can't be reached here: it hands the image to Debian's tesseract
// (packages tesseract-ocr, tesseract-ocr-chi-sim, tesseract-ocr-eng; "tesseract" on PATH) and
// answers in the service's JSON shape: words_result (one {"words": line} per text line) and
// words_result_num, or error_code and error_msg.
package ocr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OcrClient {

    /** error_code when tesseract could not run or did not end in time. */
    private static final String ERROR_NOT_RUN = "-1";

    private int socketTimeout;

    /** The service's credentials; tesseract runs locally and needs none. */
    public OcrClient(String appId, String apiKey, String secretKey) {
    }

    /** The time to connect to the service; tesseract runs locally, so there is no connection. */
    public void setConnectionTimeout(int timeoutMs) {
    }

    /** The time tesseract may take for one image, in ms; 0 means no limit. */
    public void setSocketTimeout(int timeoutMs) {
        this.socketTimeout = timeoutMs;
    }

    /**
     * Recognizes the text of the image (encoded image file bytes). options "language_type":
     * CHN_ENG (the default) is tesseract's chi_sim+eng, ENG is eng; any other value is taken as
     * tesseract language names. The other options are not used.
     */
    public JSONObject recognizeGeneral(byte[] image, HashMap<String, String> options) throws JSONException {
        JSONObject result = new JSONObject();
        File imageFile = null;
        File textFile = null;
        File logFile = null;
        try {
            imageFile = File.createTempFile("ocr", ".img");
            textFile = File.createTempFile("ocr", ".txt");
            logFile = File.createTempFile("ocr", ".log");
            Files.write(imageFile.toPath(), image);
            Process process = new ProcessBuilder("tesseract", imageFile.getPath(), "stdout",
                    "-l", language(options == null ? null : options.get("language_type")))
                    .redirectOutput(textFile)
                    .redirectError(logFile)
                    .start();
            process.getOutputStream().close();
            if (socketTimeout <= 0) {
                process.waitFor();
            } else if (!process.waitFor(socketTimeout, TimeUnit.MILLISECONDS)) {
                process.destroy();
                return error(result, ERROR_NOT_RUN, "tesseract took longer than " + socketTimeout + " ms");
            }
            if (process.exitValue() != 0) {
                return error(result, String.valueOf(process.exitValue()), read(logFile).trim());
            }
            JSONArray words = new JSONArray();
            for (String line : read(textFile).split("\n")) {
                // tesseract ends each page with a form feed and leaves blank lines between blocks.
                String trimmed = line.replace("\f", "").trim();
                if (!trimmed.isEmpty()) {
                    words.put(new JSONObject().put("words", trimmed));
                }
            }
            result.put("words_result", words);
            result.put("words_result_num", words.length());
            return result;
        } catch (IOException e) {
            return error(result, ERROR_NOT_RUN, String.valueOf(e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return error(result, ERROR_NOT_RUN, "interrupted");
        } finally {
            for (File file : new File[]{imageFile, textFile, logFile}) {
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

    private static String language(String languageType) {
        if (languageType == null || "CHN_ENG".equals(languageType)) {
            return "chi_sim+eng";
        }
        if ("ENG".equals(languageType)) {
            return "eng";
        }
        return languageType;
    }

    private static JSONObject error(JSONObject result, String code, String msg) throws JSONException {
        result.put("error_code", code);
        result.put("error_msg", msg);
        return result;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
