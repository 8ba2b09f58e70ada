/*
 * Part of the API server stand-in (see StubServer): course discovery (areas, subjects, course
 * search, course detail, trial booking, course reward coupons) and the signed-in user's courses
 * (trainees, class calendar, attendance, leave, make-up records, class messages). Also holds the
 * small helpers GroupRoutes, ExamRoutes and OrderRoutes share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class CourseRoutes {

    /** Head code the app reads as "no such item" (e.g. a scanned code that leads nowhere). */
    static final int NOT_FOUND = 50;

    private CourseRoutes() {
    }

    static void register(StubServer s) {
        s.load("course");
        resolveDates(s.data(), "classTimes", "leaves", "replenishes", "classMsgs");

        // Areas: provinces > cities > districts for the pickers; one city with its districts and
        // their quarters for the course tab's two-level area list.
        s.route("GET", "area/all", (r, d) -> trim(d.getAsJsonArray("areas"), 3));
        s.route("GET", "area/city", (r, d) -> {
            for (JsonElement p : d.getAsJsonArray("areas")) {
                JsonObject city = find(p.getAsJsonObject().getAsJsonArray("areas"), "id", r.param("cityId"));
                if (city != null) {
                    return city;
                }
            }
            throw new StubServer.Failure(NOT_FOUND, "没有该城市");
        });
        s.route("GET", "course/category/list", (r, d) -> d.get("subjectCategories"));
        s.route("GET", "search/hotword", (r, d) -> {
            JsonArray out = new JsonArray();
            for (JsonElement h : d.getAsJsonArray("hotwords")) {
                JsonObject w = h.getAsJsonObject().deepCopy();
                int n = 0;
                for (JsonElement c : d.getAsJsonArray("courses")) {
                    n += c.getAsJsonObject().get("name").getAsString().contains(w.get("keyword").getAsString()) ? 1 : 0;
                }
                w.addProperty("result", n);
                out.add(w);
            }
            return out;
        });

        // Course tab and keyword search: partner institutions with their courses that pass the
        // filters, one page of institutions.
        s.route("GET", "search/course", (r, d) -> {
            String keyword = r.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.get("joined").getAsBoolean() || !inRegion(g, r.param("regionId"))) {
                    continue;
                }
                boolean groupHit = keyword != null && g.get("groupName").getAsString().contains(keyword);
                JsonArray courses = new JsonArray();
                double lowest = Double.MAX_VALUE;
                for (JsonElement c : where(d.getAsJsonArray("courses"), "groupId", g.get("id").getAsString())) {
                    JsonObject course = c.getAsJsonObject();
                    double price = course.get("discountPrice").getAsDouble();
                    if ((keyword == null || keyword.isEmpty() || groupHit || course.get("name").getAsString().contains(keyword))
                            && inSubject(d, course.get("subjectId").getAsInt(), r.param("subjectId"))
                            && price >= Double.parseDouble(or(r.param("minPrice"), "0"))
                            && price <= Double.parseDouble(or(r.param("maxPrice"), "1e9"))) {
                        courses.add(courseItem(course));
                        lowest = Math.min(lowest, price);
                    }
                }
                if (courses.size() > 0) {
                    JsonObject item = GroupRoutes.brief(d, g);
                    item.addProperty("dist", distance(r, g));
                    item.addProperty("courseCount", courses.size());
                    item.add("courseList", courses);
                    item.addProperty("lowest", lowest);
                    found.add(item);
                }
            }
            if ("1".equals(r.param("sortType"))) {
                found.sort(Comparator.comparingDouble(g -> g.get("dist").getAsString().isEmpty() ? 0 : Double.parseDouble(g.get("dist").getAsString())));
            } else if ("2".equals(r.param("sortType"))) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("lowest").getAsDouble());
                found.sort("false".equals(r.param("sortAsc")) ? byPrice.reversed() : byPrice);
            }
            JsonArray all = new JsonArray();
            for (JsonObject g : found) {
                g.remove("lowest");
                all.add(g);
            }
            return page(all, r);
        });

        // Course detail, trial booking and the course's reward coupon.
        s.route("GET", "course/detail", (r, d) -> detail(d, need(d.getAsJsonArray("courses"), "id", r.param("id"), "课程不存在"), optionalUser(r, d)));
        s.route("POST", "course/prebook", (r, d) -> {
            JsonObject course = need(d.getAsJsonArray("courses"), "id", r.param("courseId"), "课程不存在");
            JsonArray prebooks = d.getAsJsonArray("prebooks");
            for (JsonElement p : where(prebooks, "courseId", course.get("id").getAsString())) {
                if (p.getAsJsonObject().get("mobile").getAsString().equals(r.param("mobile"))) {
                    throw new StubServer.Failure(1, "该手机号已预约过此课程");
                }
            }
            JsonObject prebook = new JsonObject();
            prebook.addProperty("courseId", course.get("id").getAsInt());
            prebook.addProperty("mobile", r.param("mobile"));
            prebook.addProperty("createTime", now());
            prebooks.add(prebook);
            return new JsonObject();
        });
        s.route("GET", "coupon/issue", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject issue = find(d.getAsJsonArray("couponIssues"), "issueKey", r.param("issueKey"));
            if (issue == null || issue.get("remain").getAsInt() <= 0) {
                throw new StubServer.Failure(6231, "奖励已领完");
            }
            if (claimed(d, u, "issueKey", issue.get("issueKey").getAsString())) {
                throw new StubServer.Failure(6232, "您已领取过该奖励");
            }
            issue.addProperty("remain", issue.get("remain").getAsInt() - 1);
            OrderRoutes.voucher(d, u, issue, issue.get("tips").getAsString()).add("issueKey", issue.get("issueKey"));
            return pick(issue, "tips", "issueKey", "price");
        });

        // My courses: the user's trainees and their class times.
        s.route("GET", "attend/trainee", (r, d) -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : where(d.getAsJsonArray("trainees"), "uid", user(r, d).get("uid").getAsString())) {
                out.add(pick(t.getAsJsonObject(), "traineeSeq", "traineeId", "name"));
            }
            return out;
        });
        s.route("GET", "attend/trainee/cur", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeSeq", r.param("traineeSeq"));
            String day = today();
            List<String> dates = classDates(d, trainee, "");
            for (String date : dates) {
                if (date.compareTo(today()) >= 0) {
                    day = date;
                    break;
                }
            }
            JsonObject model = new JsonObject();
            model.add("attendances", dayRows(d, trainee, day));
            model.addProperty("curTime", day);
            model.add("calendar", calendar(d, trainee, day.substring(0, 7)));
            return model;
        });
        s.route("GET", "attend/trainee/switch/time", (r, d) -> dayRows(d, trainee(r, d, "traineeSeq", r.param("traineeSeq")), r.param("time")));
        s.route("GET", "attend/trainee/switch/month", (r, d) -> calendar(d, trainee(r, d, "traineeSeq", r.param("traineeSeq")), r.param("month")));
        s.route("GET", "attend/class/notice", (r, d) -> {
            user(r, d);
            JsonObject cls = need(d.getAsJsonArray("classes"), "classId", r.param("classId"), "班级不存在");
            JsonObject course = find(d.getAsJsonArray("courses"), "id", cls.get("courseId").getAsString());
            JsonObject model = new JsonObject();
            model.addProperty("classId", cls.get("classId").getAsInt());
            model.addProperty("groupId", course.get("groupId").getAsInt());
            model.addProperty("courseName", course.get("name").getAsString());
            model.addProperty("courseRemark", course.get("classRemark").getAsString());
            model.addProperty("teacherId", cls.get("teacherId").getAsInt());
            model.addProperty("totalClassTime", where(d.getAsJsonArray("classTimes"), "classId", cls.get("classId").getAsString()).size());
            model.addProperty("notice", cls.get("notice").getAsString());
            return model;
        });
        s.route("GET", "attend/course/detail", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonObject cls = need(d.getAsJsonArray("classes"), "classId", r.param("classId"), "班级不存在");
            JsonObject current = need(d.getAsJsonArray("classTimes"), "classTimeId", r.param("classTimeId"), "课时不存在");
            JsonObject course = find(d.getAsJsonArray("courses"), "id", cls.get("courseId").getAsString());
            JsonArray history = new JsonArray();
            JsonArray times = where(d.getAsJsonArray("classTimes"), "classId", cls.get("classId").getAsString());
            for (JsonElement ct : times) {
                if (ct.getAsJsonObject().get("classTimeNo").getAsInt() <= current.get("classTimeNo").getAsInt()) {
                    history.add(classTime(d, trainee, ct.getAsJsonObject()));
                }
            }
            JsonObject model = new JsonObject();
            model.addProperty("traineeId", trainee.get("traineeId").getAsInt());
            model.addProperty("groupId", course.get("groupId").getAsInt());
            model.addProperty("classTimeId", current.get("classTimeId").getAsInt());
            model.addProperty("classId", cls.get("classId").getAsInt());
            model.addProperty("curClassTimeNo", current.get("classTimeNo").getAsInt());
            model.addProperty("totalClassTime", times.size());
            model.addProperty("courseName", course.get("name").getAsString());
            model.addProperty("courseRemark", course.get("classRemark").getAsString());
            model.addProperty("teacherId", cls.get("teacherId").getAsInt());
            model.addProperty("notice", cls.get("notice").getAsString());
            model.add("attendHist", history);
            return model;
        });

        // Leave: what can be done for one class time, ask for / cancel leave, the records.
        s.route("GET", "attend/leave/init", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonObject ct = need(d.getAsJsonArray("classTimes"), "classTimeId", r.param("classTimeId"), "课时不存在");
            JsonObject leave = activeLeave(d, trainee, ct);
            int status = attendStatus(d, trainee, ct);
            JsonObject model = leaveModel(d, trainee, ct, leave);
            model.addProperty("status", leave != null ? 2 : status == 0 ? 1 : 0);
            return model;
        });
        s.route("POST", "attend/leave/submit", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonObject ct = need(d.getAsJsonArray("classTimes"), "classTimeId", r.param("classTimeId"), "课时不存在");
            if (activeLeave(d, trainee, ct) != null || attendStatus(d, trainee, ct) != 0) {
                throw new StubServer.Failure(1, "该课程已考勤,如有问题请联系机构");
            }
            JsonArray leaves = d.getAsJsonArray("leaves");
            JsonObject leave = new JsonObject();
            leave.addProperty("leaveId", nextId(leaves, "leaveId"));
            leave.addProperty("traineeId", trainee.get("traineeId").getAsInt());
            leave.addProperty("classTimeId", ct.get("classTimeId").getAsInt());
            leave.addProperty("status", 1);
            leave.addProperty("leaveTime", now());
            leave.addProperty("remark", "");
            leave.addProperty("remarkTime", "");
            leaves.add(leave);
            return new JsonObject();
        });
        s.route("POST", "attend/leave/cancel", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonObject ct = need(d.getAsJsonArray("classTimes"), "classTimeId", r.param("classTimeId"), "课时不存在");
            JsonObject leave = activeLeave(d, trainee, ct);
            if (leave == null) {
                throw new StubServer.Failure(1, "没有可撤销的请假");
            }
            leave.addProperty("status", 2);
            return new JsonObject();
        });
        s.route("GET", "attend/leave/list", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : where(d.getAsJsonArray("leaves"), "traineeId", trainee.get("traineeId").getAsString())) {
                JsonObject leave = e.getAsJsonObject();
                JsonObject ct = find(d.getAsJsonArray("classTimes"), "classTimeId", leave.get("classTimeId").getAsString());
                if (ct.get("classId").getAsString().equals(r.param("classId"))) {
                    JsonObject item = pick(ct, "classTimeNo", "classDate", "startTime", "endTime");
                    item.addProperty("leaveId", leave.get("leaveId").getAsInt());
                    item.addProperty("status", leave.get("status").getAsInt());
                    out.add(item);
                }
            }
            return out;
        });
        s.route("GET", "attend/leave/detail", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonObject leave = need(where(d.getAsJsonArray("leaves"), "traineeId", trainee.get("traineeId").getAsString()), "leaveId", r.param("leaveId"), "请假记录不存在");
            JsonObject model = leaveModel(d, trainee, find(d.getAsJsonArray("classTimes"), "classTimeId", leave.get("classTimeId").getAsString()), leave);
            model.addProperty("status", leave.get("status").getAsInt());
            return model;
        });
        s.route("GET", "attend/group/recoup", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeId", r.param("traineeId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : where(where(d.getAsJsonArray("replenishes"), "traineeId", trainee.get("traineeId").getAsString()), "groupId", r.param("groupId"))) {
                out.add(pick(e.getAsJsonObject(), "className", "startTime", "endTime", "remark"));
            }
            return out;
        });

        // Class messages: one row per message type, the messages of a type, one message (read).
        s.route("GET", "attend/msg/center", (r, d) -> {
            JsonArray mine = where(d.getAsJsonArray("classMsgs"), "uid", user(r, d).get("uid").getAsString());
            JsonArray out = new JsonArray();
            for (JsonElement t : d.getAsJsonArray("msgTypes")) {
                JsonObject row = t.getAsJsonObject().deepCopy();
                int unread = 0;
                JsonObject latest = null;
                for (JsonElement m : where(mine, "noticeType", row.get("noticeType").getAsString())) {
                    JsonObject msg = m.getAsJsonObject();
                    unread += msg.get("hasRead").getAsBoolean() ? 0 : 1;
                    if (latest == null || msg.get("sendTime").getAsString().compareTo(latest.get("sendTime").getAsString()) > 0) {
                        latest = msg;
                    }
                }
                row.addProperty("unreadNum", unread);
                if (latest != null) {
                    row.addProperty("noticeId", latest.get("noticeId").getAsInt());
                    // Type 3 rows show the title (their body is a page of its own), others the text.
                    row.addProperty("title", latest.get("title").getAsString());
                    row.addProperty("content", latest.get("content").getAsString());
                    row.addProperty("sendTime", latest.get("sendTime").getAsString());
                }
                out.add(row);
            }
            return out;
        });
        s.route("GET", "attend/msg/list", (r, d) -> {
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonElement m : where(where(d.getAsJsonArray("classMsgs"), "uid", user(r, d).get("uid").getAsString()), "noticeType", r.param("noticeType"))) {
                msgs.add(pick(m.getAsJsonObject(), "hasRead", "noticeId", "content", "sendTime", "title"));
                if (!"3".equals(r.param("noticeType"))) {
                    // Listed in full, so read; type 3 is read when its page opens.
                    m.getAsJsonObject().addProperty("hasRead", true);
                }
            }
            msgs.sort(Comparator.comparing((JsonObject m) -> m.get("sendTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            msgs.forEach(out::add);
            return out;
        });
        s.route("GET", "attend/msg/detail", (r, d) -> {
            JsonObject msg = need(where(d.getAsJsonArray("classMsgs"), "uid", user(r, d).get("uid").getAsString()), "noticeId", r.param("noticeId"), "消息不存在");
            msg.addProperty("hasRead", true);
            return pick(msg, "title", "content");
        });

        // Course suggestions on the my-courses page.
        s.route("GET", "attend/hot/course", (r, d) -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement c : d.getAsJsonArray("courses")) {
                courses.add(c.getAsJsonObject());
            }
            courses.sort(Comparator.comparingInt((JsonObject c) -> c.get("studentNum").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : courses.subList(0, Math.min(4, courses.size()))) {
                out.add(recommended(d, c));
            }
            return out;
        });
        s.route("GET", "attend/other/learn", (r, d) -> {
            JsonObject trainee = trainee(r, d, "traineeSeq", r.param("traineeSeq"));
            List<String> taken = new ArrayList<>();
            for (JsonElement c : d.getAsJsonArray("classes")) {
                if (c.getAsJsonObject().getAsJsonArray("traineeIds").contains(trainee.get("traineeId"))) {
                    taken.add(c.getAsJsonObject().get("courseId").getAsString());
                }
            }
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement c : d.getAsJsonArray("courses")) {
                if (!taken.contains(c.getAsJsonObject().get("id").getAsString())) {
                    courses.add(c.getAsJsonObject());
                }
            }
            courses.sort(Comparator.comparingDouble(c -> {
                String dist = distance(r, find(d.getAsJsonArray("groups"), "id", c.get("groupId").getAsString()));
                return dist.isEmpty() ? 0 : Double.parseDouble(dist);
            }));
            JsonArray out = new JsonArray();
            for (JsonObject c : courses) {
                out.add(recommended(d, c));
            }
            return out;
        });
    }

    /** A course as the course detail screen reads it (bean CourserDetail). */
    static JsonObject detail(JsonObject d, JsonObject course, JsonObject user) {
        JsonObject g = find(d.getAsJsonArray("groups"), "id", course.get("groupId").getAsString());
        JsonObject detail = pick(course, "id", "name", "suitPerson", "discountPrice", "provideTrial", "studentNum", "period", "classRemark",
                "remark", "tos", "pics", "promote", "promoteStarted", "promoteTime", "classTime", "coverImg", "graphicDetail");
        detail.addProperty("classNum", course.get("classNum").getAsString());
        detail.addProperty("orginPrice", course.get("originPrice").getAsString());
        detail.addProperty("address", g.get("address").getAsString() + g.get("addressDetail").getAsString());
        detail.addProperty("lat", g.get("lat").getAsString());
        detail.addProperty("lon", g.get("lon").getAsString());
        detail.addProperty("mobile", g.get("telephone").getAsString());
        detail.addProperty("favorite", favorite(user, "favCourses", course.get("id")));
        detail.addProperty("shareUrl", "https://m.example.com/course/" + course.get("id").getAsString());
        detail.addProperty("paidMargin", g.get("paidMargin").getAsBoolean());
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacherIds")) {
            teachers.add(GroupRoutes.teacher(find(d.getAsJsonArray("teachers"), "id", id.getAsString())));
        }
        detail.add("teacher", teachers);
        detail.add("group", GroupRoutes.brief(d, g));
        JsonObject issue = find(d.getAsJsonArray("couponIssues"), "issueKey", course.get("rewardKey").getAsString());
        if (issue != null && issue.get("remain").getAsInt() > 0 && (user == null || !claimed(d, user, "issueKey", issue.get("issueKey").getAsString()))) {
            detail.add("coupon", pick(issue, "tips", "issueKey", "price"));
        }
        return detail;
    }

    /** A course as institution lists read it (bean group.Course). */
    static JsonObject courseItem(JsonObject course) {
        JsonObject item = pick(course, "id", "name", "coverImg", "discountPrice", "originPrice", "classNum", "classRemark", "promote");
        item.addProperty("price", course.get("discountPrice").getAsString());
        return item;
    }

    private static JsonObject recommended(JsonObject d, JsonObject c) {
        JsonObject item = pick(c, "originPrice", "coverImg", "discountPrice", "classRemark");
        item.addProperty("courseId", c.get("id").getAsInt());
        item.addProperty("courseName", c.get("name").getAsString());
        item.addProperty("groupName", find(d.getAsJsonArray("groups"), "id", c.get("groupId").getAsString()).get("groupName").getAsString());
        return item;
    }

    /** The signed-in user's trainee whose field has the value, or a failure. */
    private static JsonObject trainee(StubServer.Request r, JsonObject d, String field, String value) {
        return need(where(d.getAsJsonArray("trainees"), "uid", user(r, d).get("uid").getAsString()), field, value, "学员不存在");
    }

    /** The class times of the trainee's classes (on one date, or all when date is empty), by start. */
    private static List<JsonObject> classTimes(JsonObject d, JsonObject trainee, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : d.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().getAsJsonArray("traineeIds").contains(trainee.get("traineeId"))) {
                for (JsonElement ct : where(d.getAsJsonArray("classTimes"), "classId", c.getAsJsonObject().get("classId").getAsString())) {
                    if (date.isEmpty() || ct.getAsJsonObject().get("classDate").getAsString().equals(date)) {
                        out.add(ct.getAsJsonObject());
                    }
                }
            }
        }
        out.sort(Comparator.comparing(ct -> ct.get("classDate").getAsString() + " " + ct.get("startTime").getAsString()));
        return out;
    }

    private static List<String> classDates(JsonObject d, JsonObject trainee, String month) {
        List<String> dates = new ArrayList<>();
        for (JsonObject ct : classTimes(d, trainee, "")) {
            String date = ct.get("classDate").getAsString();
            if (date.startsWith(month) && !dates.contains(date)) {
                dates.add(date);
            }
        }
        return dates;
    }

    /** The trainee's classes on one day (bean AttendancesListModel). */
    private static JsonArray dayRows(JsonObject d, JsonObject trainee, String date) {
        JsonArray rows = new JsonArray();
        for (JsonObject ct : classTimes(d, trainee, date == null ? "-" : date)) {
            JsonObject cls = find(d.getAsJsonArray("classes"), "classId", ct.get("classId").getAsString());
            JsonObject course = find(d.getAsJsonArray("courses"), "id", cls.get("courseId").getAsString());
            JsonObject row = pick(cls, "classId", "deductType", "className");
            row.add("classTime", classTime(d, trainee, ct));
            row.addProperty("traineeId", trainee.get("traineeId").getAsInt());
            row.addProperty("courseName", course.get("name").getAsString());
            row.addProperty("teacherName", find(d.getAsJsonArray("teachers"), "id", cls.get("teacherId").getAsString()).get("name").getAsString());
            row.addProperty("coverImg", course.get("coverImg").getAsString());
            row.add("group", GroupRoutes.brief(d, find(d.getAsJsonArray("groups"), "id", course.get("groupId").getAsString())));
            rows.add(row);
        }
        return rows;
    }

    /** Class days of one month (yyyy-MM): 1 for days gone by, 2 for today and later. */
    private static JsonArray calendar(JsonObject d, JsonObject trainee, String month) {
        JsonArray days = new JsonArray();
        for (String date : classDates(d, trainee, month == null ? "-" : month)) {
            JsonObject day = new JsonObject();
            day.addProperty("status", date.compareTo(today()) < 0 ? 1 : 2);
            // A bare date: the app reads it as local midnight, the day the calendar compares with.
            day.addProperty("time", date);
            days.add(day);
        }
        return days;
    }

    /** One class time of one trainee (bean ClassTimeModel). */
    private static JsonObject classTime(JsonObject d, JsonObject trainee, JsonObject ct) {
        JsonArray all = where(d.getAsJsonArray("classTimes"), "classId", ct.get("classId").getAsString());
        int consumed = 0;
        for (JsonElement other : all) {
            int status = attendStatus(d, trainee, other.getAsJsonObject());
            consumed += status == 1 || status == 3 ? 1 : 0;
        }
        JsonObject model = pick(ct, "classTimeNo", "endTime", "classDate", "startTime", "classTimeId");
        model.addProperty("totalClassTime", all.size());
        model.addProperty("consumedNum", consumed);
        model.addProperty("status", attendStatus(d, trainee, ct));
        return model;
    }

    /** 1 attended, 2 on leave, 3 absent, -1 not yet taken for a past class, 0 still to come. */
    private static int attendStatus(JsonObject d, JsonObject trainee, JsonObject ct) {
        if (activeLeave(d, trainee, ct) != null) {
            return 2;
        }
        for (JsonElement a : where(d.getAsJsonArray("attends"), "classTimeId", ct.get("classTimeId").getAsString())) {
            if (a.getAsJsonObject().get("traineeId").getAsString().equals(trainee.get("traineeId").getAsString())
                    && a.getAsJsonObject().get("status").getAsInt() != 2) {
                return a.getAsJsonObject().get("status").getAsInt();
            }
        }
        return ct.get("classDate").getAsString().compareTo(today()) < 0 ? -1 : 0;
    }

    private static JsonObject activeLeave(JsonObject d, JsonObject trainee, JsonObject ct) {
        for (JsonElement l : where(where(d.getAsJsonArray("leaves"), "traineeId", trainee.get("traineeId").getAsString()), "classTimeId", ct.get("classTimeId").getAsString())) {
            if (l.getAsJsonObject().get("status").getAsInt() == 1) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** Bean LeaveModel without its status. */
    private static JsonObject leaveModel(JsonObject d, JsonObject trainee, JsonObject ct, JsonObject leave) {
        JsonObject cls = find(d.getAsJsonArray("classes"), "classId", ct.get("classId").getAsString());
        JsonObject model = pick(ct, "classTimeNo", "classDate", "startTime", "endTime");
        model.addProperty("courseName", find(d.getAsJsonArray("courses"), "id", cls.get("courseId").getAsString()).get("name").getAsString());
        model.addProperty("traineeName", trainee.get("name").getAsString());
        model.addProperty("traineeId", trainee.get("traineeId").getAsInt());
        if (leave != null) {
            model.add("leaveTime", leave.get("leaveTime"));
            model.add("remark", leave.get("remark"));
            model.add("remarkTime", leave.get("remarkTime"));
        }
        return model;
    }

    private static boolean inSubject(JsonObject d, int subjectId, String wanted) {
        if (wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(String.valueOf(subjectId))) {
            return true;
        }
        JsonObject top = find(d.getAsJsonArray("subjectCategories"), "id", wanted);
        return top != null && find(top.getAsJsonArray("subCategories"), "id", String.valueOf(subjectId)) != null;
    }

    /** Whether a region id (a quarter, district or city) covers the institution. */
    static boolean inRegion(JsonObject g, String regionId) {
        return regionId == null || regionId.isEmpty() || "0".equals(regionId) || regionId.equals(g.get("regionId").getAsString())
                || regionId.equals(g.get("districtId").getAsString()) || regionId.equals(g.get("cityId").getAsString());
    }

    /** Kilometres from the request's lat/lon to the institution, one decimal; "" without a position. */
    static String distance(StubServer.Request r, JsonObject g) {
        double lat = Double.parseDouble(or(r.param("lat"), "0"));
        double lon = Double.parseDouble(or(r.param("lon"), "0"));
        if (lat == 0 || lon == 0 || Math.abs(lat) < 1e-300 || Math.abs(lon) < 1e-300) {
            return "";
        }
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(g.get("lat").getAsDouble());
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(g.get("lon").getAsDouble() - lon) / 2), 2);
        return String.format("%.1f", 6371 * 2 * Math.asin(Math.sqrt(a)));
    }

    private static JsonArray trim(JsonArray areas, int levels) {
        JsonArray out = new JsonArray();
        for (JsonElement e : areas) {
            JsonObject a = pick(e.getAsJsonObject(), "id", "parentId", "name");
            if (levels > 1 && e.getAsJsonObject().has("areas")) {
                a.add("areas", trim(e.getAsJsonObject().getAsJsonArray("areas"), levels - 1));
            }
            out.add(a);
        }
        return out;
    }

    // ---- helpers shared by the routes of this stand-in's course, group, exam and order parts ----

    /** One page (pageNo, pageSize from the request) of a list, as BodyInfo. */
    static JsonObject page(JsonArray all, StubServer.Request r) {
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            data.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("pageNo", pageNo);
        body.addProperty("pageSize", pageSize);
        body.addProperty("dataTotal", all.size());
        body.addProperty("pageTotal", (all.size() + pageSize - 1) / pageSize);
        return body;
    }

    /** The first entry whose field equals the value, or null. */
    static JsonObject find(JsonArray array, String field, String value) {
        JsonArray hits = where(array, field, value == null ? "" : value);
        return hits.size() == 0 ? null : hits.get(0).getAsJsonObject();
    }

    /** The first entry whose field equals the value, or a not-found failure with the message. */
    static JsonObject need(JsonArray array, String field, String value, String msg) {
        JsonObject hit = find(array, field, value);
        if (hit == null) {
            throw new StubServer.Failure(NOT_FOUND, msg);
        }
        return hit;
    }

    /** A copy of the named fields that the object has. */
    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                out.add(f, o.get(f).deepCopy());
            }
        }
        return out;
    }

    /** The signed-in user, or null when the request carries no (known) token. */
    static JsonObject optionalUser(StubServer.Request r, JsonObject d) {
        try {
            return user(r, d);
        } catch (StubServer.Failure f) {
            return null;
        }
    }

    /** A list kept by the personal part of this stand-in (PersonalRoutes): SMS codes, cash-voucher records. */
    static JsonArray personal(JsonObject d, String name) {
        if (!d.has("personal")) {
            d.add("personal", new JsonObject());
        }
        if (!d.getAsJsonObject("personal").has(name)) {
            d.getAsJsonObject("personal").add(name, new JsonArray());
        }
        return d.getAsJsonObject("personal").getAsJsonArray(name);
    }

    /** Whether the user follows the id: list favGroups / favCourses of the user (kept by PersonalRoutes). */
    static boolean favorite(JsonObject user, String list, JsonElement id) {
        return user != null && user.has(list) && user.getAsJsonArray(list).contains(id);
    }

    /** Whether the user already holds a coupon taken from the given source (field = value). */
    static boolean claimed(JsonObject d, JsonObject user, String field, String value) {
        for (JsonElement v : where(d.getAsJsonArray("vouchers"), "uid", user.get("uid").getAsString())) {
            if (v.getAsJsonObject().has(field) && v.getAsJsonObject().get(field).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static int nextId(JsonArray array, String field) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    static String or(String value, String def) {
        return value == null || value.isEmpty() ? def : value;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Amounts as the app shows them: "2980", "2880.5". */
    static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(Math.round(amount * 100) / 100.0);
    }

    /**
     * Dates in the data files are written relative to the day the server starts, "@-3" or
     * "@7 09:00", so the screens always have past and coming class days, open applications...
     * This turns them into real dates in the named top-level lists.
     */
    static void resolveDates(JsonObject data, String... keys) {
        for (String key : keys) {
            resolve(data.get(key));
        }
    }

    private static void resolve(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolve(x);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@")) {
                    String[] parts = v.getAsString().substring(1).split(" ", 2);
                    String day = LocalDate.now().plusDays(Integer.parseInt(parts[0])).toString();
                    f.setValue(new JsonPrimitive(parts.length > 1 ? day + " " + parts[1] : day));
                } else {
                    resolve(v);
                }
            }
        }
    }
}
