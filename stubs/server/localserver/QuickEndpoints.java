/*
 * Stand-in for the mobileBackstage endpoints of the quick inspection (com.renravex.sdqjApp.ydxj through NormalService
 * and QuickService): the company's voltage grades, lines and towers (with their positions), the towers near a
 * position, the inspection items, the defects and hidden dangers recorded on a tower, and the patrol records saved.
 * Data in memory; each reply is computed from the request. The photo upload is EquipEndpoints' file service.
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;
import static localserver.LocalServer.params;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public final class QuickEndpoints {
    private static final String B = "/mobileBackstage/";
    /** Towers farther than this from the posted position are not near (metres). */
    static final double NEAR = 3000;
    static final List<Map<String, Object>> DYDJ = new ArrayList<>(), LINES = new ArrayList<>(), TOWERS = new ArrayList<>(),
            ITEMS = new ArrayList<>(), DEFECTS = new ArrayList<>(), DANGERS = new ArrayList<>();
    /** The patrol records saved (the form as posted, with the id given). */
    public static final List<Map<String, String>> RECORDS = new ArrayList<>();

    private QuickEndpoints() {
    }

    public static void register() {
        DYDJ.add(map("voltageGrade", "37", "voltageGradeName", "交流500kV"));
        DYDJ.add(map("voltageGrade", "32", "voltageGradeName", "交流220kV"));
        // line id, name, voltage grade, first tower's lat and lng (GCJ-02); towers 200 m apart to the north-east
        Object[][] lines = {{"L1", "500kV昌湖线", "37", 31.8500, 117.2600}, {"L2", "500kV繁昌线", "37", 31.8620, 117.2480},
                {"L3", "220kV河湾线", "32", 31.9300, 117.3300}};
        for (Object[] l : lines) {
            LINES.add(map("lineId", l[0], "lineName", l[1], "voltageGrade", l[2]));
            for (int i = 1; i <= 3; i++)
                TOWERS.add(map("OBJ_ID", l[0] + "-T" + i, "office_id", "PMS01", "GTBH", "#00" + i, "lineId", l[0],
                        "lat", String.format(Locale.ROOT, "%.4f", (double) l[3] + 0.0013 * (i - 1)), "lng", String.format(Locale.ROOT, "%.4f", (double) l[4] + 0.0013 * (i - 1))));
        }
        String[] items = {"杆塔本体", "基础", "绝缘子", "导地线", "金具", "通道环境"};
        for (int i = 0; i < items.length; i++) ITEMS.add(map("typeName", items[i], "typeValue", String.valueOf(i + 1)));
        DEFECTS.add(map("id", "D1", "tower_id", "L1-T1", "line_id", "L1", "defect_place_name", "绝缘子", "defect_part_name", "绝缘子串",
                "defect_describe_name", "绝缘子破损", "defectr_grade_name", "严重"));
        DEFECTS.add(map("id", "D2", "tower_id", "L1-T1", "line_id", "L1", "defect_place_name", "导线", "defect_part_name", "导线本体",
                "defect_describe_name", "导线断股", "defectr_grade_name", "危急"));
        DEFECTS.add(map("id", "D3", "tower_id", "L2-T2", "line_id", "L2", "defect_place_name", "绝缘子", "defect_part_name", "绝缘子串",
                "defect_describe_name", "绝缘子污秽", "defectr_grade_name", "一般"));
        DANGERS.add(map("id", "H1", "tower_id", "L1-T1", "big_type_name", "施工作业", "small_type_name", "吊车施工", "danger_grade_name", "重大"));
        DANGERS.add(map("id", "H2", "tower_id", "L2-T2", "big_type_name", "树竹生长", "small_type_name", "树木超高", "danger_grade_name", "一般"));

        LocalServer.route(B + "appCommon/getCompanyDydjList", r -> json(reply(200, "", DYDJ)));
        LocalServer.route(B + "appCommon/getCompanyLineList", r -> json(reply(200, "", where(LINES, "voltageGrade", params(r).get("voltageGrade")))));
        LocalServer.route(B + "appCommon/getCompanyTowerList", r -> json(reply(200, "", where(TOWERS, "lineId", params(r).get("lineId")))));
        LocalServer.route(B + "appCommon/getNearTowerList", QuickEndpoints::near);
        LocalServer.route(B + "appCommon/getInspectionItem", r -> json(reply(200, "", ITEMS)));
        LocalServer.route(B + "appDefectRecord/getDefectRecordByTower", r -> json(reply(200, "", where(DEFECTS, "tower_id", params(r).get("towerId")))));
        LocalServer.route(B + "appHiddenDanger/getHiddenDangerByTower", r -> json(reply(200, "", where(DANGERS, "tower_id", params(r).get("towerId")))));
        LocalServer.route(B + "appTourRecord/saveRecord", r -> {
            Map<String, String> form = params(r);
            synchronized (RECORDS) {
                form.put("id", "R" + (RECORDS.size() + 1));
                RECORDS.add(form);
            }
            return json(reply(200, "", map("id", form.get("id"))));
        });
    }

    /** The towers within NEAR of the posted lat, lng (on the posted line, if one is given), nearest first. */
    private static MockResponse near(okhttp3.mockwebserver.RecordedRequest r) {
        Map<String, String> p = params(r);
        double lat, lng;
        try {
            lat = Double.parseDouble(p.get("lat"));
            lng = Double.parseDouble(p.get("lng"));
        } catch (RuntimeException e) {
            return json(reply(500, "位置不正确", null));
        }
        String lineId = p.getOrDefault("lineId", "");
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> t : TOWERS) {
            double d = metres(lat, lng, Double.parseDouble((String) t.get("lat")), Double.parseDouble((String) t.get("lng")));
            if (d > NEAR || !lineId.isEmpty() && !lineId.equals(t.get("lineId"))) continue;
            Map<String, Object> line = where(LINES, "lineId", (String) t.get("lineId")).get(0);
            Map<String, Object> row = map("distance", String.valueOf(Math.round(d)), "XLMC", line.get("lineName"), "voltageId", line.get("voltageGrade"),
                    "voltageName", where(DYDJ, "voltageGrade", (String) line.get("voltageGrade")).get(0).get("voltageGradeName"));
            row.putAll(t);
            near.add(row);
        }
        near.sort(Comparator.comparingLong(t -> Long.parseLong((String) t.get("distance"))));
        return json(reply(200, "", near));
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The rows whose field has the value; every row when no value is given (no voltage grade: all the lines). */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (value == null || value.isEmpty() || String.valueOf(row.get(field)).equals(value)) out.add(row);
        return out;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }
}
