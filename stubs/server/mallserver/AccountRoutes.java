package mallserver;

import static mallserver.MallServer.envelope;
import static mallserver.MallServer.userOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * The account endpoints of the mall server stand-in: log-in by password, SMS code or WeChat,
 * registration (with its regions and qualification lists), password reset and change, the bound
 * phone and WeChat, the logged-in user's info, and the user agreement and privacy policy pages.
 * An SMS code is kept in the state ("sms", by phone) instead of being sent; a WeChat auth code
 * stands for the WeChat user that "wechat_auth" names for it.
 */
final class AccountRoutes {
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        routes.put("/api/user/common/sendSms", AccountRoutes::sendSms);
        routes.put("/api/user/password/mobileSendSms", AccountRoutes::sendSms);
        routes.put("/api/user/password/modifySendSms", AccountRoutes::sendSms);
        routes.put("/api/user/common/verifySms",
                (request, state) -> codeChecked(request, state, "mobile") ? envelope(200, "", null) : wrongCode());
        routes.put("/api/user/login/userLogin", (request, state) -> logIn(withPassword(request, state)));
        routes.put("/api/user/login/codeLogin", AccountRoutes::codeLogin);
        routes.put("/api/user/info/myHomePage", (request, state) -> homePage(request, state, server.url()));
        routes.put("/api/salesman/salesman_msg", AccountRoutes::salesman);
        routes.put("/api/user/accountSecurity/verifyResetPassword", (request, state) ->
                setPassword(request, state, user(state, "username", request.params.get("username")), "mobile"));
        routes.put("/api/user/password/modifyVerification", (request, state) ->
                setPassword(request, state, user(state, "mobile", request.params.get("phone")), "phone"));
        routes.put("/api/common/getRegion", AccountRoutes::regions);
        routes.put("/api/user/register/userRegister", AccountRoutes::userRegister);
        routes.put("/api/user/qualification/getNeedQualification",
                (request, state) -> envelope(200, "", state.get("qualifications")));
        routes.put("/api/user/accountSecurity/findMobile", (request, state) -> mobile(request, state, false));
        routes.put("/api/user/password/findMobile", (request, state) -> mobile(request, state, true));
        routes.put("/api/user/accountSecurity/mobileChange",
                (request, state) -> changeMobile(request, state, "mobile"));
        routes.put("/api/user/password/mobileChange", (request, state) -> changeMobile(request, state, "newPhone"));
        routes.put("/api/user/login/wxLogin", AccountRoutes::wxLogin);
        routes.put("/api/user/login/wxBind", AccountRoutes::wxBindAccount);
        routes.put("/api/user/info/wxBind", AccountRoutes::wxBind);
        routes.put("/api/user/info/wxUnbind", AccountRoutes::wxUnbind);
        routes.put("/", AccountRoutes::webPages);
    }

    /** Issues a six-digit code to the phone (form "mobile", or "phone" on the password paths). */
    private static Object sendSms(MallServer.Request request, JsonObject state) {
        String mobile = request.params.getOrDefault("mobile", request.params.get("phone"));
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return envelope(400, "请输入正确的手机号", null);
        }
        state.getAsJsonObject("sms").addProperty(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return envelope(200, "发送成功", null);
    }

    /** Whether the request's "code" is the one last issued to the phone in its phoneParam. */
    private static boolean codeChecked(MallServer.Request request, JsonObject state, String phoneParam) {
        JsonElement issued = state.getAsJsonObject("sms").get(String.valueOf(request.params.get(phoneParam)));
        return issued != null && issued.getAsString().equals(request.params.get("code"));
    }

    private static Map<String, Object> wrongCode() {
        return envelope(400, "验证码错误", null);
    }

    /** The user whose field holds value, null if none does. */
    private static JsonObject user(JsonObject state, String field, String value) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            JsonElement held = user.getAsJsonObject().get(field);
            if (value != null && held != null && !held.isJsonNull() && value.equals(held.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user named by "username" (a user name or a phone) whose password is "password", else null. */
    private static JsonObject withPassword(MallServer.Request request, JsonObject state) {
        String name = request.params.get("username");
        JsonObject user = user(state, "username", name);
        user = user != null ? user : user(state, "mobile", name);
        return user != null && user.get("password").getAsString().equals(request.params.get("password")) ? user : null;
    }

    /** The user's token (a new one if the user has none), refused for an unknown or cancelled user. */
    private static Map<String, Object> logIn(JsonObject user) {
        if (user == null) {
            return envelope(400, "账号或密码错误", null);
        }
        if ("cancelled".equals(user.get("status").getAsString())) {
            return envelope(403, "该账号已注销", null);
        }
        return envelope(200, "登录成功", tokenOf(user));
    }

    private static String tokenOf(JsonObject user) {
        if (!user.has("token")) {
            user.addProperty("token", "token-" + UUID.randomUUID());
        }
        return user.get("token").getAsString();
    }

    private static Object codeLogin(MallServer.Request request, JsonObject state) {
        if (!codeChecked(request, state, "mobile")) {
            return wrongCode();
        }
        JsonObject user = user(state, "mobile", request.params.get("mobile"));
        return user == null ? envelope(400, "该手机号未注册", null) : logIn(user);
    }

    /**
     * The logged-in user's info: shop user, delivery address, the account logged in with (as the
     * linked accounts name it), the account manager, the licences, and for a salesman the
     * salesman's info.
     */
    private static Object homePage(MallServer.Request request, JsonObject state, String url) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"username", "business_name", "mobile", "type", "rebateType"}) {
            info.add(key, user.get(key));
        }
        JsonObject home = new JsonObject();
        home.add("user_info", info);
        home.add("delivery_address", user.get("delivery_address"));
        JsonObject contact = new JsonObject();
        contact.addProperty("id", user.get("id").getAsString());
        home.add("contact_info", contact);
        home.add("ywy_user_info", user.get("salesman"));
        home.add("manager_user", user.has("manager_user") ? GoodsRoutes.absolute(user.get("manager_user"), url) : new JsonObject());
        home.add("licence", MinRoutes.licences(user));
        return envelope(200, "", home);
    }

    private static Object salesman(MallServer.Request request, JsonObject state) {
        JsonObject user = MallServer.accountOf(request, state);
        JsonElement salesman = user == null ? null : user.get("salesman");
        return salesman == null ? envelope(403, "您不是业务员", null) : envelope(200, "", salesman);
    }

    /** Sets the password of user, whose phone must be the request's phoneParam with its SMS code. */
    private static Object setPassword(MallServer.Request request, JsonObject state, JsonObject user, String phoneParam) {
        if (user == null || !Objects.equals(request.params.get(phoneParam), user.get("mobile").getAsString())) {
            return envelope(400, "账号与手机号不符", null);
        }
        if (!codeChecked(request, state, phoneParam)) {
            return wrongCode();
        }
        user.addProperty("password", request.params.get("password"));
        return envelope(200, "密码已修改", null);
    }

    /** The regions under "parent_id" (0: the provinces). */
    private static Object regions(MallServer.Request request, JsonObject state) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement region : state.getAsJsonArray("regions")) {
            if (region.getAsJsonObject().get("parent_id").getAsString().equals(request.params.get("parent_id"))) {
                found.add(region);
            }
        }
        return envelope(200, "", found);
    }

    /** Adds the user (user name and phone not taken yet), the picked region and address as delivery address. */
    private static Object userRegister(MallServer.Request request, JsonObject state) {
        Map<String, String> params = request.params;
        if (user(state, "username", params.get("username")) != null) {
            return envelope(400, "用户名已存在", null);
        }
        if (user(state, "mobile", params.get("mobile")) != null) {
            return envelope(400, "该手机号已注册", null);
        }
        JsonArray users = state.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        for (String key : new String[]{"username", "password", "mobile", "business_name"}) {
            user.addProperty(key, params.get(key));
        }
        user.addProperty("type", Integer.valueOf(params.get("type")));
        user.addProperty("status", "normal");
        List<String> district = new ArrayList<>();
        for (JsonElement region : state.getAsJsonArray("regions")) {
            String id = region.getAsJsonObject().get("id").getAsString();
            if (id.equals(params.get("province")) || id.equals(params.get("city")) || id.equals(params.get("district"))) {
                district.add(region.getAsJsonObject().get("name").getAsString());
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("consignee", params.get("username"));
        address.addProperty("mobile", params.get("mobile"));
        address.addProperty("district", String.join(" ", district));
        address.addProperty("address", params.get("address"));
        user.add("delivery_address", address);
        users.add(user);
        return envelope(200, "注册成功", tokenOf(user));
    }

    /** The logged-in user's phone: alone, or as {"mobile": ...}. */
    private static Object mobile(MallServer.Request request, JsonObject state, boolean alone) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        String mobile = user.get("mobile").getAsString();
        return envelope(200, "", alone ? mobile : Collections.singletonMap("mobile", mobile));
    }

    /** Binds the phone in phoneParam, with its SMS code, to the logged-in user. */
    private static Object changeMobile(MallServer.Request request, JsonObject state, String phoneParam) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        if (!codeChecked(request, state, phoneParam)) {
            return wrongCode();
        }
        if (user(state, "mobile", request.params.get(phoneParam)) != null) {
            return envelope(400, "该手机号已绑定其他账号", null);
        }
        user.addProperty("mobile", request.params.get(phoneParam));
        return envelope(200, "换绑成功", null);
    }

    /** The WeChat user the request's auth code stands for, null for an unknown code. */
    private static JsonObject wechatUser(MallServer.Request request, JsonObject state) {
        JsonElement wechat = state.getAsJsonObject("wechat_auth").get(String.valueOf(request.params.get("code")));
        return wechat == null ? null : wechat.getAsJsonObject();
    }

    /** The token of the user bound to the WeChat user, else 200947 with the WeChat user to bind. */
    private static Object wxLogin(MallServer.Request request, JsonObject state) {
        JsonObject wechat = wechatUser(request, state);
        if (wechat == null) {
            return envelope(400, "微信授权失败", null);
        }
        JsonObject user = user(state, "openid", wechat.get("openid").getAsString());
        return user == null ? envelope(200947, "请绑定已有账号", wechat)
                : envelope(200, "登录成功", Collections.singletonMap("token", tokenOf(user)));
    }

    /** Binds the WeChat user ("openid") to the account of user name and password, and logs it in. */
    private static Object wxBindAccount(MallServer.Request request, JsonObject state) {
        JsonObject user = withPassword(request, state);
        if (user != null) {
            user.addProperty("openid", request.params.get("openid"));
        }
        return logIn(user);
    }

    /** Binds the WeChat user of the auth code to the logged-in user. */
    private static Object wxBind(MallServer.Request request, JsonObject state) {
        JsonObject user = userOf(request, state);
        JsonObject wechat = wechatUser(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        if (wechat == null) {
            return envelope(400, "微信授权失败", null);
        }
        JsonObject owner = user(state, "openid", wechat.get("openid").getAsString());
        if (owner != null && owner != user) {
            return envelope(400, "该微信已绑定其他账号", null);
        }
        user.add("openid", wechat.get("openid"));
        return envelope(200, "绑定成功", null);
    }

    private static Object wxUnbind(MallServer.Request request, JsonObject state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        user.remove("openid");
        return envelope(200, "解绑成功", null);
    }

    /** The web pages (user agreement, privacy policy): one page, a section each, its id the page's "#" path. */
    private static Object webPages(MallServer.Request request, JsonObject state) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        for (Map.Entry<String, JsonElement> page : state.getAsJsonObject("web_pages").entrySet()) {
            html.append("<section id=\"").append(page.getKey()).append("\">")
                    .append(page.getValue().getAsString()).append("</section>");
        }
        return html.append("</body></html>").toString();
    }
}
