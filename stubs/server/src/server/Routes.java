/*
 * The endpoints of the server replacement (see AppServer). The language model behind the gpt
 * endpoints can't be had here: ComposedText is a plain stand-in that composes its text from the
 * prompt and history it is sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Routes {
    private static final Random RANDOM = new Random();

    private Routes() {
    }

    static MockResponse route(AppServer s, String path, Map<String, String> f, Map<String, byte[]> files) throws Exception {
        if (path.startsWith("/files/")) {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Files.readAllBytes(s.file(path.substring("/files/".length())).toPath())));
        }
        AppServer.Account me = s.account(f);
        switch (path) {
            // ---- accounts ----
            case "/app/sso/registered": {
                String phone = f.get("phonenumber"), password = f.get("password");
                if (empty(phone) || empty(password)) return s.fail(AppServer.FAILED, "手机号和密码不能为空");
                if (s.accounts.containsKey(phone)) return s.fail(AppServer.FAILED, "该手机号已注册");
                newAccount(s, phone, password);
                return s.ok(new JsonObject());
            }
            case "/app/sso/login": {
                AppServer.Account a = s.accounts.get(String.valueOf(f.get("phonenumber")));
                if (a == null || a.password == null || !a.password.equals(f.get("password"))) return s.fail(AppServer.FAILED, "手机号或密码错误");
                return loginInfo(s, a);
            }
            case "/app/sso/oneClickLogin":
            case "/app/auth/wx": {
                // The carrier's token or WeChat's code is good once, for the phone it was granted
                // for; a number signing in the first time gets an account (without a password).
                String phone = s.grants.remove(String.valueOf(f.get(path.endsWith("wx") ? "code" : "authToken")));
                if (phone == null) return s.fail(AppServer.FAILED, "授权无效，请使用其他方式登录");
                AppServer.Account a = s.accounts.get(phone);
                return loginInfo(s, a != null ? a : newAccount(s, phone, null));
            }
            case "/app/resources/captcha": {
                String phone = f.get("phonenumber");
                if (empty(phone) || !s.accounts.containsKey(phone)) return s.fail(AppServer.FAILED, "该手机号未注册");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                s.captchas.put(phone, code);
                JsonObject data = new JsonObject();
                data.addProperty("captcha", code);
                data.addProperty("tips", "验证码已发送");
                return s.ok(data);
            }
            case "/app/member/forgetPassword": {
                String phone = f.get("phonenumber");
                AppServer.Account a = phone == null ? null : s.accounts.get(phone);
                if (a == null) return s.fail(AppServer.FAILED, "该手机号未注册");
                if (empty(f.get("captcha")) || !f.get("captcha").equals(s.captchas.get(phone))) return s.fail(AppServer.FAILED, "验证码错误");
                if (empty(f.get("password"))) return s.fail(AppServer.FAILED, "密码不能为空");
                s.captchas.remove(phone);
                a.password = f.get("password");
                s.tokens.values().removeIf(phone::equals);
                return s.ok(new JsonObject());
            }
            case "/app/sso/logout":
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效");
                s.tokens.remove(f.get("app_sso_token"));
                return s.ok(new JsonObject());
            case "/app/member/destroy":
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效");
                s.accounts.remove(me.phone);
                s.tokens.values().removeIf(me.phone::equals);
                return s.ok(new JsonObject());
            case "/app/sso/loginCheck":
                return me == null ? s.fail(AppServer.TOKEN_INVALID, "登录已失效") : s.ok(new JsonObject());
            case "/app/member/getMemberInfo":
                return me == null ? s.fail(AppServer.TOKEN_INVALID, "登录已失效") : s.ok(memberInfo(me));
            case "/app/member/countPay": {
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效");
                long words = Long.parseLong(f.getOrDefault("deductWords", "0"));
                if (words < 0 || me.vipUsageCount + words > me.vipTotalCount) return s.fail(AppServer.FAILED, "剩余字数不足");
                me.vipUsageCount += words;
                return s.ok(new JsonObject());
            }
            case "/app/xfyun/fastSpeechTranscription":
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效");
                return SpeechRecognizer.transcribe(s, files.get("file"));
            // ---- resources ----
            case "/app/resources/getConfigData": {
                JsonObject config = s.data("config.json").getAsJsonObject();
                String key = empty(f.get("configKey")) ? "default" : f.get("configKey");
                if (!config.has(key)) return s.fail(AppServer.FAILED, "无此配置");
                JsonObject data = new JsonObject();
                data.addProperty("configKey", key);
                data.addProperty("configValue", config.get(key).getAsString().replace("{host}", s.baseUrl()));
                return s.ok(data);
            }
            case "/app/resources/getAppVersionInfo": {
                JsonObject v = s.data("version.json").getAsJsonObject();
                if (s.settings.containsKey("versionCode")) v.addProperty("appVersionCode", Integer.parseInt(s.settings.get("versionCode")));
                v.addProperty("appDownloadUrl", v.get("appDownloadUrl").getAsString().replace("{host}", s.baseUrl()));
                return s.ok(v);
            }
            case "/app/resources/getAppControlInfo": {
                JsonObject c = s.data("control.json").getAsJsonObject();
                for (String k : new String[]{"paySwitch", "wxpaySwitch", "alipaySwitch", "updateSwitch"}) {
                    if (s.settings.containsKey(k)) c.addProperty(k, s.settings.get(k));
                }
                return s.ok(c);
            }
            case "/app/resources/appOpenScreenDataReport":
                return s.ok(new JsonObject());
            case "/app/resources/getDictData": {
                JsonObject dict = s.data("dict.json").getAsJsonObject();
                JsonElement list = dict.get(String.valueOf(f.get("dictType")));
                return s.ok(list == null ? AppServer.array() : withHost(s, list));
            }
            case "/app/resources/getSysCustomerService": {
                JsonObject data = new JsonObject();
                data.addProperty("wxQr", s.baseUrl() + "/files/customer_qr.png");
                return s.ok(data);
            }
            case "/app/resources/getMemberJurisdiction":
                return s.ok(s.data("member_rights.json"));
            case "/app/member/getAppMemberPlan":
                return s.ok(s.data("member_plans.json"));
            case "/pay/aliPay/appPay":
            case "/pay/wxPay/appPay": {
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效");
                JsonObject plan = find(s.data("member_plans.json").getAsJsonArray(), "planId", f.get("planId"));
                if (plan == null) return s.fail(AppServer.FAILED, "套餐不存在");
                String order = UUID.randomUUID().toString().replace("-", "");
                JsonObject data = new JsonObject();
                if (path.startsWith("/pay/aliPay")) {
                    // An Alipay app order string carries fields such as app_id, method and
                    // biz_content and is signed by the merchant with RSA; this body lists only the
                    // trade number, amount and subject, and is unsigned.
                    data.addProperty("payBody", "out_trade_no=" + order + "&total_amount=" + plan.get("actualPrice").getAsString()
                            + "&subject=" + plan.get("planName").getAsString());
                } else {
                    data.addProperty("appid", "wx_app");
                    data.addProperty("partnerid", "mch_app");
                    data.addProperty("prepayid", order);
                    data.addProperty("package", "Sign=WXPay");
                    data.addProperty("noncestr", UUID.randomUUID().toString().substring(0, 16));
                    data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    // WeChat Pay's app parameters carry the merchant's own appid and partner id
                    // and a sign made with MD5 or HMAC-SHA256 over the fields and the merchant
                    // key; here the ids are fixed and the sign is only the hex of a Java hash of
                    // the order id and plan.
                    data.addProperty("sign", Integer.toHexString((order + plan).hashCode()));
                }
                return s.ok(data);
            }
            // ---- guides ----
            case "/app/gptGuide/guideType":
            case "/app/gptGuide/guideTree": {
                JsonArray types = new JsonArray();
                for (JsonElement e : s.data("guides.json").getAsJsonArray()) {
                    JsonObject t = withHost(s, e).getAsJsonObject();
                    if (path.endsWith("guideType")) t.remove("guides");
                    types.add(t);
                }
                return s.ok(types);
            }
            case "/app/gptGuide/guide": {
                for (JsonElement e : s.data("guides.json").getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("guideTypeId").getAsString().equals(f.get("guideTypeId"))) {
                        JsonArray guides = new JsonArray();
                        for (JsonElement g : t.getAsJsonArray("guides")) {
                            JsonObject guide = withHost(s, g).getAsJsonObject();
                            guide.remove("guideActions");
                            guides.add(guide);
                        }
                        return s.ok(guides);
                    }
                }
                return s.ok(AppServer.array());
            }
            case "/app/gptGuide/guideAction": {
                for (JsonElement e : s.data("guides.json").getAsJsonArray()) {
                    for (JsonElement g : e.getAsJsonObject().getAsJsonArray("guides")) {
                        if (g.getAsJsonObject().get("guideId").getAsString().equals(f.get("guideId"))) {
                            return s.ok(g.getAsJsonObject().get("guideActions"));
                        }
                    }
                }
                return s.ok(AppServer.array());
            }
            // ---- materials ----
            case "/app/material/open/articleList": {
                JsonArray all = s.data("materials.json").getAsJsonArray(), out = new JsonArray();
                int limit = empty(f.get("materialQuantity")) ? Integer.MAX_VALUE : Integer.parseInt(f.get("materialQuantity"));
                for (JsonElement e : all) {
                    if (out.size() < limit && e.getAsJsonObject().get("scenesAbbreviation").getAsString().equals(f.get("scenesAbbreviation"))) {
                        out.add(withHost(s, e));
                    }
                }
                return s.ok(out);
            }
            // ---- feedback and reports ----
            case "/app/resources/getFeedbackType":
                return s.ok(s.data("feedback_types.json"));
            case "/app/feedback/add": {
                if (empty(f.get("problemDescription"))) return s.fail(AppServer.FAILED, "反馈内容不能为空");
                s.feedback.add(new HashMap<>(f));
                return s.ok(new JsonObject());
            }
            // ---- generation ----
            case "/app/gpt/article":
            case "/app/gpt/yuan": {
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效");
                String[] prohibited = ComposedText.prohibited(s, f.get("keyword"));
                if (prohibited != null) return prohibitedAnswer(s, prohibited);
                String text = ComposedText.compose(f.get("keyword"), f.get("messagesListStr"), f.get("maxTokens"));
                JsonObject data = new JsonObject();
                data.addProperty("role", "assistant");
                data.addProperty("content", text);
                data.addProperty("result", text);
                data.addProperty("requestId", UUID.randomUUID().toString());
                return s.ok(data);
            }
            case "/app/gpt/stream": {
                if (me == null) return s.fail(AppServer.TOKEN_INVALID, "登录已失效").setResponseCode(401);
                String[] prohibited = ComposedText.prohibited(s, f.get("keyword"));
                if (prohibited != null) return prohibitedAnswer(s, prohibited).setResponseCode(400);
                StringBuilder events = new StringBuilder();
                // a sensitive prompt gets the moderation notice instead of text; every text closes
                // with "[DONE]", and one cut at maxTokens then ends the stream with "[THE END]"
                boolean sensitive = ComposedText.sensitive(s, f.get("keyword"));
                for (String chunk : sensitive ? Collections.singletonList("输入内容涉及敏感信息，请修改后重试")
                        : ComposedText.chunks(ComposedText.compose(f.get("keyword"), f.get("messagesListStr"), f.get("maxTokens")))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("role", "assistant");
                    data.addProperty("content", chunk);
                    events.append("data: ").append(data).append("\n\n");
                }
                boolean whole = sensitive || ComposedText.fits(f.get("keyword"), f.get("messagesListStr"), f.get("maxTokens"));
                events.append("data: [DONE]\n\n");
                if (!whole) events.append("data: [THE END]\n\n");
                return new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(events.toString());
            }
            default:
                return s.fail(AppServer.FAILED, "unknown path " + path).setResponseCode(404);
        }
    }

    private static AppServer.Account newAccount(AppServer s, String phone, String password) {
        AppServer.Account a = new AppServer.Account();
        a.phone = phone;
        a.password = password;
        a.userName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.memberId = String.valueOf(s.memberIds.incrementAndGet());
        a.vipTotalCount = Long.parseLong(s.settings.getOrDefault("freeWords", "2000"));
        s.accounts.put(phone, a);
        return a;
    }

    private static MockResponse loginInfo(AppServer s, AppServer.Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, a.phone);
        JsonObject data = new JsonObject();
        data.addProperty("userName", a.userName);
        data.addProperty("app_sso_token", token);
        return s.ok(data);
    }

    private static JsonObject memberInfo(AppServer.Account a) {
        JsonObject m = new JsonObject();
        m.addProperty("appCode", AppServer.APP_CODE);
        m.addProperty("appMemberId", a.memberId);
        m.addProperty("userName", a.userName);
        m.addProperty("phonenumber", a.phone);
        m.addProperty("memberFlag", a.memberFlag);
        m.addProperty("memberType", a.memberType);
        m.addProperty("vipExpirationTime", a.vipExpirationTime);
        m.addProperty("vipTotalCount", a.vipTotalCount);
        m.addProperty("vipUsageCount", a.vipUsageCount);
        return m;
    }

    private static MockResponse prohibitedAnswer(AppServer s, String[] words) {
        JsonObject body = new JsonObject();
        body.addProperty("code", AppServer.PROHIBITED);
        body.addProperty("msg", "内容包含违禁词");
        JsonObject data = new JsonObject();
        data.addProperty("words", words[0]);
        data.addProperty("labels", words[1]);
        body.add("data", data);
        return s.json(body);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement withHost(AppServer s, JsonElement e) {
        return JsonParser.parseString(e.toString().replace("{host}", s.baseUrl()));
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
