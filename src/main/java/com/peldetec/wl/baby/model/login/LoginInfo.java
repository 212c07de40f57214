/*
 * Bundles a session token, a has-baby flag, the baby's details and the configuration into one
 * object built on BaseObjest.
 */
package com.peldetec.wl.baby.model.login;

import com.peldetec.wl.baby.model.BaseObjest;

/**
 * login / login_tel_verify_vcode 的返回
 */
public class LoginInfo extends BaseObjest {

    private String token_id;

    private int has_baby;

    /**
     * Null until set, and the getters do no defaulting, so callers must check babyinfo and config
     * before use.
     */
    private BaByInfo babyinfo;

    private Config config;

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public int getHas_baby() {
        return has_baby;
    }

    public void setHas_baby(int has_baby) {
        this.has_baby = has_baby;
    }

    public BaByInfo getBabyinfo() {
        return babyinfo;
    }

    public void setBabyinfo(BaByInfo babyinfo) {
        this.babyinfo = babyinfo;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
