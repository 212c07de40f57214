/*
 * Carries one int, baby_id, through a getter and setter pair named after the field.
 */
package com.peldetec.wl.baby.model.login;

import com.peldetec.wl.baby.model.BaseObjest;

/**
 * bunding_baby 的返回
 */
public class BaByIdBean extends BaseObjest {

    private int baby_id;

    public int getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(int baby_id) {
        this.baby_id = baby_id;
    }
}
