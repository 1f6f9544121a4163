// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils;

import java.math.BigDecimal;

/** Exact decimal arithmetic on doubles (through their decimal string form). */
public final class Arith {
    private Arith() {
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
