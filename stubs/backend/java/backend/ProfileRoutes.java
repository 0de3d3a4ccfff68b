// Part of the stand-in for the app's own server, which cannot be had (stubs/backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Endpoints of the profile screens (quick messages, real-person check, uploads, auth status, certify, dress-up, grade, note value) of the backend stand-in. */
class ProfileRoutes {
    static void register(Backend b) {
        // quick (accost) messages, per user and type
        b.on("quick/message/list", call -> {
            String uid = call.uid(), type = type(call.str("type"));
            JsonArray out = new JsonArray();
            for (JsonElement m : b.list("quick_messages")) {
                JsonObject o = m.getAsJsonObject();
                if (uid.equals(o.get("user_id").getAsString()) && type.equals(o.get("type").getAsString())) out.add(o);
            }
            return out;
        });
        b.on("quick/message/add", call -> {
            String uid = call.uid(), type = type(str(call.body, "type"));
            JsonObject data = call.body.has("data") ? call.body.getAsJsonObject("data") : new JsonObject();
            if (str(data, "content").isEmpty()) throw new Backend.Fail(1001, "内容不能为空");
            JsonObject counter = b.state.getAsJsonObject("quick_message_next");
            int id = counter.get("id").getAsInt();
            counter.addProperty("id", id + 1);
            JsonObject m = data.deepCopy();
            m.addProperty("id", id);
            m.addProperty("user_id", uid);
            m.addProperty("type", type);
            if (!m.has("status")) m.addProperty("status", 1);
            b.list("quick_messages").add(m);
            return true;
        });
        b.on("quick/message/update", call -> {
            JsonObject m = quick(b, call);
            JsonObject data = call.body.has("data") ? call.body.getAsJsonObject("data") : new JsonObject();
            for (String k : new String[]{"content", "status", "voice_time"}) if (data.has(k)) m.add(k, data.get(k));
            return true;
        });
        b.on("quick/message/delete", call -> b.list("quick_messages").remove(quick(b, call)));
        b.on("info/voice", call -> {
            String voice = call.str("voice");
            if (voice == null || voice.isEmpty()) throw new Backend.Fail(1001, "请先录制语音");
            JsonObject v = new JsonObject();
            v.addProperty("voice", voice);
            v.addProperty("voice_time", call.integer("voice_time"));
            b.map("voice_settings").add(call.uid(), v);
            return true;
        });

        // uploads (multipart: type, dir, bucket, file), kept in memory
        Map<String, byte[]> files = b.files;
        b.on("upload", call -> {
            call.user();
            Map<String, String> fields = new HashMap<>();
            byte[] file = multipart(call, fields);
            if (file == null || file.length == 0) throw new Backend.Fail(1001, "请选择文件");
            String name = fields.getOrDefault("filename", ""), dir = fields.getOrDefault("dir", "");
            String path = dir + Backend.newToken().substring(0, 16)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            files.put(path, file);
            return path;
        });
        b.on("info/icon", call -> {
            String icon = uploaded(files, call.str("icon"), "头像未上传");
            call.user().addProperty("icon", icon);
            return icon;
        });
        b.on("info/real", call -> {
            JsonObject apply = new JsonObject();
            apply.addProperty("icon", uploaded(files, call.str("icon"), "头像未上传"));
            apply.addProperty("image", uploaded(files, call.str("image"), "认证照片未上传"));
            b.map("real_applies").add(call.uid(), apply);
            return true;
        });

        // real-person check: the face check issues a token, a recheck redeems it
        b.on("facedetect/check", call -> {
            JsonObject user = call.user();
            if (b.state.getAsJsonObject("face_detect").get("open").getAsInt() == 0) return null;
            if (flag(user, "is_real")) return check(true, "已完成真人认证", null);
            String token = Backend.newToken();
            b.map("face_tokens").addProperty(token, call.uid());
            return check(false, "请完成真人认证", token);
        });
        Backend.Route recheck = call -> {
            JsonObject tokens = b.map("face_tokens");
            String token = call.str("token");
            if (token == null || !tokens.has(token) || !call.uid().equals(tokens.get(token).getAsString())) {
                throw new Backend.Fail(1001, "验证已失效，请重新验证");
            }
            tokens.remove(token);
            call.user().addProperty("is_real", 1);
            return check(true, "真人认证成功", null);
        };
        b.on("liveperson/recheck", recheck);
        b.on("liveperson/party_recheck", recheck);

        // auth status
        b.on("info/auth", call -> {
            JsonObject user = call.user(), a = new JsonObject();
            a.addProperty("is_real", flag(user, "is_real") ? 1 : 0);
            a.addProperty("is_self", flag(user, "is_self") ? 1 : 0);
            JsonElement self = b.map("self_auth").get(call.uid());
            if (self != null) {
                a.addProperty("realname", str(self.getAsJsonObject(), "realname"));
                a.addProperty("identity", str(self.getAsJsonObject(), "identity").replaceAll("^(.{3}).*(.{4})$", "$1***********$2"));
            }
            return a;
        });
        b.on("check/real", call -> flag(call.user(), "is_real") ? status(2, "已完成真人认证")
                : b.map("real_applies").has(call.uid()) ? status(1, "真人认证审核中") : status(0, "未真人认证"));
        b.on("check/self", call -> flag(call.user(), "is_self") ? status(2, "已完成实名认证")
                : b.map("self_info").has(call.uid()) && b.map("self_info").getAsJsonObject(call.uid()).get("status").getAsInt() == 1
                ? status(1, "实名认证审核中") : status(0, "未实名认证"));

        // alipay certify: submit gives a page url; opening it certifies; the callback answers the result
        b.on("alipay/user_certify", call -> {
            String name = call.str("realname"), id = call.str("identity"), account = call.str("account");
            if (name == null || name.trim().isEmpty() || account == null || account.trim().isEmpty()) throw new Backend.Fail(1001, "请填写完整信息");
            if (id == null || !id.matches("\\d{17}[\\dXx]")) throw new Backend.Fail(1002, "身份证号格式不正确");
            String certifyId = Backend.newToken();
            JsonObject c = new JsonObject();
            c.addProperty("user_id", call.uid());
            c.addProperty("realname", name.trim());
            c.addProperty("identity", id);
            c.addProperty("done", false);
            b.map("certifies").add(certifyId, c);
            JsonObject out = new JsonObject();
            out.addProperty("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/alipay/certify_page?certify_id=" + certifyId);
            out.addProperty("certify_id", certifyId);
            return out;
        });
        b.on("alipay/certify_page", call -> {
            JsonObject c = certify(b, call);
            c.addProperty("done", true);
            return "认证完成";
        });
        b.on("alipay/user_certify_callback", call -> {
            JsonObject c = certify(b, call);
            if (!call.uid().equals(c.get("user_id").getAsString())) throw new Backend.Fail(1003, "认证记录不存在");
            boolean done = c.get("done").getAsBoolean();
            if (done) {
                call.user().addProperty("is_self", 1);
                b.map("self_auth").add(call.uid(), c);
            }
            return done;
        });

        // dress-up: categories, VIP materials, the chosen material per type
        b.on("dress/category/list", call -> {
            call.user();
            return b.list("dress_categories");
        });
        b.on("vip_material_all", call -> {
            String uid = call.uid();
            int type = call.integer("type");
            JsonObject chosen = b.map("vip_dress").has(uid) ? b.map("vip_dress").getAsJsonObject(uid) : new JsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("vip_materials")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                if (m.get("type").getAsInt() != type) continue;
                m.addProperty("is_use", chosen.has("" + type) && chosen.get("" + type).getAsInt() == m.get("id").getAsInt() ? 1 : 0);
                out.add(m);
            }
            return out;
        });
        b.on("POST vip/config", call -> {
            JsonObject user = call.user();
            int type = call.integer("type"), id = call.integer("material_id");
            boolean found = false;
            for (JsonElement e : b.list("vip_materials")) {
                found |= e.getAsJsonObject().get("id").getAsInt() == id && e.getAsJsonObject().get("type").getAsInt() == type;
            }
            if (!found) throw new Backend.Fail(1001, "装扮不存在");
            if (!flag(user, "is_vip")) throw new Backend.Fail(1002, "开通VIP后才能使用");
            b.own("vip_dress", call, new JsonObject()).addProperty("" + type, id);
            return true;
        });

