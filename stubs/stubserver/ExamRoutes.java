/*
 * Part of the API server stand-in (see StubServer): graded exams — exam points (sponsors) and
 * their exams, exam news, examiners, outlines, finding the exam institution, applying for an exam
 * (forms, fees, payment hand-off), my exams and applications, and applying to become an exam
 * point. Payment goes through stand-in SDKs that never pay, so an application stays unpaid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stubserver.CourseRoutes.find;
import static stubserver.CourseRoutes.money;
import static stubserver.CourseRoutes.need;
import static stubserver.CourseRoutes.nextId;
import static stubserver.CourseRoutes.now;
import static stubserver.CourseRoutes.or;
import static stubserver.CourseRoutes.page;
import static stubserver.CourseRoutes.pick;
import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class ExamRoutes {

    private ExamRoutes() {
    }

    static void register(StubServer s) {
        s.load("exam");
        CourseRoutes.resolveDates(s.data(), "exams", "examNotices", "examApplies");

        // Exam tab and exam point detail.
        s.route("GET", "exam/sponsor/list", (r, d) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("sponsors")) {
                JsonObject point = pick(e.getAsJsonObject(), "assocId", "name", "logo", "remark", "allowEnroll");
                point.add("sponsorId", e.getAsJsonObject().get("id"));
                all.add(point);
            }
            return page(all, r);
        });
        s.route("GET", "exam/sponsor/info", (r, d) -> {
            JsonObject sponsor = sponsor(need(d.getAsJsonArray("sponsors"), "id", r.param("sponsorId"), "考点不存在"));
            JsonArray exams = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("exams")) {
                JsonObject exam = e.getAsJsonObject();
                if (exam.getAsJsonArray("sponsorIds").contains(sponsor.get("id"))
                        && (r.intParam("assocId", 0) <= 0 || exam.get("assocId").getAsString().equals(r.param("assocId")))) {
                    exams.add(exam(d, exam, ""));
                }
            }
            sponsor.add("exams", exams);
            return sponsor;
        });
        s.route("GET", "exam/notice/list", (r, d) -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement n : d.getAsJsonArray("examNotices")) {
                if (r.param("assocId") == null || n.getAsJsonObject().get("assocId").getAsString().equals(r.param("assocId"))) {
                    notices.add(notice(n.getAsJsonObject()));
                }
            }
            notices.sort(Comparator.comparing((JsonObject n) -> n.get("updateTime").getAsString()).reversed());
            JsonArray all = new JsonArray();
            notices.forEach(all::add);
            return page(all, r);
        });
        s.route("GET", "exam/notice/info", (r, d) -> notice(need(d.getAsJsonArray("examNotices"), "id", r.param("noticeId"), "资讯不存在")));
        s.route("GET", "exam/assoc/teacher/info", (r, d) -> pick(need(d.getAsJsonArray("examTeachers"), "id", r.param("teacherId"), "老师不存在"), "id", "name", "avatar", "remark"));
        s.route("GET", "exam/outline", (r, d) -> pick(need(d.getAsJsonArray("exams"), "id", r.param("examId"), "考级不存在"), "outline"));

        // Finding the exam institution, its open exams and one exam's subjects and levels.
        s.route("GET", "exam/group/query", (r, d) -> {
            String keyword = r.param("keyword");
            JsonArray all = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("examGroups")) {
                JsonObject g = e.getAsJsonObject();
                if ((keyword == null || g.get("name").getAsString().contains(keyword) || g.get("code").getAsString().equalsIgnoreCase(keyword))
                        && matches(r, g, "cityId") && matches(r, g, "districtId") && matches(r, g, "assocId") && matches(r, g, "sponsorId")) {
                    all.add(pick(g, "id", "name", "code"));
                }
            }
            return page(all, r);
        });
        s.route("GET", "exam/query", (r, d) -> {
            JsonObject group = need(d.getAsJsonArray("examGroups"), "id", r.param("groupId"), "考级机构不存在");
            JsonArray exams = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("examIds")) {
                JsonObject exam = exam(d, find(d.getAsJsonArray("exams"), "id", id.getAsString()), group.get("name").getAsString());
                if (exam.get("status").getAsInt() == 2) {
                    exams.add(exam);
                }
            }
            return exams;
        });
        s.route("GET", "exam/info", (r, d) -> info(d, need(d.getAsJsonArray("exams"), "id", r.param("examId"), "考级不存在"),
                need(d.getAsJsonArray("examGroups"), "id", r.param("examGroupId"), "考级机构不存在")));

        // Applying: submit (or modify) the form, pay, check the payment.
        s.route("POST", "exam/apply/submit", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject exam = need(d.getAsJsonArray("exams"), "id", r.param("examId"), "考级不存在");
            JsonObject group = need(d.getAsJsonArray("examGroups"), "id", r.param("examGroupId"), "考级机构不存在");
            if (!group.getAsJsonArray("examIds").contains(exam.get("id")) || exam(d, exam, "").get("status").getAsInt() != 2) {
                throw new StubServer.Failure(1, "该考级当前不在报名时间内");
            }
            JsonObject levels = null;
            for (JsonElement sl : exam.getAsJsonArray("subjectLevels")) {
                levels = sl.getAsJsonObject().get("subject").getAsString().equals(r.param("subject")) ? sl.getAsJsonObject() : levels;
            }
            if (levels == null) {
                throw new StubServer.Failure(1, "请选择报考科目");
            }
            String[] chosen = or(r.param("levels"), "").split(",");
            if (chosen.length > exam.get("multiLimit").getAsInt()) {
                throw new StubServer.Failure(1, "最多可报考" + exam.get("multiLimit").getAsInt() + "个级别");
            }
            double fee = 0;
            StringBuilder names = new StringBuilder();
            for (String level : chosen) {
                JsonObject l = need(levels.getAsJsonArray("levels"), "level", level.trim(), "报考级别不存在");
                fee += l.get("price").getAsDouble();
                names.append(names.length() == 0 ? "" : "+").append(l.get("name").getAsString());
            }
            JsonArray applies = d.getAsJsonArray("examApplies");
            JsonObject apply;
            if (r.intParam("applyId", 0) > 0) {
                apply = mine(d, u, r.param("applyId"));
                if (apply.get("status").getAsInt() != 1 && apply.get("status").getAsInt() != 2 && apply.get("status").getAsInt() != 6) {
                    throw new StubServer.Failure(1, "当前状态不能修改报名信息");
                }
                if (apply.get("status").getAsInt() == 6) {
                    apply.addProperty("status", 2);
                }
            } else {
                apply = new JsonObject();
                apply.addProperty("applyId", nextId(applies, "applyId"));
                apply.addProperty("uid", u.get("uid").getAsString());
                apply.addProperty("examineeId", examinee(d, u, r.param("idCard")));
                apply.addProperty("status", 1);
                apply.addProperty("auditRemark", "");
                apply.addProperty("score", "");
                apply.addProperty("examNo", "");
                applies.add(apply);
            }
            apply.addProperty("examId", exam.get("id").getAsInt());
            apply.addProperty("examGroupId", group.get("id").getAsInt());
            for (String f : new String[]{"name", "age", "idCard", "subject", "teacherMobile", "remark", "examineeImg", "certImg"}) {
                apply.addProperty(f, or(r.param(f), ""));
            }
            apply.addProperty("sex", r.intParam("sex", 1));
            apply.addProperty("levels", r.param("levels"));
            apply.addProperty("levelNames", names.toString());
            apply.add("exts", pick(toJson(r), "namePinyin", "nation", "previousLevel"));
            if (apply.get("status").getAsInt() == 1) {
                double subCert = "true".equals(r.param("needSubCert")) ? Double.parseDouble(or(exam.get("subCertFee").getAsString(), "0")) : 0;
                JsonObject order = new JsonObject();
                order.addProperty("applyFee", money(fee));
                order.addProperty("certFee", "0");
                order.addProperty("serviceFee", "10");
                order.addProperty("subCertFee", money(subCert));
                order.addProperty("amountPrice", money(fee + 10 + subCert));
                apply.add("orderInfo", order);
            }
            JsonObject info = apply.getAsJsonObject("orderInfo").deepCopy();
            info.addProperty("applyId", apply.get("applyId").getAsInt());
            return info;
        });
        s.route("POST", "exam/apply/pay", (r, d) -> {
            JsonObject apply = mine(d, user(r, d), r.param("applyId"));
            if (apply.get("status").getAsInt() != 1) {
                throw new StubServer.Failure(1, "该报名无需缴费");
            }
            String amount = apply.getAsJsonObject("orderInfo").get("amountPrice").getAsString();
            JsonObject params = new JsonObject();
            if ("2".equals(r.param("thirdPayType"))) {
                OrderRoutes.weChatPrepay(params, apply.get("applyId").getAsString());
            } else if ("4".equals(r.param("thirdPayType"))) {
                params.addProperty("mobileContent", "out_trade_no=E" + apply.get("applyId").getAsString() + "&total_amount=" + amount + "&subject=考级报名费");
            } else {
                throw new StubServer.Failure(1, "请选择支付方式");
            }
            JsonObject info = new JsonObject();
            info.addProperty("freeOrder", false);
            info.add("payParams", params);
            return info;
        });
        s.route("POST", "exam/apply/pay/finish", (r, d) -> {
            if (mine(d, user(r, d), r.param("applyId")).get("status").getAsInt() == 1) {
                throw new StubServer.Failure(1, "尚未收到支付结果");
            }
            return new JsonObject();
        });
        s.route("POST", "exam/apply/cancel", (r, d) -> move(mine(d, user(r, d), r.param("applyId")), 7, 1));
        s.route("POST", "exam/apply/refund", (r, d) -> {
            JsonObject apply = mine(d, user(r, d), r.param("applyId"));
            move(apply, 9, 2, 3, 6);
            apply.getAsJsonObject("orderInfo").add("refundPrice", apply.getAsJsonObject("orderInfo").get("amountPrice"));
            apply.getAsJsonObject("orderInfo").addProperty("refundTime", now());
            return new JsonObject();
        });

        // My exams (type 1 still to come, 2 gone by, 3 all) and my applications.
        s.route("GET", "exam/mine/list", (r, d) -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement a : where(d.getAsJsonArray("examApplies"), "uid", user(r, d).get("uid").getAsString())) {
                JsonObject apply = a.getAsJsonObject();
                JsonObject exam = find(d.getAsJsonArray("exams"), "id", apply.get("examId").getAsString());
                boolean past = exam.get("examEndTime").getAsString().compareTo(now()) < 0;
                String type = or(r.param("type"), "3");
                if (!seen.contains(apply.get("examId").getAsString()) && (type.equals("3") || type.equals("1") != past)) {
                    seen.add(apply.get("examId").getAsString());
                    out.add(exam(d, exam, find(d.getAsJsonArray("examGroups"), "id", apply.get("examGroupId").getAsString()).get("name").getAsString()));
                }
            }
            return out;
        });
        s.route("GET", "exam/mine/apply/list", (r, d) -> {
            JsonArray out = new JsonArray();
            for (JsonElement a : where(where(d.getAsJsonArray("examApplies"), "uid", user(r, d).get("uid").getAsString()), "examId", r.param("examId"))) {
                out.add(pick(a.getAsJsonObject(), "applyId", "examineeId", "name", "subject", "levels", "levelNames", "examNo", "status", "score", "examineeImg", "supplyFee"));
            }
            return out;
        });
        s.route("GET", "exam/apply/detail", (r, d) -> {
            JsonObject apply = mine(d, user(r, d), r.param("applyId"));
            if (r.param("examineeId") != null && !r.param("examineeId").equals(apply.get("examineeId").getAsString())) {
                throw new StubServer.Failure(CourseRoutes.NOT_FOUND, "报名信息不存在");
            }
            JsonObject detail = pick(apply, "examGroupId", "name", "subject", "sex", "age", "idCard", "levels", "levelNames", "auditRemark", "remark",
                    "score", "status", "arrange", "exts", "supplyFee", "orderInfo", "teacherMobile", "examNo");
            detail.add("id", apply.get("applyId"));
            detail.add("examineeImg", picture(apply.get("examineeImg").getAsString()));
            detail.add("certImg", picture(apply.get("certImg").getAsString()));
            detail.add("examInfo", info(d, find(d.getAsJsonArray("exams"), "id", apply.get("examId").getAsString()),
                    find(d.getAsJsonArray("examGroups"), "id", apply.get("examGroupId").getAsString())));
            return detail;
        });

        // Becoming an exam point: grade units, their exam points in a city, phone check, the form.
        s.route("GET", "exam/group/apply/assoc/list", (r, d) -> {
            JsonArray units = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("assocs")) {
                JsonObject unit = pick(e.getAsJsonObject(), "id", "name", "logo", "remark", "allowEnroll", "subjects", "coverImg");
                JsonArray teachers = new JsonArray();
                for (JsonElement t : where(d.getAsJsonArray("examTeachers"), "assocId", unit.get("id").getAsString())) {
                    teachers.add(pick(t.getAsJsonObject(), "id", "name", "avatar", "remark"));
                }
                JsonArray notices = new JsonArray();
                for (JsonElement n : where(d.getAsJsonArray("examNotices"), "assocId", unit.get("id").getAsString())) {
                    notices.add(notice(n.getAsJsonObject()));
                }
                unit.add("teachers", teachers);
                unit.add("notices", notices);
                units.add(unit);
            }
            return units;
        });
        s.route("GET", "exam/group/apply/assoc/sponsor", (r, d) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(d.getAsJsonArray("sponsors"), "assocId", r.param("assocId"))) {
                if (r.intParam("cityId", 0) <= 0 || e.getAsJsonObject().get("cityId").getAsString().equals(r.param("cityId"))) {
                    out.add(sponsor(e.getAsJsonObject()));
                }
            }
            return out;
        });
        s.route("POST", "exam/group/apply/verifycode", (r, d) -> {
            // The code sms/getcode (PersonalRoutes) sent to the number for this purpose (type 20).
            JsonArray codes = CourseRoutes.personal(d, "smsCodes");
            JsonObject sent = find(where(where(codes, "mobile", or(r.param("mobile"), "")), "type", "20"), "code", or(r.param("code"), ""));
            if (sent == null) {
                throw new StubServer.Failure(1, "验证码错误");
            }
            codes.remove(sent);
            JsonArray points = d.getAsJsonArray("enterPoints");
            JsonObject point = find(points, "mobile", r.param("mobile"));
            if (point == null) {
                point = new JsonObject();
                point.addProperty("mobile", r.param("mobile"));
                point.addProperty("status", 0);
                points.add(point);
            }
            point.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            point.addProperty("assocId", r.intParam("assocId", 0));
            point.addProperty("sponsorId", r.intParam("sponsorId", 0));
            return pick(point, "info", "status", "token");
        });
        s.route("POST", "exam/group/apply/submit", (r, d) -> {
            JsonObject point = find(d.getAsJsonArray("enterPoints"), "token", r.param("token"));
            if (point == null || r.param("token") == null) {
                throw new StubServer.Failure(1, "验证已失效，请重新验证手机号");
            }
            JsonObject info = new JsonObject();
            info.addProperty("name", r.param("groupName"));
            info.add("region", region(d, r.param("districtId")));
            info.addProperty("address", r.param("address"));
            JsonArray env = new JsonArray();
            for (String img : or(r.param("envImgs"), "").split(",")) {
                if (!img.trim().isEmpty()) {
                    env.add(img.trim());
                }
            }
            info.add("envImgs", env);
            info.addProperty("bizLicence", r.param("bizLicence"));
            info.addProperty("contactName", r.param("contactName"));
            info.addProperty("telephone", r.param("telephone"));
            point.add("info", info);
            point.addProperty("assocId", r.intParam("assocId", 0));
            point.addProperty("sponsorId", r.intParam("sponsorId", 0));
            point.addProperty("subjects", or(r.param("subjects"), ""));
            point.addProperty("status", 1);
            point.addProperty("submitTime", now());
            return new JsonObject();
        });
    }

    /** An exam as lists read it (bean MyExamListModel); status 1 not open yet, 2 open, 3 closed. */
    private static JsonObject exam(JsonObject d, JsonObject exam, String groupName) {
        JsonObject assoc = find(d.getAsJsonArray("assocs"), "id", exam.get("assocId").getAsString());
        JsonObject model = pick(exam, "id", "name", "examBeginTime", "examEndTime", "applyBeginTime", "applyEndTime", "assocId");
        model.addProperty("assocName", assoc.get("name").getAsString());
        model.addProperty("assocType", assoc.get("assocType").getAsInt());
        model.addProperty("sponsorName", find(d.getAsJsonArray("sponsors"), "id", exam.getAsJsonArray("sponsorIds").get(0).getAsString()).get("name").getAsString());
        model.addProperty("groupName", groupName);
        String now = now();
        model.addProperty("status", now.compareTo(exam.get("applyBeginTime").getAsString()) < 0 ? 1 : now.compareTo(exam.get("applyEndTime").getAsString()) <= 0 ? 2 : 3);
        return model;
    }

    /** What applying for one exam at one exam institution takes (bean ExamInfo). */
    private static JsonObject info(JsonObject d, JsonObject exam, JsonObject group) {
        JsonObject sponsor = find(d.getAsJsonArray("sponsors"), "id", group.get("sponsorId").getAsString());
        JsonObject info = pick(exam, "id", "name", "tips", "remark", "multiLimit", "needCertLevel", "needOldCertLevel", "subCertFee", "needCertTip",
                "applyEndTime", "subjectLevels");
        info.addProperty("isApplyEnd", exam(d, exam, "").get("status").getAsInt() == 3);
        info.addProperty("assocType", find(d.getAsJsonArray("assocs"), "id", exam.get("assocId").getAsString()).get("assocType").getAsInt());
        info.addProperty("sponsorName", sponsor.get("name").getAsString());
        JsonObject region = region(d, group.get("districtId").getAsString());
        info.addProperty("area", region.getAsJsonObject("city").get("name").getAsString() + region.getAsJsonObject("district").get("name").getAsString());
        info.addProperty("telephone", sponsor.get("telephone").getAsString());
        return info;
    }

    /** Bean SponsorModel without its exams. */
    private static JsonObject sponsor(JsonObject sponsor) {
        JsonObject model = pick(sponsor, "id", "name", "logo", "coverImg", "remark", "telephone", "subjectList");
        model.add("sponsorId", sponsor.get("id"));
        model.add("sponsorName", sponsor.get("name"));
        return model;
    }

    private static JsonObject notice(JsonObject n) {
        return pick(n, "id", "title", "coverImg", "remark", "updateTime");
    }

    /** Province, city and district of a district id (bean RegionModel). */
    private static JsonObject region(JsonObject d, String districtId) {
        for (JsonElement p : d.getAsJsonArray("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("areas")) {
                JsonObject district = find(c.getAsJsonObject().getAsJsonArray("areas"), "id", districtId);
                if (district != null) {
                    JsonObject region = new JsonObject();
                    region.add("province", pick(p.getAsJsonObject(), "id", "name"));
                    region.add("city", pick(c.getAsJsonObject(), "id", "name"));
                    region.add("district", pick(district, "id", "name"));
                    return region;
                }
            }
        }
        throw new StubServer.Failure(1, "请填写所在区域");
    }

    private static JsonObject picture(String key) {
        JsonObject pic = new JsonObject();
        pic.addProperty("key", key);
        pic.addProperty("url", key);
        return pic;
    }

    private static boolean matches(StubServer.Request r, JsonObject g, String field) {
        return r.intParam(field, 0) <= 0 || g.get(field).getAsString().equals(r.param(field));
    }

    /** The examinee number of the user's earlier applications for the same ID card, or a new one. */
    private static int examinee(JsonObject d, JsonObject u, String idCard) {
        JsonArray applies = d.getAsJsonArray("examApplies");
        for (JsonElement a : where(applies, "uid", u.get("uid").getAsString())) {
            if (a.getAsJsonObject().get("idCard").getAsString().equals(idCard)) {
                return a.getAsJsonObject().get("examineeId").getAsInt();
            }
        }
        return nextId(applies, "examineeId");
    }

    private static JsonObject mine(JsonObject d, JsonObject u, String applyId) {
        return need(where(d.getAsJsonArray("examApplies"), "uid", u.get("uid").getAsString()), "applyId", applyId, "报名信息不存在");
    }

    /** Moves an application to a status from one of the allowed ones. */
    private static JsonObject move(JsonObject apply, int to, int... from) {
        for (int f : from) {
            if (apply.get("status").getAsInt() == f) {
                apply.addProperty("status", to);
                return new JsonObject();
            }
        }
        throw new StubServer.Failure(1, "当前状态不能进行此操作");
    }

    private static JsonObject toJson(StubServer.Request r) {
        JsonObject o = new JsonObject();
        r.params.forEach(o::addProperty);
        return o;
    }
}
