/*
 * Part of the API server stand-in (see StubServer): course orders — create, checkout (coupons,
 * lucky codes, voucher balance), payment hand-off, the order lists and detail, and the actions on
 * an order (cancel, confirm, drop the course, complain, review). Payment goes through stand-in
 * payment SDKs that never pay, so "order/pay" only answers the prepay data the screens pass on;
 * an order is paid here only when nothing is left to pay.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stubserver.CourseRoutes.find;
import static stubserver.CourseRoutes.money;
import static stubserver.CourseRoutes.need;
import static stubserver.CourseRoutes.nextId;
import static stubserver.CourseRoutes.now;
import static stubserver.CourseRoutes.page;
import static stubserver.CourseRoutes.pick;
import static stubserver.CourseRoutes.today;
import static stubserver.StubServer.user;
import static stubserver.StubServer.where;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        s.load("order");
        CourseRoutes.resolveDates(s.data(), "orders", "vouchers");

        s.route("POST", "order/create", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject course = need(d.getAsJsonArray("courses"), "id", r.param("courseId"), "课程不存在");
            if (!find(d.getAsJsonArray("groups"), "id", course.get("groupId").getAsString()).get("paidMargin").getAsBoolean()) {
                throw new StubServer.Failure(1, "该课程暂不支持在线报名，请预约试听");
            }
            JsonArray orders = d.getAsJsonArray("orders");
            JsonObject order = null;
            for (JsonElement o : where(where(orders, "uid", u.get("uid").getAsString()), "courseId", course.get("id").getAsString())) {
                order = o.getAsJsonObject().get("status").getAsInt() == 1 ? o.getAsJsonObject() : order;
            }
            if (order == null) {
                order = new JsonObject();
                order.addProperty("id", nextId(orders, "id"));
                order.addProperty("uid", u.get("uid").getAsString());
                order.addProperty("courseId", course.get("id").getAsInt());
                order.addProperty("status", 1);
                order.addProperty("submited", false);
                order.addProperty("amountPrice", course.get("discountPrice").getAsString());
                order.addProperty("couponPrice", "0");
                order.addProperty("referalPrice", "0");
                order.addProperty("voucherPrice", "0");
                order.addProperty("cashPrice", course.get("discountPrice").getAsString());
                order.addProperty("couponId", 0);
                order.addProperty("refundFailCause", "");
                order.addProperty("confirmReminder", "");
                order.add("statusHises", new JsonArray());
                history(order, "提交订单");
                orders.add(order);
            }
            return orderPay(order, 0);
        });
        s.route("GET", "order/prepay", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject order = open(d, u, r.param("orderId"));
            JsonObject course = course(d, order);
            JsonObject model = pick(order, "id", "amountPrice", "couponPrice", "referalPrice", "voucherPrice", "submited");
            model.addProperty("courseName", course.get("name").getAsString());
            model.addProperty("classRemark", course.get("classRemark").getAsString());
            model.addProperty("promote", course.get("promote").getAsBoolean());
            model.add("group", GroupRoutes.brief(d, group(d, order)));
            model.addProperty("canMakeLucky", Double.parseDouble(order.get("referalPrice").getAsString()) == 0);
            model.addProperty("voucherBalance", money(balance(d, u, order)));
            JsonArray coupons = new JsonArray();
            for (JsonObject v : usable(d, u, order)) {
                coupons.add(pick(v, "id", "price", "limitFull", "limitSubject", "limitGroup", "beginTime", "endTime", "remark", "promote"));
            }
            model.add("coupons", coupons);
            return model;
        });
        s.route("POST", "order/lucky", (r, d) -> {
            JsonObject order = open(d, user(r, d), r.param("orderId"));
            JsonObject code = find(d.getAsJsonArray("luckyCodes"), "code", r.param("luckyCode"));
            if (code == null || code.get("used").getAsBoolean()) {
                throw new StubServer.Failure(1, "幸运码无效或已被使用");
            }
            code.addProperty("used", true);
            order.addProperty("referalPrice", code.get("price").getAsString());
            return orderPay(order, code.get("price").getAsInt());
        });
        s.route("POST", "order/pay", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject order = open(d, u, r.param("orderId"));
            // A submitted order keeps the prices it was handed to payment with.
            JsonObject coupon = null;
            double pay = order.get("cashPrice").getAsDouble();
            double voucher = order.get("voucherPrice").getAsDouble();
            if (!order.get("submited").getAsBoolean()) {
                if (r.param("couponId") != null) {
                    for (JsonObject c : usable(d, u, order)) {
                        coupon = c.get("id").getAsString().equals(r.param("couponId")) ? c : coupon;
                    }
                    if (coupon == null) {
                        throw new StubServer.Failure(1, "优惠券不可用");
                    }
                }
                pay = Math.max(0, order.get("amountPrice").getAsDouble() - (coupon == null ? 0 : coupon.get("price").getAsDouble()) - order.get("referalPrice").getAsDouble());
                voucher = "true".equals(r.param("useVoucher")) ? Math.min(pay, balance(d, u, order)) : 0;
                pay -= voucher;
            }
            JsonObject params = new JsonObject();
            if (pay > 0 && "2".equals(r.param("thirdPayType"))) {
                weChatPrepay(params, order.get("id").getAsString());
            } else if (pay > 0 && "4".equals(r.param("thirdPayType"))) {
                // This is a bare query of trade number, amount and course name. A real Alipay
                // app-payment order string differs: it carries the app id, the method and the
                // order fields as biz_content, and is signed.
                params.addProperty("mobileContent", "out_trade_no=C" + order.get("id").getAsString() + "&total_amount=" + money(pay)
                        + "&subject=" + course(d, order).get("name").getAsString());
            } else if (pay > 0) {
                throw new StubServer.Failure(1, "请选择支付方式");
            }
            if (!order.get("submited").getAsBoolean()) {
                order.addProperty("couponId", coupon == null ? 0 : coupon.get("id").getAsInt());
                order.addProperty("couponPrice", coupon == null ? "0" : coupon.get("price").getAsString());
                order.addProperty("voucherPrice", money(voucher));
                order.addProperty("cashPrice", money(pay));
                order.addProperty("submited", true);
            }
            JsonObject info = new JsonObject();
            info.addProperty("freeOrder", pay == 0);
            if (pay == 0) {
                paid(d, u, order);
            } else {
                info.add("payParams", params);
            }
            return info;
        });

        // Lists: type 1 the courses still running, type 2 every order; newest first.
        s.route("GET", "order/list", (r, d) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement o : where(d.getAsJsonArray("orders"), "uid", user(r, d).get("uid").getAsString())) {
                int status = o.getAsJsonObject().get("status").getAsInt();
                if (!"1".equals(r.param("type")) || (status != 7 && status != 11 && status != 12)) {
                    mine.add(o.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject o : mine) {
                JsonObject item = pick(o, "id", "cashPrice", "status", "submited", "confirmReminder", "refundFailCause");
                item.addProperty("courseName", course(d, o).get("name").getAsString());
                item.addProperty("promote", course(d, o).get("promote").getAsBoolean());
                item.add("group", GroupRoutes.brief(d, group(d, o)));
                all.add(item);
            }
            return page(all, r);
        });
        s.route("GET", "order/detail", (r, d) -> {
            JsonObject order = mine(d, user(r, d), r.param("orderId"));
            JsonObject course = course(d, order);
            JsonObject detail = pick(order, "id", "statusHises", "amountPrice", "cashPrice", "status", "couponPrice", "referalPrice", "refundFailCause",
                    "confirmReminder", "voucherPrice");
            detail.add("group", GroupRoutes.brief(d, group(d, order)));
            detail.addProperty("classRemark", course.get("classRemark").getAsString());
            detail.addProperty("courseName", course.get("name").getAsString());
            detail.addProperty("classtime", course.get("classTime").getAsString());
            detail.addProperty("promote", course.get("promote").getAsBoolean());
            return detail;
        });
        s.route("GET", "order/course", (r, d) -> {
            JsonObject u = user(r, d);
            return CourseRoutes.detail(d, course(d, mine(d, u, r.param("orderId"))), u);
        });

        // Actions on an order: each moves it on from the one status it is allowed in.
        action(s, "order/cancel", 1, 7, "取消订单");
        action(s, "order/confirm", 2, 10, "确认开课");
        action(s, "order/refund/apply", 2, 3, "申请退课");
        action(s, "order/refund/acceptcancel", 5, 2, "接受不退课");
        action(s, "order/refund/complain", 5, 6, "投诉机构");
        s.route("POST", "order/comment", (r, d) -> {
            JsonObject u = user(r, d);
            JsonObject order = mine(d, u, r.param("orderId"));
            move(order, 10, 12, "评价课程");
            JsonArray comments = d.getAsJsonArray("groupComments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId(comments, "id"));
            comment.addProperty("groupId", group(d, order).get("id").getAsInt());
            String mobile = u.get("mobile").getAsString();
            comment.addProperty("nickName", u.has("nickName") ? u.get("nickName").getAsString() : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            comment.addProperty("profileImg", "");
            comment.addProperty("courseName", course(d, order).get("name").getAsString());
            comment.addProperty("content", CourseRoutes.or(r.param("content"), ""));
            JsonArray imgs = new JsonArray();
            for (String uri : CourseRoutes.or(r.param("imgs"), "").split(",")) {
                if (!uri.trim().isEmpty()) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("uri", uri.trim());
                    imgs.add(pic);
                }
            }
            comment.add("img", imgs);
            comment.addProperty("reply", "");
            for (String f : new String[]{"envScore", "serviceScore", "proScore", "courseScore"}) {
                comment.addProperty(f, r.intParam(f, 5));
            }
            comments.add(comment);
            return new JsonObject();
        });
    }

    /**
     * Gives the user a coupon (the "vouchers" list, also read by PersonalRoutes' coupon screens) made
     * from a source carrying price, limitFull, groupId and days; the caller marks where it came from.
     */
    static JsonObject voucher(JsonObject d, JsonObject user, JsonObject source, String remark) {
        JsonArray vouchers = d.getAsJsonArray("vouchers");
        JsonObject g = find(d.getAsJsonArray("groups"), "id", source.get("groupId").getAsString());
        JsonObject v = pick(source, "price", "limitFull", "groupId");
        v.addProperty("id", nextId(vouchers, "id"));
        v.addProperty("uid", user.get("uid").getAsString());
        v.addProperty("limitSubject", "全部科目");
        v.addProperty("limitGroup", g == null ? "全部机构" : g.get("groupName").getAsString());
        v.addProperty("beginTime", today());
        v.addProperty("endTime", LocalDate.now().plusDays(source.get("days").getAsInt()).toString());
        v.addProperty("remark", remark);
        v.addProperty("promote", false);
        v.addProperty("used", false);
        vouchers.add(v);
        user.getAsJsonObject("tips").addProperty("hasNewCoupon", true);
        return v;
    }

    private static void action(StubServer s, String path, int from, int to, String remark) {
        s.route("POST", path, (r, d) -> {
            JsonObject order = mine(d, user(r, d), r.param("orderId"));
            move(order, from, to, r.param("cause") == null ? remark : remark + "：" + r.param("cause"));
            return new JsonObject();
        });
    }

    private static void move(JsonObject order, int from, int to, String remark) {
        if (order.get("status").getAsInt() != from) {
            throw new StubServer.Failure(1, "订单状态已变更，请刷新后重试");
        }
        order.addProperty("status", to);
        history(order, remark);
    }

    private static void history(JsonObject order, String remark) {
        JsonObject entry = new JsonObject();
        entry.addProperty("createTime", now());
        entry.addProperty("remark", remark);
        order.getAsJsonArray("statusHises").add(entry);
    }

    /** Nothing left to pay: the coupon and voucher balance are spent and the order is paid. */
    private static void paid(JsonObject d, JsonObject u, JsonObject order) {
        JsonObject coupon = find(where(d.getAsJsonArray("vouchers"), "uid", u.get("uid").getAsString()), "id", order.get("couponId").getAsString());
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        JsonObject account = account(d, u, order);
        if (account != null && order.get("voucherPrice").getAsDouble() > 0) {
            double amount = order.get("voucherPrice").getAsDouble();
            account.addProperty("balance", money(account.get("balance").getAsDouble() - amount));
            account.addProperty("usedAmount", money(account.get("usedAmount").getAsDouble() + amount));
            JsonObject spent = new JsonObject();
            spent.addProperty("uid", u.get("uid").getAsString());
            spent.addProperty("groupId", group(d, order).get("id").getAsInt());
            spent.addProperty("status", 2);
            spent.addProperty("amount", order.get("voucherPrice").getAsString());
            spent.addProperty("remark", "课程订单抵扣：" + course(d, order).get("name").getAsString());
            spent.addProperty("createTime", now());
            CourseRoutes.personal(d, "voucherTrans").add(spent);
        }
        order.addProperty("status", 2);
        order.addProperty("submited", true);
        order.addProperty("confirmReminder", "请在开课后确认开课，7天后系统自动确认");
        history(order, "支付成功");
    }

    private static JsonObject orderPay(JsonObject order, int luckyPrice) {
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", order.get("id").getAsInt());
        pay.addProperty("submited", order.get("submited").getAsBoolean());
        pay.addProperty("luckyPrice", luckyPrice);
        return pay;
    }

    /** The user's coupons that fit the order now: unused, in date, its institution, over the threshold. */
    private static List<JsonObject> usable(JsonObject d, JsonObject u, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : where(d.getAsJsonArray("vouchers"), "uid", u.get("uid").getAsString())) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("used").getAsBoolean() && v.get("beginTime").getAsString().compareTo(today()) <= 0 && v.get("endTime").getAsString().compareTo(today()) >= 0
                    && (!v.has("groupId") || v.get("groupId").getAsInt() == 0 || v.get("groupId").getAsString().equals(group(d, order).get("id").getAsString()))
                    && v.get("limitFull").getAsDouble() <= order.get("amountPrice").getAsDouble()) {
                out.add(v);
            }
        }
        return out;
    }

    /** The user's cash voucher account at the order's institution, or null. */
    private static JsonObject account(JsonObject d, JsonObject u, JsonObject order) {
        return find(where(d.getAsJsonArray("cashAccounts"), "uid", u.get("uid").getAsString()), "groupId", group(d, order).get("id").getAsString());
    }

    private static double balance(JsonObject d, JsonObject u, JsonObject order) {
        JsonObject account = account(d, u, order);
        return account == null ? 0 : account.get("balance").getAsDouble();
    }

    private static JsonObject mine(JsonObject d, JsonObject u, String orderId) {
        return need(where(d.getAsJsonArray("orders"), "uid", u.get("uid").getAsString()), "id", orderId, "订单不存在");
    }

    /** The user's order that still waits for payment. */
    private static JsonObject open(JsonObject d, JsonObject u, String orderId) {
        JsonObject order = mine(d, u, orderId);
        if (order.get("status").getAsInt() != 1) {
            throw new StubServer.Failure(1, "订单已支付或已关闭");
        }
        return order;
    }

    private static JsonObject course(JsonObject d, JsonObject order) {
        return find(d.getAsJsonArray("courses"), "id", order.get("courseId").getAsString());
    }

    private static JsonObject group(JsonObject d, JsonObject order) {
        return find(d.getAsJsonArray("groups"), "id", course(d, order).get("groupId").getAsString());
    }

    /** The WeChat prepay fields a pay answer carries for the trade; the app hands them to the WeChat SDK. */
    static void weChatPrepay(JsonObject params, String tradeId) {
        // The appid, partnerid and sign stay empty and the prepayid is made up from the trade id
        // and the clock. Real WeChat Pay app-payment data differs: its prepay id is issued by
        // WeChat, and the fields carry the merchant's ids and a signature computed over them.
        params.addProperty("appid", "");
        params.addProperty("partnerid", "");
        params.addProperty("prepayid", "wx" + tradeId + System.currentTimeMillis());
        params.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("sign", "");
    }
}
