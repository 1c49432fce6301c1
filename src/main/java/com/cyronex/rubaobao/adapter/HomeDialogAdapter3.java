/*
 * Maps each section bean to a chip labelled with section_name, reading and writing the bean's own
 * is_seleted flag in place, so the choice stays with the data.
 */
package com.cyronex.rubaobao.adapter;

import android.app.Activity;

import com.cyronex.rubaobao.entiy.CourseListBean;

import java.util.ArrayList;

/**
 * Chips of the filter dialog's 节 level.
 */
public class HomeDialogAdapter3 extends HomeDialogChipAdapter<CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX> {

    public HomeDialogAdapter3(Activity mContext, ArrayList<CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX> list) {
        super(mContext, list);
    }

    @Override
    String name(CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX bean) {
        return bean.getSection_name();
    }

    @Override
    boolean isSelected(CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX bean) {
        return bean.isIs_seleted();
    }

    @Override
    void setSelected(CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX bean, boolean selected) {
        bean.setIs_seleted(selected);
    }
}
