package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.one;
import static stubserver.StubServer.text;

/**
 * Part of the stub server that stands in for the app's backend: car-insurance orders. Coverages
 * and rates come from the catalogue (data.json); an order is quoted when it is read after its quote
 * deadline, and a quoted order can be paid until its pay deadline.
 */
final class Orders {

    private static final int PAGE_SIZE = 10;
    private static final String[] EDITABLE = {"insurName", "insurIdCard", "recipientName", "recipientMobileNo", "fullAddress",
            "carOwnersName", "carIdCard"};

    private static final class Order {
        final JsonObject item = new JsonObject();
        final List<JsonObject> history = new ArrayList<>();
        long quoteAt;
        long payUntil;
    }

    /** One priced coverage of an order. */
    private static final class Line {
        int typeId;
        int kind;
        String name;
        String value;
        BigDecimal price;
    }

    private final StubServer server;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int nextId = 1;

    Orders(StubServer server) {
        this.server = server;
    }

    int count(String userId) {
        int count = 0;
        for (Order order : orders.values()) {
            if (userId.equals(text(order.item, "userId"))) count++;
        }
        return count;
    }

    // ---------------------------------------------------------------- endpoints

    JsonElement findInsurModel(Form form) throws StubServer.Refusal {
        JsonObject insurer = insurer(form.get("insurCompId", form.get("companyId")));
        String companyId = text(insurer.getAsJsonObject("item"), "componyId");
        JsonArray relations = new JsonArray();
        for (JsonElement element : insurer.getAsJsonArray("coverages")) {
            JsonObject coverage = element.getAsJsonObject();
            JsonObject type = coverageType(coverage.get("typeId").getAsInt());
            JsonObject relation = new JsonObject();
            relation.addProperty("id", Integer.parseInt(companyId) * 100 + type.get("id").getAsInt());
            relation.addProperty("itemId", type.get("id").getAsInt());
            relation.addProperty("type", type.get("type").getAsInt());
            relation.addProperty("insuranceItemValue", text(coverage, "default"));
            relation.addProperty("sn", text(type, "sn"));
            relation.addProperty("isupdate", "1");
            relation.addProperty("state", "1");
            relation.add("baoInsuranceType", type);
            relations.add(relation);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("insurListTitle", text(insurer, "insurListTitle"));
        reply.add("insuranceCase", one("baoInsuranceRelationList", relations));
        return reply;
    }

    JsonElement saveOrUpdate(Form form, JsonObject user) throws StubServer.Refusal {
        String id = form.get("id");
        if (id != null && !id.equals("0")) return one("order", output(update(order(id, user), form)));
        if (user == null) throw new StubServer.Refusal("请先登录");
        if (!"01".equals(text(user, "isAudit"))) throw new StubServer.Refusal("只有认证后才可购买车险");
        JsonObject insurer = insurer(form.get("insurCompId", form.get("companyId")));
        JsonObject company = insurer.getAsJsonObject("item");
        if (form.get("travelCardUrl") == null || !server.files.containsKey(form.get("travelCardUrl"))) {
            throw new StubServer.Refusal("请上传行驶证照片");
        }
        if (form.get("idCardUrl") == null || !server.files.containsKey(form.get("idCardUrl"))) {
            throw new StubServer.Refusal("请上传身份证照片");
        }
        date(form.get("trafficInsurEffecDate"), "请选择交强险起保日期");
        date(form.get("bussiInsurEffecDate"), "请选择商业险起保日期");
        lines(insurer, form.get("insurTypesList"));

        long now = System.currentTimeMillis();
        Order order = new Order();
        int orderId = nextId++;
        order.quoteAt = now + server.quoteDelaySeconds() * 1000L;
        JsonObject item = order.item;
        item.addProperty("id", orderId);
        item.addProperty("orderNo", "CX" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", orderId));
        item.addProperty("userId", text(user, "id"));
        item.addProperty("insurCompId", text(company, "componyId"));
        item.addProperty("insurCompName", text(company, "insurName"));
        item.addProperty("insurUrl", text(company, "logo"));
        item.addProperty("insurLogoUrl", text(company, "insurLogoUrl"));
        item.addProperty("insurMobileNo", text(user, "moblie"));
        item.addProperty("channelId", form.get("channelId", "1"));
        for (String key : new String[]{"travelCardUrl", "idCardUrl", "trafficInsurEffecDate", "bussiInsurEffecDate", "insurTypesList"}) {
            item.addProperty(key, form.get(key));
        }
        item.addProperty("orderStatus", 6);
        item.addProperty("orderStatusDesc", "报价中");
        item.addProperty("orderColor", "243,156,18");
        item.addProperty("orderDate", time(now, "yyyy-MM-dd HH:mm:ss"));
        item.addProperty("showCreateDate", time(now, "yyyy-MM-dd HH:mm"));
        item.addProperty("orderOfferDesc", "报价员正在根据您的证件和所选险种计算保费");
        item.addProperty("remarks", "已收到您的投保信息，正在为您报价，请耐心等待");
        item.addProperty("payPrice", 0);
        orders.put(orderId, order);
        note(order, now, "订单已提交", "已收到您的投保信息，正在为您报价", "a04000");
        return one("order", output(order));
    }

    JsonElement page(Form form, JsonObject user) throws StubServer.Refusal {
        String orderId = form.get("orderId");
        if (orderId != null && !orderId.equals("0")) return one("order", output(order(orderId, user)));
        if (user == null) throw new StubServer.Refusal("用户不存在");
        String pageText = form.get("pageNo", "1");
        if (!pageText.matches("[1-9]\\d{0,5}")) throw new StubServer.Refusal("页码不正确");
        int pageNo = Integer.parseInt(pageText);
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (text(user, "id").equals(text(order.item, "userId"))) mine.add(0, order);
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(pageNo * PAGE_SIZE, mine.size()); i++) {
            list.add(output(mine.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.add("orderList", list);
        reply.addProperty("islastpage", pageNo * PAGE_SIZE >= mine.size());
        return reply;
    }

    JsonElement payInfo(Form form) throws StubServer.Refusal {
        Order order = order(form.get("orderId"), null);
        if (!"1".equals(form.get("type"))) throw new StubServer.Refusal("不支持的支付方式");
        String coupon = form.get("couponId", "0");
        if (!coupon.equals("0") && !coupon.equals("null")) throw new StubServer.Refusal("优惠券不可用");
        JsonObject item = output(order);
        if (item.get("orderStatus").getAsInt() != 1) throw new StubServer.Refusal("订单当前不能支付");
        if (item.get("remainPayTime").getAsLong() <= 0) throw new StubServer.Refusal("支付时间已失效");

        JsonObject pay = server.data.getAsJsonObject("pay");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", text(pay, "appid"));
        fields.put("partnerid", text(pay, "partnerid"));
        // The prepay id is made here from the current time and nine random bytes in hex, with no
        // call to WeChat Pay, which issues real prepay ids from its unified-order API.
        fields.put("prepayid", "wx" + time(System.currentTimeMillis(), "yyyyMMddHHmmss") + hex(9));
        fields.put("noncestr", hex(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("package", "Sign=WXPay");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        signed.append("key=").append(text(pay, "key"));
        fields.remove("package");
        JsonObject payInfo = StubServer.GSON.toJsonTree(fields).getAsJsonObject();
        payInfo.addProperty("sign", md5(signed.toString()));
        return one("payInfo", payInfo);
    }

    JsonElement history(Form form) throws StubServer.Refusal {
        Order order = order(form.get("orderId"), form.get("userId") == null ? null : server.user(form.get("userId")));
        output(order);
        return one("orderTimerHistorys", order.history);
    }

    // ---------------------------------------------------------------- orders

    private Order order(String id, JsonObject user) throws StubServer.Refusal {
        Order order = id != null && id.matches("\\d{1,9}") ? orders.get(Integer.valueOf(id)) : null;
        if (order == null || user != null && !text(user, "id").equals(text(order.item, "userId"))) {
            throw new StubServer.Refusal("订单不存在");
        }
        return order;
    }

    /** Changes only the editable fields sent; region codes become the region names. */
    private Order update(Order order, Form form) throws StubServer.Refusal {
        JsonObject changed = order.item.deepCopy();
        boolean any = false;
        for (String key : EDITABLE) {
            if (form.get(key) != null) {
                changed.addProperty(key, form.get(key));
                any = true;
            }
        }
        String idCard = form.get("insurIdCard");
        if (idCard != null && !idCard.matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])")) {
            throw new StubServer.Refusal("身份证号码格式不正确");
        }
        String mobile = form.get("recipientMobileNo");
        if (mobile != null && !mobile.matches("[1][3578]\\d{9}")) throw new StubServer.Refusal("手机号码格式不正确");
        String state = form.get("recipientState"), city = form.get("recipientCity"), town = form.get("recipientTown");
        if (state != null || city != null || town != null) {
            changed.addProperty("stateCityTown", server.regionNames(state, city, town));
            changed.addProperty("recipientState", state);
            changed.addProperty("recipientCity", city);
            changed.addProperty("recipientTown", town);
            any = true;
        }
        if (!any) throw new StubServer.Refusal("没有要修改的内容");
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) {
            order.item.add(entry.getKey(), entry.getValue());
        }
        return order;
    }

    /** The order as sent: quoted first when its quote deadline has passed, with the time left. */
    private JsonObject output(Order order) throws StubServer.Refusal {
        long now = System.currentTimeMillis();
        if (order.item.get("orderStatus").getAsInt() == 6 && now >= order.quoteAt) quote(order);
        JsonObject item = order.item.deepCopy();
        int status = item.get("orderStatus").getAsInt();
        item.addProperty("remainReqTime", status == 6 ? Math.max(0, (order.quoteAt - now + 999) / 1000) : 0);
        long payLeft = status == 1 ? Math.max(0, (order.payUntil - now) / 1000) : 0;
        item.addProperty("remainPayTime", payLeft);
        if (status == 1 && payLeft == 0) {
            item.addProperty("orderStatusDesc", "支付已超时");
            item.addProperty("orderColor", "153,153,153");
        }
        return item;
    }

    private void quote(Order order) throws StubServer.Refusal {
        JsonObject item = order.item;
        JsonObject insurer = insurer(text(item, "insurCompId"));
        BigDecimal traffic = BigDecimal.ZERO, business = BigDecimal.ZERO, tax = BigDecimal.ZERO;
        StringBuilder priceList = new StringBuilder();
        for (Line line : lines(insurer, text(item, "insurTypesList"))) {
            if (line.kind == 1) {
                traffic = traffic.add(line.price);
                tax = insurer.get("vehicleTax").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
            } else {
                business = business.add(line.price);
            }
            if (priceList.length() > 0) priceList.append(',');
            priceList.append(line.typeId).append(':').append(line.name).append(':').append(line.value).append(':')
                    .append(line.price.toPlainString()).append(":0");
        }
        BigDecimal total = traffic.add(business).add(tax);
        item.addProperty("insurTrafficPrice", traffic);
        item.addProperty("insurBussiPrice", business);
        item.addProperty("insurCarPrice", tax);
        item.addProperty("insurTotalPrice", total);
        item.addProperty("payPrice", total);
        item.addProperty("discountAmount", 0);
        item.addProperty("insurPriceList", priceList.toString());
        item.addProperty("orderStatus", 1);
        item.addProperty("orderStatusDesc", "待支付");
        item.addProperty("orderColor", "231,76,60");
        item.addProperty("orderReqDesc", "报价完成");
        item.addProperty("orderOfferDesc", "总保费 ¥" + total.toPlainString() + "（含车船税）");
        long minutes = server.payWindowSeconds / 60;
        item.addProperty("remarks", "报价已完成，请在" + minutes + "分钟内完成支付");
        item.addProperty("reqPriceUser", "报价中心");
        item.addProperty("reqPriceDate", time(order.quoteAt, "yyyy-MM-dd HH:mm:ss"));
        order.payUntil = order.quoteAt + server.payWindowSeconds * 1000L;
        note(order, order.quoteAt, "报价完成", "总保费" + total.toPlainString() + "元，请在" + minutes + "分钟内完成支付", "1d8348");
    }

    /** Prices the coverages bought in an insurTypesList ("typeId:name:value,..."); refuses a list that doesn't fit the insurer. */
    private List<Line> lines(JsonObject insurer, String list) throws StubServer.Refusal {
        if (list == null) throw new StubServer.Refusal("请选择险种");
        Map<Integer, JsonObject> offered = new LinkedHashMap<>();
        for (JsonElement element : insurer.getAsJsonArray("coverages")) {
            offered.put(element.getAsJsonObject().get("typeId").getAsInt(), element.getAsJsonObject());
        }
        Map<Integer, String> bought = new LinkedHashMap<>();
        for (String entry : list.split(",")) {
            String[] parts = entry.split(":");
            if (parts.length != 3 || !parts[0].trim().matches("\\d{1,6}")) throw new StubServer.Refusal("险种格式不正确: " + entry);
            int typeId = Integer.parseInt(parts[0].trim());
            if (!offered.containsKey(typeId)) throw new StubServer.Refusal("该保险公司不提供此险种: " + parts[1]);
            JsonObject type = coverageType(typeId);
            String value = parts[2].trim();
            String itemList = text(type, "itemList");
            if (value.equals("0")) continue;
            if (itemList.equals("0")) {
                if (!value.equals("1")) throw new StubServer.Refusal(text(type, "name") + "的取值不正确");
            } else if (value.equals("1")) {
                value = itemList.split(",")[0];
            } else if (!Arrays.asList(itemList.split(",")).contains(value)) {
                throw new StubServer.Refusal(text(type, "name") + "的保额不在可选范围内");
            }
            bought.put(typeId, value);
        }
        if (bought.isEmpty()) throw new StubServer.Refusal("请至少选择一个险种");
        Map<Integer, Line> lines = new LinkedHashMap<>();
        for (int pass = 0; pass < 2; pass++) {
            for (Map.Entry<Integer, String> entry : bought.entrySet()) {
                JsonObject type = coverageType(entry.getKey());
                JsonObject rate = offered.get(entry.getKey());
                int need = type.get("needItemid").getAsInt();
                if (need != 0 && !bought.containsKey(need)) throw new StubServer.Refusal(text(type, "needItemRemarks"));
                if (rate.has("ofNeed") != (pass == 1)) continue;
                Line line = new Line();
                line.typeId = entry.getKey();
                line.kind = type.get("type").getAsInt();
                line.name = text(type, "name");
                line.value = entry.getValue();
                BigDecimal price;
                if (rate.has("ofNeed")) {
                    price = rate.get("ofNeed").getAsBigDecimal().multiply(lines.get(need).price);
                } else {
                    BigDecimal amount = text(type, "itemList").equals("0") ? BigDecimal.ZERO : new BigDecimal(line.value);
                    BigDecimal perAmount = rate.has("rate") ? rate.get("rate").getAsBigDecimal() : BigDecimal.ZERO;
                    price = rate.get("base").getAsBigDecimal().add(perAmount.multiply(amount));
                }
                line.price = price.setScale(2, RoundingMode.HALF_UP);
                lines.put(line.typeId, line);
            }
        }
        List<Line> ordered = new ArrayList<>();
        for (Integer typeId : offered.keySet()) {
            if (lines.containsKey(typeId)) ordered.add(lines.get(typeId));
        }
        return ordered;
    }

    private void note(Order order, long time, String title, String message, String colour) {
        JsonObject entry = new JsonObject();
        entry.addProperty("orderId", order.item.get("id").getAsInt());
        entry.addProperty("userId", text(order.item, "userId"));
        entry.addProperty("handleTitle", title);
        entry.addProperty("handleTime", time(time, "yyyy-MM-dd HH:mm:ss"));
        entry.addProperty("handleImage", "{base}img/" + colour + ".png");
        entry.addProperty("alertmessage", message);
        order.history.add(entry);
    }

    // ---------------------------------------------------------------- catalogue and helpers

    private JsonObject insurer(String id) throws StubServer.Refusal {
        for (JsonElement element : server.data.getAsJsonArray("insurers")) {
            if (String.valueOf(id).equals(text(element.getAsJsonObject().getAsJsonObject("item"), "componyId"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("保险公司不存在");
    }

    private JsonObject coverageType(int id) {
        for (JsonElement element : server.data.getAsJsonArray("coverageTypes")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject().deepCopy();
        }
        throw new IllegalStateException("data.json: no coverage type " + id);
    }

    private static void date(String text, String message) throws StubServer.Refusal {
        try {
            if (text == null || !text.matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Refusal(message);
            LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new StubServer.Refusal(message);
        }
    }

    private static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private String hex(int bytes) {
        byte[] random = new byte[bytes];
        server.random.nextBytes(random);
        StringBuilder out = new StringBuilder();
        for (byte b : random) out.append(String.format("%02x", b));
        return out.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
