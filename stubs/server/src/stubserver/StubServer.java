package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (HttpClientConfig.BASE_URL ".../manage/" and BASE_IMAGE_URL "/"),
 * which can't be had. Listens on 127.0.0.1, serves APIClient's paths under /manage/ (form or
 * multipart POST fields, or the query string) in the envelope of http.BaseResponse, and under "/"
 * the files it keeps: uploads, the pages and data files of its catalogue (data.json beside it,
 * system property "stub.data") and generated solid-colour pictures img/rrggbb.png. The region table
 * is read from the weathercitys rows of cars.sql beside the data file, the SQL that makes the app's
 * res/raw/cars. State (users, codes, customers, orders, uploads) lives in memory.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String PHONE = "[1][34578]\\d{9}";
    private static final Pattern IMAGE = Pattern.compile("img/([0-9a-fA-F]{6})\\.png");
    private static final Pattern REGION_ROW = Pattern.compile(
            "INSERT INTO weathercitys VALUES \\((\\d+),\\s*(\\d+),\\s*(\\d+),\\s*'([^']*)'");
    private static final String[] CUSTOMER_FIELDS = {"carOwnersName", "insurMobileNo", "sex", "birthday", "birthdayData",
            "renewalDate", "renewalMonth", "initial", "headPhoto", "brandCode", "brandNo", "carNo", "carIdCard", "engineNo",
            "vinNo", "registerDate", "isTransCar", "transCarDate", "bussiInsurEffecDate", "trafficInsurEffecDate"};

    /** A request the server refuses: answered with errorCode "1" and the message. */
    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    private interface Endpoint {
        JsonElement handle(Form form) throws Refusal;
    }

    final JsonObject data;
    /** cityCode → {parentCode, cityName}, from the weathercitys rows of cars.sql. */
    final Map<Integer, String[]> regions = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Random random = new SecureRandom();
    final long payWindowSeconds = Long.getLong("stub.payWindowSeconds", 1800);
    private volatile long quoteDelaySeconds = Long.getLong("stub.quoteDelaySeconds", 120);

    private HttpServer http;
    private ExecutorService executor;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Orders orders = new Orders(this);
    private int nextUserId = 10001;
    private int nextCustomerId = 1;

    private StubServer(int port) throws IOException {
        File dataFile = new File(System.getProperty("stub.data", "stubs/server/data.json")).getAbsoluteFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Matcher row = REGION_ROW.matcher(new String(Files.readAllBytes(new File(dataFile.getParentFile(), "cars.sql").toPath()),
                StandardCharsets.UTF_8));
        while (row.find()) {
            regions.put(Integer.valueOf(row.group(2)), new String[]{row.group(3), row.group(4)});
        }
        routes();
        listen(port);
    }

    private void listen(int port) throws IOException {
        executor = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** After stop(): listens again on the same port, with the state it had. */
    public void restart() {
        try {
            listen(getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Seconds from placing an order until it is quoted when read (system property stub.quoteDelaySeconds). */
    public void setQuoteDelaySeconds(long seconds) {
        quoteDelaySeconds = seconds;
    }

    long quoteDelaySeconds() {
        return quoteDelaySeconds;
    }

    String base() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.base() + " (API " + server.base() + "manage/)");
    }

    private void routes() {
        endpoints.put("client/baoIndex/getDataFile", this::getDataFile);
        endpoints.put("client/baoIndex/findIndexPage", this::findIndexPage);
        endpoints.put("client/baoInsuranceProps/getInsuranceUrlList", this::getInsuranceUrlList);
        endpoints.put("client/baoIndex/getConsult", this::getConsult);
        endpoints.put("client/baoProduct/findProduct", this::findProduct);
        endpoints.put("client/baoUser/sendSms", this::sendSms);
        endpoints.put("client/baoUser/saveProxyAppUser", this::saveProxyAppUser);
        endpoints.put("client/baoUser/updateProxyUser", this::updateProxyUser);
        endpoints.put("client/baoUser/uploadHeadImage", f -> {
            user(f.get("userId"));
            return one("headImage", store(f, "file", "head"));
        });
        endpoints.put("client/baoWallet/findWalletByUserId", f -> {
            user(f.get("userId", f.get("userid")));
            return one("wallet", one("walletAmt", "0.00"));
        });
        endpoints.put("client/baoIndex/findMyData", this::findMyData);
        endpoints.put("client/baoOrderClient/sycOrderClient", this::sycOrderClient);
        endpoints.put("client/baoOrderClient/getOrderClientList", f -> customerList(user(f.get("userId"))));
        endpoints.put("client/baoOrderClient/saveOrderClient", this::saveOrderClient);
        endpoints.put("client/baoOrderClient/deleteOrderClient", this::deleteOrderClient);
        endpoints.put("client/baoOrderClient/uploadClientHeadImage", f -> {
            if (f.get("id") != null && !customers.containsKey(f.get("id"))) throw new Refusal("客户不存在");
            return one("headImage", store(f, "file", "client"));
        });
        endpoints.put("client/baoCar/uploadImage", f -> one("fileName", store(f, "pic", "car")));
        endpoints.put("client/baoInsuConcep/findInsurModelByCompanyId", orders::findInsurModel);
        endpoints.put("client/baoOrder/saveOrUpdateOrder", f -> orders.saveOrUpdate(f, f.get("userId") == null ? null : user(f.get("userId"))));
        endpoints.put("client/baoOrder/getOrderPage", f -> orders.page(f, f.get("userId") == null ? null : user(f.get("userId"))));
        endpoints.put("client/baoOrder/getOrderPayPageInfo", orders::payInfo);
        endpoints.put("client/baoOrder/queryOrdertimerhistory", orders::history);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("manage/")) {
                api(exchange, path.substring("manage/".length()).replaceFirst("^/+", ""));
            } else {
                file(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        Endpoint endpoint = endpoints.get(path);
        JsonObject envelope = new JsonObject();
        int status = 200;
        if (endpoint == null) {
            status = 404;
            envelope.addProperty("errorCode", "1");
            envelope.addProperty("errorMessage", "未知接口: " + path);
        } else {
            Form form = Form.parse(exchange);
            try {
                JsonElement reply;
                synchronized (this) {
                    reply = endpoint.handle(form);
                }
                envelope.addProperty("errorCode", "0");
                envelope.addProperty("errorMessage", "");
                envelope.add("data", reply);
            } catch (Refusal refusal) {
                envelope.addProperty("errorCode", "1");
                envelope.addProperty("errorMessage", refusal.getMessage());
            }
        }
        send(exchange, status, "application/json; charset=utf-8",
                GSON.toJson(envelope).replace("{base}", base()).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(path)) {
            send(exchange, 200, "text/html; charset=utf-8",
                    pages.get(path).getAsString().replace("{base}", base()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (JsonElement dataFile : data.getAsJsonArray("dataFiles")) {
            if (path.equals(dataFile.getAsJsonObject().get("path").getAsString())) {
                send(exchange, 200, "application/json; charset=utf-8",
                        GSON.toJson(dataFile.getAsJsonObject().get("content")).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        byte[] bytes = files.get(path);
        if (bytes != null) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            return;
        }
        Matcher image = IMAGE.matcher(path);
        if (image.matches()) {
            send(exchange, 200, "image/png", pictures.computeIfAbsent(image.group(1).toLowerCase(), StubServer::png));
            return;
        }
        send(exchange, 404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(String hex) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode("#" + hex).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject one(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return object;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    JsonObject user(String id) throws Refusal {
        JsonObject user = id == null ? null : users.get(id);
        if (user == null) throw new Refusal("用户不存在");
        return user;
    }

    /** Keeps the uploaded part and returns the path it is served at. */
    private String store(Form form, String part, String folder) throws Refusal {
        byte[] bytes = form.file(part);
        if (bytes == null || bytes.length == 0) throw new Refusal("请选择要上传的图片");
        String name = form.fileName(part);
        String extension = name != null && name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String path = "upload/" + folder + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
        files.put(path, bytes);
        return path;
    }

    /** Region names for the codes, "省 市 区"; refuses codes that are unknown or not one chain. */
    String regionNames(String state, String city, String town) throws Refusal {
        String[] s = region(state), c = region(city), t = region(town);
        if (!s[0].equals("0") || !c[0].equals(state) || !t[0].equals(city)) throw new Refusal("所选地区不正确");
        return s[1] + " " + c[1] + " " + t[1];
    }

    private String[] region(String code) throws Refusal {
        String[] row = code != null && code.matches("\\d{1,9}") ? regions.get(Integer.valueOf(code)) : null;
        if (row == null) throw new Refusal("地区编码不存在: " + code);
        return row;
    }

    /** Compares dotted version numbers ("1.10" > "1.9"). */
    private static int compareVersions(String a, String b) throws Refusal {
        if (!a.matches("\\d+(\\.\\d+)*") || !b.matches("\\d+(\\.\\d+)*")) throw new Refusal("版本号格式不正确");
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** ID card number: 18 digits with the ISO 7064 MOD 11-2 check character, or the old 15 digits. */
    static boolean idNumberPasses(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    // ---------------------------------------------------------------- catalogue

    private JsonElement getDataFile(Form form) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("dataFiles")) {
            JsonObject dataFile = element.getAsJsonObject();
            String version = text(dataFile, "dataVersion");
            String sent = form.get(text(dataFile, "dataCode"));
            if (sent == null || compareVersions(version, sent) > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("dataCode", text(dataFile, "dataCode"));
                item.addProperty("dataVersion", version);
                item.addProperty("dataPath", "{base}" + text(dataFile, "path"));
                list.add(item);
            }
        }
        return one("list", list);
    }

    private JsonElement findIndexPage(Form form) throws Refusal {
        String type = form.get("type");
        JsonObject index = data.getAsJsonObject("index");
        if (type == null || !index.has(type)) throw new Refusal("未知类型: " + type);
        return one(type, index.get(type));
    }

    private JsonElement getInsuranceUrlList(Form form) throws Refusal {
        String type = form.get("type");
        JsonObject insurance = data.getAsJsonObject("insurance");
        if (type == null || !insurance.has(type)) throw new Refusal("未知类型: " + type);
        JsonObject reply = insurance.getAsJsonObject(type).deepCopy();
        JsonArray urlList = new JsonArray();
        for (JsonElement insurer : data.getAsJsonArray("insurers")) {
            urlList.add(insurer.getAsJsonObject().get("item"));
        }
        reply.add("urlList", urlList);
        return reply;
    }

    private JsonElement getConsult(Form form) throws Refusal {
        String id = form.get("id", "0");
        String flag = form.get("flag", "lt");
        if (!id.matches("\\d+") || !(flag.equals("lt") || flag.equals("gt"))) throw new Refusal("参数不正确");
        long cursor = Long.parseLong(id);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            long articleId = Long.parseLong(text(element.getAsJsonObject(), "id"));
            if (flag.equals("lt") ? cursor == 0 || articleId < cursor : articleId > cursor) {
                matching.add(element.getAsJsonObject());
            }
        }
        matching.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(text(a, "id"))).reversed());
        int pageSize = 5;
        JsonObject consultList = new JsonObject();
        consultList.add("list", GSON.toJsonTree(matching.subList(0, Math.min(pageSize, matching.size()))));
        consultList.addProperty("lastPage", matching.size() <= pageSize);
        return one("consultList", consultList);
    }

    private JsonElement findProduct(Form form) throws Refusal {
        JsonObject product = data.getAsJsonObject("product");
        String code = form.get("prodCode");
        if (code == null || !code.equals(text(product.getAsJsonObject("product"), "prodCode"))) throw new Refusal("未知产品: " + code);
        String sent = form.get("prodVersion");
        if (sent == null) throw new Refusal("缺少版本号");
        JsonObject reply = product.deepCopy();
        reply.addProperty("isnew", compareVersions(text(product.getAsJsonObject("productVersion"), "version"), sent) > 0 ? 1 : 0);
        return reply;
    }

    // ---------------------------------------------------------------- users

    private JsonElement sendSms(Form form) throws Refusal {
        String phone = form.get("phone");
        if (phone == null || !phone.matches(PHONE)) throw new Refusal("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return new JsonObject();
    }

    private JsonElement saveProxyAppUser(Form form) throws Refusal {
        String phone = form.get("phone");
        if (phone == null || !phone.matches(PHONE)) throw new Refusal("手机号码格式不正确");
        String code = form.get("code");
        if (code == null || !code.equals(codes.get(phone))) throw new Refusal("验证码错误");
        JsonObject user = null;
        for (JsonObject known : users.values()) {
            if (phone.equals(text(known, "moblie"))) user = known;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(nextUserId++));
            user.addProperty("moblie", phone);
            user.addProperty("isAuth", 0);
            user.addProperty("isAudit", "00");
            user.addProperty("auditResult", "00");
            users.put(text(user, "id"), user);
        }
        // The push ids the app got when it bound: the device the user's pushes go to.
        for (String key : new String[]{"baiduUserId", "baiduChannelId"}) {
            if (form.get(key) != null) user.addProperty(key, form.get(key));
        }
        return one("userInfo", user);
    }

    private JsonElement updateProxyUser(Form form) throws Refusal {
        JsonObject user = user(form.get("userId"));
        JsonObject changed = user.deepCopy();
        if (form.get("userName") == null && form.get("sex") == null && form.get("areaName") == null
                && form.get("headImage") == null && form.get("cardId") == null && form.get("companyName") == null) {
            throw new Refusal("没有要修改的内容");
        }
        String sex = form.get("sex");
        if (sex != null && !sex.equals("0") && !sex.equals("1")) throw new Refusal("性别不正确");
        String headImage = form.get("headImage");
        if (headImage != null && !files.containsKey(headImage)) throw new Refusal("头像不存在，请重新上传");
        String[][] copies = {{"userName", "nickName"}, {"sex", "sex"}, {"areaName", "city"}, {"headImage", "headImage"}};
        for (String[] copy : copies) {
            if (form.get(copy[0]) != null) changed.addProperty(copy[1], form.get(copy[0]));
        }
        String cardId = form.get("cardId");
        String name = form.get("companyName");
        if ((cardId == null) != (name == null)) throw new Refusal(cardId == null ? "请输入身份证号码" : "请输入真实姓名");
        if (cardId != null) {
            String audit = idNumberPasses(cardId) ? "01" : "02";
            changed.addProperty("cardId", cardId.toUpperCase());
            changed.addProperty("companyName", name);
            changed.addProperty("isAudit", audit);
            changed.addProperty("auditResult", audit);
        }
        boolean complete = true;
        for (String key : new String[]{"nickName", "sex", "city", "headImage"}) {
            complete &= text(changed, key) != null;
        }
        if (complete) changed.addProperty("isAuth", 1);
        users.put(text(user, "id"), changed);
        return one("userInfo", changed);
    }

    private JsonElement findMyData(Form form) throws Refusal {
        JsonObject user = user(form.get("userId", form.get("userid")));
        JsonObject reply = new JsonObject();
        reply.addProperty("myOrder", String.valueOf(orders.count(text(user, "id"))));
        reply.add("userPropsInfo", user);
        return reply;
    }

    // ---------------------------------------------------------------- customers

    private JsonElement customerList(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject customer : customers.values()) {
            if (text(user, "id").equals(text(customer, "userId"))) list.add(customer);
        }
        list.sort(Comparator.comparing((JsonObject c) -> String.valueOf(text(c, "initial"))));
        return one("list", one("list", list));
    }

    /** Creates (no id) or updates the user's customer from the fields given. */
    private JsonObject saveCustomer(JsonObject user, String id, Map<String, String> fields) throws Refusal {
        JsonObject customer = new JsonObject();
        if (id != null) {
            JsonObject known = customers.get(id);
            if (known == null || !text(user, "id").equals(text(known, "userId"))) throw new Refusal("客户不存在");
            customer = known.deepCopy();
        }
        for (String key : CUSTOMER_FIELDS) {
            String value = fields.get(key);
            if (value != null && !value.trim().isEmpty()) customer.addProperty(key, value.trim());
        }
        if (text(customer, "carOwnersName") == null) throw new Refusal("请输入客户姓名");
        if (id == null) {
            customer.addProperty("id", String.valueOf(nextCustomerId++));
            customer.addProperty("userId", text(user, "id"));
        }
        customers.put(text(customer, "id"), customer);
        return customer;
    }

    private JsonElement saveOrderClient(Form form) throws Refusal {
        JsonObject user = user(form.get("userId"));
        return one("baoOrderClient", saveCustomer(user, form.get("id"), form.fields()));
    }

    private JsonElement deleteOrderClient(Form form) throws Refusal {
        JsonObject user = user(form.get("userId"));
        JsonObject customer = form.get("id") == null ? null : customers.get(form.get("id"));
        if (customer == null || !text(user, "id").equals(text(customer, "userId"))) throw new Refusal("客户不存在");
        customers.remove(form.get("id"));
        return new JsonObject();
    }

    private JsonElement sycOrderClient(Form form) throws Refusal {
        JsonObject user = user(form.get("userId"));
        JsonArray items;
        try {
            items = JsonParser.parseString(form.get("data", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal("客户数据格式不正确");
        }
        for (JsonElement element : items) {
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive()) fields.put(entry.getKey(), entry.getValue().getAsString());
            }
            String id = fields.get("id");
            boolean own = id != null && customers.containsKey(id) && text(user, "id").equals(text(customers.get(id), "userId"));
            saveCustomer(user, own ? id : null, fields);
        }
        return customerList(user);
    }
}
