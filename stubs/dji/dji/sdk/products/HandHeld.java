/* Stands in for the DJI SDK: a handheld product; the stand-in connects an aircraft, never one of these. */
package dji.sdk.products;

import dji.common.product.Model;
import dji.sdk.base.BaseProduct;

public abstract class HandHeld extends BaseProduct {
    protected HandHeld(Model model, String serialNumber) {
        super(model, serialNumber);
    }
}
