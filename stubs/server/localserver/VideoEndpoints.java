/*
 * Stand-in for the video platform the com.dw.play camera screens call through VideoService: the offices, voltage
 * levels, lines and towers of the filters (panoSdgz/device/basLine/...), the cameras on the towers with their stream
 * and snapshot, the camera control (panoSdgz/streamingMedia/ptzControlUrl) and the presets
 * (panoSystem/device/obPreset/list). Data in memory; each reply is computed from the request. The server moves no
 * camera: it keeps each control command it accepts (COMMANDS), and a "set preset" or "clear preset" saves or deletes
 * the camera's preset numbered by the command's para. A request without a token (or with the text "null") is refused.
 */
package localserver;

import static localserver.LocalServer.json;
import static localserver.LocalServer.map;
import static localserver.LocalServer.params;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class VideoEndpoints {
    private static final String B = "/panoSdgz/device/basLine/";
    private static final String[][] VOLTS = {{"37", "交流500kV"}, {"32", "交流220kV"}};
    /** The commands a camera takes: the words as the screen joins them (U+00A0), goto_preset as written. */
    private static final Set<String> MOVES = Set.of("up", "down", "left", "right", "up\u00a0left", "up\u00a0right",
            "down\u00a0left", "down\u00a0right", "zoom\u00a0in", "zoom\u00a0out");
    static final List<Map<String, Object>> OFFICES = new ArrayList<>(), LINES = new ArrayList<>(), TOWERS = new ArrayList<>(),
            CAMERAS = new ArrayList<>();
    /** The presets (presetNo, presetName, cameraId, id) and every control command accepted, in order. */
    public static final List<Map<String, Object>> PRESETS = new ArrayList<>(), COMMANDS = new ArrayList<>();

    private VideoEndpoints() {
    }

    public static void register() {
        String[][] offices = {{"1", "国网济南供电公司", "37401"}, {"2", "国网青岛供电公司", "37402"}};
        for (String[] o : offices) OFFICES.add(map("id", o[0], "name", o[1], "pmsId", o[2]));
        // line id, name, office pmsId, voltage code; two towers each, a camera on each tower (the last one offline)
        String[][] lines = {{"V1", "500kV济北线", "37401", "37"}, {"V2", "220kV历城线", "37401", "32"}, {"V3", "500kV崂山线", "37402", "37"}};
        for (String[] l : lines) {
            LINES.add(map("id", l[0], "name", l[1], "pmsId", l[2], "dydj", l[3]));
            for (int i = 1; i <= 2; i++) {
                String tower = l[0] + "-T" + i, code = "CAM-" + tower;
                TOWERS.add(map("id", tower, "name", "#00" + i, "lineId", l[0]));
                CAMERAS.add(map("key_id", "K-" + tower, "code", code, "cameraName", l[1] + " #00" + i + " 摄像头", "lineName", l[1],
                        "towerNo", "#00" + i, "officeName", office(l[2]).get("name"), "dydj", volt(l[3]), "status", CAMERAS.size() == 5 ? 0 : 1,
                        "cityCode", l[2], "dydjCode", l[3], "lineId", l[0], "runningTowerId", tower));
            }
        }
        PRESETS.add(map("id", "P1", "cameraId", "CAM-V1-T1", "presetNo", "1", "presetName", "大号侧"));
        PRESETS.add(map("id", "P2", "cameraId", "CAM-V1-T1", "presetNo", "2", "presetName", "小号侧"));

        LocalServer.route(B + "getAllOffice", signed(r -> ok(OFFICES)));
        LocalServer.route(B + "getDydjSelectByOfficePmsId", signed(r -> {
            Set<Object> codes = LINES.stream().filter(l -> l.get("pmsId").equals(params(r).get("cityCode"))).map(l -> l.get("dydj")).collect(Collectors.toSet());
            List<Map<String, Object>> levels = new ArrayList<>();
            for (String[] v : VOLTS) if (codes.contains(v[0])) levels.add(map("code", v[0], "name", v[1]));
            return ok(levels);
        }));
        LocalServer.route(B + "getLineSelectByOfficePmsIdAndDydj", signed(r -> ok(rows(LINES, params(r).get("cityCode"), "pmsId", params(r).get("dydj"), "dydj"))));
        LocalServer.route(B + "getTowerSelectByLineId", signed(r -> ok(rows(TOWERS, params(r).get("lineId"), "lineId"))));
        LocalServer.route(B + "getCameraByLineIdOrRunningTowerId", signed(r -> {
            Map<String, String> q = params(r);
            String host = "http://" + r.getHeader("Host") + "/panoSdgz/streamingMedia/";
            return ok(rows(CAMERAS, q.get("cityCode"), "cityCode", q.get("dydj"), "dydjCode", q.get("lineId"), "lineId", q.get("runningTowerId"), "runningTowerId")
                    .stream().map(c -> map("key_id", c.get("key_id"), "value", host + "live/" + c.get("code") + ".flv", "towerNo", c.get("towerNo"),
                            "lineName", c.get("lineName"), "cameraName", c.get("cameraName"), "officeName", c.get("officeName"), "dydj", c.get("dydj"),
                            "code", c.get("code"), "show_pic", host + "snapshot/" + c.get("code") + ".png", "status", c.get("status")))
                    .collect(Collectors.toList()));
        }));
        LocalServer.route("/panoSdgz/streamingMedia/snapshot/*", VideoEndpoints::snapshot);
        LocalServer.route("/panoSdgz/streamingMedia/ptzControlUrl", signed(VideoEndpoints::control));
        LocalServer.route("/panoSystem/device/obPreset/list", signed(r -> ok(rows(PRESETS, params(r).get("callNum"), "cameraId"))));
    }

    /** A camera command: {type, cameraid, command, para, stop}. */
    private static MockResponse control(RecordedRequest r) {
        @SuppressWarnings("unchecked")
        Map<String, Object> c = LocalServer.GSON.fromJson(LocalServer.body(r), Map.class);
        Map<String, Object> camera = CAMERAS.stream().filter(m -> m.get("code").equals(c.get("cameraid"))).findFirst().orElse(null);
        String command = String.valueOf(c.get("command")), no = String.valueOf(c.get("para"));
        if (!"ptzcontrol".equals(c.get("type")) || camera == null) return reply(500, "无此摄像头", null);
        if (Objects.equals(camera.get("status"), 0)) return reply(500, "摄像头离线", null);
        synchronized (VideoEndpoints.class) {
            List<Map<String, Object>> preset = PRESETS.stream().filter(p -> p.get("cameraId").equals(c.get("cameraid")) && p.get("presetNo").equals(no))
                    .collect(Collectors.toList());
            if (command.equals("set\u00a0preset")) {
                PRESETS.removeAll(preset);
                PRESETS.add(map("id", "P" + System.nanoTime(), "cameraId", c.get("cameraid"), "presetNo", no, "presetName", "预置位" + no));
            } else if (command.equals("clear\u00a0preset") || command.equals("goto_preset")) {
                if (preset.isEmpty()) return reply(500, "无此预置位", null);
                if (command.startsWith("clear")) PRESETS.removeAll(preset);
            } else if (!MOVES.contains(command)) {
                return reply(500, "未知命令", null);
            }
            COMMANDS.add(c);
        }
        return ok(c);
    }

    /** A camera's snapshot: a plain picture, green when the camera is online, grey when offline. */
    private static MockResponse snapshot(RecordedRequest r) throws Exception {
        String code = r.getPath().replaceAll(".*/snapshot/([^.?]+).*", "$1");
        Map<String, Object> camera = CAMERAS.stream().filter(m -> m.get("code").equals(code)).findFirst().orElse(null);
        if (camera == null) return new MockResponse().setResponseCode(404);
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Objects.equals(camera.get("status"), 1) ? new Color(0x2E7D32) : Color.GRAY);
        g.fillRect(0, 0, 64, 36);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    /** The rows whose fields equal the given values, an empty or missing value matching all: (value, field) pairs. */
    private static List<Map<String, Object>> rows(List<Map<String, Object>> list, String... valueField) {
        synchronized (VideoEndpoints.class) {
            return list.stream().filter(m -> {
                for (int i = 0; i + 1 < valueField.length; i += 2)
                    if (valueField[i] != null && !valueField[i].isEmpty() && !valueField[i].equals(m.get(valueField[i + 1]))) return false;
                return true;
            }).collect(Collectors.toList());
        }
    }

    /** The handler, for a request that carries a token (the text "null" is what a screen saves for none). */
    private static LocalServer.Handler signed(LocalServer.Handler handler) {
        return r -> {
            String token = r.getHeader("token");
            return token == null || token.isEmpty() || token.equals("null") ? reply(401, "未登录", null) : handler.handle(r);
        };
    }

    private static MockResponse ok(Object data) {
        return reply(200, "成功", data);
    }

    private static MockResponse reply(int code, String msg, Object data) {
        return json(map("code", code, "msg", msg, "data", data));
    }

    private static Map<String, Object> office(String pmsId) {
        return OFFICES.stream().filter(o -> o.get("pmsId").equals(pmsId)).findFirst().orElseThrow();
    }

    private static String volt(String code) {
        for (String[] v : VOLTS) if (v[0].equals(code)) return v[1];
        return code;
    }
}
