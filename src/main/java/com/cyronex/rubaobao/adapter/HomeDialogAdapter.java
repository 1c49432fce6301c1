/*
 * Maps each course bean to a chip labelled with course_name, reading and writing the bean's own
 * is_seleted flag in place.
 */
package com.cyronex.rubaobao.adapter;

import android.app.Activity;

import com.cyronex.rubaobao.entiy.CourseListBean;

import java.util.ArrayList;

/**
 * Chips of the filter dialog's 课程 level.
 */
public class HomeDialogAdapter extends HomeDialogChipAdapter<CourseListBean.DataBean> {

    public HomeDialogAdapter(Activity mContext, ArrayList<CourseListBean.DataBean> list) {
        super(mContext, list);
    }

    @Override
    String name(CourseListBean.DataBean bean) {
        return bean.getCourse_name();
    }

    @Override
    boolean isSelected(CourseListBean.DataBean bean) {
        return bean.isIs_seleted();
    }

    @Override
    void setSelected(CourseListBean.DataBean bean, boolean selected) {
        bean.setIs_seleted(selected);
    }
}
