/*
 * Part of the API server stand-in (see StubServer): the home tab, headlines and the VIP (monthly
 * follow) screens, answered from the "home" member of home.json (the recommended institutions are
 * those of group.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubserver.CourseRoutes.find;
import static stubserver.CourseRoutes.need;
import static stubserver.CourseRoutes.now;
import static stubserver.CourseRoutes.page;
import static stubserver.CourseRoutes.pick;
import static stubserver.PersonalRoutes.str;
import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.load("home");
        CourseRoutes.resolveDates(s.data(), "home");
        s.route("GET", "content/index", (r, d) -> index(d));
        s.route("GET", "content/headline/list", (r, d) -> page(headlines(d), r));
        s.route("GET", "vip/list/", (r, d) -> {
            JsonArray vips = home(d).getAsJsonArray("vips");
            return page(r.param("type") == null ? vips : where(vips, "type", r.param("type")), r);
        });
        s.route("GET", "vip/info", (r, d) -> {
            user(r, d);
            return need(home(d).getAsJsonArray("vips"), "id", r.param("id"), "该包月关注不存在");
        });
        // A one-time code for the signed-in user that merchant pages exchange for the account.
        s.route("GET", "user/auth/getcode", (r, d) -> {
            JsonObject auth = new JsonObject();
            auth.addProperty("uid", str(user(r, d), "uid"));
            auth.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            auth.addProperty("createTime", now());
            home(d).getAsJsonArray("authCodes").add(auth);
            return pick(auth, "code");
        });
    }

    private static JsonObject home(JsonObject d) {
        return d.getAsJsonObject("home");
    }

    /** The headlines, newest first. */
    private static JsonArray headlines(JsonObject d) {
        List<JsonElement> items = new ArrayList<>();
        home(d).getAsJsonArray("headlines").forEach(items::add);
        items.sort((a, b) -> str(b.getAsJsonObject(), "updateTime").compareTo(str(a.getAsJsonObject(), "updateTime")));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** HomeMode: banners, subject entries, specials, the recommended institutions and the four newest headlines. */
    private static JsonObject index(JsonObject d) {
        JsonObject h = home(d);
        JsonObject m = pick(h, "rotates", "subjects", "specials");
        JsonArray groups = new JsonArray();
        for (JsonElement id : h.getAsJsonArray("groupIds")) {
            JsonObject g = GroupRoutes.brief(d, find(d.getAsJsonArray("groups"), "id", id.getAsString()));
            JsonObject one = pick(g, "groupId", "groupName");
            one.add("avgScore", g.get("groupScore"));
            one.add("imgUrl", g.get("coverImg"));
            groups.add(one);
        }
        m.add("groups", groups);
        JsonArray headlines = new JsonArray();
        JsonArray newest = headlines(d);
        for (int i = 0; i < Math.min(4, newest.size()); i++) {
            JsonObject n = newest.get(i).getAsJsonObject();
            JsonObject one = pick(n, "title", "label");
            one.add("url", n.get("h5Uri"));
            one.addProperty("jumpType", 1);
            headlines.add(one);
        }
        m.add("headlines", headlines);
        return m;
    }
}
