/*
 * Response bean that adds a list of integer error ids to the inherited state and message.
 */
package com.peldetec.wl.baby.model.alarm;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

public class RecordUpDateBean extends BaseObjest {


    private List<Integer> error_ids;

    public void setError_ids(List<Integer> error_ids) {
        this.error_ids = error_ids;
    }

    public List<Integer> getError_ids() {
        return error_ids;
    }
}
