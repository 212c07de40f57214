/*
 * Wraps a list of BasePackage items in one object extending BaseObjest; the getter returns the
 * stored list, which may be null.
 */
package com.peldetec.wl.baby.model.program;

import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.homepage.BasePackage;

import java.util.List;

/**
 * packet_search 的返回
 */
public class SortSeachProgramBean extends BaseObjest {

    private List<BasePackage> items;

    public List<BasePackage> getItems() {
        return items;
    }

    public void setItems(List<BasePackage> items) {
        this.items = items;
    }
}
