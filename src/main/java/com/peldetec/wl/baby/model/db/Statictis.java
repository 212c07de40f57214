/*
 * Plain bean for one statistic row, with a getter and setter for each of the five text columns p
 * and p1 to p4. They are in the same order as the columns DbHelper creates.
 */
package com.peldetec.wl.baby.model.db;

/**
 * statistic 表的一行：p 为统计类型，p1..p4 为它的值，原样上传
 */
public class Statictis {

    private String p;

    private String p1;

    private String p2;

    private String p3;

    private String p4;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public String getP4() {
        return p4;
    }

    public void setP4(String p4) {
        this.p4 = p4;
    }
}
