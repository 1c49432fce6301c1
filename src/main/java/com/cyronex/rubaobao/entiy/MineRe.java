/*
 * Holds a single boolean flag, set in the constructor and changed or read through its accessors.
 */
package com.cyronex.rubaobao.entiy;

public class MineRe {

    //信息是否完善
    private boolean is_re;

    public MineRe(boolean is_re) {
        this.is_re = is_re;
    }

    public boolean isIs_re() {
        return is_re;
    }

    public void setIs_re(boolean is_re) {
        this.is_re = is_re;
    }
}
