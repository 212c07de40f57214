/*
 * Base for response beans: it carries a message and a state string that subclasses inherit.
 */
package com.peldetec.wl.baby.model;

import java.io.Serializable;

public class BaseObjest implements Serializable {
    private String msg;
    private String state;

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }


    /**
     * Comparison is case-sensitive and tolerates null, so a null or "SUCCESS" state gives false.
     */
    public boolean isReturnSuccess() {
        return "success".equals(state);
    }
}