        // grade: level from the stored experience of the kind asked for
        b.on("info/level", call -> {
            JsonObject grade = b.state.getAsJsonObject("grade");
            String type = call.str("type");
            if (type == null || !grade.getAsJsonObject("levels").has(type)) throw new Backend.Fail(1001, "等级类型错误");
            JsonElement exp = grade.getAsJsonObject("exp").getAsJsonObject(type).get(call.uid());
            int value = exp == null ? 0 : exp.getAsInt(), level = 0, next = -1;
            for (JsonElement need : grade.getAsJsonObject("levels").getAsJsonArray(type)) {
                if (value >= need.getAsInt()) level++;
                else if (next < 0) next = need.getAsInt();
            }
            JsonObject out = new JsonObject();
            out.addProperty("type", type);
            out.addProperty("level", level);
            out.addProperty("exp", value);
            out.addProperty("next_exp", next);
            return out;
        });

        // note value: balance, quote and exchange into coins
        b.on("info/note_value", call -> {
            JsonObject user = call.user(), out = new JsonObject();
            out.addProperty("musical_note", notes(b, call.uid()));
            out.addProperty("coin", user.get("coin").getAsLong());
            out.addProperty("rate", b.state.getAsJsonObject("note_value").get("rate").getAsInt());
            return out;
        });
        b.on("convert/confirm", call -> {
            if (!"musical:note:coin".equals(call.str("type"))) throw new Backend.Fail(1001, "兑换类型错误");
            int value = call.integer("value"), rate = b.state.getAsJsonObject("note_value").get("rate").getAsInt();
            long have = notes(b, call.uid());
            if (value < rate) return null;
            JsonObject out = new JsonObject();
            out.addProperty("value", value);
            out.addProperty("coin", value / rate);
            out.addProperty("enough", value <= have);
            return out;
        });
        b.on("convert/musical_note_coin", call -> {
            JsonObject user = call.user();
            int value = call.integer("value"), rate = b.state.getAsJsonObject("note_value").get("rate").getAsInt();
            long have = notes(b, call.uid());
            if (value < rate) throw new Backend.Fail(1001, "至少兑换" + rate + "音符");
            if (value > have) throw new Backend.Fail(1002, "音符不足");
            b.map("note_values").addProperty(call.uid(), have - value / rate * rate);
            user.addProperty("coin", user.get("coin").getAsLong() + value / rate);
            return true;
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject user, String key) {
        return user.has(key) && user.get(key).getAsInt() == 1;
    }

    private static String type(String type) {
        if (!"text".equals(type) && !"picture".equals(type) && !"voice".equals(type)) throw new Backend.Fail(1001, "类型错误");
        return type;
    }

    /** The caller's quick message with the body's id. */
    private static JsonObject quick(Backend b, Backend.Call call) {
        String uid = call.uid(), id = str(call.body, "id");
        for (JsonElement m : b.list("quick_messages")) {
            JsonObject o = m.getAsJsonObject();
            if (uid.equals(o.get("user_id").getAsString()) && id.equals(o.get("id").getAsString())) return o;
        }
        throw new Backend.Fail(1002, "快捷信息不存在");
    }

    private static String uploaded(Map<String, byte[]> files, String path, String message) {
        if (path == null || !files.containsKey(path)) throw new Backend.Fail(1001, message);
        return path;
    }

    private static JsonObject check(boolean pass, String msg, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("pass", pass);
        o.addProperty("msg", msg);
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject certify(Backend b, Backend.Call call) {
        String id = call.str("certify_id");
        JsonElement c = id == null ? null : b.map("certifies").get(id);
        if (c == null) throw new Backend.Fail(1003, "认证记录不存在");
        return c.getAsJsonObject();
    }

    private static long notes(Backend b, String uid) {
        JsonElement n = b.map("note_values").get(uid);
        return n == null ? 0 : n.getAsLong();
    }

    /** Reads a multipart/form-data body: form fields into fields (the file's name as "filename"), the file's bytes returned. */
    private static byte[] multipart(Backend.Call call, Map<String, String> fields) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(call.exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!bm.find()) throw new Backend.Fail(400, "需要multipart请求");
        String body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split("--" + Pattern.quote(bm.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (fn.find()) {
                fields.put("filename", fn.group(1));
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
