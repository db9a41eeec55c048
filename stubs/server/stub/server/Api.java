// Stand-in for the FunLife backend: the endpoint handlers, computed from data.json, the request and State.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Req;

import static stub.server.StubServer.by;
import static stub.server.StubServer.fen;
import static stub.server.StubServer.filter;
import static stub.server.StubServer.list;
import static stub.server.StubServer.num;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.on;
import static stub.server.StubServer.str;
import static stub.server.StubServer.yuan;

final class Api {
    static JsonObject D;
    static List<JsonObject> GOODS, BANNERS;
    static final String[] SOURCE = {"淘宝", "天猫", "京东", "拼多多"};
    static final Random RANDOM = new Random();

    static void load(JsonObject data) {
        D = data;
        GOODS = list(D.getAsJsonArray("goods"));
        BANNERS = list(D.getAsJsonArray("banners"));
        D.getAsJsonObject("seckill").entrySet().forEach(e -> State.STOCK.put(Integer.valueOf(e.getKey()), num(e.getValue().getAsJsonObject(), "stock")));
        routes();
    }

    // ---- views of the data ----
    static String img(String name) { return str(D, "imgBase") + name; }

    static String money(JsonObject g, String k) { return String.format(java.util.Locale.ROOT, "%.2f", g.get(k).getAsDouble()); }

    /** A goods row as GoodsDataBean. */
    static JsonObject goods(JsonObject g) {
        int src = num(g, "src");
        return obj("itemId", str(g, "id"), "goodsSource", src, "goodSign", str(g, "id"), "goodsTitle", str(g, "title"),
                "goodsSourceMsg", SOURCE[src], "goodsSourceLogo", img("mall/" + src + ".png"), "coverPic", img("goods/" + str(g, "id") + ".jpg"),
                "originalPrice", money(g, "price"), "volume", num(g, "volume"), "shopType", src == 1 ? 1 : 0, "activityFlag", g.has("zero") ? 1 : 0,
                "vipPrice", obj("finalPrice", money(g, "final"), "rebatePrice", money(g, "rebate")),
                "couponInfo", obj("amount", num(g, "coupon")), "shopInfo", obj("shopTitle", str(g, "shop")));
    }

    /** A goods row as SpecialGood. */
    static JsonObject special(JsonObject g) {
        return obj("itemid", str(g, "id"), "goodsName", str(g, "title"), "mainImage", img("goods/" + str(g, "id") + ".jpg"),
                "originalPrice", g.get("price"), "finalPrice", g.get("final"), "rebatePrice", g.get("rebate"), "couponPrice", num(g, "coupon"),
                "goodsSource", num(g, "src"), "volume", num(g, "volume"), "shopType", num(g, "src") == 1 ? 1 : 0);
    }

