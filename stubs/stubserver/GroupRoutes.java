/*
 * Part of the API server stand-in (see StubServer): institutions — the institution list, an
 * institution's home page and its sub-lists (courses, teachers, honours, album, videos, reviews,
 * activities, related institutions), coupons handed out on the page, and video play counts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.CourseRoutes.courseItem;
import static stubserver.CourseRoutes.distance;
import static stubserver.CourseRoutes.find;
import static stubserver.CourseRoutes.need;
import static stubserver.CourseRoutes.optionalUser;
import static stubserver.CourseRoutes.page;
import static stubserver.CourseRoutes.pick;
import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class GroupRoutes {

    private GroupRoutes() {
    }

    static void register(StubServer s) {
        s.load("group");

        // Institution list: filters, sort (0 most orders, 1 nearest, 2 best rated), one page.
        s.route("GET", "search/group", (r, d) -> {
            String keyword = r.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (CourseRoutes.inRegion(g, r.param("regionId"))
                        && (!"true".equals(r.param("joined")) || g.get("joined").getAsBoolean())
                        && (keyword == null || g.get("groupName").getAsString().contains(keyword) || g.get("tag").getAsString().contains(keyword))
                        && teaches(d, g, r.param("subjectId"))) {
                    JsonObject item = brief(d, g);
                    item.addProperty("dist", distance(r, g));
                    found.add(item);
                }
            }
            if ("1".equals(r.param("sortType"))) {
                found.sort(Comparator.comparingDouble(g -> g.get("dist").getAsString().isEmpty() ? 0 : Double.parseDouble(g.get("dist").getAsString())));
            } else if ("2".equals(r.param("sortType"))) {
                found.sort(Comparator.comparingDouble((JsonObject g) -> score(d, g.get("id").getAsInt(), "groupScore")).reversed());
            } else {
                found.sort(Comparator.comparingInt((JsonObject g) -> g.get("orderNum").getAsInt()).reversed());
            }
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            return page(all, r);
        });

        // Institution home page: partner institutions get the block page (version 2).
        s.route("GET", "group/smart/home", (r, d) -> {
            JsonObject g = need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在");
            JsonObject common = new JsonObject();
            common.addProperty("versionType", g.get("joined").getAsBoolean() ? 2 : 1);
            common.add("bizInfo", home(d, g, optionalUser(r, d)));
            return common;
        });
        s.route("GET", "favorite/group/check", (r, d) -> {
            JsonObject fav = new JsonObject();
            fav.addProperty("result", CourseRoutes.favorite(optionalUser(r, d), "favGroups", need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在").get("id")));
            return fav;
        });
        s.route("GET", "group/unjoin/detail", (r, d) -> {
            JsonObject g = need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在");
            JsonObject group = brief(d, g);
            group.add("introduction", g.get("introduction"));
            group.add("featureSubject", g.get("featureSubject"));
            group.add("pics", g.get("pics").deepCopy());
            group.add("staffs", g.get("staffs").deepCopy());
            return group;
        });
        s.route("GET", "group/relate/list", (r, d) -> {
            JsonObject g = need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在");
            JsonArray related = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("relatedIds")) {
                related.add(brief(d, find(d.getAsJsonArray("groups"), "id", id.getAsString())));
            }
            return page(related, r);
        });

        // The page's sub-lists.
        s.route("GET", "course/group", (r, d) -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement c : where(d.getAsJsonArray("courses"), "groupId", need(d.getAsJsonArray("groups"), "id", r.param("id"), "机构不存在").get("id").getAsString())) {
                String subject = r.param("subjectId");
                if (subject == null || subject.equals(c.getAsJsonObject().get("subjectId").getAsString())) {
                    courses.add(c.getAsJsonObject());
                }
            }
            String rule = CourseRoutes.or(r.param("orderRule"), "1");
            Comparator<JsonObject> order = rule.equals("3") || rule.equals("4")
                    ? Comparator.comparingDouble(c -> c.get("discountPrice").getAsDouble())
                    : Comparator.comparingInt(c -> c.get("id").getAsInt());
            courses.sort(rule.equals("1") || rule.equals("4") ? order.reversed() : order);
            JsonArray all = new JsonArray();
            for (JsonObject c : courses) {
                all.add(courseItem(c));
            }
            return page(all, r);
        });
        s.route("GET", "course/group/subject", (r, d) -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement c : where(d.getAsJsonArray("courses"), "groupId", need(d.getAsJsonArray("groups"), "id", r.param("id"), "机构不存在").get("id").getAsString())) {
                JsonObject subject = subject(d, c.getAsJsonObject().get("subjectId").getAsString());
                if (subject != null && !subjects.contains(subject)) {
                    subjects.add(subject);
                }
            }
            return subjects;
        });
        s.route("GET", "group/comment/list", (r, d) -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement c : where(d.getAsJsonArray("groupComments"), "groupId", r.param("groupId"))) {
                comments.add(comment(c.getAsJsonObject()));
            }
            comments.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
            JsonArray all = new JsonArray();
            comments.forEach(all::add);
            return page(all, r);
        });
        s.route("GET", "group/comment/score", (r, d) -> {
            int id = need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在").get("id").getAsInt();
            JsonObject score = new JsonObject();
            score.addProperty("avgScore", scoreText(d, id, "groupScore"));
            score.addProperty("count", String.valueOf(where(d.getAsJsonArray("groupComments"), "groupId", String.valueOf(id)).size()));
            score.addProperty("envScore", scoreText(d, id, "envScore"));
            score.addProperty("serviceScore", scoreText(d, id, "serviceScore"));
            score.addProperty("profScore", scoreText(d, id, "proScore"));
            score.addProperty("courseScore", scoreText(d, id, "courseScore"));
            return score;
        });
        s.route("GET", "group/honor/list", (r, d) -> page(items(where(d.getAsJsonArray("groupHonors"), "groupId", r.param("groupId")), "id", "title", "coverImg", "content"), r));
        s.route("GET", "group/honor/info", (r, d) -> pick(need(d.getAsJsonArray("groupHonors"), "id", r.param("id"), "荣誉不存在"), "id", "title", "coverImg", "content"));
        s.route("GET", "group/album/list", (r, d) -> page(items(where(d.getAsJsonArray("groupPics"), "groupId", r.param("groupId")), "uri"), r));
        s.route("GET", "group/video/list", (r, d) -> page(items(where(d.getAsJsonArray("groupVideos"), "groupId", r.param("groupId")), "id", "title", "coverImg", "videoUri", "duration", "intro", "playCount"), r));
        s.route("GET", "group/teachers", (r, d) -> {
            JsonArray all = new JsonArray();
            for (JsonElement t : where(d.getAsJsonArray("teachers"), "groupId", r.param("groupId"))) {
                all.add(teacher(t.getAsJsonObject()));
            }
            return page(all, r);
        });
        s.route("GET", "teacher/info", (r, d) -> teacher(need(d.getAsJsonArray("teachers"), "id", r.param("id"), "老师不存在")));
        s.route("GET", "group/activity/list", (r, d) -> {
            JsonObject g = need(d.getAsJsonArray("groups"), "id", r.param("groupId"), "机构不存在");
            JsonObject user = optionalUser(r, d);
            JsonArray all = new JsonArray();
            for (JsonObject e : activities(d, g)) {
                JsonObject item = pick(e, "id", "title", "subtitle", "abbreName", "coverImg", "follower", "groupId");
                item.addProperty("activityTime", e.get("startTime").getAsString());
                String km = distance(r, e.getAsJsonObject("address"));
                item.addProperty("distance", km.isEmpty() ? null : km);
                item.addProperty("collected", CourseRoutes.favorite(user, "favActivities", e.get("id")));
                String now = CourseRoutes.now();
                item.addProperty("processStatus", now.compareTo(e.get("endTime").getAsString()) > 0 ? "已结束"
                        : now.compareTo(e.get("startTime").getAsString()) > 0 ? "进行中"
                        : now.compareTo(e.get("signupStartTime").getAsString()) > 0 && now.compareTo(e.get("signupEndTime").getAsString()) < 0 ? "报名中" : "未开始");
                item.addProperty("viewCount", e.get("viewCount").getAsString());
                all.add(item);
            }
            return page(all, r);
        });

        // A coupon taken from the page goes to the user's coupons (see OrderRoutes.voucher).
        s.route("GET", "group/coupon/issue", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject coupon = need(where(d.getAsJsonArray("groupCoupons"), "groupId", r.param("groupId")), "id", r.param("couponId"), "优惠券不存在");
            if (CourseRoutes.claimed(d, u, "couponId", coupon.get("id").getAsString())) {
                throw new StubServer.Failure(1, "您已领取过该优惠券");
            }
            OrderRoutes.voucher(d, u, coupon, coupon.get("title").getAsString()).add("couponId", coupon.get("id"));
            return new JsonObject();
        });
        s.route("POST", "show/play", (r, d) -> {
            JsonObject video = need(d.getAsJsonArray("groupVideos"), "id", r.param("showId"), "视频不存在");
            video.addProperty("playCount", video.get("playCount").getAsInt() + 1);
            return new JsonObject();
        });
    }

    /** An institution as lists and other screens read it (bean group.Group). */
    static JsonObject brief(JsonObject d, JsonObject g) {
        JsonObject group = pick(g, "id", "groupName", "logo", "coverImg", "tag", "telephone", "address", "addressDetail", "lat", "lon",
                "regionName", "orderNum", "joined", "subjects", "sharelink", "inviteUrl");
        group.addProperty("groupId", g.get("id").getAsInt());
        group.addProperty("groupScore", scoreText(d, g.get("id").getAsInt(), "groupScore"));
        group.addProperty("commentNum", where(d.getAsJsonArray("groupComments"), "groupId", g.get("id").getAsString()).size());
        return group;
    }

    /** Bean group.Teacher. */
    static JsonObject teacher(JsonObject t) {
        JsonObject teacher = pick(t, "id", "name", "profileImg", "teacherAge", "school", "intro", "subjects");
        StringBuilder names = new StringBuilder();
        for (JsonElement subject : t.getAsJsonArray("subjects")) {
            names.append(names.length() == 0 ? "" : " ").append(subject.getAsJsonObject().get("name").getAsString());
        }
        teacher.addProperty("teacherSubject", names.toString());
        return teacher;
    }

    /** The block page of a partner institution (bean GroupNew). */
    private static JsonObject home(JsonObject d, JsonObject g, JsonObject user) {
        String id = g.get("id").getAsString();
        JsonObject page = brief(d, g);
        page.add("introduction", g.get("introduction"));
        page.addProperty("relatedGroupNum", g.getAsJsonArray("relatedIds").size());
        page.addProperty("collected", CourseRoutes.favorite(user, "favGroups", g.get("id")));
        page.add("moduleOrder", g.get("moduleOrder").deepCopy());
        JsonObject grade = new JsonObject();
        for (String f : new String[]{"groupScore", "envScore", "serviceScore", "courseScore"}) {
            grade.addProperty(f, scoreText(d, g.get("id").getAsInt(), f));
        }
        grade.addProperty("profScore", scoreText(d, g.get("id").getAsInt(), "proScore"));
        page.add("grade", grade);

        JsonArray courses = new JsonArray();
        for (JsonElement c : where(d.getAsJsonArray("courses"), "groupId", id)) {
            courses.add(courseItem(c.getAsJsonObject()));
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement c : where(d.getAsJsonArray("groupCoupons"), "groupId", id)) {
            JsonObject coupon = pick(c.getAsJsonObject(), "id", "price", "limitFull");
            coupon.addProperty("isGet", user != null && CourseRoutes.claimed(d, user, "couponId", coupon.get("id").getAsString()));
            coupons.add(coupon);
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement t : where(d.getAsJsonArray("teachers"), "groupId", id)) {
            teachers.add(teacher(t.getAsJsonObject()));
        }
        JsonArray activities = new JsonArray();
        for (JsonObject e : activities(d, g)) {
            JsonObject activ = pick(e, "id", "title", "coverImg", "subtitle", "abbreName", "follower");
            activ.addProperty("activityTime", e.get("startTime").getAsString());
            activ.addProperty("isPast", e.get("endTime").getAsString().compareTo(CourseRoutes.now()) < 0);
            activities.add(activ);
        }
        JsonArray comments = new JsonArray();
        for (JsonElement c : where(d.getAsJsonArray("groupComments"), "groupId", id)) {
            comments.add(comment(c.getAsJsonObject()));
        }
        page.add("course", block(20, courses));
        page.add("coupon", block(11, coupons));
        page.add("teacher", block(10, teachers));
        page.add("video", block(10, items(where(d.getAsJsonArray("groupVideos"), "groupId", id), "id", "title", "coverImg", "videoUri", "duration", "intro")));
        page.add("photo", block(10, items(where(d.getAsJsonArray("groupPics"), "groupId", id), "uri")));
        page.add("honor", block(10, items(where(d.getAsJsonArray("groupHonors"), "groupId", id), "id", "title", "coverImg", "content")));
        page.add("activity", block(10, activities));
        page.add("comment", block(10, comments));
        page.add("marketing", block(10, items(where(d.getAsJsonArray("groupMarketing"), "groupId", id), "title", "coverImg", "h5Url")));
        return page;
    }

    /** The institution's online events, kept by the events part of this stand-in (EventsRoutes). */
    private static List<JsonObject> activities(JsonObject d, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        if (d.has("events")) {
            for (JsonElement e : where(d.getAsJsonObject("events").getAsJsonArray("items"), "groupId", g.get("id").getAsString())) {
                if (!e.getAsJsonObject().has("deleted") || !e.getAsJsonObject().get("deleted").getAsBoolean()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static JsonObject block(int layout, JsonArray data) {
        JsonObject block = new JsonObject();
        block.addProperty("layout", layout);
        block.add("data", data);
        return block;
    }

    private static JsonArray items(JsonArray source, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : source) {
            out.add(pick(e.getAsJsonObject(), fields));
        }
        return out;
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject comment = pick(c, "id", "profileImg", "nickName", "courseName", "content", "img", "reply");
        comment.add("student", pick(c, "profileImg", "nickName"));
        return comment;
    }

    /** A subject (category or sub-category) as {id, name}, or null. */
    private static JsonObject subject(JsonObject d, String id) {
        for (JsonElement top : d.getAsJsonArray("subjectCategories")) {
            JsonObject sub = find(top.getAsJsonObject().getAsJsonArray("subCategories"), "id", id);
            if (sub != null || top.getAsJsonObject().get("id").getAsString().equals(id)) {
                return pick(sub != null ? sub : top.getAsJsonObject(), "id", "name");
            }
        }
        return null;
    }

    /** Whether the institution teaches the subject (a sub-category, or any under a category). */
    private static boolean teaches(JsonObject d, JsonObject g, String subjectId) {
        if (subjectId == null || subjectId.isEmpty() || "0".equals(subjectId)) {
            return true;
        }
        JsonObject top = find(d.getAsJsonArray("subjectCategories"), "id", subjectId);
        JsonArray names = top != null ? top.getAsJsonArray("subCategories") : new JsonArray();
        if (top == null && subject(d, subjectId) != null) {
            names.add(subject(d, subjectId));
        }
        for (JsonElement n : names) {
            if (g.get("subjects").getAsString().contains(n.getAsJsonObject().get("name").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The mean of one score field over the institution's reviews; groupScore is the mean of all four. */
    static double score(JsonObject d, int groupId, String field) {
        JsonArray comments = where(d.getAsJsonArray("groupComments"), "groupId", String.valueOf(groupId));
        double sum = 0;
        for (JsonElement c : comments) {
            JsonObject o = c.getAsJsonObject();
            sum += "groupScore".equals(field)
                    ? (o.get("envScore").getAsDouble() + o.get("serviceScore").getAsDouble() + o.get("proScore").getAsDouble() + o.get("courseScore").getAsDouble()) / 4
                    : o.get(field).getAsDouble();
        }
        return comments.size() == 0 ? 0 : sum / comments.size();
    }

    private static String scoreText(JsonObject d, int groupId, String field) {
        return String.format("%.1f", score(d, groupId, field));
    }
}
