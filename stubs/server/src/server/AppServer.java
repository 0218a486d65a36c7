/*
 * Replacement of the app's own REST/SSE server, which can't be had here. Tests and the start
 * command run it in-process on a free loopback port (OkHttp's MockWebServer with this class as its
 * dispatcher). State lives in memory for one run (accounts, tokens, captchas, word counts,
 * feedback); the catalogue (guide types and guides, materials, member plans and rights,
 * dictionary, config values, version info, ...) is read from the plain data files in
 * stubs/server/data. Every answer is computed from the request.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class AppServer extends Dispatcher {
    public static final String APP_CODE = "copywriting";
    /** ApiResult codes the app reads. */
    public static final int OK = 200, TOKEN_INVALID = 205, FAILED = 500, PROHIBITED = 600;

    private final MockWebServer web = new MockWebServer();
    private final File dataDir;
    final Gson gson = new Gson();

    /** Accounts by phone number; tokens map to a phone number. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /**
     * What the outside sign-in services would vouch for: a carrier gateway's one-click token or a
     * WeChat auth code, each mapped to the phone it was granted for. Neither service exists here
     * (the carrier SDK stand-in hands out no token, no WeChat is installed), so only a test's own
     * call puts a grant here.
     */
    public final Map<String, String> grants = new ConcurrentHashMap<>();
    /** The last member id given out; ids are never reused, not even after an account is destroyed. */
    final AtomicLong memberIds = new AtomicLong(100000);
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Values tests or the start command may change, e.g. the version code the server offers. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();

    public static class Account {
        public String phone, password, userName, memberId;
        public String memberFlag = "0", memberType = "", vipExpirationTime = "";
        public long vipTotalCount, vipUsageCount;
    }

    public AppServer() {
        this(new File(System.getProperty("server.data", "stubs/server/data")));
    }

    public AppServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free loopback port and returns the base URL (no trailing slash). */
    public String start() throws IOException {
        web.setDispatcher(this);
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        return baseUrl();
    }

    public String baseUrl() {
        String url = web.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    /** The forms the server received, in order (path under "_path"). */
    public List<Map<String, String>> requests() {
        return requests;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readForm(request, form, files);
            Map<String, String> logged = new HashMap<>(form);
            logged.put("_path", path);
            requests.add(logged);
            if (path.startsWith("/app/protocol/")) {
                return page(path.substring("/app/protocol/".length()));
            }
            // images the answers point at are fetched plainly (Glide sends no form or token)
            if (path.startsWith("/files/")) {
                return Routes.route(this, path, form, files);
            }
            if (!APP_CODE.equals(form.get("appCode")) && !path.startsWith("/pay/")
                    && !path.equals("/app/xfyun/fastSpeechTranscription")) {
                return fail(FAILED, "appCode missing");
            }
            if (!checkToken().equals(request.getHeader("app_check_token"))) {
                return fail(FAILED, "app_check_token invalid");
            }
            return Routes.route(this, path, form, files);
        } catch (Exception e) {
            return fail(FAILED, String.valueOf(e.getMessage()));
        }
    }

    /** The daily check token the app sends: MD5 of its salt and today's date, upper-case hex. */
    static String checkToken() throws Exception {
        String plain = "SALT_PLACEHOLDER" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static void readForm(RecordedRequest request, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        String type = request.getHeader("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = param(disposition, "name");
                byte[] bytes = part.body().readByteArray();
                if (param(disposition, "filename") != null) {
                    files.put(name, bytes);
                } else {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static String param(String disposition, String key) {
        if (disposition == null) {
            return null;
        }
        for (String piece : disposition.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    // ---- data files ----

    JsonElement data(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    File file(String name) {
        return new File(dataDir, name);
    }

    // ---- answers ----

    MockResponse ok(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", OK);
        body.addProperty("msg", "success");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return json(body);
    }

    MockResponse fail(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return json(body);
    }

    MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString());
    }

    private MockResponse page(String which) throws IOException {
        String name = which + ".html";
        if (!file(name).isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(new Buffer().writeUtf8(text(name)));
    }

    /** The account a request's app_sso_token belongs to, or null. */
    Account account(Map<String, String> form) {
        String phone = tokens.get(String.valueOf(form.get("app_sso_token")));
        return phone == null ? null : accounts.get(phone);
    }

    static JsonArray array() {
        return new JsonArray();
    }
}
