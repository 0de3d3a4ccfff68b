// Part of the stand-in for the app's own server, which cannot be had (stubs/backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Endpoints of the account-settings and chat screens (account deletion, update check, ID check, teen mode, visitors, contacts, fates, live) of the backend stand-in. */
class SettingsRoutes {
    static final int VISITOR_PAGE = 5;

    static void register(Backend b) {
        // account deletion: status 0 normal, 1 applied (takes effect in 7 days unless rolled back)
        b.on("account/status", call -> deletion(b, call));
        b.on("behavior/destroy", call -> {
            JsonObject s = deletion(b, call);
            int option = call.integer("option");
            if (option < 1 || option > 4) throw new Backend.Fail(1001, "请选择注销原因");
            if (s.get("status").getAsInt() == 1) throw new Backend.Fail(1002, "已提交注销申请，请勿重复提交");
            s.addProperty("status", 1);
            s.addProperty("option", option);
            s.addProperty("desc", call.str("desc") == null ? "" : call.str("desc"));
            s.addProperty("destroy_time", LocalDate.now().plusDays(7).toString());
            return s;
        });
        b.on("behavior/destroy/account/rollback", call -> {
            JsonObject s = deletion(b, call);
            if (s.get("status").getAsInt() != 1) throw new Backend.Fail(1003, "未申请注销账号");
            for (String k : new String[]{"option", "desc", "destroy_time"}) s.remove(k);
            s.addProperty("status", 0);
            return "已撤销注销申请";
        });

        // the latest release: title is its version name, link its download page (none stored: null)
        b.on("app_update_check", call -> b.state.get("app_update"));

        // ID card: OCR reads the uploaded front and back (as the card on file for the user)
        b.on("ocr/check", call -> {
            String front = call.str("image_identity_up"), back = call.str("image_identity_down");
            if (!uploaded(b, front) || !uploaded(b, back)) throw new Backend.Fail(1001, "请上传身份证正反面");
            if (front.equals(back)) throw new Backend.Fail(1002, "正反面不能是同一张图片");
            JsonElement card = b.map("id_cards").get(call.uid());
            if (card == null) throw new Backend.Fail(1003, "未能识别身份证，请重新上传");
            return card;
        });
        // info/self answers two forms: new values are a submission (true); the same values again
        // ask for the check of that submission ({pass, msg}), which compares them with the card
        b.on("info/self", call -> {
            JsonObject sent = new JsonObject(), self = b.map("self_info");
            for (String k : new String[]{"realname", "identity", "image_identity_up", "image_identity_down"}) {
                sent.addProperty(k, call.str(k) == null ? "" : call.str(k).trim());
            }
            String uid = call.uid();
            JsonObject stored = self.has(uid) ? self.getAsJsonObject(uid) : null;
            if (stored != null && stored.get("status").getAsInt() == 2) throw new Backend.Fail(1004, "已完成实名认证");
            sent.addProperty("status", 1);
            if (!sent.equals(stored)) {
                if (sent.get("realname").getAsString().isEmpty()) throw new Backend.Fail(1001, "请输入真实姓名");
                if (!sent.get("identity").getAsString().matches("\\d{17}[\\dXx]")) throw new Backend.Fail(1002, "身份证号格式不正确");
                if (!uploaded(b, call.str("image_identity_up")) || !uploaded(b, call.str("image_identity_down"))) {
                    throw new Backend.Fail(1003, "请上传身份证正反面");
                }
                self.add(uid, sent);
                return true;
            }
            JsonObject card = b.map("id_cards").getAsJsonObject(uid), check = new JsonObject();
            boolean pass = card != null && card.get("realname").equals(sent.get("realname"))
                    && card.get("identity").getAsString().equalsIgnoreCase(sent.get("identity").getAsString());
            stored.addProperty("status", pass ? 2 : 0);
            if (pass) {
                call.user().addProperty("is_self", 1);
                b.map("self_auth").add(uid, stored);
            }
            check.addProperty("pass", pass);
            check.addProperty("msg", pass ? "实名认证通过" : "姓名或身份证号与证件不符");
            return check;
        });

        // teen mode: close needs the stored password; edit turns it on with a new 4-digit password,
        // or (already on) confirms the stored one
        b.on("teen/close", call -> {
            JsonObject t = teen(b, call);
            if (t.get("open").getAsInt() == 0) throw new Backend.Fail(1002, "青少年模式未开启");
            checkPassword(t, call);
            t.addProperty("open", 0);
            return teenState(t);
        });
        b.on("teen/edit", call -> {
            JsonObject t = teen(b, call);
            String password = call.str("password") == null ? "" : call.str("password");
            if (!password.matches("\\d{4}")) throw new Backend.Fail(1003, "请输入4位数字密码");
            if (t.get("open").getAsInt() == 1) checkPassword(t, call);
            t.addProperty("open", 1);
            t.addProperty("password", password);
            return teenState(t);
        });

        b.on("visitors/list", call -> {
            JsonArray all = userList(b.map("visitors"), call.uid());
            int page = call.integer("page");
            if (page < 1) throw new Backend.Fail(400, "参数错误: page");
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * VISITOR_PAGE; i < Math.min(all.size(), page * VISITOR_PAGE); i++) list.add(all.get(i));
            JsonObject dto = new JsonObject();
            dto.addProperty("total", all.size());
            dto.add("list", list);
            return dto;
        });

