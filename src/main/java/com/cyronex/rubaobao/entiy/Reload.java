/*
 * Wraps one mutable boolean, isreload, which stays false when the no-argument constructor is used.
 */
package com.cyronex.rubaobao.entiy;

public class Reload {

    boolean isreload;

    public Reload() {

    }

    public Reload(boolean isreload) {
        this.isreload = isreload;
    }

    public boolean isIsreload() {
        return isreload;
    }

    public void setIsreload(boolean isreload) {
        this.isreload = isreload;
    }
}
