/*
 * Keeps a shared list of latitude/longitude vertices and tests points against a polygon by ray
 * casting. Callers fill polygonPoints through addPoint and pass it, or any other vertex list, to
 * containsPoint.
 */
package app.tower.geometry;

import com.dji.mapkit.core.models.DJILatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonUtils {

    /**
     * Static and public, so every caller reads and changes the same vertices.
     */
    public static ArrayList<DJILatLng> polygonPoints = new ArrayList<>();

    /**
     * 添加一个点
     * @param lat 纬度
     * @param lng 经度
     */
    public static void addPoint(double lat,double lng){
        DJILatLng point = new DJILatLng(lat,lng);
        polygonPoints.add(point);
    }

    /**
     * 判断是否在多边形内（射线法）
     * @param Latitude 纬度
     * @param Longitude 经度
     * @param polygon 多边形顶点
     * @return 是否在多边形内，顶点或边界上的点也算在内
     */
    public static boolean containsPoint(double Latitude,double Longitude, List<DJILatLng> polygon){
        boolean isInside = false;

        if(polygon != null){
            int count = polygon.size();
            int intersectCount = 0;//交点数，初始为0

            // j trails i by one and starts at the last vertex, so the closing edge from the last
            // vertex back to the first is tested too.
            int j = count - 1;
            for(int i = 0; i < count; i++) {
                //取多边形的两个点
                double x1,y1,x2,y2;
                x1 = polygon.get(i).getLongitude();
                y1 = polygon.get(i).getLatitude();
                x2 = polygon.get(j).getLongitude();
                y2 = polygon.get(j).getLatitude();

                if( (x1 == Longitude && y1 == Latitude) || (x2 == Longitude && y2 == Latitude) ) {
                    return true;//当前点在顶点上
                }

                if( y1 == Latitude && y2 == Latitude && Longitude >= Math.min(x1, x2) && Longitude <= Math.max(x1, x2) ) {
                    return true;//当前点在水平边界上
                }

                //相邻两个点处于y的同一侧，直接取下一个
                if( (y1 < Latitude && y2 >= Latitude) || (y1 >= Latitude && y2 < Latitude) ) {
                    double intersectX = x1 + (Latitude - y1) * (x2 - x1) / (y2 - y1);
                    if(intersectX == Longitude) {//当前点在边界上
                        return true;
                    } else if(intersectX > Longitude) {//当前点在多边形的左侧
                        intersectCount++;
                    }
                }
                j = i;//更新
            }
            // E.g. a unit square and the point (0.5, 0.5): only the edge at longitude 1 lies east,
            // giving one crossing, which is odd, so the point is inside. A null or empty polygon
            // gives false.
            isInside = (intersectCount % 2 != 0);//交点个数为奇数个时，则当前点在多边形内
        }

        return isInside;
    }

}
