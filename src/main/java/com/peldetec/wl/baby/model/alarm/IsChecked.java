/*
 * A name paired with a checked flag, both set at construction; setIsCheck changes the flag and
 * isCheck reads it.
 */
package com.peldetec.wl.baby.model.alarm;

public class IsChecked {
    private String name;
    private boolean ischeck;


    /**
     * Both values are required up front; no no-argument constructor exists.
     */
    public IsChecked(String name, boolean ischeck) {// 构造函数
        this.name = name;
        this.ischeck = ischeck;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return ischeck;
    }

    public void setIsCheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

}
