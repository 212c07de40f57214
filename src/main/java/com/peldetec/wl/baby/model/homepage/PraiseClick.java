/*
 * Response for a praise click: the new praise count and a result flag, each with a getter and
 * setter.
 */
package com.peldetec.wl.baby.model.homepage;

import com.peldetec.wl.baby.model.BaseObjest;

/**
 * praise_click 的返回：result 为 1 表示本次点赞成功
 */
public class PraiseClick extends BaseObjest {

    /**
     * Sent back next to result, so the caller can show the updated total.
     */
    private int praise_count;

    private int result;

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