        // contacts and fates newer than the timestamp (unix seconds), newest first
        b.on("contacts", call -> since(userList(b.map("contacts"), call.uid()), call.str("timestamp")));
        b.on("fate/list", call -> {
            call.user();
            JsonObject fates = b.map("fates");
            if (!fates.has(String.valueOf(call.str("type")))) throw new Backend.Fail(1001, "类型错误");
            return since(fates.getAsJsonArray(call.str("type")), call.str("timestamp"));
        });

        b.on("live/home", call -> {
            call.user();
            JsonObject dto = new JsonObject();
            dto.add("list", b.list("live_rooms"));
            return dto;
        });
        b.on("live/token", call -> {
            String uid = call.uid();
            for (JsonElement r : b.list("live_rooms")) {
                JsonObject room = r.getAsJsonObject();
                if (!room.get("biz_id").getAsString().equals(call.str("biz_id"))) continue;
                String token = Backend.newToken();
                JsonObject dto = new JsonObject();
                dto.addProperty("token", token);
                dto.addProperty("room_token", token);
                dto.addProperty("channel_name", room.get("biz_id").getAsString());
                dto.add("tid", room.get("tid"));
                return dto;
            }
            throw new Backend.Fail(1001, "直播间不存在");
        });
    }

    static JsonArray userList(JsonObject perUser, String uid) {
        return perUser.has(uid) ? perUser.getAsJsonArray(uid) : new JsonArray();
    }

    static JsonObject deletion(Backend b, Backend.Call call) {
        JsonObject s = new JsonObject();
        s.addProperty("status", 0);
        return b.own("account_destroy", call, s);
    }

    /** A path the upload store holds. */
    static boolean uploaded(Backend b, String path) {
        return path != null && b.files.containsKey(path);
    }

    static JsonObject teen(Backend b, Backend.Call call) {
        JsonObject t = new JsonObject();
        t.addProperty("open", 0);
        t.addProperty("password", "");
        return b.own("teen", call, t);
    }

    static void checkPassword(JsonObject teen, Backend.Call call) {
        if (!teen.get("password").getAsString().equals(call.str("password"))) throw new Backend.Fail(1001, "密码错误");
    }

    static JsonObject teenState(JsonObject teen) {
        JsonObject state = new JsonObject();
        state.add("is_teen", teen.get("open"));
        return state;
    }

    static List<JsonElement> since(JsonArray list, String timestamp) {
        long from;
        try {
            from = Long.parseLong(timestamp);
        } catch (RuntimeException e) {
            throw new Backend.Fail(400, "参数错误: timestamp");
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : list) if (e.getAsJsonObject().get("time").getAsLong() > from) out.add(e);
        out.sort((x, y) -> Long.compare(y.getAsJsonObject().get("time").getAsLong(), x.getAsJsonObject().get("time").getAsLong()));
        return out;
    }
}
