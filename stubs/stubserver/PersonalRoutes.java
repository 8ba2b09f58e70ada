/*
 * Part of the API server stand-in (see StubServer): the signed-in user's own screens (sign-in with a
 * password or an SMS code, account security, profile, feedback, notices, collections, coupons, cash
 * vouchers, wallet), answered from the "personal" member of personal.json, the users of start.json
 * and the data the other routes share:
 * - a user's collections are id lists on the user: favGroups, favCourses (read by GroupRoutes and
 *   CourseRoutes), favActivities (EventsRoutes), favShows;
 * - coupons are order.json's "vouchers" (status: used 3, past endTime 2, else 1), cash voucher
 *   accounts order.json's "cashAccounts", their records personal.voucherTrans (status 1 received,
 *   2 used; OrderRoutes adds the used ones), SMS codes personal.smsCodes (ExamRoutes reads type 20);
 * - personal.seeds adds the test user's collections and a used and an expired coupon at start.
 * Dates written "@N" are relative to the start day (CourseRoutes.resolveDates).
 * SMS codes: sms/getcode "sends" the last six digits of the mobile number as the code; it is
 * accepted once, for that number and purpose, for personal.sms.validSeconds after it was asked for.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

import static stubserver.CourseRoutes.claimed;
import static stubserver.CourseRoutes.distance;
import static stubserver.CourseRoutes.find;
import static stubserver.CourseRoutes.need;
import static stubserver.CourseRoutes.nextId;
import static stubserver.CourseRoutes.now;
import static stubserver.CourseRoutes.optionalUser;
import static stubserver.CourseRoutes.page;
import static stubserver.CourseRoutes.pick;
import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static void register(StubServer s) {
        s.load("personal");
        JsonObject d = s.data();
        CourseRoutes.resolveDates(d, "personal");
        for (JsonElement seed : personal(d).getAsJsonObject("seeds").getAsJsonArray("users")) {
            JsonObject user = find(d.getAsJsonArray("users"), "uid", seed.getAsJsonObject().get("uid").getAsString());
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet()) {
                if (user != null && !user.has(e.getKey())) {
                    user.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        if (d.has("vouchers")) {
            for (JsonElement seed : personal(d).getAsJsonObject("seeds").getAsJsonArray("vouchers")) {
                JsonObject v = seed.getAsJsonObject().deepCopy();
                v.addProperty("id", nextId(d.getAsJsonArray("vouchers"), "id"));
                d.getAsJsonArray("vouchers").add(v);
            }
        }
        for (JsonElement u : d.getAsJsonArray("users")) {
            countFavorites(u.getAsJsonObject());
        }
        // Sign-in and account security.
        s.route("POST", "sms/getcode", PersonalRoutes::sendCode);
        s.route("POST", "login", PersonalRoutes::loginWithPassword);
        s.route("POST", "login/regwithcode", PersonalRoutes::loginWithCode);
        s.route("POST", "password/init", PersonalRoutes::initPassword);
        s.route("POST", "password", PersonalRoutes::changePassword);
        s.route("POST", "phone/password", PersonalRoutes::resetPassword);
        s.route("POST", "phone/verifyold", PersonalRoutes::verifyOldPhone);
        s.route("POST", "phone/verifynew", PersonalRoutes::verifyNewPhone);
        // Profile.
        s.route("GET", "info", (r, dd) -> student(user(r, dd), dd));
        s.route("POST", "info/edit", PersonalRoutes::editInfo);
        s.route("POST", "profile/update", PersonalRoutes::updateProfile);
        s.route("GET", "upload/token", (r, dd) -> {
            user(r, dd);
            return uploadTokens(r, dd);
        });
        s.route("GET", "upload/general/token", PersonalRoutes::uploadTokens);
        // Feedback and notices.
        s.route("POST", "feedback", PersonalRoutes::addFeedback);
        s.route("GET", "feedback/list", PersonalRoutes::feedbacks);
        s.route("GET", "notice/list", PersonalRoutes::notices);
        // Collections.
        s.route("GET", "favorite/grouplist", PersonalRoutes::favoriteGroups);
        s.route("GET", "favorite/courselist", PersonalRoutes::favoriteCourses);
        s.route("POST", "favorite/group", PersonalRoutes::followGroup);
        s.route("POST", "favorite/group/cancel", (r, dd) -> unfollow(user(r, dd), "favGroups",
                need(dd.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在").get("id")));
        s.route("POST", "favorite/course", (r, dd) -> {
            follow(user(r, dd), "favCourses", need(dd.getAsJsonArray("courses"), "id", r.param("courseId"), "课程不存在").get("id"));
            return null;
        });
        s.route("POST", "favorite/course/cancel", (r, dd) -> unfollow(user(r, dd), "favCourses",
                need(dd.getAsJsonArray("courses"), "id", r.param("courseId"), "课程不存在").get("id")));
        s.route("POST", "favorite/show", (r, dd) -> {
            follow(user(r, dd), "favShows", need(dd.getAsJsonArray("groupVideos"), "id", r.param("showId"), "视频不存在").get("id"));
            return null;
        });
        s.route("POST", "favorite/show/cancel", (r, dd) -> unfollow(user(r, dd), "favShows",
                need(dd.getAsJsonArray("groupVideos"), "id", r.param("showId"), "视频不存在").get("id")));
        // Coupons, cash vouchers, wallet.
        s.route("GET", "coupon/sum", PersonalRoutes::couponSum);
        s.route("GET", "coupon/list", PersonalRoutes::coupons);
        s.route("GET", "voucher/account/list", PersonalRoutes::voucherAccounts);
        s.route("GET", "voucher/trans/list", PersonalRoutes::voucherTrans);
        s.route("GET", "account/detail", PersonalRoutes::accountDetails);
        s.route("GET", "wallet/withdraw/config", (r, dd) -> {
            JsonObject config = personal(dd).getAsJsonObject("withdraw");
            JsonObject b = pick(config, "aliDesc", "bankDesc");
            b.addProperty("balance", amount(balance(dd, user(r, dd))));
            return b;
        });
        s.route("GET", "wallet/getbanklist", (r, dd) -> {
            user(r, dd);
            return personal(dd).getAsJsonArray("banks");
        });
        s.route("POST", "wallet/withdraw", PersonalRoutes::withdraw);
    }

    // ---- sign-in and account security ----

    private static Object sendCode(Request r, JsonObject d) {
        String mobile = mobile(r.param("mobile"));
        String type = r.param("type");
        JsonObject owner = userByMobile(d, mobile);
        if ("2".equals(type) || "3".equals(type)) {
            // 2: forgotten password, 3: the old phone before a change.
            if (owner == null) {
                throw new Failure(1010, "该手机号尚未注册");
            }
            if ("3".equals(type) && owner != user(r, d)) {
                throw new Failure(1021, "手机号与当前账号不符");
            }
        } else if ("4".equals(type)) {
            // 4: the new phone of a change.
            if (owner != null) {
                throw new Failure(1022, "该手机号已被注册");
            }
        } else if (!"10".equals(type) && !"20".equals(type)) {
            // 10: sign in, registering a new number; 20: an exam-point application (ExamRoutes).
            throw new Failure(1001, "验证码类型错误");
        }
        JsonArray codes = personal(d).getAsJsonArray("smsCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (str(c, "mobile").equals(mobile) && str(c, "type").equals(type)) {
                codes.remove(i);
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("type", type);
        code.addProperty("code", mobile.substring(mobile.length() - 6));
        code.addProperty("sentAt", System.currentTimeMillis());
        codes.add(code);
        return pick(personal(d).getAsJsonObject("sms"), "expire");
    }

    /** Accepts (and uses up) the code last sent to the number for the purpose, or fails. */
    private static void checkCode(JsonObject d, String mobile, String type, String code) {
        JsonArray codes = personal(d).getAsJsonArray("smsCodes");
        long valid = personal(d).getAsJsonObject("sms").get("validSeconds").getAsLong() * 1000;
        for (int i = 0; i < codes.size(); i++) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (str(c, "mobile").equals(mobile) && str(c, "type").equals(type)
                    && str(c, "code").equals(code) && System.currentTimeMillis() - c.get("sentAt").getAsLong() <= valid) {
                codes.remove(i);
                return;
            }
        }
        throw new Failure(1020, "验证码错误或已过期");
    }

    private static Object loginWithPassword(Request r, JsonObject d) {
        JsonObject user = userByMobile(d, mobile(r.param("mobile")));
        if (user == null) {
            throw new Failure(1010, "该手机号尚未注册");
        }
        if (str(user, "password").isEmpty()) {
            throw new Failure(1012, "尚未设置密码，请使用验证码登录");
        }
        if (!str(user, "password").equals(r.param("password"))) {
            throw new Failure(1011, "密码错误");
        }
        return signIn(r, d, user);
    }

    private static Object loginWithCode(Request r, JsonObject d) {
        String mobile = mobile(r.param("mobile"));
        checkCode(d, mobile, "10", r.param("code"));
        JsonObject user = userByMobile(d, mobile);
        return signIn(r, d, user == null ? register(d, mobile) : user);
    }

    /** A fresh token on the user, sent in the x-auth-token header the app keeps. */
    private static Object signIn(Request r, JsonObject d, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        r.replyHeaders.put("x-auth-token", token);
        return student(user, d);
    }

    private static JsonObject register(JsonObject d, String mobile) {
        JsonArray users = d.getAsJsonArray("users");
        String uid = String.valueOf(Math.max(1001, nextId(users, "uid")));
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("token", "");
        JsonObject system = new JsonObject();
        system.addProperty("flag", 0);
        user.add("systemStudent", system);
        JsonObject tips = new JsonObject();
        for (String name : new String[]{"hasNewCoupon", "hasNewVoucher", "hasNewBalance", "hasNewNotice"}) {
            tips.addProperty(name, false);
        }
        user.add("tips", tips);
        countFavorites(user);
        users.add(user);
        JsonObject student = new JsonObject();
        student.addProperty("id", uid);
        for (String name : new String[]{"nickName", "name", "profileImg", "age", "school", "grade"}) {
            student.addProperty(name, "");
        }
        student.addProperty("sex", 0);
        student.add("subjectIds", new JsonArray());
        personal(d).getAsJsonArray("students").add(student);
        return user;
    }

    private static Object initPassword(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        if (!str(user, "password").isEmpty()) {
            throw new Failure(1013, "已设置过密码");
        }
        user.addProperty("password", password(r.param("password")));
        return null;
    }

    private static Object changePassword(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        if (!str(user, "password").equals(r.param("password"))) {
            throw new Failure(1011, "原密码错误");
        }
        user.addProperty("password", password(r.param("newpassword")));
        return null;
    }

    private static Object resetPassword(Request r, JsonObject d) {
        String mobile = mobile(r.param("mobile"));
        JsonObject user = userByMobile(d, mobile);
        if (user == null) {
            throw new Failure(1010, "该手机号尚未注册");
        }
        checkCode(d, mobile, "2", r.param("code"));
        user.addProperty("password", password(r.param("password")));
        return null;
    }

    private static Object verifyOldPhone(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        checkCode(d, str(user, "mobile"), "3", r.param("code"));
        JsonObject check = new JsonObject();
        check.addProperty("uid", str(user, "uid"));
        check.addProperty("at", System.currentTimeMillis());
        personal(d).getAsJsonArray("phoneChecks").add(check);
        return null;
    }

    private static Object verifyNewPhone(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonArray checks = personal(d).getAsJsonArray("phoneChecks");
        long valid = personal(d).getAsJsonObject("sms").get("validSeconds").getAsLong() * 1000;
        JsonObject check = null;
        for (JsonElement c : where(checks, "uid", str(user, "uid"))) {
            if (System.currentTimeMillis() - c.getAsJsonObject().get("at").getAsLong() <= valid) {
                check = c.getAsJsonObject();
            }
        }
        if (check == null) {
            throw new Failure(1023, "请先验证原手机号");
        }
        String mobile = mobile(r.param("phone"));
        if (userByMobile(d, mobile) != null) {
            throw new Failure(1022, "该手机号已被注册");
        }
        checkCode(d, mobile, "4", r.param("code"));
        user.addProperty("mobile", mobile);
        checks.remove(check);
        return null;
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Failure(1021, "请输入正确的手机号码");
        }
        return mobile;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new Failure(1001, "密码长度为6-16位");
        }
        return password;
    }

    private static JsonObject userByMobile(JsonObject d, String mobile) {
        return find(d.getAsJsonArray("users"), "mobile", mobile);
    }

    // ---- profile ----

    /** The user's StudentModel: the kept profile with the account's phone and password state. */
    static JsonObject student(JsonObject user, JsonObject d) {
        JsonObject rec = find(personal(d).getAsJsonArray("students"), "id", str(user, "uid"));
        JsonObject m = pick(rec, "nickName", "name", "profileImg", "sex", "age", "school", "grade");
        m.addProperty("id", str(user, "uid"));
        m.addProperty("mobile", str(user, "mobile"));
        JsonObject region = rec.has("street") ? find(personal(d).getAsJsonArray("regions"), "id", rec.get("street").getAsString()) : null;
        if (region != null) {
            JsonObject address = new JsonObject();
            address.add("id", region.get("id"));
            address.add("street", region.deepCopy());
            address.add("district", region.deepCopy());
            address.addProperty("addressStr", "");
            m.add("address", address);
            m.add("locationAdress", region.get("name"));
        }
        JsonArray subjects = new JsonArray();
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonElement id : rec.getAsJsonArray("subjectIds")) {
            JsonObject subject = pick(subject(d, id.getAsString()), "id", "name");
            subjects.add(subject);
            ids.append(id.getAsString()).append(",");
            names.append(str(subject, "name")).append(",");
        }
        m.add("subject", subjects);
        // As the app sends them back: each id and name followed by a comma; absent when none.
        if (subjects.size() > 0) {
            m.addProperty("ids", ids.toString());
            m.addProperty("mycoursers", names.toString());
        }
        boolean complete = region != null && subjects.size() > 0 && rec.get("sex").getAsInt() > 0;
        for (String name : new String[]{"nickName", "name", "age", "school", "grade"}) {
            complete &= !str(rec, name).isEmpty();
        }
        m.addProperty("isComplete", complete);
        m.addProperty("passwordSet", !str(user, "password").isEmpty());
        return m;
    }

    /** A subject category or sub-category (course.json's subjectCategories) by id, or null. */
    private static JsonObject subject(JsonObject d, String id) {
        for (JsonElement e : d.getAsJsonArray("subjectCategories")) {
            JsonObject category = e.getAsJsonObject();
            if (str(category, "id").equals(id)) {
                return category;
            }
            JsonObject sub = find(category.getAsJsonArray("subCategories"), "id", id);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private static Object editInfo(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonObject rec = find(personal(d).getAsJsonArray("students"), "id", str(user, "uid"));
        for (String name : new String[]{"age", "name", "school", "grade", "nickName"}) {
            if (r.param(name) != null) {
                rec.addProperty(name, r.param(name).trim());
            }
        }
        if (r.param("sex") != null) {
            int sex = r.intParam("sex", 0);
            if (sex != 1 && sex != 2) {
                throw new Failure(1001, "性别不正确");
            }
            rec.addProperty("sex", sex);
        }
        if (r.param("subjectId") != null) {
            JsonArray ids = new JsonArray();
            for (String id : r.param("subjectId").split(",")) {
                if (!id.trim().isEmpty()) {
                    if (subject(d, id.trim()) == null) {
                        throw new Failure(1001, "所选项目不存在");
                    }
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            rec.add("subjectIds", ids);
        }
        return student(user, d);
    }

    private static Object updateProfile(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonObject rec = find(personal(d).getAsJsonArray("students"), "id", str(user, "uid"));
        if (r.param("uri") != null) {
            String base = str(personal(d).getAsJsonObject("upload"), "accessUrl");
            String uri = r.param("uri");
            rec.addProperty("profileImg", base.isEmpty() || uri.isEmpty() ? uri : base + "/" + uri);
        }
        if (r.param("sex") != null) {
            int sex = r.intParam("sex", 0);
            if (sex != 1 && sex != 2) {
                throw new Failure(1001, "性别不正确");
            }
            rec.addProperty("sex", sex);
        }
        if (r.param("street") != null) {
            if (find(personal(d).getAsJsonArray("regions"), "id", r.param("street")) == null) {
                throw new Failure(1001, "所选地区不存在");
            }
            rec.addProperty("street", r.intParam("street", 0));
        }
        return student(user, d);
    }

    /** One upload key and token per asked file (count). */
    private static Object uploadTokens(Request r, JsonObject d) {
        int count = r.intParam("count", 1);
        if (count < 1 || count > 9) {
            throw new Failure(1001, "上传数量为1-9个");
        }
        JsonArray tokens = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject t = pick(personal(d).getAsJsonObject("upload"), "accessUrl");
            String key = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            t.addProperty("key", key);
            t.addProperty("uploadToken", ImageCloud.token("student:" + key));
            tokens.add(t);
        }
        return tokens;
    }

    // ---- feedback and notices ----

    private static Object addFeedback(Request r, JsonObject d) {
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (content.length() < 5 || content.length() > 120) {
            throw new Failure(1001, "反馈内容范围长度在5~120个汉字");
        }
        JsonObject user = optionalUser(r, d);
        JsonObject f = new JsonObject();
        if (user != null) {
            f.addProperty("uid", str(user, "uid"));
        }
        f.addProperty("contact", r.param("contact") == null ? "" : r.param("contact"));
        f.addProperty("content", content);
        f.addProperty("createTime", now());
        personal(d).getAsJsonArray("feedbacks").add(f);
        return null;
    }

    private static Object feedbacks(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonObject me = student(user, d);
        String mobile = str(user, "mobile");
        String name = str(me, "nickName").isEmpty() ? mobile.substring(0, 3) + "****" + mobile.substring(7) : str(me, "nickName");
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(where(personal(d).getAsJsonArray("feedbacks"), "uid", str(user, "uid")))) {
            JsonObject m = pick(e.getAsJsonObject(), "content");
            m.add("logo", me.get("profileImg"));
            m.addProperty("name", name);
            m.addProperty("remark", str(e.getAsJsonObject(), "reply"));
            list.add(m);
        }
        return page(list, r);
    }

    /** Notices to everyone and to the signed-in user, newest first; reading them clears the red dot. */
    private static Object notices(Request r, JsonObject d) {
        JsonObject user = optionalUser(r, d);
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(personal(d).getAsJsonArray("notices"))) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("uid") || user != null && str(n, "uid").equals(str(user, "uid"))) {
                list.add(pick(n, "noticeId", "content", "createTime", "jump"));
            }
        }
        if (user != null) {
            user.getAsJsonObject("tips").addProperty("hasNewNotice", false);
        }
        return page(list, r);
    }

    // ---- collections ----

    /** The user's id list of one kind (favGroups, favCourses, favActivities, favShows), made when missing. */
    static JsonArray favorites(JsonObject user, String kind) {
        if (!user.has(kind)) {
            user.add(kind, new JsonArray());
        }
        return user.getAsJsonArray(kind);
    }

    /** Adds the id to the user's list; false when it was there already. */
    static boolean follow(JsonObject user, String kind, JsonElement id) {
        if (favorites(user, kind).contains(id)) {
            return false;
        }
        favorites(user, kind).add(id);
        countFavorites(user);
        return true;
    }

    /** Removes the id from the user's list, or fails when it was not there. */
    static Object unfollow(JsonObject user, String kind, JsonElement id) {
        if (!favorites(user, kind).remove(id)) {
            throw new Failure(1031, "尚未关注");
        }
        countFavorites(user);
        return null;
    }

    /** The ids of a list, newest first; any status other than 1 (followed) has no entries. */
    static JsonArray followed(Request r, JsonObject user, String kind) {
        return r.param("status") == null || "1".equals(r.param("status")) ? newestFirst(favorites(user, kind)) : new JsonArray();
    }

    /** Keeps the My tab's collection counts (mine/tips) equal to the user's lists. */
    private static void countFavorites(JsonObject user) {
        user.getAsJsonObject("tips").addProperty("groupFavNum", favorites(user, "favGroups").size());
        user.getAsJsonObject("tips").addProperty("courseFavNum", favorites(user, "favCourses").size());
    }

    private static Object favoriteGroups(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement id : followed(r, user(r, d), "favGroups")) {
            JsonObject g = find(d.getAsJsonArray("groups"), "id", id.getAsString());
            JsonObject m = pick(GroupRoutes.brief(d, g), "id", "groupName", "coverImg", "regionName", "groupScore", "commentNum", "tag", "orderNum");
            m.addProperty("dist", km(distance(r, g)));
            m.addProperty("deleted", flag(g, "deleted"));
            list.add(m);
        }
        return page(list, r);
    }

    private static Object favoriteCourses(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement id : followed(r, user(r, d), "favCourses")) {
            JsonObject c = find(d.getAsJsonArray("courses"), "id", id.getAsString());
            JsonObject g = find(d.getAsJsonArray("groups"), "id", str(c, "groupId"));
            JsonObject m = new JsonObject();
            m.add("courseId", c.get("id"));
            m.add("courseName", c.get("name"));
            m.add("price", c.get("discountPrice"));
            m.add("orginPrice", c.get("originPrice"));
            m.addProperty("classNum", str(c, "classNum"));
            m.addProperty("promote", flag(c, "promote"));
            m.add("groupName", g.get("groupName"));
            m.add("groupLogo", g.get("logo"));
            m.add("reginName", g.get("regionName"));
            m.addProperty("distance", km(distance(r, g)));
            m.addProperty("deleted", flag(c, "deleted") || flag(g, "deleted"));
            list.add(m);
        }
        return page(list, r);
    }

    /**
     * Follows an institution. The first follow of one with a follow coupon (personal.followCoupons)
     * gives the coupon and answers {groupName, couponNum}; otherwise the body is empty.
     */
    private static Object followGroup(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonObject g = need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在");
        JsonObject rule = find(personal(d).getAsJsonArray("followCoupons"), "groupId", str(g, "id"));
        if (!follow(user, "favGroups", g.get("id")) || rule == null || claimed(d, user, "followGroup", str(g, "id"))) {
            return null;
        }
        OrderRoutes.voucher(d, user, rule, "关注有礼").add("followGroup", g.get("id"));
        JsonObject b = pick(g, "groupName");
        b.addProperty("couponNum", "1");
        return b;
    }

    // ---- coupons, cash vouchers, wallet ----

    /** 1 unused, 2 expired, 3 used. */
    private static int couponStatus(JsonObject c) {
        if (flag(c, "used")) {
            return 3;
        }
        return LocalDate.parse(str(c, "endTime")).isBefore(LocalDate.now()) ? 2 : 1;
    }

    private static Object couponSum(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        int[] counts = new int[4];
        double saved = 0;
        for (JsonElement e : where(d.getAsJsonArray("vouchers"), "uid", str(user, "uid"))) {
            int status = couponStatus(e.getAsJsonObject());
            counts[status]++;
            saved += status == 3 ? e.getAsJsonObject().get("price").getAsDouble() : 0;
        }
        JsonObject tips = user.getAsJsonObject("tips");
        JsonObject b = pick(tips, "hasNewCoupon");
        b.addProperty("unusedNum", counts[1]);
        b.addProperty("usedNum", counts[3]);
        b.addProperty("expiredNum", counts[2]);
        b.addProperty("total", CourseRoutes.money(saved));
        tips.addProperty("hasNewCoupon", false);
        return b;
    }

    private static Object coupons(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(where(d.getAsJsonArray("vouchers"), "uid", str(user(r, d), "uid")))) {
            JsonObject c = e.getAsJsonObject();
            if (r.param("status") == null || r.param("status").equals(String.valueOf(couponStatus(c)))) {
                JsonObject m = pick(c, "id", "price", "limitSubject", "limitGroup", "beginTime", "endTime", "remark", "promote");
                m.addProperty("limitFull", c.get("limitFull").getAsDouble() > 0 ? str(c, "limitFull") : "");
                list.add(m);
            }
        }
        return page(list, r);
    }

    /** The user's cash voucher accounts (order.json's cashAccounts), one per institution. */
    private static Object voucherAccounts(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : where(d.getAsJsonArray("cashAccounts"), "uid", str(user(r, d), "uid"))) {
            JsonObject a = e.getAsJsonObject();
            JsonObject m = pick(a, "balance", "totalAmount", "usedAmount");
            m.add("group", pick(find(d.getAsJsonArray("groups"), "id", str(a, "groupId")), "id", "groupName", "logo"));
            list.add(m);
        }
        return page(list, r);
    }

    /** The records of one institution's cash voucher: status 1 received, 2 used; newest first. */
    private static Object voucherTrans(Request r, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(where(personal(d).getAsJsonArray("voucherTrans"), "uid", str(user(r, d), "uid")))) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "groupId").equals(r.param("groupId")) && (r.param("status") == null || str(t, "status").equals(r.param("status")))) {
                list.add(pick(t, "remark", "amount", "createTime"));
            }
        }
        return page(list, r);
    }

    private static BigDecimal balance(JsonObject d, JsonObject user) {
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonElement e : where(personal(d).getAsJsonArray("wallet"), "uid", str(user, "uid"))) {
            balance = balance.add(new BigDecimal(str(e.getAsJsonObject(), "amount")));
        }
        return balance;
    }

    /** The wallet's entries, newest first, each with the balance after it. */
    private static Object accountDetails(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonArray list = new JsonArray();
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonElement e : where(personal(d).getAsJsonArray("wallet"), "uid", str(user, "uid"))) {
            JsonObject m = pick(e.getAsJsonObject(), "transNo", "transType", "transTypeDesc", "amount", "remark", "createTime");
            balance = balance.add(new BigDecimal(str(m, "amount")));
            m.addProperty("userId", Integer.parseInt(str(user, "uid")));
            m.addProperty("balance", amount(balance));
            list.add(m);
        }
        return page(newestFirst(list), r);
    }

    private static Object withdraw(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonObject bank = find(personal(d).getAsJsonArray("banks"), "id", r.param("bankId"));
        if (bank == null) {
            throw new Failure(1040, "请选择开户银行");
        }
        String bankNo = r.param("bankNo") == null ? "" : r.param("bankNo");
        if (!bankNo.matches("\\d{12,19}")) {
            throw new Failure(1041, "卡号不合法");
        }
        if (r.param("accountName") == null || r.param("accountName").isEmpty()) {
            throw new Failure(1042, "请输入持卡人");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("amount"));
        } catch (RuntimeException e) {
            throw new Failure(1043, "提现金额不正确");
        }
        BigDecimal min = personal(d).getAsJsonObject("withdraw").get("minAmount").getAsBigDecimal();
        if (amount.compareTo(min) < 0) {
            throw new Failure(1043, "单笔提现金额不能低于" + min.toPlainString() + "元");
        }
        if (amount.compareTo(balance(d, user)) > 0) {
            throw new Failure(1044, "提现金额大于余额");
        }
        JsonArray wallet = personal(d).getAsJsonArray("wallet");
        JsonObject t = new JsonObject();
        t.addProperty("uid", str(user, "uid"));
        t.addProperty("transNo", "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + wallet.size());
        t.addProperty("transType", 2);
        t.addProperty("transTypeDesc", "提现");
        t.addProperty("amount", amount(amount.negate()));
        t.addProperty("remark", "提现至" + str(bank, "bankName") + "(尾号" + bankNo.substring(bankNo.length() - 4) + ")");
        t.addProperty("createTime", now());
        wallet.add(t);
        return null;
    }

    // ---- shared by the routes of this package ----

    static JsonObject personal(JsonObject d) {
        return d.getAsJsonObject("personal");
    }

    static JsonArray newestFirst(JsonArray array) {
        JsonArray out = new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) {
            out.add(array.get(i));
        }
        return out;
    }

    /** A member as text; "" when absent. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** A distance as the lists show it, "1.2km"; null when the request has no location. */
    static String km(String distance) {
        return distance.isEmpty() ? null : distance + "km";
    }

    /** Wallet amounts: two decimals. */
    private static String amount(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
