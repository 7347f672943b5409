/*
 * Stand-in for the shop server (http://shop.example/<path>, com.lorvovel SPMallRequest) and its goods-detail
 * web pages and images (http://mall.shop.example/...). POST form field `param` = DES(JSON) or an empty body;
 * reply {"success":1,"obj":<plain JSON>} or {"success":0,"message":"..."}. State is in memory, seeded from
 * stubs/standin/shop-seed.json (or ${standin.dir}/shop-seed.json).
 * Seed facts: shops 1 (穿透数码旗舰店) and 2 (玩趣生活馆); goods G1001..G1008, price ids 101,102 / 201 / 301-303 /
 * 401-403 (403 out of stock) / 501 / 601 / 701,702 / 801-803; G1002, G1004 discounted (actType 2), G1003, G1006
 * charity goods (actType 1); brands 1-3, categories 1-4, logistics companies 1 (sf) and 2 (zto); region codes
 * 11/1101/110101... Any numeric memberId is accepted (the community user_id).
 * Orders: status 1 to pay, 2 to ship, 3 to receive, 4 to review, 5 done. For tests: markPaid(orderNo) (a payment),
 * ship(orderNo) (the seller ships: logistics number and trace), reset().
 */
package standin;

import c.gg.chuantouhua.c.utils.DES;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopApi implements HttpHandler {

    static class Fail extends RuntimeException {
        Fail(String m) { super(m); }
    }

    private static JSONObject seed;
    private static final Map<String, JSONObject> goods = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> shops = new LinkedHashMap<>(), prices = new HashMap<>();
    private static final Map<Integer, String> priceGoods = new HashMap<>();
    private static final Map<String, Integer> sold = new HashMap<>(), hotWords = new HashMap<>();
    private static final Map<String, JSONObject> members = new HashMap<>(), orders = new LinkedHashMap<>(),
            regions = new HashMap<>(), traces = new HashMap<>();
    private static final Map<Integer, List<int[]>> shopScores = new HashMap<>();
    private static final Map<String, String> charges = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Set<String> reviewed = new HashSet<>();
    private static final List<JSONObject> reviews = new ArrayList<>(), cart = new ArrayList<>(), addrs = new ArrayList<>(),
            invoices = new ArrayList<>(), collects = new ArrayList<>();
    private static int seq = 1;

    // ---- test hooks ----

    /** A payment arrived for the order (order number or charge id): a "to pay" order goes to "to ship". */
    public static boolean markPaid(String orderNo) {
        synchronized (ShopApi.class) {
            JSONObject o = orders.get(charges.containsKey(orderNo) ? charges.get(orderNo) : orderNo);
            if (o == null || o.getIntValue("orderStatus") != 1) return false;
            o.put("orderStatus", 2);
            o.put("payTime", now());
            if (o.getString("outTradeNo") == null) o.put("outTradeNo", o.getString("orderNo"));
            countSales(o);
            return true;
        }
    }

    /** The seller ships a "to ship" order: it gets a logistics number and trace and goes to "to receive". */
    public static String ship(String orderNo) {
        synchronized (ShopApi.class) {
            JSONObject o = orders.get(orderNo);
            if (o == null || o.getIntValue("orderStatus") != 2) return null;
            JSONObject lg = o.getJSONObject("logistics");
            String no = lg.getString("prefix") + (1000000000L + seq++);
            o.put("orderStatus", 3);
            o.put("logisticsNo", no);
            o.put("sendTime", now());
            JSONObject shop = shops.get(o.getIntValue("shopId"));
            JSONArray list = new JSONArray();
            list.add(o("datetime", now(), "remark", "卖家已发货，" + lg.getString("name") + "已揽件【" + shop.getString("areaTxt") + "】"));
            list.add(o("datetime", now(), "remark", "快件已从【" + shop.getString("areaTxt") + "】发出，发往【" + o.getString("receiveAdr").split(" ")[0] + "】"));
            traces.put(no, o("com", o.getString("logisticsComId"), "code", lg.getString("code"), "orderNo", orderNo, "status", 0, "list", list));
            return no;
        }
    }

    /** Logistics trace {status, list:[{datetime, remark}]} for a company (id or code) and number; Fail if unknown. */
    static JSONObject trace(String com, String no) {
        synchronized (ShopApi.class) {
            JSONObject t = traces.get(no);
            if (t == null) throw new Fail("204302:运单号不存在");
            if (!Objects.equals(com, t.getString("com")) && !Objects.equals(com, t.getString("code")))
                throw new Fail("204301:快递公司与运单号不符");
            return o("status", t.get("status"), "list", t.get("list"));
        }
    }

    public static boolean isPaid(String orderNo) {
        synchronized (ShopApi.class) {
            JSONObject o = orders.get(charges.containsKey(orderNo) ? charges.get(orderNo) : orderNo);
            return o != null && o.getString("payTime") != null;
        }
    }

    /** Drops all state; the seed is read again on the next call. */
    public static synchronized void reset() {
        seed = null;
        for (Map<?, ?> m : Arrays.asList(goods, shops, prices, priceGoods, sold, hotWords, members, orders, regions, traces,
                shopScores, charges, images)) m.clear();
        for (Collection<?> c : Arrays.asList(reviewed, reviews, cart, addrs, invoices, collects)) c.clear();
        seq = 1;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex);
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        if (path.startsWith("/mall/")) {
            String p = path.substring(6);
            Object page;
            synchronized (ShopApi.class) {
                load();
                page = p.startsWith("img/") ? image(p.substring(4)) : p.startsWith("detail/") ? detailPage(p.substring(7).replace(".html", "")) : null;
            }
            if (page == null) {
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (page instanceof String) {
                out = ((String) page).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                out = (byte[]) page;
                type = p.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        } else {
            String p = path.replaceFirst("^/shop/", "").replaceFirst("^/+", "");
            JSONObject reply = new JSONObject(true);
            try {
                JSONObject in = param(new String(body, StandardCharsets.UTF_8));
                Object obj;
                synchronized (ShopApi.class) {
                    load();
                    obj = call(p, in);
                }
                if (obj == null) {
                    code = 404;
                    throw new Fail("接口不存在: " + p);
                }
                reply.put("success", 1);
                reply.put("obj", obj);
            } catch (Fail f) {
                reply.put("success", 0);
                reply.put("message", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply.put("success", 0);
                reply.put("message", "服务器错误: " + e);
            }
            out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JSONObject param(String body) {
        String p = form(body).get("param");
        if (p == null || p.isEmpty()) return new JSONObject();
        try {
            return JSON.parseObject(DES.decryptDES(p));
        } catch (Exception e) {
            throw new Fail("参数错误");
        }
    }

    private static Object call(String p, JSONObject in) {
        switch (p) {
            case "home_banners.open": return homeBanners();
            case "home_brands.open": return o("home_brands", seed.get("brands"), "home_goods_shelves", shelves());
            case "goods/default_goods_cat.open": return seed.get("categories");
            case "goods/goods_brand.open": return seed.get("brands");
            case "search/hotSearch.open":
                return hotWords.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                        .map(Map.Entry::getKey).collect(Collectors.toCollection(JSONArray::new));
            case "goods/list.open": return goodsList(in);
            case "goods/show.open": return goodsShow(in);
            case "goods/recommendGoodsList.open":
                return goods.values().stream().sorted((a, b) -> sales(b) - sales(a)).limit(6).map(ShopApi::item)
                        .collect(Collectors.toCollection(JSONArray::new));
            case "goods_review/showList.open":
                return o("dataList", page(revs(r -> !r.getString("reviewImg").isEmpty()), in));
            case "goods_review/list.open":
                return o("dataList", page(revs(r -> r.getString("goodsCode").equals(in.getString("goodsCode"))), in));
            case "goods_review/add.open": return reviewAdd(in);
            case "goods_review/shop_score.open": return shopScore(in);
            case "shop.open": return shopOpen(in);
            case "member/update_info.open": {
                String m = member(in);
                JSONObject mem = o("memberId", m, "memberName", in.getString("memberName"), "memberHead", in.getString("memberHead"),
                        "pcType", in.getString("pcType"), "sysType", in.getString("sysType"), "sysVersion", in.getString("sysVersion"),
                        "appVersion", in.getString("appVersion"), "updateTime", now());
                members.put(m, mem);
                return mem;
            }
            case "member_collect/add.open": return collectAdd(in);
            case "member_collect/del.open": return collectDel(in);
            case "member_collect/list.open": return collectList(in);
            case "member_cart/add.open": return cartAdd(in);
            case "member_cart/list.open": return cartList(in);
            case "member_cart/batch_update.open": return cartUpdate(in);
            case "member_cart/batch_del.open": return cartDel(in);
            case "addr/save.open": return addrSave(in);
            case "addr/list.open": {
                String m = member(in);
                return addrs.stream().filter(a -> a.getString("memberId").equals(m)).collect(Collectors.toCollection(JSONArray::new));
            }
            case "addr/del.open": {
                JSONObject a = mine(addrs, in, "收货地址不存在");
                addrs.remove(a);
                if (a.getBooleanValue("defaultFlag"))
                    addrs.stream().filter(x -> x.getString("memberId").equals(a.getString("memberId"))).findFirst()
                            .ifPresent(x -> x.put("defaultFlag", true));
                return a;
            }
            case "addr/find.open": {
                String m = member(in);
                return addrs.stream().filter(a -> a.getString("memberId").equals(m) && a.getBooleanValue("defaultFlag"))
                        .findFirst().orElseThrow(() -> new Fail("暂无收货地址"));
            }
            case "common/chinastates_children.open": {
                String c = in.getString("code");
                if (c == null || c.isEmpty() || c.equals("0001")) return children(seed.getJSONArray("regions"));
                JSONObject r = regions.get(c);
                if (r == null) throw new Fail("地区不存在");
                return children(r.getJSONArray("children"));
            }
            case "member_invoice/add.open": {
                String m = member(in);
                JSONObject i = o("id", seq++, "memberId", m, "invoiceTitle", title(in));
                invoices.add(i);
                return i;
            }
            case "member_invoice/list.open": {
                String m = member(in);
                return invoices.stream().filter(i -> i.getString("memberId").equals(m)).collect(Collectors.toCollection(JSONArray::new));
            }
            case "member_invoice/update.open": {
                JSONObject i = mine(invoices, in, "发票不存在");
                i.put("invoiceTitle", title(in));
                return i;
            }
            case "member_invoice/del.open": {
                JSONObject i = mine(invoices, in, "发票不存在");
                invoices.remove(i);
                return i;
            }
            case "goods_order/confirm.open": return orderConfirm(in);
            case "goods_order/add.open": return orderAdd(in);
            case "goods_order/confirmOrder.open": return confirmOrder(in);
            case "goods_order/queryOrderPayStatus.open": {
                JSONObject o = order(in.getString("orderNo"), null);
                boolean cod = o.getIntValue("payChannel") == 2 && o.getIntValue("orderStatus") >= 2;
                if (o.getString("payTime") == null && !cod) throw new Fail("订单尚未支付");
                return o("orderNo", o.get("orderNo"), "orderStatus", o.get("orderStatus"), "paid", o.getString("payTime") != null);
            }
            case "goods_order/pay_success.open": return paySuccess(in);
            case "goods_order/list.open": {
                String m = member(in);
                Integer st = in.getInteger("orderStatus");
                List<JSONObject> l = orders.values().stream().filter(o -> o.getString("memberId").equals(m)
                        && (st == null || st == 0 || o.getIntValue("orderStatus") == st)).collect(Collectors.toList());
                Collections.reverse(l);
                return o("totalCount", l.size(), "dataList", page(l, in));
            }
            case "goods_order/show.open": return order(in.getString("orderNo"), member(in));
            case "goods_order/del.open": {
                JSONObject o = order(in.getString("orderNo"), member(in));
                int st = o.getIntValue("orderStatus");
                if (st != 1 && st != 5) throw new Fail("该订单当前不能删除");
                if (st == 1)
                    for (Object d : o.getJSONArray("orderDetailList")) {
                        JSONObject dd = (JSONObject) d;
                        JSONObject pr = prices.get(dd.getIntValue("goodsPriceId"));
                        pr.put("num", pr.getIntValue("num") + dd.getIntValue("goodsNum"));
                    }
                orders.remove(o.getString("orderNo"));
                return o;
            }
            case "goods_order/receive.open": {
                JSONObject o = order(in.getString("orderNo"), member(in));
                if (o.getIntValue("orderStatus") != 3) throw new Fail("订单尚未发货");
                o.put("orderStatus", 4);
                JSONObject t = traces.get(o.getString("logisticsNo"));
                t.put("status", 1);
                t.getJSONArray("list").add(o("datetime", now(), "remark", "已签收，签收人：" + o.getString("receiveName")));
                return o;
            }
            default: return null;
        }
    }

    // ---- catalogue ----

    private static JSONObject homeBanners() {
        JSONArray banners = new JSONArray();
        for (Object b : seed.getJSONArray("banners")) {
            JSONObject x = ((JSONObject) b).clone();
            x.put("imgUrl", url(x.getString("imgUrl")));
            banners.add(x);
        }
        JSONArray act = new JSONArray();
        goods.values().stream().filter(g -> g.containsKey("discount")).min(Comparator.comparing(ShopApi::minPrice)).map(ShopApi::item).ifPresent(act::add);
        goods.values().stream().max(Comparator.comparingInt(ShopApi::sales)).map(ShopApi::item).ifPresent(act::add);
        goods.values().stream().filter(g -> g.containsKey("donate")).max(Comparator.comparingInt(ShopApi::sales)).map(ShopApi::item).ifPresent(act::add);
        return o("home_banners", banners, "home_goods_act", act);
    }

    private static JSONArray shelves() {
        JSONArray out = new JSONArray();
        for (Object s : seed.getJSONArray("shelves")) {
            JSONObject sh = (JSONObject) s;
            List<JSONObject> gl = goods.values().stream().filter(g -> g.getIntValue("sysCatId") == sh.getIntValue("goodsCatId"))
                    .sorted((a, b) -> sales(b) - sales(a)).collect(Collectors.toList());
            out.add(o("id", sh.get("id"), "idx", sh.get("idx"), "goodsCatId", sh.get("goodsCatId"), "status", 1, "name", sh.get("name"),
                    "goodsCodes", gl.stream().map(g -> g.getString("goodsCode")).collect(Collectors.joining(",")),
                    "goodsList", gl.stream().map(ShopApi::item).collect(Collectors.toCollection(JSONArray::new))));
        }
        return out;
    }

    private static JSONObject goodsList(JSONObject in) {
        String kw = in.getString("searchStr");
        Predicate<JSONObject> f = g -> true;
        if (notEmpty(in.getString("brandId"))) f = f.and(g -> g.getString("brandId").equals(in.getString("brandId")));
        if (notEmpty(in.getString("sysCatIdFs"))) f = f.and(g -> g.getString("sysCatId").equals(in.getString("sysCatIdFs")));
        if (notEmpty(in.getString("shopId"))) f = f.and(g -> g.getString("shopId").equals(in.getString("shopId")));
        if ("1".equals(in.getString("actType"))) f = f.and(g -> g.containsKey("donate"));
        if ("2".equals(in.getString("actType"))) f = f.and(g -> g.containsKey("discount"));
        if (notEmpty(in.getString("minPrice"))) f = f.and(g -> maxPrice(g).compareTo(in.getBigDecimal("minPrice")) >= 0);
        if (notEmpty(in.getString("maxPrice"))) f = f.and(g -> minPrice(g).compareTo(in.getBigDecimal("maxPrice")) <= 0);
        if (notEmpty(kw)) {
            String k = kw.trim().toLowerCase();
            f = f.and(g -> (g.getString("goodsName") + " " + named("brands", g.getIntValue("brandId"), "brandName") + " "
                    + named("categories", g.getIntValue("sysCatId"), "catName")).toLowerCase().contains(k));
        }
        List<JSONObject> l = goods.values().stream().filter(f).collect(Collectors.toList());
        if ("1".equals(in.getString("sortSell"))) l.sort((a, b) -> sales(b) - sales(a));
        if ("0".equals(in.getString("sortPrice"))) l.sort(Comparator.comparing(ShopApi::minPrice));
        if ("1".equals(in.getString("sortPrice"))) l.sort(Comparator.comparing(ShopApi::minPrice).reversed());
        if (notEmpty(kw) && !l.isEmpty() && in.getIntValue("currentPage") <= 1) hotWords.merge(kw.trim(), 1, Integer::sum);
        return o("totalCount", l.size(), "dataList", page(l.stream().map(ShopApi::item).collect(Collectors.toList()), in));
    }

    private static JSONObject goodsShow(JSONObject in) {
        JSONObject g = goods(in.getString("goodsCode"));
        String m = in.getString("memberId");
        JSONObject it = item(g);
        JSONArray pj = new JSONArray();
        for (Object po : g.getJSONArray("prices")) {
            JSONObject p = (JSONObject) po, e = new JSONObject(true);
            String[] n = {"First", "Second", "Third"};
            int i = 0;
            for (Map.Entry<String, Object> a : p.getJSONObject("attrs").entrySet()) {
                e.put("attr" + n[i], a.getKey());
                e.put("val" + n[i++], a.getValue());
            }
            e.put("id", p.getIntValue("id"));
            e.put("price", money(p.getBigDecimal("price")).toPlainString());
            e.put("num", p.getIntValue("num"));
            e.put("goodsAttr", attr(p));
            pj.add(e);
        }
        String code = g.getString("goodsCode");
        it.put("detail", o("goodsCode", code, "goodsImgs", url("img/" + code + ".png") + ";" + url("img/" + code + "_2.png"),
                "detailUrl", "detail/" + code + ".html", "priceJson", pj.toJSONString(), "priceList", "",
                "paramInfo", g.getJSONArray("params").toJSONString()));
        List<JSONObject> rv = revs(r -> r.getString("goodsCode").equals(code));
        boolean col = collects.stream().anyMatch(c -> c.getString("memberId").equals(m) && c.getIntValue("collectType") == 1
                && c.getString("collectNo").equals(code));
        return o("hasCollect", col ? "1" : "0", "reviewCount", rv.size(), "reviewList", rv.stream().limit(3).map(ShopApi::review).collect(Collectors.toList()),
                "shop", shop(g.getIntValue("shopId")), "goods", it);
    }

    private static JSONObject shopOpen(JSONObject in) {
        int id = in.getIntValue("id");
        if (!shops.containsKey(id)) throw new Fail("店铺不存在");
        String m = in.getString("memberId");
        List<JSONObject> gl = goods.values().stream().filter(g -> g.getIntValue("shopId") == id).collect(Collectors.toList());
        return o("collectCount", collects.stream().filter(c -> c.getIntValue("collectType") == 2 && c.getString("collectNo").equals(String.valueOf(id))).count(),
                "goodsCount", gl.size(),
                "hasCollect", collects.stream().anyMatch(c -> c.getString("memberId").equals(m) && c.getIntValue("collectType") == 2
                        && c.getString("collectNo").equals(String.valueOf(id))) ? "1" : "0",
                "goodsList", gl.stream().sorted((a, b) -> sales(b) - sales(a)).limit(4).map(ShopApi::item).collect(Collectors.toCollection(JSONArray::new)),
                "shop", shop(id));
    }

    /** Goods as listed (SM_GoodsDTO fields; no nested detail so Gson readers stay happy). */
    private static JSONObject item(JSONObject g) {
        String code = g.getString("goodsCode");
        JSONObject act = null;
        if (g.containsKey("discount")) {
            String d = g.getBigDecimal("discount").stripTrailingZeros().toPlainString();
            act = o("id", g.get("goodsId"), "type", 2, "decimal1", d, "str1", "限时" + d + "折", "banner", url("img/" + code + "_act.png"), "goodsCode", code);
        } else if (g.containsKey("donate")) {
            act = o("id", g.get("goodsId"), "type", 1, "str1", g.get("donate"), "banner", url("img/" + code + "_act.png"), "goodsCode", code);
        }
        JSONObject it = o("goodsId", g.get("goodsId"), "goodsCode", code, "goodsName", g.get("goodsName"), "shopId", g.get("shopId"),
                "brandId", g.get("brandId"), "sysCatId", g.get("sysCatId"), "sysCatPathName", named("categories", g.getIntValue("sysCatId"), "catName"),
                "coverImg", url("img/" + code + ".png"), "minPrice", minPrice(g), "maxPrice", maxPrice(g), "sellCount", sales(g),
                "sellCountMonth", g.getIntValue("sellCount") / 4 + sold.getOrDefault(code, 0), "giftPoint", g.get("giftPoint"),
                "actDiscount", g.containsKey("discount") ? 1 : 0, "actDonate", g.containsKey("donate") ? 1 : 0, "goodsStatus", 1,
                "statusName", "在售", "createTime", g.get("createTime"), "logisticsPrice", shops.get(g.getIntValue("shopId")).get("carriagePrice"));
        if (act != null) it.put("goodsActivity", act);
        return it;
    }

    private static JSONObject shop(int id) {
        JSONObject s = shops.get(id);
        List<int[]> sc = shopScores.getOrDefault(id, Collections.emptyList());
        JSONObject out = o("id", id, "shopName", s.get("shopName"), "shopLogo", url(s.getString("shopLogo")), "areaTxt", s.get("areaTxt"),
                "areaCode", s.get("areaCode"), "carriagePrice", s.get("carriagePrice"), "serviceTel", s.get("serviceTel"), "shopStatus", 1, "shopLevel", 1,
                "shopInfo", o("banners", url(s.getString("banner")), "shopId", id));
        String[] k = {"serviceScore", "logisticsScore", "descriptionScore"};
        for (int i = 0; i < 3; i++) {
            double sum = s.getDoubleValue(k[i]) * 10;
            for (int[] x : sc) sum += x[i];
            out.put(k[i], BigDecimal.valueOf(sum / (10 + sc.size())).setScale(1, RoundingMode.HALF_UP));
        }
        return out;
    }

    private static List<JSONObject> revs(Predicate<JSONObject> f) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0; i--) if (f.test(reviews.get(i))) l.add(reviews.get(i));
        return l;
    }

    // ---- member ----

    private static JSONObject collectAdd(JSONObject in) {
        String m = member(in), no = in.getString("collectNo");
        int t = in.getIntValue("collectType");
        if (t == 1) goods(no);
        else if (t != 2 || !shops.containsKey(parseInt(no))) throw new Fail("店铺不存在");
        if (findCollect(m, t, no) != null) throw new Fail("已经收藏过了");
        JSONObject c = o("id", seq++, "memberId", m, "collectType", t, "collectNo", no, "remarks", in.getString("remarks"), "createTime", now());
        collects.add(c);
        return c;
    }

    private static JSONObject collectDel(JSONObject in) {
        String m = member(in), id = in.getString("id");
        JSONObject c = notEmpty(id) ? collects.stream().filter(x -> x.getString("id").equals(id) && x.getString("memberId").equals(m)).findFirst().orElse(null)
                : findCollect(m, in.getIntValue("collectType"), in.getString("collectNo"));
        if (c == null) throw new Fail("尚未收藏");
        collects.remove(c);
        return c;
    }

    private static JSONObject findCollect(String m, int t, String no) {
        return collects.stream().filter(c -> c.getString("memberId").equals(m) && c.getIntValue("collectType") == t
                && c.getString("collectNo").equals(no)).findFirst().orElse(null);
    }

    private static JSONObject collectList(JSONObject in) {
        String m = member(in);
        int t = in.getIntValue("collectType");
        JSONArray l = new JSONArray();
        for (JSONObject c : collects) {
            if (!c.getString("memberId").equals(m) || c.getIntValue("collectType") != t) continue;
            JSONObject x = c.clone();
            if (t == 1) {
                JSONObject g = goods.get(c.getString("collectNo"));
                x.putAll(o("collectName", g.get("goodsName"), "collectImg", url("img/" + g.getString("goodsCode") + ".png"),
                        "price", minPrice(g), "sellCount", sales(g)));
            } else {
                JSONObject s = shop(parseInt(c.getString("collectNo")));
                x.putAll(o("collectName", s.get("shopName"), "collectImg", s.get("shopLogo"), "serviceScore", s.get("serviceScore"),
                        "logisticsScore", s.get("logisticsScore"), "descriptionScore", s.get("descriptionScore")));
            }
            l.add(x);
        }
        return o("dataList", l);
    }

    private static JSONObject cartAdd(JSONObject in) {
        String m = member(in);
        JSONObject g = goods(in.getString("goodsCode"));
        int pid = in.getIntValue("goodsPriceId"), n = in.getIntValue("goodsNum");
        if (!g.getString("goodsCode").equals(priceGoods.get(pid))) throw new Fail("商品规格不存在");
        if (n < 1) throw new Fail("商品数量不正确");
        JSONObject row = cart.stream().filter(r -> r.getString("memberId").equals(m) && r.getIntValue("goodsPriceId") == pid).findFirst().orElse(null);
        int total = n + (row == null ? 0 : row.getIntValue("goodsNum"));
        if (total > prices.get(pid).getIntValue("num")) throw new Fail("库存不足");
        if (row == null) {
            row = o("id", seq++, "memberId", m, "goodsPriceId", pid, "goodsNum", total, "createTime", now());
            cart.add(row);
        }
        row.put("goodsNum", total);
        return cartRow(row);
    }

    private static JSON cartList(JSONObject in) {
        String m = member(in);
        List<JSONObject> rows = cart.stream().filter(r -> r.getString("memberId").equals(m)).map(ShopApi::cartRow).collect(Collectors.toList());
        if (!"1".equals(in.getString("isGroupByShop"))) return new JSONArray(new ArrayList<>(rows));
        return byShop(rows);
    }

    private static JSONObject cartUpdate(JSONObject in) {
        for (Object x : JSON.parseArray(in.getString("updateParam"))) {
            JSONObject u = (JSONObject) x;
            JSONObject row = mine(cart, u, "购物车商品不存在");
            int pid = u.containsKey("goodsPriceId") ? u.getIntValue("goodsPriceId") : row.getIntValue("goodsPriceId");
            int n = u.containsKey("goodsNum") ? u.getIntValue("goodsNum") : row.getIntValue("goodsNum");
            if (!Objects.equals(priceGoods.get(pid), priceGoods.get(row.getIntValue("goodsPriceId")))) throw new Fail("商品规格不存在");
            if (n < 1) throw new Fail("商品数量不正确");
            if (n > prices.get(pid).getIntValue("num")) throw new Fail("库存不足");
            row.put("goodsPriceId", pid);
            row.put("goodsNum", n);
        }
        return new JSONObject();
    }

    private static JSONObject cartDel(JSONObject in) {
        String m = member(in);
        int n = 0;
        for (Object x : JSON.parseArray(in.getString("delParam"))) {
            String id = ((JSONObject) x).getString("id");
            n += cart.removeIf(r -> r.getString("id").equals(id) && r.getString("memberId").equals(m)) ? 1 : 0;
        }
        if (n == 0) throw new Fail("购物车商品不存在");
        return o("count", n);
    }

    private static JSONObject cartRow(JSONObject r) {
        JSONObject l = line(r.getIntValue("goodsPriceId"), r.getIntValue("goodsNum"));
        l.put("id", r.get("id"));
        l.put("memberId", r.get("memberId"));
        l.put("createTime", r.get("createTime"));
        return l;
    }

    /** One goods line (SM_ShopCartGoodsDTO fields) for a price entry and quantity. */
    private static JSONObject line(int pid, int n) {
        JSONObject p = prices.get(pid), g = goods.get(priceGoods.get(pid)), s = shops.get(g.getIntValue("shopId"));
        BigDecimal price = p.getBigDecimal("price"), total = price.multiply(BigDecimal.valueOf(n)), pay = total;
        String fmt = "";
        if (g.containsKey("discount")) {
            pay = total.multiply(g.getBigDecimal("discount")).divide(BigDecimal.TEN);
            fmt = g.getBigDecimal("discount").stripTrailingZeros().toPlainString();
        }
        String code = g.getString("goodsCode");
        return o("goodsCode", code, "goodsName", g.get("goodsName"), "goodsImg", url("img/" + code + ".png"), "goodsAttr", attr(p),
                "goodsPrice", money(price), "goodsNum", n, "goodsPriceId", pid, "goodsSysCat", g.get("sysCatId"), "shopId", s.get("id"),
                "shopName", s.get("shopName"), "totalPrice", money(total), "payAmount", money(pay), "giftPoint", g.getIntValue("giftPoint") * n,
                "actDiscount", g.containsKey("discount") ? "1" : "0", "actDiscountFmt", fmt,
                "actDiscountDescription", fmt.isEmpty() ? "" : "限时" + fmt + "折",
                "actDonate", g.containsKey("donate") ? "1" : "0", "actDonateDescription", g.containsKey("donate") ? g.get("donate") : "");
    }

    private static JSONObject addrSave(JSONObject in) {
        String m = member(in);
        JSONObject a;
        int id = in.getIntValue("id");
        if (id > 0) a = mine(addrs, in, "收货地址不存在");
        else a = o("id", seq++, "memberId", in.getLong("memberId"));
        String name = in.getString("name"), tel = in.getString("tel"), detail = in.getString("detail");
        String pv = in.getString("prov"), ct = in.getString("city"), ar = in.getString("area");
        if (!notEmpty(name)) throw new Fail("请填写收货人");
        if (tel == null || !tel.matches("1\\d{10}")) throw new Fail("请填写正确的手机号码");
        if (pv == null || ct == null || ar == null || !regions.containsKey(pv) || !regions.containsKey(ct) || !regions.containsKey(ar)
                || pv.length() != 2 || !ct.startsWith(pv) || ct.length() != 4 || !ar.startsWith(ct) || ar.length() != 6)
            throw new Fail("请选择所在区域");
        a.putAll(o("userId", m, "name", name, "tel", tel, "prov", pv, "city", ct, "area", ar, "provName", regions.get(pv).get("name"),
                "cityName", regions.get(ct).get("name"), "areaName", regions.get(ar).get("name"), "detail", detail == null ? "" : detail,
                "postCode", in.getString("postCode") == null ? "" : in.getString("postCode")));
        boolean first = addrs.stream().noneMatch(x -> x.getString("memberId").equals(m) && x != a);
        if (in.getBooleanValue("defaultFlag") || first) {
            addrs.stream().filter(x -> x.getString("memberId").equals(m)).forEach(x -> x.put("defaultFlag", false));
            a.put("defaultFlag", true);
        } else if (!a.containsKey("defaultFlag")) a.put("defaultFlag", false);
        if (!addrs.contains(a)) addrs.add(a);
        return a;
    }

    private static JSONArray children(JSONArray l) {
        JSONArray out = new JSONArray();
        if (l != null) for (Object r : l) out.add(o("code", ((JSONObject) r).get("code"), "name", ((JSONObject) r).get("name")));
        return out;
    }

    // ---- orders ----

    private static JSONArray orderConfirm(JSONObject in) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object x : JSON.parseArray(in.getString("confirmParam"))) {
            JSONObject c = (JSONObject) x;
            String m = member(c), cid = c.getString("id");
            int pid = c.getIntValue("goodsPriceId"), n = c.getIntValue("goodsNum");
            if (!prices.containsKey(pid)) throw new Fail("商品规格不存在");
            if (n < 1) throw new Fail("商品数量不正确");
            if (n > prices.get(pid).getIntValue("num")) throw new Fail(goods.get(priceGoods.get(pid)).getString("goodsName") + " 库存不足");
            if (notEmpty(cid) && !cid.equals("0") && cart.stream().noneMatch(r -> r.getString("id").equals(cid) && r.getString("memberId").equals(m)))
                throw new Fail("购物车商品不存在");
            JSONObject l = line(pid, n);
            l.put("id", notEmpty(cid) ? parseInt(cid) : 0);
            l.put("memberId", m);
            rows.add(l);
        }
        if (rows.isEmpty()) throw new Fail("请选择商品");
        return byShop(rows);
    }

    private static JSONArray byShop(List<JSONObject> rows) {
        Map<Integer, List<JSONObject>> m = new LinkedHashMap<>();
        for (JSONObject r : rows) m.computeIfAbsent(r.getIntValue("shopId"), k -> new ArrayList<>()).add(r);
        JSONArray out = new JSONArray();
        m.forEach((sid, l) -> {
            JSONObject s = shop(sid);
            out.add(o("id", sid, "shopName", s.get("shopName"), "shopLogo", s.get("shopLogo"), "areaTxt", s.get("areaTxt"),
                    "carriagePrice", s.get("carriagePrice"), "payAmountTotal", sum(l, "payAmount").toPlainString(),
                    "giftPointTotal", l.stream().mapToInt(x -> x.getIntValue("giftPoint")).sum(), "invoice", 0, "invoiceTitle", "",
                    "memCartList", new JSONArray(new ArrayList<>(l))));
        });
        return out;
    }

    private static JSONArray orderAdd(JSONObject in) {
        JSONArray add = JSON.parseArray(in.getString("addParam"));
        if (add == null || add.isEmpty()) throw new Fail("订单信息为空");
        Map<Integer, Integer> need = new HashMap<>();
        for (Object x : add) {
            JSONObject a = (JSONObject) x;
            String m = member(a);
            if (!shops.containsKey(a.getIntValue("shopId"))) throw new Fail("店铺不存在");
            if (addrs.stream().noneMatch(r -> r.getString("id").equals(a.getString("recAdrId")) && r.getString("memberId").equals(m)))
                throw new Fail("收货地址不存在");
            JSONArray dl = a.getJSONArray("orderDetailList");
            if (dl == null || dl.isEmpty()) throw new Fail("订单商品为空");
            for (Object d : dl) {
                JSONObject dd = (JSONObject) d;
                int pid = dd.getIntValue("goodsPriceId");
                if (!prices.containsKey(pid) || !priceGoods.get(pid).equals(dd.getString("goodsCode"))
                        || goods.get(priceGoods.get(pid)).getIntValue("shopId") != a.getIntValue("shopId")) throw new Fail("商品规格不存在");
                if (dd.getIntValue("goodsNum") < 1) throw new Fail("商品数量不正确");
                need.merge(pid, dd.getIntValue("goodsNum"), Integer::sum);
            }
        }
        need.forEach((pid, n) -> {
            if (n > prices.get(pid).getIntValue("num")) throw new Fail(goods.get(priceGoods.get(pid)).getString("goodsName") + " 库存不足");
        });
        JSONArray out = new JSONArray();
        String day = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        for (Object x : add) {
            JSONObject a = (JSONObject) x;
            String m = member(a), no = "SO" + day + String.format("%04d", seq++);
            JSONObject adr = addrs.stream().filter(r -> r.getString("id").equals(a.getString("recAdrId"))).findFirst().get();
            JSONObject inv = invoices.stream().filter(i -> i.getString("id").equals(a.getString("invoice")) && i.getString("memberId").equals(m))
                    .findFirst().orElse(null);
            JSONObject lg = seed.getJSONArray("logistics").stream().map(l -> (JSONObject) l)
                    .filter(l -> l.getString("id").equals(a.getString("logisticsComId"))).findFirst()
                    .orElse(seed.getJSONArray("logistics").getJSONObject(0));
            JSONObject s = shops.get(a.getIntValue("shopId"));
            JSONArray details = new JSONArray();
            for (Object d : a.getJSONArray("orderDetailList")) {
                JSONObject dd = (JSONObject) d;
                int pid = dd.getIntValue("goodsPriceId"), n = dd.getIntValue("goodsNum");
                JSONObject l = line(pid, n);
                l.putAll(o("id", seq++, "orderNo", no, "memberId", m, "memberCartId", dd.getString("memberCartId"), "remarks", ""));
                details.add(l);
                prices.get(pid).put("num", prices.get(pid).getIntValue("num") - n);
                cart.removeIf(r -> r.getString("id").equals(dd.getString("memberCartId")) && r.getString("memberId").equals(m));
            }
            JSONObject mem = members.get(m);
            JSONObject o = o("id", seq++, "orderNo", no, "orderStatus", 1, "memberId", m, "memberName", mem == null ? "" : mem.get("memberName"),
                    "shopId", s.get("id"), "shopName", s.get("shopName"), "shopLogo", url(s.getString("shopLogo")),
                    "payChannel", a.getIntValue("payChannel"), "invoice", inv == null ? 0 : inv.getIntValue("id"),
                    "invoiceTitle", inv == null ? "" : inv.getString("invoiceTitle"), "recAdrId", adr.getString("id"),
                    "receiveName", adr.get("name"), "receiveTel", adr.get("tel"), "receivePost", adr.get("postCode"),
                    "receiveAdr", adr.getString("provName") + adr.getString("cityName") + " " + adr.getString("areaName") + adr.getString("detail"),
                    "sendName", s.get("shopName"), "sendTel", s.get("serviceTel"), "sendAdr", s.get("areaTxt"), "remarks", a.getString("remarks"),
                    "logisticsComId", lg.getString("id"), "logisticsNo", "", "logistics", lg, "createTime", now(), "orderDetailList", details);
            total(o);
            orders.put(no, o);
            out.add(o);
        }
        return out;
    }

    private static void total(JSONObject o) {
        BigDecimal c = o.getIntValue("payChannel") == 2 ? shops.get(o.getIntValue("shopId")).getBigDecimal("carriagePrice") : BigDecimal.ZERO;
        o.put("carriagePrice", money(c));
        o.put("payAmountTotal", money(sum(o.getJSONArray("orderDetailList"), "payAmount").add(c)));
    }

    private static JSONObject confirmOrder(JSONObject in) {
        JSONObject o = order(in.getString("orderNo"), null);
        if (o.getIntValue("orderStatus") != 1) throw new Fail("订单状态不正确");
        int ch = in.getIntValue("payChannel");
        o.put("payChannel", ch);
        total(o);
        if (ch == 2) {
            o.put("orderStatus", 2);
            countSales(o);
            return o;
        }
        String id = "ch_" + o.getString("orderNo") + "_" + seq++;
        charges.put(id, o.getString("orderNo"));
        o.put("outTradeNo", id);
        return o("id", id, "object", "charge", "orderNo", o.get("orderNo"), "order_no", o.get("orderNo"),
                "amount", o.getBigDecimal("payAmountTotal").movePointRight(2).intValue(), "currency", "cny",
                "channel", ch == 1 ? "alipay" : "wx", "payChannel", ch, "paid", false,
                "subject", o.getJSONArray("orderDetailList").getJSONObject(0).get("goodsName"));
    }

    private static JSONObject paySuccess(JSONObject in) {
        JSONObject p = JSON.parseObject(in.getString("param"));
        String trade = p.getString("outTradeNo"), m = member(p);
        Set<String> nos = new LinkedHashSet<>();
        JSONArray l = p.getJSONArray("orderNoList");
        if (l != null) for (Object x : l) nos.add(String.valueOf(x));
        if (trade != null) nos.add(charges.getOrDefault(trade, trade));
        nos.removeIf(n -> !orders.containsKey(n) || !orders.get(n).getString("memberId").equals(m));
        if (nos.isEmpty()) throw new Fail("订单不存在");
        for (String n : nos) {
            if (orders.get(n).getString("payTime") == null && trade != null && WalletApi.isPaid(trade)) markPaid(n);
            if (orders.get(n).getString("payTime") == null) throw new Fail("支付未完成");
        }
        return o("orderNoList", new JSONArray(new ArrayList<>(nos)), "outTradeNo", trade);
    }

    private static JSONObject reviewAdd(JSONObject in) {
        String m = member(in), code = in.getString("goodsCode"), text = in.getString("reviewContent");
        goods(code);
        if (!notEmpty(text)) throw new Fail("请填写评价内容");
        JSONObject o = orders.values().stream().filter(x -> x.getString("memberId").equals(m) && x.getIntValue("orderStatus") >= 4
                && !reviewed.contains(x.getString("orderNo") + "|" + code)
                && x.getJSONArray("orderDetailList").stream().anyMatch(d -> ((JSONObject) d).getString("goodsCode").equals(code)))
                .findFirst().orElseThrow(() -> new Fail("没有可评价的订单"));
        reviewed.add(o.getString("orderNo") + "|" + code);
        int id = seq++;
        List<String> imgs = new ArrayList<>();
        for (int i = 1; in.containsKey("img" + i); i++) {
            String name = "rv" + id + "_" + i + ".jpg";
            try {
                images.put(name, Base64.getMimeDecoder().decode(in.getString("img" + i)));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片格式不正确");
            }
            imgs.add("img/" + name);
        }
        JSONObject mem = members.get(m);
        JSONObject r = o("id", id, "goodsCode", code, "goodsAttr", in.getString("goodsAttr"), "memberId", m,
                "memberName", mem == null ? "" : mem.get("memberName"), "memberHead", mem == null ? "" : mem.get("memberHead"),
                "reviewContent", text, "reviewImg", String.join(";", imgs), "createTime", now(), "orderNo", o.get("orderNo"));
        reviews.add(r);
        return review(r);
    }

    private static JSONObject shopScore(JSONObject in) {
        JSONObject o = order(in.getString("orderNo"), member(in));
        if (o.getIntValue("orderStatus") != 4) throw new Fail(o.getIntValue("orderStatus") == 5 ? "已经评价过了" : "订单尚未收货");
        int[] s = {in.getIntValue("serviceScore"), in.getIntValue("logisticsScore"), in.getIntValue("descriptionScore")};
        for (int x : s) if (x < 1 || x > 5) throw new Fail("评分须为1到5分");
        shopScores.computeIfAbsent(o.getIntValue("shopId"), k -> new ArrayList<>()).add(s);
        o.put("orderStatus", 5);
        o.put("overTime", now());
        return shop(o.getIntValue("shopId"));
    }

    private static JSONObject order(String no, String member) {
        JSONObject o = no == null ? null : orders.get(no);
        if (o == null || (member != null && !o.getString("memberId").equals(member))) throw new Fail("订单不存在");
        return o;
    }

    private static void countSales(JSONObject o) {
        for (Object d : o.getJSONArray("orderDetailList"))
            sold.merge(((JSONObject) d).getString("goodsCode"), ((JSONObject) d).getIntValue("goodsNum"), Integer::sum);
    }

    // ---- web ----

    private static String detailPage(String code) {
        JSONObject g = goods.get(code);
        if (g == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(g.getString("goodsName")))
                .append("</title></head><body><h3>").append(esc(g.getString("goodsName"))).append("</h3><p>").append(esc(g.getString("text"))).append("</p>");
        for (String u : new String[]{url("img/" + code + ".png"), url("img/" + code + "_2.png")}) b.append("<img width=\"100%\" src=\"").append(u).append("\"/>");
        b.append("<table>");
        for (Object p : g.getJSONArray("params"))
            b.append("<tr><td>").append(esc(((JSONObject) p).getString("key"))).append("</td><td>").append(esc(((JSONObject) p).getString("val"))).append("</td></tr>");
        return b.append("</table></body></html>").toString();
    }

    private static byte[] image(String name) throws RuntimeException {
        if (images.containsKey(name)) return images.get(name);
        if (!name.matches("[A-Za-z0-9_]+\\.png")) return null;
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D gr = img.createGraphics();
        gr.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        gr.fillRect(0, 0, 120, 120);
        gr.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers ----

    private static void load() {
        if (seed != null) return;
        String dir = System.getProperty("standin.dir", "stubs/standin");
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "shop-seed.json").toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("shop seed not found in " + dir, e);
        }
        for (Object b : seed.getJSONArray("brands")) ((JSONObject) b).putAll(o("brandLogo", url(((JSONObject) b).getString("brandLogo")),
                "brandBanner", url(((JSONObject) b).getString("brandBanner"))));
        for (Object c : seed.getJSONArray("categories")) ((JSONObject) c).put("catImg", url(((JSONObject) c).getString("catImg")));
        for (Object l : seed.getJSONArray("logistics")) ((JSONObject) l).put("logo", url(((JSONObject) l).getString("logo")));
        for (Object s : seed.getJSONArray("shops")) shops.put(((JSONObject) s).getIntValue("id"), (JSONObject) s);
        for (Object x : seed.getJSONArray("goods")) {
            JSONObject g = (JSONObject) x;
            goods.put(g.getString("goodsCode"), g);
            for (Object p : g.getJSONArray("prices")) {
                prices.put(((JSONObject) p).getIntValue("id"), (JSONObject) p);
                priceGoods.put(((JSONObject) p).getIntValue("id"), g.getString("goodsCode"));
            }
        }
        seed.getJSONObject("hotWords").forEach((k, v) -> hotWords.put(k, (Integer) v));
        for (Object r : seed.getJSONArray("reviews")) {
            JSONObject x = ((JSONObject) r).clone();
            x.put("id", seq++);
            reviews.add(x);
        }
        Deque<Object> q = new ArrayDeque<>(seed.getJSONArray("regions"));
        while (!q.isEmpty()) {
            JSONObject r = (JSONObject) q.pop();
            regions.put(r.getString("code"), r);
            if (r.containsKey("children")) q.addAll(r.getJSONArray("children"));
        }
    }

    private static JSONObject review(JSONObject r) {
        JSONObject x = r.clone();
        x.put("reviewImg", Arrays.stream(r.getString("reviewImg").split(";")).filter(ShopApi::notEmpty).map(ShopApi::url).collect(Collectors.joining(";")));
        return x;
    }

    private static List<Object> page(List<JSONObject> l, JSONObject in) {
        int p = Math.max(1, in.getIntValue("currentPage")), n = in.containsKey("pageSize") ? Math.max(1, in.getIntValue("pageSize")) : 20;
        List<Object> out = new ArrayList<>();
        for (int i = (p - 1) * n; i < Math.min(l.size(), p * n); i++)
            out.add(l.get(i).containsKey("reviewContent") ? review(l.get(i)) : l.get(i));
        return out;
    }

    private static String member(JSONObject in) {
        String m = in.getString("memberId");
        try {
            return String.valueOf(Long.parseLong(m.trim()));
        } catch (RuntimeException e) {
            throw new Fail("请先登录");
        }
    }

    /** The row of the caller's list with the request's id, owned by the request's memberId. */
    private static JSONObject mine(List<JSONObject> l, JSONObject in, String err) {
        String m = member(in), id = in.getString("id");
        return l.stream().filter(x -> x.getString("id").equals(id) && x.getString("memberId").equals(m)).findFirst().orElseThrow(() -> new Fail(err));
    }

    private static String title(JSONObject in) {
        String t = in.getString("invoiceTitle");
        if (!notEmpty(t)) throw new Fail("请填写发票抬头");
        return t.trim();
    }

    private static JSONObject goods(String code) {
        JSONObject g = code == null ? null : goods.get(code);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private static String attr(JSONObject p) {
        return p.getJSONObject("attrs").values().stream().map(String::valueOf).collect(Collectors.joining("/"));
    }

    private static int sales(JSONObject g) {
        return g.getIntValue("sellCount") + sold.getOrDefault(g.getString("goodsCode"), 0);
    }

    private static BigDecimal minPrice(JSONObject g) {
        return money(g.getJSONArray("prices").stream().map(p -> ((JSONObject) p).getBigDecimal("price")).min(Comparator.naturalOrder()).get());
    }

    private static BigDecimal maxPrice(JSONObject g) {
        return money(g.getJSONArray("prices").stream().map(p -> ((JSONObject) p).getBigDecimal("price")).max(Comparator.naturalOrder()).get());
    }

    private static String named(String list, int id, String field) {
        return seed.getJSONArray(list).stream().map(x -> (JSONObject) x).filter(x -> x.getIntValue("id") == id)
                .map(x -> x.getString(field)).findFirst().orElse("");
    }

    private static BigDecimal sum(List<Object> l, String k) {
        return money(l.stream().map(x -> ((JSONObject) x).getBigDecimal(k)).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    @SuppressWarnings("unchecked")
    private static BigDecimal sum(Collection<JSONObject> l, String k) {
        return sum(new ArrayList<Object>(l), k);
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String url(String rel) {
        if (!notEmpty(rel) || rel.startsWith("http")) return rel == null ? "" : rel;
        return System.getProperty("chuantouhua.mallweb.url", "http://mall.shop.example/") + rel;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }
}
