/*
 * Carries a product id and a result string, and returns each one through NullRemoveUtil.getNotNull
 * instead of reading the field directly.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.NullRemoveUtil;

public class ResponseGpSub {
    private String ProductId;
    private String result;

    public String getProductId() {
        return NullRemoveUtil.getNotNull(ProductId);
    }

    public String getResult() {
        return NullRemoveUtil.getNotNull(result);
    }
}
