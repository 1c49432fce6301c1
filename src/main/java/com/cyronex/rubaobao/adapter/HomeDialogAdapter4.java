/*
 * Maps each scene bean to a chip labelled with scene_name, reading and writing the bean's own
 * is_seleted flag in place, so the choice stays in the shared list and not in the adapter.
 */
package com.cyronex.rubaobao.adapter;

import android.app.Activity;

import com.cyronex.rubaobao.entiy.CourseListBean;

import java.util.ArrayList;

/**
 * Chips of the filter dialog's 场景 level.
 */
public class HomeDialogAdapter4 extends HomeDialogChipAdapter<CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> {

    public HomeDialogAdapter4(Activity mContext, ArrayList<CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list) {
        super(mContext, list);
    }

    @Override
    String name(CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean) {
        return bean.getScene_name();
    }

    @Override
    boolean isSelected(CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean) {
        return bean.isIs_seleted();
    }

    @Override
    void setSelected(CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean, boolean selected) {
        bean.setIs_seleted(selected);
    }
}
