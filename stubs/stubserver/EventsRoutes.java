/*
 * Part of the API server stand-in (see StubServer): the events tab, event detail with sign-up and
 * favorites, and the user's own events, answered from the "events" member of events.json (the
 * institutions are those of group.json; a user's favorite events are the id list favActivities on the
 * user, see PersonalRoutes). Dates in events.json are relative to the start day; sign-up state and process status follow
 * the event's times against the clock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

import static stubserver.CourseRoutes.distance;
import static stubserver.CourseRoutes.find;
import static stubserver.CourseRoutes.need;
import static stubserver.CourseRoutes.now;
import static stubserver.CourseRoutes.optionalUser;
import static stubserver.CourseRoutes.page;
import static stubserver.CourseRoutes.pick;
import static stubserver.PersonalRoutes.favorites;
import static stubserver.PersonalRoutes.flag;
import static stubserver.PersonalRoutes.follow;
import static stubserver.PersonalRoutes.followed;
import static stubserver.PersonalRoutes.km;
import static stubserver.PersonalRoutes.newestFirst;
import static stubserver.PersonalRoutes.str;
import static stubserver.PersonalRoutes.unfollow;
import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class EventsRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private EventsRoutes() {
    }

    static void register(StubServer s) {
        s.load("events");
        CourseRoutes.resolveDates(s.data(), "events");
        s.route("GET", "content/activity/index", (r, d) -> {
            JsonObject b = new JsonObject();
            b.add("specials", ev(d).get("specials"));
            return b;
        });
        s.route("GET", "activity/categories", (r, d) -> ev(d).get("categories"));
        s.route("GET", "activity/list", EventsRoutes::list);
        s.route("GET", "activity/info", EventsRoutes::info);
        s.route("POST", "activity/signup/add", EventsRoutes::signUp);
        s.route("POST", "activity/signup/cancel", (r, d) -> {
            JsonObject signup = signup(d, user(r, d), r.param("id"));
            if (signup == null) {
                throw new Failure(8113, "您尚未报名该活动");
            }
            signup.addProperty("status", 0);
            return null;
        });
        s.route("GET", "activity/signup/list", EventsRoutes::signups);
        s.route("GET", "favorite/activitylist", (r, d) -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : followed(r, user(r, d), "favActivities")) {
                list.add(mine(event(d, id.getAsString()), r));
            }
            return page(list, r);
        });
        s.route("POST", "favorite/activity", (r, d) -> {
            JsonObject e = live(d, r.param("id"));
            if (follow(user(r, d), "favActivities", e.get("id"))) {
                e.addProperty("follower", e.get("follower").getAsInt() + 1);
            }
            return null;
        });
        s.route("POST", "favorite/activity/cancel", (r, d) -> {
            JsonObject e = need(ev(d).getAsJsonArray("items"), "id", r.param("id"), "活动不存在");
            unfollow(user(r, d), "favActivities", e.get("id"));
            e.addProperty("follower", Math.max(0, e.get("follower").getAsInt() - 1));
            return null;
        });
    }

    private static JsonObject ev(JsonObject d) {
        return d.getAsJsonObject("events");
    }

    private static JsonObject event(JsonObject d, String id) {
        return find(ev(d).getAsJsonArray("items"), "id", id);
    }

    /** An event that is still online, or a failure. */
    private static JsonObject live(JsonObject d, String id) {
        JsonObject e = event(d, id);
        if (e == null || flag(e, "deleted")) {
            throw new Failure(8101, "活动不存在或已下线");
        }
        return e;
    }

    private static LocalDateTime time(JsonObject e, String name) {
        return LocalDateTime.parse(str(e, name), TIME);
    }

    private static String activityTime(JsonObject e) {
        LocalDateTime start = time(e, "startTime");
        LocalDateTime end = time(e, "endTime");
        return start.toLocalDate().equals(end.toLocalDate())
                ? start.format(DAY) + " " + start.toLocalTime() + "-" + end.toLocalTime()
                : start.format(DAY) + "-" + end.format(DAY);
    }

    private static String processStatus(JsonObject e) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isAfter(time(e, "endTime"))) {
            return "已结束";
        }
        if (now.isAfter(time(e, "startTime"))) {
            return "进行中";
        }
        return now.isAfter(time(e, "signupStartTime")) && now.isBefore(time(e, "signupEndTime")) ? "报名中" : "未开始";
    }

    /** The user's active sign-up of the event, or null. */
    private static JsonObject signup(JsonObject d, JsonObject user, String eventId) {
        for (JsonElement s : ev(d).getAsJsonArray("signups")) {
            JsonObject o = s.getAsJsonObject();
            if (str(o, "uid").equals(str(user, "uid")) && str(o, "eventId").equals(eventId) && o.get("status").getAsInt() == 1) {
                return o;
            }
        }
        return null;
    }

    /** 0 can sign up, 1 cannot, 2 signed up already, 3 not yet open, 4 closed, 5 full. */
    private static int signStatus(JsonObject d, JsonObject e, JsonObject user) {
        if (user != null && signup(d, user, str(e, "id")) != null) {
            return 2;
        }
        if (!flag(e, "signable")) {
            return 1;
        }
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(time(e, "signupStartTime"))) {
            return 3;
        }
        if (now.isAfter(time(e, "signupEndTime"))) {
            return 4;
        }
        int taken = 0;
        for (JsonElement s : ev(d).getAsJsonArray("signups")) {
            JsonObject o = s.getAsJsonObject();
            taken += str(o, "eventId").equals(str(e, "id")) && o.get("status").getAsInt() == 1 ? 1 : 0;
        }
        return taken >= e.get("quota").getAsInt() ? 5 : 0;
    }

    private static boolean collected(JsonObject e, JsonObject user) {
        return user != null && favorites(user, "favActivities").contains(e.get("id"));
    }

    private static double distanceOf(JsonObject e, Request r) {
        String km = distance(r, e.getAsJsonObject("address"));
        return km.isEmpty() ? 0 : Double.parseDouble(km);
    }

    /** Online events of the asked category (all without one); sortType 1 sorts by distance. */
    private static Object list(Request r, JsonObject d) {
        JsonObject user = optionalUser(r, d);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement x : ev(d).getAsJsonArray("items")) {
            JsonObject e = x.getAsJsonObject();
            if (!flag(e, "deleted") && (r.param("categoryId") == null || str(e, "categoryId").equals(r.param("categoryId")))) {
                items.add(e);
            }
        }
        if ("1".equals(r.param("sortType"))) {
            items.sort((a, b) -> Double.compare(distanceOf(a, r), distanceOf(b, r)));
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : items) {
            JsonObject m = pick(e, "id", "title", "subtitle", "abbreName", "follower", "coverImg", "groupId");
            m.addProperty("activityTime", activityTime(e));
            m.addProperty("distance", km(distance(r, e.getAsJsonObject("address"))));
            m.addProperty("collected", collected(e, user));
            m.addProperty("processStatus", processStatus(e));
            m.addProperty("viewCount", str(e, "viewCount"));
            list.add(m);
        }
        return page(list, r);
    }

    /** EventsDetailInfo; each read counts as a view. */
    private static Object info(Request r, JsonObject d) {
        JsonObject e = live(d, r.param("id"));
        JsonObject user = optionalUser(r, d);
        e.addProperty("viewCount", e.get("viewCount").getAsInt() + 1);
        JsonObject m = pick(e, "id", "address", "title", "subtitle", "fee", "mobile", "desc", "tips", "businessPhone",
                "signRemark", "richText", "shareUrl", "follower", "signupStartTime", "signupEndTime");
        m.add("images", e.has("images") ? e.get("images").deepCopy() : new JsonArray());
        if (e.has("groupId")) {
            m.add("group", pick(find(d.getAsJsonArray("groups"), "id", str(e, "groupId")), "id", "groupName", "logo"));
        }
        m.addProperty("activityTime", activityTime(e));
        m.addProperty("signStatus", signStatus(d, e, user));
        m.addProperty("collected", collected(e, user));
        m.addProperty("processStatus", processStatus(e));
        m.addProperty("viewCount", str(e, "viewCount"));
        JsonArray recommended = new JsonArray();
        for (JsonElement x : ev(d).getAsJsonArray("items")) {
            JsonObject o = x.getAsJsonObject();
            if (recommended.size() < 3 && !flag(o, "deleted") && !str(o, "id").equals(str(e, "id"))
                    && str(o, "categoryId").equals(str(e, "categoryId"))) {
                JsonObject one = pick(o, "id", "title", "coverImg");
                one.addProperty("viewCount", str(o, "viewCount"));
                recommended.add(one);
            }
        }
        m.add("recActivity", recommended);
        return m;
    }

    private static Object signUp(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        JsonObject e = live(d, r.param("id"));
        switch (signStatus(d, e, user)) {
            case 1:
                throw new Failure(8108, "该活动不能报名");
            case 2:
                throw new Failure(8112, "您已报名该活动");
            case 3:
                throw new Failure(8105, "报名尚未开始");
            case 4:
                throw new Failure(8106, "报名已截止");
            case 5:
                throw new Failure(8107, "报名人数已满");
            default:
                break;
        }
        String remark = r.param("remark") == null ? "" : r.param("remark").trim();
        if (!str(e, "signRemark").isEmpty() && remark.isEmpty()) {
            throw new Failure(8109, str(e, "signRemark"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("uid", str(user, "uid"));
        s.addProperty("eventId", str(e, "id"));
        s.addProperty("remark", remark);
        s.addProperty("status", 1);
        s.addProperty("createTime", now());
        ev(d).getAsJsonArray("signups").add(s);
        return null;
    }

    /** The user's sign-ups with the asked status (default 1), newest first. */
    private static Object signups(Request r, JsonObject d) {
        JsonObject user = user(r, d);
        String status = r.param("status") == null ? "1" : r.param("status");
        JsonArray list = new JsonArray();
        for (JsonElement x : newestFirst(where(ev(d).getAsJsonArray("signups"), "uid", str(user, "uid")))) {
            if (str(x.getAsJsonObject(), "status").equals(status)) {
                list.add(mine(event(d, str(x.getAsJsonObject(), "eventId")), r));
            }
        }
        return page(list, r);
    }

    /** MyEventsModel of an event. */
    private static JsonObject mine(JsonObject e, Request r) {
        JsonObject m = pick(e, "title", "subtitle", "abbreName", "coverImg", "follower", "groupId");
        m.addProperty("id", Integer.parseInt(str(e, "id")));
        m.addProperty("activityTime", activityTime(e));
        String km = distance(r, e.getAsJsonObject("address"));
        m.addProperty("distance", km.isEmpty() ? null : km);
        m.addProperty("deleted", flag(e, "deleted"));
        m.addProperty("processStatus", processStatus(e));
        return m;
    }
}
