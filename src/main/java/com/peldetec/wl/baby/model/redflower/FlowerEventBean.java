/*
 * Wraps a single FlowerEvent, under the property name red_flower, in an object extending
 * BaseObjest.
 */
package com.peldetec.wl.baby.model.redflower;

import com.peldetec.wl.baby.model.BaseObjest;

/**
 * red_flower_rule 的返回
 */
public class FlowerEventBean extends BaseObjest {
    private FlowerEvent red_flower;

    public FlowerEvent getRed_flower() {
        return red_flower;
    }

    public void setRed_flower(FlowerEvent red_flower) {
        this.red_flower = red_flower;
    }
}
