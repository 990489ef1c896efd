/*
 * Stand-in for the equipment and instrument servers (panoDigital/..., panoSdgz/... and the file service
 * panoSystem/file|image) that com.renravex.sdqjApp.appliance calls through EquipService and InstrumentService.
 * Units, groups, reviewers, equipment types, plans, the equipment archive and the instruments are seeded in memory;
 * applications, uploads, check-outs and test/maintenance/scrap records change that state, so an application saved is
 * the one listed, approved and checked out. The "token" header names the user: an application's status is "1" for
 * the user who filed it and "0" for everyone else (who may review it).
 */
package localserver;

import static localserver.LocalServer.GSON;
import static localserver.LocalServer.json;
import static localserver.LocalServer.map;
import static localserver.LocalServer.params;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class EquipEndpoints {
    static final List<Map<String, Object>> OFFICES = new ArrayList<>(), GROUPS = new ArrayList<>(), REVIEWERS = new ArrayList<>(),
            TYPES = new ArrayList<>(), PLANS = new ArrayList<>(), EQUIPS = new ArrayList<>(), INSTRUMENTS = new ArrayList<>(),
            ORDERS = new ArrayList<>(), TOOLS = new ArrayList<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final String[] VERIFY = {"未审核", "已审核", "已驳回"};

    private EquipEndpoints() {
    }

    public static void register() {
        seed();
        LocalServer.route("/panoSdgz/officeExpand/officeList", r -> ok(OFFICES));
        LocalServer.route("/panoDigital/wareHouse/gourpSelect", r -> ok(where(GROUPS, "pmsId", params(r).get("id"))));
        LocalServer.route("/panoDigital/wareHouse/getReviewer", r -> ok(where(REVIEWERS, "pmsId", params(r).get("id"))));
        LocalServer.route("/panoDigital/wareHouse/equipMentSelect", r -> ok(where(TYPES, "type", params(r).get("type"))));
        LocalServer.route("/panoSdgz/overHaul/workTicket/getworkdydj", r -> ok(distinct("dydj")));
        LocalServer.route("/panoSdgz/index/secondfloor/workPlanSelect", r -> ok(distinct("dwfx")));
        LocalServer.route("/panoSdgz/overHaul/workTicket/findOther", EquipEndpoints::findOther);
        LocalServer.route("/panoDigital/equip/queryequipparent", r -> {
            Map<String, Object> q = body(r);
            return page(where(EQUIPS, "importType", str(((Map<?, ?>) q.get("params")).get("importType"))), q);
        });
        LocalServer.route("/panoDigital/equip/queryparentmessage", r -> {
            List<String> ids = List.of(params(r).getOrDefault("parentIds", "").split(","));
            return ok(EQUIPS.stream().filter(e -> ids.contains(e.get("keyId")) || ids.contains(e.get("number"))).map(e -> map(
                    "unit", e.get("unit"), "unitName", e.get("unitName"), "team", e.get("team"), "teamName", e.get("teamName"),
                    "equipmentName", e.get("equipmentName"), "model", e.get("model"), "code", e.get("code"), "number", e.get("number"),
                    "equipmentId", e.get("keyId"), "keyId", e.get("keyId"))).collect(Collectors.toList()));
        });
        LocalServer.route("/panoSystem/file/uploadsinglefile", EquipEndpoints::upload);
        LocalServer.route("/panoSystem/image/ioReadImage", EquipEndpoints::readImage);
        LocalServer.route("/panoDigital/equipPlainly/wareHouse", r -> moveOut(body(r), "receiverPhone", "120002"));
        LocalServer.route("/panoDigital/equipPlainly/inWareHouse", r -> moveOut(body(r), "returnerPhone", "120001"));
        LocalServer.route("/panoDigital/wareHouse/saveWarehouse", EquipEndpoints::saveWarehouse);
        LocalServer.route("/panoDigital/wareHouse/saveOrder", EquipEndpoints::saveOrder);
        LocalServer.route("/panoDigital/wareHouse/getPageList", EquipEndpoints::pageList);
        LocalServer.route("/panoDigital/wareHouse/examine", EquipEndpoints::examine);
        LocalServer.route("/panoSdgz/instrument/page", r -> page(INSTRUMENTS, body(r)));
        LocalServer.route("/panoDigital/tempinstrment/insertTools", EquipEndpoints::insertTools);
    }

    private static void seed() {
        String[][] offices = {{"1", "PMS01", "城区运维"}, {"2", "PMS02", "郊区运维"}};
        for (String[] o : offices) {
            OFFICES.add(map("id", o[0], "pmsId", o[1], "name", o[2]));
            for (int i = 1; i <= 2; i++) {
                GROUPS.add(map("id", o[1] + "-G" + i, "NAME", o[2] + "检修" + i + "班", "pmsId", o[1]));
                REVIEWERS.add(map("role", "班长", "id", o[1] + "-R" + i, "NAME", o[2] + "审核人" + i, "pmsId", o[1]));
            }
        }
        String[][] types = {{"T01", "绝缘手套"}, {"T02", "验电器"}, {"T03", "接地线"}};
        for (String[] t : types) TYPES.add(map("code", t[0], "name", t[1], "type", "0"));
        String[][] plans = {{"城区运维", "交流220kV", "五级", "2024-05-06"}, {"城区运维", "交流500kV", "六级", "2024-05-20"},
                {"郊区运维", "交流220kV", "六级", "2024-06-03"}};
        for (int i = 0; i < plans.length; i++)
            PLANS.add(map("id", "P" + (i + 1), "gzph", "JH-2024-00" + (i + 1), "NAME", plans[i][0], "dydj", plans[i][1], "dwfx", plans[i][2],
                    "gzxz", "检修", "jhkgsj", plans[i][3] + " 08:00:00", "jhwgsj", plans[i][3] + " 18:00:00"));
        for (int i = 1; i <= 15; i++) {
            String[] o = offices[i % 2], t = types[i % 3];
            EQUIPS.add(map("keyId", "E" + i, "unit", o[1], "unitName", o[2], "team", o[1] + "-G1", "teamName", o[2] + "检修1班",
                    "equipmentName", t[1], "model", t[0] + "-M", "factory", "电力器材厂", "code", t[0], "number", "ZB" + (1000 + i),
                    "status", "120001", "useTimeStart", "2023-01-" + (10 + i), "custodianName", "保管员" + i, "importType", i <= 12 ? "1" : "0"));
        }
        for (int i = 1; i <= 13; i++)
            INSTRUMENTS.add(map("equipId", "I" + i, "equipNo", "YQ" + (2000 + i), "name", offices[i % 2][2], "ywdwMc", "所属地区" + (i % 3 + 1),
                    "company", "供电公司", "equipName", i % 2 == 0 ? "绝缘电阻表" : "接地电阻测试仪", "equipStatus", "正常"));
    }

    // ---- lookups ----

    private static MockResponse findOther(RecordedRequest r) {
        Map<String, String> q = params(r);
        String begin = q.get("beginTime1"), end = q.get("endTime1");
        return ok(PLANS.stream().filter(p -> matches(p, "NAME", q.get("CITYNAME")) && matches(p, "dwfx", q.get("DWFX"))
                && matches(p, "dydj", q.get("DYDJ"))
                && (empty(begin) || str(p.get("jhkgsj")).substring(0, 10).compareTo(begin) >= 0)
                && (empty(end) || str(p.get("jhkgsj")).substring(0, 10).compareTo(end) <= 0)).collect(Collectors.toList()));
    }

    /** The plans' voltage levels (DydjBean) or grid risk levels (FxdjBean), each once. */
    private static List<Map<String, Object>> distinct(String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object v : PLANS.stream().map(p -> p.get(field)).distinct().collect(Collectors.toList()))
            out.add(field.equals("dydj") ? map("id", String.valueOf(out.size() + 1), "dydj", v) : map("name", v, "value", String.valueOf(out.size() + 1)));
        return out;
    }

    // ---- files ----

    private static MockResponse upload(RecordedRequest r) {
        Map<String, String> parts = LocalServer.multipart(r);
        for (Map.Entry<String, String> p : parts.entrySet()) {
            if (!p.getKey().startsWith("file:")) continue;
            String name = p.getKey().substring(5), path = parts.getOrDefault("moduleName", "file") + "/" + FILES.size() + "_" + name;
            FILES.put(path, p.getValue().getBytes(StandardCharsets.ISO_8859_1));
            return ok(map("fileUrl", path, "saveType", 0, "fileOldName", name));
        }
        return fail("没有上传文件");
    }

    /** An uploaded file, or the QR code of an approved application ("qrcode/NUMBER.png"). */
    private static MockResponse readImage(RecordedRequest r) throws Exception {
        String path = params(r).getOrDefault("imagePath", "");
        byte[] bytes = FILES.get(path);
        if (bytes == null && path.startsWith("qrcode/")) {
            String number = path.substring(7).replace(".png", "");
            if (find(ORDERS, o -> number.equals(o.get("number")) && "1".equals(o.get("verify"))) != null) bytes = qrCode(number);
        }
        if (bytes == null) return new MockResponse().setResponseCode(404).setBody("no image " + path);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }

    private static byte[] qrCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- check-out and check-in ----

    /** Plain check-out (status 120002) or check-in (120001) of the listed equipment, named by number. */
    private static synchronized MockResponse moveOut(Map<String, Object> q, String phoneKey, String status) {
        List<Map<String, Object>> items = list(q.get("equipments"));
        if (items.isEmpty()) return fail("请选择装备");
        List<Map<String, Object>> equips = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> e = equip(str(item.get("equipmentId")));
            if (e == null) return fail("装备不存在: " + item.get("equipmentId"));
            equips.add(e);
        }
        for (Map<String, Object> e : equips) {
            e.put("status", status);
            e.put("userPhone", q.get(phoneKey));
        }
        return ok(null);
    }

    /** Check-out against an approved application: its equipment goes out and the application names it. */
    private static synchronized MockResponse saveWarehouse(RecordedRequest r) {
        Map<String, Object> q = body(r);
        Map<String, Object> order = find(ORDERS, o -> Objects.equals(o.get("number"), q.get("orderId")));
        if (order == null) return fail("申请单不存在");
        if (!"1".equals(order.get("verify"))) return fail("申请单未审核通过");
        List<Map<String, Object>> items = list(q.get("warehouseInfoDetails"));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> e = equip(str(item.get("parentId")));
            if (e == null) return fail("装备不存在: " + item.get("parentId"));
            e.put("status", "120002");
            e.put("userPhone", q.get("receivePhone"));
            names.add(e.get("equipmentName") + " " + e.get("number"));
        }
        if (names.isEmpty()) return fail("请选择装备");
        order.put("equipmentName", String.join(",", names));
        return ok(null);
    }

    // ---- applications ----

    private static synchronized MockResponse saveOrder(RecordedRequest r) {
        Map<String, Object> q = body(r);
        Map<String, Object> office = find(OFFICES, o -> Objects.equals(o.get("pmsId"), q.get("unit")));
        Map<String, Object> group = find(GROUPS, g -> Objects.equals(g.get("id"), q.get("team")));
        Map<String, Object> reviewer = find(REVIEWERS, g -> Objects.equals(g.get("id"), q.get("teamVerifyId")));
        List<Map<String, Object>> items = list(q.get("equipment"));
        if (office == null || group == null || reviewer == null || items.isEmpty()) return fail("申请信息不完整");
        List<String> kinds = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> item : items) {
            Map<String, Object> type = find(TYPES, t -> Objects.equals(t.get("code"), item.get("typeCode")));
            if (type == null) return fail("装备类型不存在: " + item.get("typeCode"));
            kinds.add(type.get("name") + "×" + item.get("num"));
            total += Integer.parseInt(str(item.get("num")));
        }
        int n = ORDERS.size() + 1;
        ORDERS.add(map("key_id", "O" + n, "number", "SQ" + (10000 + n), "applicant", token(r), "name", token(r),
                "unit", office.get("name"), "team", group.get("NAME"), "teamVerifyId", reviewer.get("id"), "teamVerifyName", reviewer.get("NAME"),
                "verify", "0", "teamVerifyTime", "", "equipmentType", String.join(",", kinds), "num", String.valueOf(total), "equipmentName", "",
                "planStartTime", q.get("planStartTime"), "reason", q.get("reason"), "remark", q.get("remark"), "workId", q.get("workId"),
                "createTime", now(), "codeUrl", "", "transfer_oss", ""));
        return ok(null);
    }

    /** Applications newest first, filtered by the non-empty params; teamVerify is the stored code 0/1/2. */
    private static synchronized MockResponse pageList(RecordedRequest r) {
        Map<String, Object> q = body(r);
        Map<?, ?> p = (Map<?, ?>) q.get("params");
        String token = token(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : ORDERS) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(o);
            row.put("status", token.equals(o.get("applicant")) ? "1" : "0");
            if (!matches(o, "key_id", str(p.get("keyId"))) || !matches(o, "verify", str(p.get("teamVerify")))
                    || !matches(row, "status", str(p.get("status"))) || !matches(o, "unit", str(p.get("unit")))
                    || !matches(o, "team", str(p.get("team"))) || !matches(o, "planStartTime", str(p.get("planStartTime")))) continue;
            row.put("teamVerify", VERIFY[Integer.parseInt(str(o.get("verify")))]);
            rows.add(0, row);
        }
        return page(rows, q);
    }

    /** A reviewer's verdict: teamVerify "1" approves (the QR code follows), "0" rejects. */
    private static synchronized MockResponse examine(RecordedRequest r) {
        Map<String, Object> q = body(r);
        Map<String, Object> order = find(ORDERS, o -> Objects.equals(o.get("key_id"), q.get("keyId")));
        if (order == null) return fail("申请单不存在");
        if (!"0".equals(order.get("verify"))) return fail("申请单已审核");
        boolean pass = "1".equals(q.get("teamVerify"));
        order.put("verify", pass ? "1" : "2");
        order.put("teamVerifyTime", now());
        order.put("teamVerifyContext", q.get("teamVerifyContext"));
        if (pass) {
            order.put("codeUrl", "qrcode/" + order.get("number") + ".png");
            order.put("transfer_oss", "0");
        }
        return ok(null);
    }

    // ---- test / maintenance / scrap ----

    private static synchronized MockResponse insertTools(RecordedRequest r) {
        Map<String, Object> q = body(r);
        String key = str(q.get("key_id")), manage = str(q.get("manage_type"));
        if (empty(key)) return fail("请选择设备");
        if ("1".equals(q.get("stand_type"))) {
            Map<String, Object> inst = find(INSTRUMENTS, i -> key.equals(i.get("equipId")) || key.equals(i.get("equipNo")));
            if (inst == null) return fail("仪器不存在: " + key);
            inst.put("equipStatus", new String[]{"试验", "维保", "报废"}[Integer.parseInt(manage)]);
        } else {
            Map<String, Object> e = equip(key);
            if (e == null) return fail("装备不存在: " + key);
            if (!"0".equals(manage)) e.put("status", "1".equals(manage) ? "120003" : "120004");
        }
        TOOLS.add(new java.util.LinkedHashMap<>(q));
        return ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> equip(String id) {
        return find(EQUIPS, e -> id.equals(e.get("keyId")) || id.equals(e.get("number")));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        synchronized (EquipEndpoints.class) {
            return list.stream().filter(p).findFirst().orElse(null);
        }
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> list, String field, String value) {
        return list.stream().filter(m -> Objects.equals(str(m.get(field)), value)).collect(Collectors.toList());
    }

    private static boolean matches(Map<String, Object> m, String field, String wanted) {
        return empty(wanted) || wanted.equals(str(m.get(field)));
    }

    private static MockResponse page(List<Map<String, Object>> rows, Map<String, Object> q) {
        int no = (int) Double.parseDouble(str(q.get("pageNo"))), size = (int) Double.parseDouble(str(q.get("pageSize")));
        int from = Math.max(0, (no - 1) * size);
        return ok(from >= rows.size() ? Collections.emptyList() : rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, Object> body(RecordedRequest r) {
        Map<String, Object> m = GSON.fromJson(LocalServer.body(r), new TypeToken<Map<String, Object>>() {}.getType());
        return m == null ? new java.util.LinkedHashMap<>() : m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : Collections.emptyList();
    }

    private static String token(RecordedRequest r) {
        String t = r.getHeader("token");
        return t == null ? "" : t;
    }

    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static MockResponse ok(Object data) {
        return json(map("code", 200, "msg", "成功", "data", data));
    }

    private static MockResponse fail(String msg) {
        return json(map("code", 500, "msg", msg, "data", null));
    }
}
