package com.cyronex.rubaobao.entiy;

import java.util.List;

/**
 * Response of addons/shopro/address/get_area: the province tree (province, city, district).
 */
public class getCity {

    private int code;
    private String msg;
    private List<CityArrEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CityArrEntity> getData() {
        return data;
    }
}
