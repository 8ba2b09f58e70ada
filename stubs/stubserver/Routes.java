/*
 * Part of the API server stand-in (see StubServer): the endpoints, each answering from the kept data
 * and the request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class Routes {

    private Routes() {
    }

    static void register(StubServer s) {
        s.load("start");
        // Start: the newest release and the splash pages of the asking app type.
        s.route("GET", "appinfo/upgrade/get", (r, d) -> newest(where(d.getAsJsonArray("versions"), "appType", r.param("appType"))));
        s.route("GET", "app/tips/page", (r, d) -> {
            JsonArray pages = where(d.getAsJsonArray("splash"), "appType", r.param("appType"));
            return pages.size() == 0 ? new JsonObject() : pages.get(0).getAsJsonObject().get("pages");
        });
        // The signed-in user's own state.
        s.route("GET", "/selin/v3/user/check", (r, d) -> user(r, d).get("systemStudent"));
        s.route("GET", "mine/tips", (r, d) -> user(r, d).get("tips"));
        CourseRoutes.register(s);
        GroupRoutes.register(s);
        ExamRoutes.register(s);
        OrderRoutes.register(s);
        HomeRoutes.register(s);
        PersonalRoutes.register(s);
        EventsRoutes.register(s);
    }

    /** The release with the highest version code, or an empty body when there is none. */
    private static JsonElement newest(JsonArray versions) {
        JsonObject best = null;
        for (JsonElement v : versions) {
            JsonObject o = v.getAsJsonObject();
            if (best == null || o.get("version").getAsInt() > best.get("version").getAsInt()) {
                best = o;
            }
        }
        return best == null ? new JsonObject() : best;
    }
}
