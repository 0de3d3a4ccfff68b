// Part of the stand-in for the app's own server, which cannot be had (stubs/backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Random;

/** Start-up config, login and session, profile completion and binding, and the main screen's data. */
class AccountRoutes {
    static void register(Backend b) {
        Random random = new Random();
        b.on("code/send", call -> {
            String phone = data(call).has("phone") ? data(call).get("phone").getAsString() : "";
            if (!phone.matches("1\\d{10}")) throw new Backend.Fail(1001, "手机号格式不正确");
            String code = String.format("%04d", random.nextInt(10000));
            b.state.getAsJsonObject("codes").addProperty(phone, code);
            System.out.println("backend: verify code for " + phone + " is " + code);
            return "验证码已发送";
        });
        // The app config as a JSON string (UserProviderService.setConfigInfo); the host is this server.
        b.on("launch", call -> {
            JsonObject config = b.state.getAsJsonObject("launch_config").deepCopy();
            config.getAsJsonObject("sys").addProperty("common_domain", call.exchange.getRequestHeaders().getFirst("Host"));
            return config.toString();
        });
        b.on("login", call -> {
            JsonObject data = data(call);
            String type = call.body.has("type") ? call.body.get("type").getAsString() : "";
            String phone;
            if ("phone_one".equals(type)) {
                String token = data.has("token") ? data.get("token").getAsString() : "";
                if (!b.state.getAsJsonObject("one_key_tokens").has(token)) throw new Backend.Fail(1002, "一键登录失败");
                phone = b.state.getAsJsonObject("one_key_tokens").get(token).getAsString();
            } else if ("phone".equals(type)) {
                phone = data.has("phone") ? data.get("phone").getAsString() : "";
                checkCode(b, phone, data);
            } else {
                throw new Backend.Fail(1004, "不支持的登录方式");
            }
            // An account flagged to move is first told its host (verify_user); it logs in from then on.
            JsonArray moving = b.list("switch_host_phones");
            for (JsonElement p : moving) {
                if (p.getAsString().equals(phone)) {
                    moving.remove(p);
                    JsonObject moved = new JsonObject();
                    moved.addProperty("verify_user", Long.toHexString(random.nextLong()));
                    moved.addProperty("verify_scheme", "http");
                    // The new host is this server under its numeric loopback address.
                    String address = call.exchange.getLocalAddress().getAddress().getHostAddress();
                    moved.addProperty("verify_domain", (address.contains(":") ? "[" + address + "]" : address) + ":" + call.exchange.getLocalAddress().getPort());
                    return moved;
                }
            }
            JsonObject user = null;
            for (var u : b.list("users")) {
                if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) user = u.getAsJsonObject();
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_id", 10000 + b.list("users").size() + 1);
                user.addProperty("phone", phone);
                user.addProperty("nickname", "");
                user.addProperty("icon", "");
                user.addProperty("sex", 0);
                user.addProperty("is_vip", 0);
                user.addProperty("is_complete", 0);
                user.addProperty("coin", 0);
                user.addProperty("created_at", LocalDate.now().toString());
                b.list("users").add(user);
            }
            JsonObject dto = user.deepCopy();
            dto.addProperty("token", b.issueToken(user));
            return dto;
        });
        b.on("info/my", call -> call.user());
        b.on("login_out", call -> {
            call.user();
            b.state.getAsJsonObject("sessions").remove(call.exchange.getRequestHeaders().getFirst("token"));
            return true;
        });
        b.on("info/complete", call -> {
            JsonObject user = call.user();
            String nickname = call.body.has("nickname") ? call.body.get("nickname").getAsString().trim() : "";
            int sex = call.body.has("sex") ? call.body.get("sex").getAsInt() : 0;
            if (nickname.isEmpty()) throw new Backend.Fail(1005, "请填写昵称");
            if (sex != 1 && sex != 2) throw new Backend.Fail(1006, "请选择性别");
            user.addProperty("nickname", nickname);
            user.addProperty("sex", sex);
            if (call.body.has("icon") && !call.body.get("icon").isJsonNull()) user.add("icon", call.body.get("icon"));
            user.addProperty("is_complete", 1);
            return "资料已完善";
        });
        b.on("info/bind", call -> {
            JsonObject user = call.user();
            String phone = call.body.has("phone") ? call.body.get("phone").getAsString() : "";
            checkCode(b, phone, call.body);
            for (var u : b.list("users")) {
                if (u != user && phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
                    throw new Backend.Fail(1007, "该手机号已绑定其他账号");
                }
            }
            user.addProperty("phone", phone);
            return "绑定成功";
        });
        b.on("common/init", call -> {
            call.user();
            return b.state.get("common_init");
        });
        b.on("chat_card/info", call -> {
            String id = call.user().get("user_id").getAsString();
            JsonObject cards = b.state.getAsJsonObject("chat_cards");
            return cards.has(id) ? cards.get(id) : cards.get("default");
        });
        b.on("sign", call -> {
            JsonArray days = signs(b, call.user());
            String today = LocalDate.now().toString();
            if (days.contains(new JsonPrimitive(today))) throw new Backend.Fail(1008, "今天已经签到过了");
            days.add(today);
            JsonObject cards = b.state.getAsJsonObject("chat_cards");
            String id = call.user().get("user_id").getAsString();
            if (!cards.has(id)) cards.add(id, cards.get("default").deepCopy());
            JsonObject card = cards.getAsJsonObject(id);
            card.addProperty("cost", card.get("cost").getAsInt() + 1);
            JsonObject result = new JsonObject();
            result.addProperty("days", streak(days));
            result.addProperty("desc", "签到成功，获得1张聊天卡");
            return result;
        });
        // The open sign card; none (null) once today's sign is done.
        b.on("sign/list", call -> {
            JsonArray days = signs(b, call.user());
            if (days.contains(new JsonPrimitive(LocalDate.now().toString()))) return null;
            JsonObject card = new JsonObject();
            card.addProperty("days", streak(days));
            card.add("list", days);
            return card;
        });
        b.on("task/list", call -> {
            boolean signed = signs(b, call.user()).contains(new JsonPrimitive(LocalDate.now().toString()));
            JsonArray tasks = b.state.getAsJsonArray("tasks").deepCopy();
            for (JsonElement t : tasks) {
                t.getAsJsonObject().addProperty("is_done", signed && "sign".equals(t.getAsJsonObject().get("type").getAsString()) ? 1 : 0);
            }
            JsonObject result = new JsonObject();
            result.add("list", tasks);
            return result;
        });
        b.on("live/blind_date/create", call -> {
            JsonObject user = call.user();
            String name = call.str("room_name");
            if (name == null || name.isEmpty()) throw new Backend.Fail(1009, "房间名不能为空");
            JsonObject room = new JsonObject();
            room.addProperty("biz_id", "room_" + Backend.newToken());
            room.addProperty("tid", String.valueOf(b.list("live_rooms").size() + 1));
            room.addProperty("title", name);
            room.addProperty("nickname", user.get("nickname").getAsString());
            room.addProperty("online_num", 0);
            room.addProperty("channel_name", name);
            room.addProperty("room_token", Backend.newToken());
            room.addProperty("token", Backend.newToken());
            room.addProperty("owner", user.get("user_id").getAsLong());
            b.list("live_rooms").add(room);
            return room;
        });
    }

    /** The request body's "data" object (LoginReq.data). */
    static JsonObject data(Backend.Call call) {
        return call.body.has("data") ? call.body.getAsJsonObject("data") : new JsonObject();
    }

    /** Accepts the last code sent to the phone once; anything else is refused. */
    private static void checkCode(Backend b, String phone, JsonObject data) {
        JsonObject codes = b.state.getAsJsonObject("codes");
        if (!codes.has(phone) || !codes.get(phone).getAsString().equals(data.has("code") ? data.get("code").getAsString() : null)) {
            throw new Backend.Fail(1003, "验证码错误");
        }
        codes.remove(phone);
    }

    /** The user's sign days, oldest first. */
    private static JsonArray signs(Backend b, JsonObject user) {
        JsonObject all = b.state.getAsJsonObject("signs");
        String id = user.get("user_id").getAsString();
        if (!all.has(id)) all.add(id, new JsonArray());
        return all.getAsJsonArray(id);
    }

    /** Days signed in a row up to today or yesterday. */
    private static int streak(JsonArray days) {
        int n = 0;
        LocalDate day = LocalDate.now();
        if (!days.contains(new JsonPrimitive(day.toString()))) day = day.minusDays(1);
        while (days.contains(new JsonPrimitive(day.toString()))) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }
}
