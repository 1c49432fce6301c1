/*
 * Supplies fixed string option lists, each built fresh on every call, so a caller may change the
 * returned list without affecting later calls.
 */
package com.cyronex.rubaobao.ui.login;

import java.util.ArrayList;
import java.util.List;

public class ProvideDataUtils {

    /**
     *
     * 区号
     */
    public static List<String> areaCodeList(){
        // Insertion order is the returned order, so index 0 is +86 and the list holds four codes.
        List<String> arealist = new ArrayList<>();
        arealist.add("+86");
        arealist.add("+852");
        arealist.add("+853");
        arealist.add("+886");
        return  arealist;
    }

    /**
     * 性别
     */
    public static List<String> sexList(){
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        return sexList;
    }
    /**
     * 学历
     */
    public static List<String> educationList(){
        List<String> educationList = new ArrayList<>();
        educationList.add("中专");
        educationList.add("高中");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("研究生");
        educationList.add("博士生");
        return educationList;
    }
    /**
     * 工龄
     */
    public static List<String> jobAgeList(){
        // Eleven entries: index 0 means no experience, and index n for n from 1 to 10 means n
        // years.
        List<String> educationList = new ArrayList<>();
        educationList.add("无经验");
        educationList.add("一年");
        educationList.add("两年");
        educationList.add("三年");
        educationList.add("四年");
        educationList.add("五年");
        educationList.add("六年");
        educationList.add("七年");
        educationList.add("八年");
        educationList.add("九年");
        educationList.add("十年");
        return educationList;
    }

    /**
     * 职级
     */

    public static List<String> jobLevelList(){
        List<String> jobLevelList = new ArrayList<>();
        jobLevelList.add("员工");
        jobLevelList.add("经历");
        jobLevelList.add("总经理");
        return jobLevelList;
    }
}