    static List<JsonObject> views(List<JsonObject> rows, boolean special) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows) out.add(special ? special(g) : goods(g));
        return out;
    }

    static JsonObject item(String id) {
        for (JsonObject g : GOODS) if (str(g, "id").equals(id)) return g;
        throw new Fail(1, "商品不存在");
    }

    /** mallId 1000 the app's own mall, 1001 Taobao/Tmall, 1002 JD, 1003 PDD. */
    static boolean inMall(JsonObject g, int mallId) {
        int src = num(g, "src");
        return mallId == 1000 ? g.has("mall") : mallId == 1002 ? src == 2 : mallId == 1003 ? src == 3 : src <= 1;
    }

    /** categoryId (and level<n>Id) match a goods' category or sub-category; 0 or none matches all. */
    static List<JsonObject> inCategory(List<JsonObject> rows, Req r) {
        List<Integer> ids = new ArrayList<>();
        r.p.keySet().forEach(k -> { if (k.equals("categoryId") || k.matches("level\\d+Id")) ids.add(r.i(k, 0)); });
        return filter(rows, g -> ids.stream().allMatch(c -> c <= 0 || num(g, "cat") == c || num(g, "sub") == c));
    }

    private static final String[] SORT_KEY = {null, "rebate", "rebate", "final", "final", "volume", "volume"};

    /** Mall sortBy: 1/2 rebate up/down, 3/4 price up/down, 5/6 sales up/down; 0 as stored. */
    static List<JsonObject> sort(List<JsonObject> rows, int code) {
        if (code <= 0 || code >= SORT_KEY.length) return rows;
        Comparator<JsonObject> c = by(SORT_KEY[code]);
        rows.sort(code % 2 == 1 ? c : c.reversed());
        return rows;
    }

    static List<JsonObject> search(String title) {
        String t = title == null ? "" : title.trim().toLowerCase();
        return filter(GOODS, g -> str(g, "title").toLowerCase().contains(t) || str(g, "shop").toLowerCase().contains(t));
    }

    static List<JsonObject> banners(Map.Entry<String, String> field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : BANNERS) if (field.getValue() != null && field.getValue().equals(str(b, field.getKey()))) out.add(banner(b));
        return out;
    }

    static List<JsonObject> banners(String code) { return banners(Map.entry("code", code == null ? "" : code)); }

    static JsonObject banner(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("coverPic", img(str(b, "coverPic")));
        if (b.has("linkUrl")) o.addProperty("linkUrl", StubServer.h5(str(b, "linkUrl")));
        return o;
    }

    static JsonObject bannerById(int id) {
        for (JsonObject b : BANNERS) if (num(b, "id") == id) return banner(b);
        throw new Fail(1, "banner " + id);
    }

    static JsonObject brand(JsonObject b, List<JsonObject> goods) {
        int bid = num(b, "bid");
        return obj("id", bid, "bid", bid, "tbBrandName", str(b, "name"), "introduce", str(b, "introduce"),
                "roundedLogo", img("brand/" + bid + "_r.png"), "brandLogo", img("brand/" + bid + ".png"), "specialGoods", views(goods, true));
    }

    static List<JsonObject> brandGoods(int bid) { return filter(GOODS, g -> num(g, "brand") == bid); }

    static JsonObject brandRow(int bid) {
        for (JsonObject b : list(D.getAsJsonArray("brands"))) if (num(b, "bid") == bid) return b;
        throw new Fail(1, "品牌不存在");
    }

    static JsonObject adCode(String key, String extra) {
        JsonObject a = D.getAsJsonObject("adCodes").getAsJsonObject(key).deepCopy();
        if (extra != null) a.addProperty("extra", extra);
        return a;
    }

    static int userType(Req r) { return r.user == null ? 0 : r.user.vipLevel; }

    static Object login(String mobile, boolean mark) {
        boolean isNew = !State.USERS.containsKey(mobile);
        String token = State.login(mobile);
        State.User u = State.TOKENS.get(token);
        return obj("authInfo", obj("token", token, "user", obj("mobileNo", mobile, "vipLevel", u.vipLevel)),
                "isHelpUser", isNew && mark, "bottomActivityType", 0, "redFlag", u.cashRewarded == 0 ? 1 : 0);
    }

    static String oneKeyPhone(String token) {
        if (token == null || !token.matches("onekey-1\\d{10}")) throw new Fail(1, "一键登录失败，请使用验证码登录");
        return token.substring(7);
    }

    static JsonObject goldAccount(State.User u) {
        LocalDate today = LocalDate.now();
        int day = today.equals(u.lastSign) || today.minusDays(1).equals(u.lastSign) ? u.signDay : 0;
        JsonArray signGold = D.getAsJsonObject("gold").getAsJsonArray("signGold");
        JsonArray seven = new JsonArray();
        for (int d = 1; d <= 7; d++) seven.add(obj("day", d, "goldBean", signGold.get(d - 1), "signed", d <= day, "haveDouble", u.doubled.contains(String.valueOf(d)) ? 1 : 0));
        return obj("goldBean", u.gold, "cashRate", String.valueOf(rate()), "moneyRate", "1", "signDay", day, "remainSignDay", 7 - day,
                "todaySign", today.equals(u.lastSign), "sevenDaySignVos", seven);
    }

    static int rate() { return num(D.getAsJsonObject("gold"), "rate"); }

    /** Signs today: the streak grows on consecutive days up to 7, then starts again; returns the day's gold. */
    static int sign(Req r) {
        State.User u = r.need();
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSign)) throw new Fail(1, "今天已经签到过了");
        u.signDay = today.minusDays(1).equals(u.lastSign) && u.signDay < 7 ? u.signDay + 1 : 1;
        if (u.signDay == 1) u.doubled.clear();
        u.lastSign = today;
        int g = D.getAsJsonObject("gold").getAsJsonArray("signGold").get(u.signDay - 1).getAsInt();
        u.gold(g, "签到第" + u.signDay + "天", 1);
        return g;
    }

    static void earn(State.User u, int type, String title, long amount) {
        u.earnings.add(0, obj("goodsName", title, "amount", yuan(amount), "rebateType", type, "orderTime", StubServer.now(),
                "statusDesc", type == 0 ? "待结算" : "已到账", "imgUrl", img("earn/" + type + ".png")));
    }

    static void cash(State.User u, long amount, String title) {
        u.cash += amount;
        earn(u, 3, title, amount);
    }

    static JsonObject order(String orderNo) {
        for (JsonObject o : list(D.getAsJsonArray("orders"))) if (str(o, "orderNo").equals(orderNo)) return o;
        throw new Fail(1, "未查到该订单，请确认订单号或稍后再试");
    }

    static JsonObject rebatePack(JsonObject o, State.User u) {
        long rebate = fen(money(o, "rebate"));
        return obj("orderId", str(o, "orderNo"), "normalAmount", yuan(rebate), "zunJueAmount", yuan(rebate * 2), "isZero", u.vipLevel == 2 ? 0 : 1);
    }

    static JsonObject lastOrder(State.User u, boolean ele) {
        for (int k = State.CLAIMED.size() - 1; k >= 0; k--) {
            String no = new ArrayList<>(State.CLAIMED.keySet()).get(k);
            JsonObject o = order(no);
            if (State.CLAIMED.get(no) == u && ele == (num(o, "src") == 9)) return rebatePack(o, u);
        }
        throw new Fail(1, "暂无返利");
    }

    static Object event(Req r) {
        JsonObject e = obj("user", r.user == null ? null : r.user.mobile, "time", StubServer.now(), "path", r.path);
        r.p.forEach(e::add);
        State.EVENTS.add(e);
        return null;
    }

    static JsonObject withdrawal(State.User u, String id) {
        for (JsonObject w : u.withdrawals) if (w.get("withdrawId").getAsString().equals(id)) return w;
        throw new Fail(1, "提现记录不存在");
    }

    static void routes() {
        // ---- login ----
        on("POST login/sendCode", r -> {
            String m = r.s("mobile");
            if (m == null || !m.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            State.CODES.put(m, code);
            System.out.println("[stub server] SMS code for " + m + ": " + code);
            return "验证码已发送";
        });
        on("POST login/code", r -> {
            String m = r.s("mobileNo"), c = r.s("smsCode");
            if (c == null || !c.equals(State.CODES.get(m))) throw new Fail(1, "验证码错误");
            State.CODES.remove(m);
            return login(m, true);
        });
        on("POST login/oneKeyToken", r -> login(oneKeyPhone(r.s("token")), r.i("isAd", 0) == 0));
        on("POST login/oneKey", r -> login(oneKeyPhone(r.s("validToken")), r.i("physicsReturn", 0) == 0));

        // ---- user, vip ----
        on("GET user/info", r -> {
            State.User u = r.need();
            return obj("user", obj("mobileNo", u.mobile, "vipLevel", u.vipLevel),
                    "account", obj("accountNo", u.accountNo, "realName", u.realName, "balance", yuan(u.balance)));
        });
        on("GET user/checkVip", r -> String.valueOf(r.need().vipLevel == 2));
        on("POST app/pushAlias", r -> { r.need().pushAlias = r.s("alias"); return "ok"; });
        on("POST app/ocpa", r -> { event(r); return "ok"; });
        on("GET app/oaidH5", r -> StubServer.h5(str(D, "oaidH5")));
        on("GET app/version", r -> {
            JsonObject v = D.getAsJsonObject("appVersion").deepCopy();
            if (compareVersion(r.s("version"), str(v, "version")) >= 0) v.addProperty("setUpdate", 0);
            return v;
        });

        // ---- goods and search ----
        on("GET goods/searchByText", r -> {
            String text = r.s("content");
            for (JsonObject g : GOODS) if (text != null && (text.contains(str(g, "title")) || text.contains(str(g, "id")))) {
                JsonObject v = goods(g);
                v.addProperty("searchBehavior", text.contains(str(g, "id")) ? 2 : 1);
                return v;
            }
            throw new Fail(1, "未找到相关商品");
        });
        on("GET meituan/poiList", r -> {
            String pv = r.s("pagePvId") == null || r.s("pagePvId").isEmpty() ? "pv" + State.id() : r.s("pagePvId");
            List<JsonObject> out = new ArrayList<>();
            if (r.s("pagePvId") == null || r.s("pagePvId").isEmpty())
                for (JsonObject p : list(D.getAsJsonArray("meituanPois"))) {
                    JsonObject o = p.deepCopy();
                    o.addProperty("picture", img(str(p, "picture")));
                    out.add(o);
                }
            return obj("poiList", out, "pagePvId", pv);
        });
        on("GET goods/virtualList", r -> {
            JsonArray out = D.getAsJsonArray("virtualGoods").deepCopy();
            for (JsonElement c : out)
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject o = i.getAsJsonObject();
                    o.addProperty("coverPic", img("virtual/" + str(o, "goodsNo") + ".png"));
                    o.addProperty("linkUrl", r.base + "h5/#/virtualGoods?goodsNo=" + str(o, "goodsNo"));
                }
            return out;
        });
        on("GET goods/searchHistory", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (r.user != null) r.user.history.forEach(k -> out.add(obj("keyword", k)));
            return out;
        });
        on("POST goods/searchHistory/delete", r -> { r.need().history.clear(); return null; });
        on("GET goods/hotSearch", r -> D.get("hotSearch"));
        on("GET goods/searchWords", r -> {
            List<String> words = new ArrayList<>();
            for (JsonObject g : search(r.s("words"))) if (!words.contains(str(g, "title")) && words.size() < 10) words.add(str(g, "title"));
            return words;
        });
        on("GET mall/search", r -> {
            String title = r.s("title");
            if (r.user != null && title != null && !title.isBlank()) { r.user.history.remove(title); r.user.history.add(0, title); }
            int mallId = r.i("mallId", 1001), s = r.i("sort", 0);
            return views(r.page(sort(filter(search(title), g -> inMall(g, mallId)), s == 1 ? 6 : s == 3 ? 4 : s == 4 ? 3 : 0)), false);
        });
        on("GET goods/detail", r -> goods(item(r.s("itemId"))));
        on("POST goods/temp", r -> goods(item(r.s("itemId"))));
        on("GET goods/link", r -> {
            JsonObject g = item(r.s("itemId"));
            return "https://item.example/" + num(g, "src") + "/" + str(g, "id") + "?pid=" + r.need().mobile;
        });
        on("GET goods/pddAuth", r -> obj("itemId", item(r.s("itemId")).get("id"), "authUrl", "https://auth.pdd.example/?uid=" + r.need().mobile));
        on("GET goods/similar", r -> {
            JsonObject g = item(r.s("itemId"));
            return views(filter(GOODS, o -> o != g && num(o, "cat") == num(g, "cat")), false);
        });
        StubServer.Handler guest = r -> {
            int m = r.i("material", 0);
            List<JsonObject> rows = filter(GOODS, g -> m <= 0 || num(g, "cat") == m || num(g, "sub") == m);
            rows.sort(by("volume").reversed());
            return views(r.page(rows), false);
        };
        on("GET goods/guest", guest);
        on("GET goods/shareText", r -> {
            JsonObject g = item(r.s("itemId")), v = goods(g);
            String link = "https://item.example/" + num(g, "src") + "/" + str(g, "id");
            return obj("goodsTitle", str(g, "title"), "originalPrice", money(g, "price"), "finalPrice", money(g, "final"), "sharePrice", money(g, "final"),
                    "rebatePrice", money(g, "rebate"), "linkUrl", link, "shareUrl", r.base + "h5/#/share/" + str(g, "id"),
                    "passwordSimple", "￥" + Integer.toHexString(str(g, "id").hashCode()) + "￥", "circleText", str(g, "title") + " 券后¥" + money(g, "final"),
                    "banners", List.of(v.get("coverPic").getAsString()), "goodsSource", num(g, "src"), "volume", num(g, "volume"), "couponInfo", v.get("couponInfo"));
        });
        on("POST goods/detailFloatClose", Api::event);

        // ---- orders and rebates ----
        on("POST order/find", r -> {
            State.User u = r.need();
            JsonObject o = order(r.s("orderNo"));
            State.User owner = State.CLAIMED.get(str(o, "orderNo"));
            if (owner != null) throw new Fail(1, owner == u ? "该订单已找回" : "该订单已被其他用户找回");
            State.CLAIMED.put(str(o, "orderNo"), u);
            long rebate = fen(money(o, "rebate"));
            boolean settled = o.get("settled").getAsBoolean();
            if (settled) u.balance += rebate;
            JsonObject e = obj("goodsName", o.has("title") ? str(o, "title") : str(item(str(o, "itemId")), "title"), "amount", yuan(rebate),
                    "orderNo", str(o, "orderNo"), "rebateType", settled ? 1 : 0, "orderTime", StubServer.now(),
                    "orderSourceDesc", num(o, "src") == 9 ? "饿了么" : SOURCE[num(o, "src")], "statusDesc", settled ? "已结算" : "待结算");
            u.earnings.add(0, e);
            return yuan(rebate);
        });
        on("GET order/rebate", r -> lastOrder(r.need(), false));
        on("GET order/elmRebate", r -> lastOrder(r.need(), true));
        on("GET order/rebatePocket", r -> {
            State.User u = r.need();
            JsonObject o = order(r.s("orderNo"));
            State.User owner = State.CLAIMED.get(str(o, "orderNo"));
            if (owner != null && owner != u) throw new Fail(1, "该订单已被其他用户找回");
            return rebatePack(o, u);
        });
        on("GET order/firstOrderBag", r -> obj("status", State.CLAIMED.containsValue(r.need()) ? 1 : 0));
        on("GET order/state", r -> {
            State.User u = r.need();
            String itemId = r.s("itemId");
            for (Map.Entry<String, State.User> e : State.CLAIMED.entrySet())
                if (e.getValue() == u && str(order(e.getKey()), "itemId").equals(itemId)) throw new Fail(1, "您已购买过该0元购商品");
            return "0";
        });
        on("GET user/earnings", r -> {
            State.User u = r.need();
            int type = r.i("rebateType", -1);
            long[] sums = new long[4];
            for (JsonObject e : u.earnings) sums[num(e, "rebateType")] += fen(str(e, "amount"));
            JsonArray types = new JsonArray();
            for (int t = 0; t < 4; t++) types.add(obj("type", String.valueOf(t), "amount", yuan(sums[t])));
            return obj("canWithDraw", yuan(u.balance), "rebateTypeList", types,
                    "orderDetailVoList", r.page(filter(u.earnings, e -> type < 0 || num(e, "rebateType") == type)));
        });

        // ---- home ----
        on("GET home/link", r -> {
            String url = str(D.getAsJsonObject("links"), r.s("link") == null ? "" : r.s("link"));
            if (url == null) throw new Fail(1, "链接不存在");
            return url;
        });
        on("GET home/taobaoLink", r -> {
            String url = str(D.getAsJsonObject("links"), r.s("link") == null ? "" : r.s("link"));
            if (url == null) throw new Fail(1, "链接不存在");
            return r.user == null ? "no" : url;
        });
        on("GET home/backIntercept", r -> {
            JsonObject i = D.getAsJsonObject("intercept");
            return obj("userType", num(i, "userType"), "backType", i.get("backType"), "loginPopup", r.user == null,
                    "redAmount", str(i, "redAmount"), "appCodeSeat", adCode("packet", "back_" + r.i("type", 0)));
        });
        on("GET app/splash", r -> {
            JsonObject s = D.getAsJsonObject("splash").deepCopy();
            s.add("appCodeSeat", adCode("splash", null));
            return s;
        });
        on("GET ad/tableParam", r -> D.get("tableAdParam"));
        on("GET home/interceptInfo", r -> obj("physicsReturn", num(D.getAsJsonObject("intercept"), "physicsReturn"),
                "amountQuota", r.user != null && r.user.cash > 0));
        on("GET banner/byCode", r -> banners(r.s("code")));
        on("GET banner/byLocation", r -> banners(r.s("code") != null ? r.s("code") : r.s("location")));
        on("GET banner/byBizType", r -> banners("biz_" + r.s("bizType")));
        on("GET banner/cashBubble", r -> banners("cash_bubble"));
        on("GET banner/cashWindow", r -> banners("cash_window"));
        on("GET banner/cashBanner", r -> banners("cash_banner"));
        on("GET home/goodsRecommend", r -> {
            List<JsonObject> rows = new ArrayList<>(GOODS);
            rows.sort(by("rebate").reversed());
            return views(r.page(rows), false);
        });
        on("GET home/topicGoods", r -> {
            int id = r.i("specialChannelId", 0);
            for (JsonObject t : list(D.getAsJsonArray("topics"))) if (num(t, "id") == id) return obj("specialGoods", views(r.page(topicGoods(t)), true));
            throw new Fail(1, "专题不存在");
        });
        on("GET home/goodsList", r -> {
            List<JsonObject> rows = r.page(inCategory(GOODS, r));
            return obj("couponGoodsListVo", views(rows, false), "pageId", String.valueOf(r.i("pageNumber", 1) + 1));
        });
        on("GET home/goodsZero", r -> views(r.page(filter(GOODS, g -> g.has("zero"))), false));
        on("GET home/topData", r -> D.get("topData"));
        on("GET home/recommend", r -> {
            JsonObject o = D.getAsJsonObject("recommend").deepCopy();
            List<JsonObject> rows = new ArrayList<>();
            o.getAsJsonArray("goods").forEach(id -> rows.add(goods(item(id.getAsString()))));
            o.add("goods", StubServer.GSON.toJsonTree(rows));
            return o;
        });
        on("GET home/zeroIn", r -> D.get("zeroIn"));
        on("GET home/spike", r -> D.get("spike"));
        on("GET home/topAdv", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : list(D.getAsJsonArray("topAdv"))) if (num(a, "type") == r.i("type", 0)) {
                List<JsonObject> big = new ArrayList<>(), small = new ArrayList<>();
                a.getAsJsonArray("big").forEach(id -> big.add(bannerById(id.getAsInt())));
                a.getAsJsonArray("small").forEach(id -> small.add(bannerById(id.getAsInt())));
                out.add(obj("id", num(a, "id"), "title", str(a, "title"), "subTitle", str(a, "subTitle"), "bigItem", big, "smallItem", small));
            }
            return out;
        });
        on("GET home/goodsTab", r -> filter(list(D.getAsJsonArray("goodsTabs")), t -> num(t, "type") == r.i("type", 0)));
        on("GET home/phoneGoodsTab", r -> obj("rows", D.get("phoneTabs")));
        on("GET home/biZhong", r -> {
            int id = r.i("id", 0);
            List<JsonObject> rows = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (JsonObject g : r.page(filter(GOODS, g -> id <= 0 || num(g, "sub") == id || num(g, "cat") == id))) {
                JsonObject v = goods(g);
                v.addProperty("title", str(g, "title"));
                v.addProperty("statusTag", g.has("statusTag") ? num(g, "statusTag") : 3);
                v.addProperty("beginTime", today.toString());
                v.addProperty("endTime", today.plusDays(7).toString());
                rows.add(v);
            }
            return obj("rows", rows);
        });
        on("GET dialog", r -> {
            int level = userType(r);
            String code = r.s("positionCode");
            List<JsonObject> show = new ArrayList<>(), back = new ArrayList<>();
            for (JsonObject p : list(D.getAsJsonArray("popups"))) {
                if (!str(p, "positionCode").equals(code) || !p.getAsJsonArray("levels").toString().matches(".*\\b" + level + "\\b.*")) continue;
                JsonObject v = p.deepCopy();
                v.remove("levels");
                v.addProperty("popupUserLevel", level);
                v.addProperty("imgUrl", img(str(p, "imgUrl")));
                if (p.has("redirectUrl")) v.addProperty("redirectUrl", StubServer.h5(str(p, "redirectUrl")));
                (p.has("back") ? back : show).add(v);
            }
            return obj("popupUserLevel", level, "popupNewVos", show, "backPopupNew", back);
        });
        on("POST dialog/operateShow", r -> {
            String type = r.s("popupType");
            JsonObject p = type == null ? null : D.getAsJsonObject("operate").getAsJsonObject(type);
            if (p != null) (p = p.deepCopy()).addProperty("linkUrl", StubServer.h5(str(p, "linkUrl")));
            boolean first = p != null && r.user != null && r.user.popups.add(type);
            return obj("needPopup", first, "popup", first ? p : null);
        });

        // ---- gold, sign-in, tasks, ads ----
        on("GET gold/nub", r -> {
            State.User u = r.need();
            return obj("goldBean", u.gold, "todayGoldBean", u.todayGold(), "accumulatedGoldBean", u.goldTotal);
        });
        on("GET gold/rate", r -> String.valueOf(rate()));
        on("POST gold/convert", r -> {
            State.User u = r.need();
            long f = (long) u.gold * 100 / rate();
            if (f <= 0) throw new Fail(1, "金币不足，满" + rate() / 100 + "金币可兑换");
            int used = (int) (f * rate() / 100);
            u.gold(-used, "兑换现金", 2);
            u.balance += f;
            u.convertLog.add(0, obj("title", "金币兑换现金", "goldBean", used, "amount", yuan(f), "createTime", StubServer.now()));
            earn(u, 2, "金币兑换", f);
            return yuan(f);
        });
        on("GET gold/dayDetail", r -> {
            Map<String, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject g : r.need().goldLog)
                days.computeIfAbsent(Instant.ofEpochMilli(g.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString(), k -> new ArrayList<>())
                        .add(obj("createTime", g.get("createTime"), "title", str(g, "title"), "type", num(g, "goldBean") >= 0 ? 0 : 1, "goldBean", Math.abs(num(g, "goldBean"))));
            List<JsonObject> out = new ArrayList<>();
            days.forEach((d, l) -> out.add(obj("date", d, "list", l)));
            return r.page(out);
        });
        on("GET gold/convertLog", r -> r.page(r.need().convertLog));
        on("POST sign", r -> { sign(r); return goldAccount(r.user); });
        on("POST task/signReward", r -> String.valueOf(sign(r)));
        on("POST sign/double", r -> {
            State.User u = r.need();
            if (!LocalDate.now().equals(u.lastSign)) throw new Fail(1, "请先签到");
            if (!u.doubled.add(String.valueOf(u.signDay))) throw new Fail(1, "今日已领取过双倍奖励");
            int g = D.getAsJsonObject("gold").getAsJsonArray("signGold").get(u.signDay - 1).getAsInt();
            u.gold(g, "签到双倍奖励", 1);
            return String.valueOf(g);
        });
        on("GET task/goldAccount", r -> goldAccount(r.need()));
        on("GET task/list", r -> D.get("tasks"));
        on("POST task/start", r -> {
            for (Map.Entry<String, JsonElement> e : D.getAsJsonObject("tasks").entrySet())
                for (JsonObject t : list(e.getValue().getAsJsonArray()))
                    if (num(t, "ruleId") == r.i("ruleId", 0)) {
                        event(r);
                        return obj("visitTime", num(t, "visitTime"), "recordId", State.id());
                    }
            throw new Fail(1, "任务不存在");
        });
        on("POST task/check", r -> {
            State.User u = r.need();
            for (Map.Entry<String, JsonElement> e : D.getAsJsonObject("tasks").entrySet())
                for (JsonObject t : list(e.getValue().getAsJsonArray()))
                    if (num(t, "ruleId") == r.i("ruleId", 0)) {
                        if (!u.tasks.add((e.getKey().equals("dayTask") ? LocalDate.now() + "#" : "") + num(t, "ruleId"))) throw new Fail(1, "任务已完成");
                        u.gold(num(t, "gold"), str(t, "title"), 3);
                        return obj("title", str(t, "title"), "rewardType", 1, "amount", String.valueOf(num(t, "gold")));
                    }
            throw new Fail(1, "任务不存在");
        });
        on("GET task/packets", r -> {
            State.User u = r.need();
            List<JsonObject> out = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                String date = LocalDate.now().plusDays(d).toString();
                boolean all = list(D.getAsJsonArray("packets")).stream().allMatch(p -> u.packets.contains(date + "#" + num(p, "id")));
                out.add(obj("date", date, "status", d > 0 ? 3 : all ? 1 : 2));
            }
            return out;
        });
        on("GET task/packetDialog", r -> {
            State.User u = r.need();
            String date = r.s("date") == null ? LocalDate.now().toString() : r.s("date");
            int now = LocalTime.now().toSecondOfDay();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : list(D.getAsJsonArray("packets"))) {
                long wait = date.equals(LocalDate.now().toString()) ? Math.max(0, num(p, "hour") * 3600L - now) : date.compareTo(LocalDate.now().toString()) > 0 ? 86400 : 0;
                int status = u.packets.contains(date + "#" + num(p, "id")) ? 2 : wait > 0 ? 0 : 1;
                out.add(obj("id", num(p, "id"), "status", status, "countDownSecond", wait, "cash", yuan(num(p, "cash")), "appCodeSeat", adCode("packet", date + "#" + num(p, "id"))));
            }
            return out;
        });
        on("POST ad/reward", r -> adReward(r, r.need()));
        on("POST ad/oneReward", r -> adReward(r, r.need()));
        on("POST ad/rewardNotLogin", r -> adReward(r, r.user));
        on("POST ad/callPhone", r -> { r.need().gold(num(D.getAsJsonObject("gold"), "callPhoneGold"), "拨打电话奖励", 3); return String.valueOf(num(D.getAsJsonObject("gold"), "callPhoneGold")); });
        on("POST ad/privilege", r -> { r.need().gold(num(D.getAsJsonObject("gold"), "privilegeGold"), "特权奖励", 3); return String.valueOf(num(D.getAsJsonObject("gold"), "privilegeGold")); });
        on("GET ad/signCode", r -> adCode("sign", r.s("extra")));
        on("GET ad/code", r -> adCode(String.valueOf(r.i("type", 1)), null));
        on("GET spike/adCode", r -> adCode("spike", null));
        on("POST ad/lottery", r -> adCode("lottery", r.s("extra")));
        on("POST ad/lotteryDialog", r -> adCode("lottery", r.s("extra")));
        on("POST lottery/draw", r -> {
            State.User u = r.need();
            List<JsonObject> prizes = list(D.getAsJsonArray("lotteryPrizes"));
            JsonObject p = prizes.get(RANDOM.nextInt(prizes.size()));
            if (p.has("gold")) u.gold(num(p, "gold"), "抽奖", 4);
            else cash(u, num(p, "cash"), "抽奖现金");
            return str(p, "title");
        });
        on("GET share/config", r -> {
            JsonObject s = D.getAsJsonObject("share").deepCopy();
            s.addProperty("shareLinkUrl", StubServer.h5(str(s, "shareLinkUrl")) + (r.user == null ? "" : "?inviter=" + r.user.mobile));
            s.addProperty("sharePic", img(str(s, "sharePic")));
            return s;
        });

        // ---- mall ----
        on("GET mall/jumpLink", r -> {
            int mallId = r.i("mallId", 1001);
            String content = r.s("content") == null ? "" : r.s("content");
            return "https://s.example/" + mallId + "/search?q=" + java.net.URLEncoder.encode(content, java.nio.charset.StandardCharsets.UTF_8) + "&type=" + r.i("linkType", 0);
        });
        on("GET mall/banners", r -> {
            String mallId = String.valueOf(r.i("mallId", 1000));
            List<JsonObject> mall = banners(Map.entry("mallId", mallId));
            JsonObject o = new JsonObject();
            for (String pos : new String[]{"top_banner", "home", "bottom_banner", "activity_advert_banner"})
                o.add(pos, StubServer.GSON.toJsonTree(filter(mall, b -> pos.equals(str(b, "code")))));
            return o;
        });
        on("GET mall/topics", r -> {
            List<JsonObject> single = new ArrayList<>(), brand = new ArrayList<>();
            for (JsonObject t : list(D.getAsJsonArray("topics"))) {
                if (str(t, "type").equals("brand")) brand.add(brand(brandRow(num(t, "bid")), brandGoods(num(t, "bid"))));
                else single.add(obj("id", num(t, "id"), "title", str(t, "title"), "linkType", num(t, "linkType"), "linkUrl", str(t, "linkUrl"),
                        "entryBackground", img("topic/" + num(t, "id") + ".png"), "entryBackgroundColor", str(t, "color"), "specialGoods", views(topicGoods(t), true)));
            }
            return obj("brand", brand, "many", new ArrayList<>(), "single", single);
        });
        on("GET mall/goods", r -> views(r.page(filter(GOODS, g -> inMall(g, r.i("mallId", 1000)))), false));
        on("GET mall/category", r -> {
            JsonArray a = D.getAsJsonArray("mallCategories").deepCopy();
            a.forEach(c -> c.getAsJsonObject().getAsJsonArray("list").forEach(m -> m.getAsJsonObject().addProperty("logoUrl", img(str(m.getAsJsonObject(), "logoUrl")))));
            return a;
        });
        on("GET mall/categoryByType", r -> {
            JsonElement e = D.getAsJsonObject("brandCategories").get(r.s("type") == null ? "" : r.s("type"));
            return e == null ? new JsonArray() : e;
        });
        on("GET mall/subCategory", r -> {
            int id = r.i("categoryId", 0), level = r.i("level", 1);
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject c : list(D.getAsJsonArray("categories"))) {
                if (id <= 0) children.add(obj("id", num(c, "id"), "categoryItemId", num(c, "id"), "title", str(c, "title"), "level", String.valueOf(level)));
                else if (num(c, "id") == id) for (JsonObject s : list(c.getAsJsonArray("subs")))
                    children.add(obj("id", num(s, "id"), "categoryItemId", num(s, "id"), "title", str(s, "title"), "level", String.valueOf(level)));
            }
            return obj("children", children);
        });
        on("GET mall/brandDetail", r -> {
            int bid = r.i("bid", 0);
            return brand(brandRow(bid), r.page(brandGoods(bid)));
        });
        on("GET mall/brandGoods", r -> {
            int cat = r.i("categoryId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : list(D.getAsJsonArray("brands"))) if (cat <= 0 || num(b, "cat") == cat) out.add(brand(b, brandGoods(num(b, "bid"))));
            return r.page(out);
        });
        StubServer.Handler tb = r -> views(r.page(sort(inCategory(filter(GOODS, g -> num(g, "src") <= 1), r), r.i("sortBy", 0))), false);
        on("GET mall/tb/goods", tb);
        on("GET mall/tb/homeGoods", tb);
        on("GET mall/jd/goods", r -> views(r.page(sort(inCategory(filter(GOODS, g -> num(g, "src") == 2), r), r.i("sortBy", 0))), false));
        on("GET mall/pdd/goods", r -> views(r.page(sort(inCategory(filter(GOODS, g -> num(g, "src") == 3), r), r.i("sortBy", 0))), false));

        // ---- withdrawals ----
        on("GET withdraw/cashReward", r -> {
            State.User u = r.need();
            long amount = u.cashRewarded == 0 ? num(D, "cashReward") : 0;
            if (amount > 0) { u.cashRewarded = amount; cash(u, amount, "新人现金红包"); }
            return obj("amount", yuan(amount), "appCodeSeat", adCode("packet", "cash_reward"));
        });
        on("GET withdraw/amounts", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int a : new int[]{1, 5, 10, 20, 50, 100}) out.add(obj("amount", String.valueOf(a), "canCheck", a * 100L >= num(D.getAsJsonObject("withdraw"), "minAmount")));
            return out;
        });
        on("GET withdraw/param", r -> obj("desc", "返利余额满" + yuan(num(D.getAsJsonObject("withdraw"), "minAmount")) + "元可提现，1-3个工作日到账",
                "withdrawRate", D.getAsJsonObject("withdraw").get("feeRate").getAsDouble() * 100 + "%"));
        on("GET withdraw/speed", r -> obj("quota", yuan(r.need().cash)));
        on("POST withdraw/speed", r -> {
            State.User u = r.need();
            if (u.accountNo == null) throw new Fail(1, "请先绑定提现账户");
            long f = fen(r.s("amount"));
            int type = r.i("withdrawType", 0);
            long min = type == 1 ? 1 : num(D.getAsJsonObject("withdraw"), "minAmount");
            if (f < min) throw new Fail(1, "提现金额不能低于" + yuan(min) + "元");
            if (f > (type == 1 ? u.cash : u.balance)) throw new Fail(1, "余额不足");
            if (type == 1) u.cash -= f; else u.balance -= f;
            long fee = type == 1 ? 0 : Math.round(f * D.getAsJsonObject("withdraw").get("feeRate").getAsDouble());
            long now = StubServer.now();
            u.withdrawals.add(0, obj("withdrawId", State.id(), "withdrawType", type, "title", type == 1 ? "极速提现" : "返利提现",
                    "amount", yuan(f), "withdrawStatus", "in-operate-approval", "createTime", now, "withdrawAccountNo", u.accountNo,
                    "withdrawProcessList", List.of(obj("title", "提交申请", "time", now), obj("title", "审核中", "time", now)),
                    "withdrawMoney", obj("withdrawAmount", yuan(f), "withdrawFee", yuan(fee), "actualAmount", yuan(f - fee))));
            return "提现申请已提交";
        });
        on("POST withdraw/bindAccount", r -> {
            State.User u = r.need();
            String no = r.s("accountNo"), name = r.s("realName");
            if (no == null || no.isBlank() || name == null || name.isBlank()) throw new Fail(1, "请填写完整的账户信息");
            u.accountNo = no;
            u.realName = name;
            return "绑定成功";
        });
        on("GET withdraw/records", r -> r.page(filter(r.need().withdrawals, w -> num(w, "withdrawType") == 0)));
        on("GET withdraw/fastRecords", r -> r.page(filter(r.need().withdrawals, w -> num(w, "withdrawType") == 1)));
        on("GET withdraw/detail", r -> {
            JsonObject w = withdrawal(r.need(), r.s("withdrawId"));
            return obj("withdrawAccountNo", str(w, "withdrawAccountNo"), "withdrawAmount", str(w, "amount"), "withdrawStatus", str(w, "withdrawStatus"),
                    "withdrawProcessList", w.get("withdrawProcessList"), "withdrawMoney", w.get("withdrawMoney"));
        });

        // ---- phone-bill coupons, square ----
        on("GET phoneBill/coupons", r -> {
            r.need();
            int status = r.i("couponStatus", -1);
            return r.page(filter(list(D.getAsJsonArray("phoneCoupons")), c -> status < 0 || num(c, "couponStatus") == status));
        });
        on("GET phoneBill/goods", r -> {
            JsonObject c = coupon(r.i("couponId", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.page(filter(GOODS, g -> g.get("final").getAsDouble() >= num(c, "limit"))))
                out.add(obj("itemId", str(g, "id"), "couponId", num(c, "couponId"), "goodsTitle", str(g, "title"), "originalPrice", money(g, "final"),
                        "coverPic", img("goods/" + str(g, "id") + ".jpg"), "couponLimitAmount", String.valueOf(num(c, "limit")), "couponAmount", str(c, "couponAmount")));
            return out;
        });
        on("GET phoneBill/goodsLink", r -> {
            JsonObject g = item(r.s("itemId")), c = coupon(r.i("couponId", 0));
            return "https://item.example/" + num(g, "src") + "/" + str(g, "id") + "?coupon=" + num(c, "couponId") + "&pid=" + r.need().mobile;
        });
        on("GET square/hot", r -> {
            List<JsonObject> rows = new ArrayList<>();
            D.getAsJsonArray("square").forEach(id -> rows.add(obj("goodsId", id.getAsLong(), "flag", r.user != null && r.user.grabbed.contains(id.getAsString()))));
            List<JsonObject> page = r.page(rows);
            return obj("msgList", page, "pubList", page);
        });

        // ---- one-pay, seckill ----
        on("POST onePay/url", r -> {
            JsonObject g = D.getAsJsonObject("onePayGoods").getAsJsonObject(r.s("goodsId") == null ? "" : r.s("goodsId"));
            if (g == null) throw new Fail(1, "商品已下架");
            return obj("type", r.i("payType", 1), "payUrl", r.base + "h5/#/payResult?goodsId=" + r.s("goodsId") + "&deviceId=" + r.s("deviceId"));
        });
        on("GET onePay/status", r -> obj("type", 0, "payUrl", null));
        on("GET spike/grabToken", r -> {
            State.User u = r.need();
            int id = r.i("seckillId", 0);
            if (!State.STOCK.containsKey(id)) throw new Fail(1, "秒杀活动不存在");
            String t = Long.toHexString(RANDOM.nextLong());
            u.grabTokens.put(String.valueOf(id), t);
            return t;
        });
        on("POST spike/grab", r -> {
            State.User u = r.need();
            int id = r.i("seckillId", 0);
            if (r.s("token") == null || !r.s("token").equals(u.grabTokens.remove(String.valueOf(id)))) throw new Fail(1, "抢购凭证无效");
            if (u.grabbed.contains(String.valueOf(id))) throw new Fail(1, "您已抢到过该商品");
            if (State.STOCK.getOrDefault(id, 0) <= 0) throw new Fail(700, "已抢光");
            State.STOCK.merge(id, -1, Integer::sum);
            u.grabbed.add(String.valueOf(id));
            return "抢购成功";
        });
        on("GET spike/grabUsers", r -> {
            int id = r.i("seckillId", 0);
            List<JsonObject> records = new ArrayList<>();
            State.USERS.values().forEach(u -> { if (u.grabbed.contains(String.valueOf(id))) records.add(obj("mobileNo", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7))); });
            return obj("toAppointed", D.get("spike"), "userSeckillRecordVos", records);
        });
        on("POST spike/upRate", r -> {
            State.User u = r.need();
            int id = r.i("seckillId", 0);
            JsonObject s = D.getAsJsonObject("seckill").getAsJsonObject(String.valueOf(id));
            if (s == null) throw new Fail(1, "秒杀活动不存在");
            int rate = u.upRate.merge(id, num(s, "rate"), (a, b) -> Math.min(100, a + b));
            return obj("seckillId", id, "itemId", str(s, "itemId"), "rate", rate, "stock", State.STOCK.get(id));
        });
    }

    static List<JsonObject> topicGoods(JsonObject t) {
        if (t.has("bid")) return brandGoods(num(t, "bid"));
        List<JsonObject> rows = new ArrayList<>();
        t.getAsJsonArray("goods").forEach(id -> rows.add(item(id.getAsString())));
        return rows;
    }

    static JsonObject coupon(int id) {
        for (JsonObject c : list(D.getAsJsonArray("phoneCoupons"))) if (num(c, "couponId") == id) return c;
        throw new Fail(1, "优惠券不存在");
    }

    /** An ad watched: a due red packet of today named by extra (its id, as the packet dialog sends it) pays its cash once; otherwise ad gold. */
    static String adReward(Req r, State.User u) {
        int gold = num(D.getAsJsonObject("gold"), "adGold");
        event(r);
        if (u == null) return String.valueOf(gold);
        String extra = r.s("extra") == null ? "" : r.s("extra");
        for (JsonObject p : list(D.getAsJsonArray("packets")))
            if (extra.equals(String.valueOf(num(p, "id"))) && LocalTime.now().getHour() >= num(p, "hour")) {
                if (!u.packets.add(LocalDate.now() + "#" + extra)) throw new Fail(1, "红包已领取");
                cash(u, num(p, "cash"), "任务红包");
                return yuan(num(p, "cash"));
            }
        u.gold(gold, "看视频奖励", 3);
        return String.valueOf(gold);
    }

    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(k < x.length ? Integer.parseInt(x[k].replaceAll("\\D", "0")) : 0, k < y.length ? Integer.parseInt(y[k]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
