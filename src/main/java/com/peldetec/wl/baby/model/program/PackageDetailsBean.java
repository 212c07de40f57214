/*
 * Pairs a package's full details with the name and duration of its current program, in an object
 * extending BaseObjest.
 */
package com.peldetec.wl.baby.model.program;

import com.peldetec.wl.baby.model.BaseObjest;

/**
 * packet_detail 的返回：节目包详情和今天这一期的名称、时长
 */
public class PackageDetailsBean extends BaseObjest {

    private PackageDetails package_detail;

    private String cur_program_name;

    /**
     * Defaults to 0 when never set, just as package_detail defaults to null, so callers should
     * check both before using them.
     */
    private int cur_duration;

    public PackageDetails getPackage_detail() {
        return package_detail;
    }

    public void setPackage_detail(PackageDetails package_detail) {
        this.package_detail = package_detail;
    }

    public String getCur_program_name() {
        return cur_program_name;
    }

    public void setCur_program_name(String cur_program_name) {
        this.cur_program_name = cur_program_name;
    }

    public int getCur_duration() {
        return cur_duration;
    }

    public void setCur_duration(int cur_duration) {
        this.cur_duration = cur_duration;
    }
}
