package backend;

import com.google.gson.JsonObject;

import java.util.Random;

/** Login and session endpoints of the backend stand-in. */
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
                JsonObject codes = b.state.getAsJsonObject("codes");
                if (!codes.has(phone) || !codes.get(phone).getAsString().equals(data.has("code") ? data.get("code").getAsString() : null)) {
                    throw new Backend.Fail(1003, "验证码错误");
                }
                codes.remove(phone);
            } else {
                throw new Backend.Fail(1004, "不支持的登录方式");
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
                user.addProperty("sex", 0);
                user.addProperty("is_vip", 0);
                user.addProperty("is_complete", 0);
                user.addProperty("coin", 0);
                user.addProperty("created_at", java.time.LocalDate.now().toString());
                b.list("users").add(user);
            }
            JsonObject dto = user.deepCopy();
            dto.addProperty("token", b.issueToken(user));
            return dto;
        });
        b.on("info/my", call -> call.user());
    }

    /** The request body's "data" object (LoginReq.data). */
    static JsonObject data(Backend.Call call) {
        return call.body.has("data") ? call.body.getAsJsonObject("data") : new JsonObject();
    }
}
