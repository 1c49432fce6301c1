/*
 * Maps each chapter bean to a chip labelled with chapter_name, reading and writing the bean's own
 * is_seleted flag in place.
 */
package com.cyronex.rubaobao.adapter;

import android.app.Activity;

import com.cyronex.rubaobao.entiy.CourseListBean;

import java.util.ArrayList;

/**
 * Chips of the filter dialog's 章 level.
 */
public class HomeDialogAdapter2 extends HomeDialogChipAdapter<CourseListBean.DataBean.ChildrenBeanXX> {

    public HomeDialogAdapter2(Activity mContext, ArrayList<CourseListBean.DataBean.ChildrenBeanXX> list) {
        super(mContext, list);
    }

    @Override
    String name(CourseListBean.DataBean.ChildrenBeanXX bean) {
        return bean.getChapter_name();
    }

    @Override
    boolean isSelected(CourseListBean.DataBean.ChildrenBeanXX bean) {
        return bean.isIs_seleted();
    }

    @Override
    void setSelected(CourseListBean.DataBean.ChildrenBeanXX bean, boolean selected) {
        bean.setIs_seleted(selected);
    }
}
