/* Stands in for the DJI SDK: keys of the product as a whole. */
package dji.keysdk;

public class ProductKey extends DJIKey {
    public static final String CONNECTION = "Connection";

    private ProductKey(String param) {
        super("Product", 0, null, param);
    }

    public static ProductKey create(String param) {
        return new ProductKey(param);
    }
}
