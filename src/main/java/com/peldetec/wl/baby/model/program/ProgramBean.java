/*
 * Wraps the list of categories, each a PacketBig holding its packages, in one object extending
 * BaseObjest.
 */
package com.peldetec.wl.baby.model.program;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * packet_home 的返回
 */
public class ProgramBean extends BaseObjest {

    private List<PacketBig> package_list;

    public List<PacketBig> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<PacketBig> package_list) {
        this.package_list = package_list;
    }
}
