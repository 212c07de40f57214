/*
 * Wraps the list of RedFlower entries in an object extending BaseObjest; the getter returns the
 * stored list, or null if none was set.
 */
package com.peldetec.wl.baby.model.redflower;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * red_flower_list 的返回
 */
public class RedFlowerBean extends BaseObjest {
    private List<RedFlower> redflower_list;

    public List<RedFlower> getRedflower_list() {
        return redflower_list;
    }

    public void setRedflower_list(List<RedFlower> redflower_list) {
        this.redflower_list = redflower_list;
    }
}
