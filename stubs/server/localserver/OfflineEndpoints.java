/*
 * Stand-in for the mobileBackstage endpoints of the offline records: the voltage, line and tower lists and the
 * hidden-danger and defect libraries that OfflinePlugin caches, and the uploads of the hidden dangers and defects
 * recorded offline (record, then its photos). Data in memory; each reply is computed from the request.
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;
import static localserver.LocalServer.params;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OfflineEndpoints {
    private static final String B = "/mobileBackstage/";
    static final List<Map<String, Object>> VOLS = new ArrayList<>();
    static final List<Map<String, Object>> LINES = new ArrayList<>();
    static final List<Map<String, Object>> TOWERS = new ArrayList<>();
    static final List<Map<String, Object>> DANGER_LIBRARY = new ArrayList<>();
    static final List<Map<String, Object>> DEFECT_LIBRARY = new ArrayList<>();
    /** What the upload screens sent: the saved hidden dangers and defects (with their "kind"), and the photos. */
    public static final List<Map<String, String>> RECORDS = new ArrayList<>();
    public static final List<Map<String, Object>> FILES = new ArrayList<>();

    private OfflineEndpoints() {
    }

    public static void register() {
        VOLS.add(map("code", "37", "name", "交流500kV"));
        VOLS.add(map("code", "32", "name", "交流220kV"));
        String[][] lines = {{"L1", "500kV昌湖线", "37"}, {"L2", "500kV繁昌线", "37"}, {"L3", "220kV河湾线", "32"}};
        for (String[] l : lines) {
            LINES.add(map("lineId", l[0], "lineName", l[1], "dydj_code", l[2]));
            for (int i = 1; i <= 3; i++)
                TOWERS.add(i == 3 ? map("towerId", l[0] + "-T" + i, "towerName", "#00" + i, "lineId", l[0])
                        : map("towerId", l[0] + "-T" + i, "GTBH", "#00" + i, "lineId", l[0]));
        }
        DANGER_LIBRARY.add(map("id", "1", "name", "施工作业", "parent_id", "0"));
        DANGER_LIBRARY.add(map("id", "2", "name", "树竹生长", "parent_id", "0"));
        DANGER_LIBRARY.add(map("id", "11", "name", "吊车施工", "parent_id", "1"));
        DANGER_LIBRARY.add(map("id", "12", "name", "挖掘机施工", "parent_id", "1"));
        DANGER_LIBRARY.add(map("id", "21", "name", "树木超高", "parent_id", "2"));
        // type 1 part, 2 place (parentId a part), 3 description (parentId a place, level its defect grade)
        String[][] defects = {{"1", "1", "绝缘子", "", "", "0"}, {"2", "1", "导线", "", "", "0"}, {"3", "1", "旧部件", "", "", "1"},
                {"11", "2", "绝缘子串", "1", "", "0"}, {"21", "2", "导线本体", "2", "", "0"},
                {"111", "3", "绝缘子破损", "11", "严重", "0"}, {"112", "3", "绝缘子污秽", "11", "一般", "0"},
                {"211", "3", "导线断股", "21", "危急", "0"}};
        for (String[] d : defects)
            DEFECT_LIBRARY.add(map("id", d[0], "type", d[1], "name", d[2], "parentId", d[3], "level", d[4], "del_flag", d[5]));

        LocalServer.route(B + "common/dropDownNew/offlineDydj", r -> json(reply(200, "", VOLS)));
        LocalServer.route(B + "common/dropDownNew/offlineLine", r -> json(reply(200, "", LINES)));
        LocalServer.route(B + "common/dropDownNew/offlineTower", r -> json(reply(200, "", TOWERS)));
        LocalServer.route(B + "hiddenDanger/getdangerlibrary", r -> json(reply(200, "", where(DANGER_LIBRARY, params(r)))));
        LocalServer.route(B + "ydxjdefectManage/selectDefectManager", r -> {
            List<Map<String, Object>> small = new ArrayList<>();
            for (Map<String, Object> d : DANGER_LIBRARY)
                for (Map<String, Object> p : DANGER_LIBRARY)
                    if (d.get("parent_id").equals(p.get("id"))) {
                        Map<String, Object> row = map("pName", p.get("name"));
                        row.putAll(d);
                        small.add(row);
                    }
            return json(reply(200, "", small));
        });
        LocalServer.route(B + "appDefectCommon/getDefetLibrary", r -> json(reply(200, "", where(DEFECT_LIBRARY, params(r)))));
        LocalServer.route(B + "appDefectRecord/saveDefectRecord", r -> save("defect", params(r)));
        LocalServer.route(B + "appHiddenDanger/saveHiddenDanger", r -> save("hidden", params(r)));
        LocalServer.route(B + "appCommon/uploadRecordFile", r -> {
            Map<String, String> parts = LocalServer.multipart(r);
            String recordId = parts.get("recordId");
            boolean known = false;
            synchronized (RECORDS) {
                for (Map<String, String> rec : RECORDS) known |= rec.get("id").equals(recordId);
            }
            String file = null;
            for (String k : parts.keySet()) if (k.startsWith("file:") && !parts.get(k).isEmpty()) file = k.substring(5);
            if (!known || file == null) return json(reply(500, "记录不存在或文件为空", null));
            synchronized (FILES) {
                FILES.add(map("recordId", recordId, "fileName", file));
            }
            return json(reply(200, "", map("fileName", file)));
        });
    }

    /** The rows whose fields equal every request parameter that names one of their fields. */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, Map<String, String> params) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean ok = true;
            for (Map.Entry<String, String> p : params.entrySet())
                if (row.containsKey(p.getKey()) && !p.getValue().equals(row.get(p.getKey()))) ok = false;
            if (ok) out.add(row);
        }
        return out;
    }

    private static okhttp3.mockwebserver.MockResponse save(String kind, Map<String, String> form) {
        if (form.get("defect_tower_id") == null || form.get("defect_tower_id").isEmpty()) return json(reply(500, "杆塔不能为空", null));
        Map<String, String> rec = new java.util.LinkedHashMap<>(form);
        synchronized (RECORDS) {
            rec.put("id", form.get("defect_id"));
            rec.put("kind", kind);
            RECORDS.add(rec);
        }
        return json(reply(200, "", map("id", rec.get("id"))));
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }
}
