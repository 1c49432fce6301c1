/*
 * A bottom dialog for picking a four-level path of course, chapter, section and scene, then
 * reporting how deep the pick went. getdialog builds the content only when mId is the filter
 * dialog id. Each level has its own RecyclerView and adapter, and a click at one level records
 * that item's id and index, clears the ids below it, and refills the next level's list from the
 * clicked item's children, showing or hiding the rows beneath. Submit walks the same levels in
 * order, and reset clears the choice and tells the listener.
 */
package com.cyronex.rubaobao.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.adapter.HomeDialogAdapter;
import com.cyronex.rubaobao.adapter.HomeDialogAdapter2;
import com.cyronex.rubaobao.adapter.HomeDialogAdapter3;
import com.cyronex.rubaobao.adapter.HomeDialogAdapter4;
import com.cyronex.rubaobao.entiy.CourseListBean;
import com.cyronex.rubaobao.utils.listen.OnItemPositionClickListen;

import java.util.ArrayList;

public class SomeDialog extends Dialog {
    /**
     * yes receives type "1" to "4", the number of levels chosen, plus the chosen indices as
     * decimal strings, with "" for levels that were not reached.
     */
    public interface OnBtnLisenter {
        void yes(String type, String postion1, String position2, String position3, String position4);

        void reset();
    }

    View layout;
    private int mId;
    private Activity mContext;
    /**
     * An empty or null id means nothing is chosen at that level; submit tests them with
     * TextUtils.isEmpty, which treats both the same way.
     */
    private String curriculim_id, chapter_id, section_id, scene_id;
    /**
     * Each flag records whether the item chosen at that level has children, so submit knows
     * whether a deeper choice is required; all three start false by Java default.
     */
    private boolean is_has, is_has2, is_has3 = false;
    private OnBtnLisenter onBtnLisenter;
    private ArrayList<CourseListBean.DataBean> list;
    /**
     * Indices into the current list at each level; together they address the chosen path inside
     * list.
     */
    private int position1, position2, position3, position4 = 0;
    /**
     * These lists back adapters 2 to 4 and are refilled in place, so each adapter sees the new
     * contents once it is notified.
     */
    private ArrayList<CourseListBean.DataBean.ChildrenBeanXX> list2 = new ArrayList<>();
    private ArrayList<CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX> list3 = new ArrayList<>();
    private ArrayList<CourseListBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list4 = new ArrayList<>();
    private HomeDialogAdapter2 homeDialogAdapte2;
    private HomeDialogAdapter3 homeDialogAdapter3;
    private HomeDialogAdapter4 homeDialogAdapter4;


    /**
     * mId selects the content getdialog builds; the listener is called from the submit and reset
     * buttons.
     */
    public SomeDialog(Activity mContext, int mId, ArrayList<CourseListBean.DataBean> list,
                      OnBtnLisenter onBtnLisenter) {
        super(mContext, R.style.dialog_coupon);
        this.mContext = mContext;
        this.mId = mId;
        this.list = list;
        this.onBtnLisenter = onBtnLisenter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built when the dialog is created, so the views do not exist before then.
        getdialog();
    }

    public void getdialog() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // For any other mId no content view is set.
        if (mId == R.id.dialog_home_shaixuan) {
            layout = inflater.inflate(R.layout.dialog_home_shaixuan_layout, null);
            RecyclerView rcCurriculum = layout.findViewById(R.id.rc_curriculum);
            RecyclerView rc_chapter = layout.findViewById(R.id.rc_chapter);
            RecyclerView rc_section = layout.findViewById(R.id.rc_section);
            RecyclerView rc_scene = layout.findViewById(R.id.rc_scene);
            TextView tv_zhang = layout.findViewById(R.id.tv_zhang);
            TextView tv_jie = layout.findViewById(R.id.tv_jie);
            TextView tv_changjing = layout.findViewById(R.id.tv_changjing);
            TextView tvSubmit = layout.findViewById(R.id.tv_submit);
            TextView tvReset = layout.findViewById(R.id.tv_reset);
            HomeDialogAdapter homeDialogAdapte = new HomeDialogAdapter(mContext, list);
            rcCurriculum.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
            rcCurriculum.setAdapter(homeDialogAdapte);
            // This listener uses homeDialogAdapte2, which is assigned further down; that works
            // because it runs only on a click, after getdialog has finished.
            homeDialogAdapte.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                @Override
                public void onClick(int position, String content) {
                    // Choosing a course clears all deeper ids, so an earlier chapter, section or
                    // scene pick cannot carry over to a different course.
                    curriculim_id = list.get(position).getCourse_id() + "";
                    chapter_id = "";
                    section_id = "";
                    scene_id = "";
                    position1 = position;
                    // For example, a course with three chapters puts those three into list2, shows
                    // the chapter row and hides the section and scene rows.
                    if (list.get(position).getChildren().size() > 0) {
                        is_has = true;
                        if (list2.size() > 0) {
                            list2.clear();
                        }
                        // Clears the selected flag on every chapter of the chosen course so none
                        // shows as picked from an earlier visit.
                        for (int i = 0; i < list.get(position).getChildren().size(); i++) {
                            list.get(position).getChildren().get(i).setIs_seleted(false);
                        }
                        // list2 now holds the same chapter objects as the course, so flags set
                        // through the adapter also change them inside list.
                        list2.addAll(list.get(position).getChildren());
                        homeDialogAdapte2.notifyDataSetChanged();
                        tv_zhang.setVisibility(View.VISIBLE);
                        rc_chapter.setVisibility(View.VISIBLE);
                        tv_jie.setVisibility(View.GONE);
                        tv_changjing.setVisibility(View.GONE);
                        rc_section.setVisibility(View.GONE);
                        rc_scene.setVisibility(View.GONE);
                    } else {
                        // A course without chapters leaves is_has false, so submit reports type
                        // "1" with only the course index.
                        is_has = false;
                        tv_zhang.setVisibility(View.GONE);
                        tv_jie.setVisibility(View.GONE);
                        tv_changjing.setVisibility(View.GONE);
                        rc_chapter.setVisibility(View.GONE);
                        rc_section.setVisibility(View.GONE);
                        rc_scene.setVisibility(View.GONE);
                    }
                }
            });
            homeDialogAdapte2 = new HomeDialogAdapter2(mContext, list2);
            rc_chapter.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
            rc_chapter.setAdapter(homeDialogAdapte2);
            homeDialogAdapte2.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                @Override
                public void onClick(int position, String content) {
                    chapter_id = homeDialogAdapte2.getList().get(position).getChapter_id() + "";
                    section_id = "";
                    scene_id = "";
                    position2 = position;
                    if (homeDialogAdapte2.getList().get(position).getChildren().size() > 0) {
                        is_has2 = true;
                        if (list3.size() > 0) {
                            list3.clear();
                        }
                        // Reaches the chapter through list and position1; these are the same
                        // objects as list2, which was filled from that course's children.
                        for (int i = 0; i < list.get(position1).getChildren().get(position).getChildren().size(); i++) {
                            list.get(position1).getChildren().get(position).getChildren().get(i).setIs_seleted(false);
                        }
                        list3.addAll(list.get(position1).getChildren().get(position).getChildren());
                        homeDialogAdapter3.notifyDataSetChanged();
                        tv_jie.setVisibility(View.VISIBLE);
                        rc_section.setVisibility(View.VISIBLE);
                        tv_changjing.setVisibility(View.GONE);
                        rc_scene.setVisibility(View.GONE);
                    } else {
                        is_has2 = false;
                        tv_jie.setVisibility(View.GONE);
                        tv_changjing.setVisibility(View.GONE);
                        rc_section.setVisibility(View.GONE);
                        rc_scene.setVisibility(View.GONE);
                        section_id = "";
                        scene_id = "";
                    }
                }
            });
            homeDialogAdapter3 = new HomeDialogAdapter3(mContext, list3);
            rc_section.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
            rc_section.setAdapter(homeDialogAdapter3);
            homeDialogAdapter3.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                @Override
                public void onClick(int position, String content) {
                    // Choosing a section clears only the scene id, keeping the chosen course and
                    // chapter.
                    section_id = homeDialogAdapter3.getList().get(position).getSection_id() + "";
                    scene_id = "";
                    position3 = position;
                    if (homeDialogAdapter3.getList().get(position).getChildren().size() > 0) {
                        is_has3 = true;
                        if (list4.size() > 0) {
                            list4.clear();
                        }
                        // The full path position1, position2, position3 picks the section whose
                        // scenes fill list4.
                        for (int i = 0; i < list.get(position1).getChildren().get(position2).getChildren().get(position3).getChildren().size(); i++) {
                            list.get(position1).getChildren().get(position2).getChildren().get(position3).getChildren().get(i).setIs_seleted(false);
                        }
                        list4.addAll(list.get(position1).getChildren().get(position2).getChildren().get(position3).getChildren());
                        homeDialogAdapter4.notifyDataSetChanged();
                        tv_changjing.setVisibility(View.VISIBLE);
                        rc_scene.setVisibility(View.VISIBLE);
                    } else {
                        // A section without scenes leaves is_has3 false, so submit stops at type
                        // "3".
                        is_has3 = false;
                        tv_changjing.setVisibility(View.GONE);
                        rc_scene.setVisibility(View.GONE);
                        scene_id = "";
                    }
                }
            });
            homeDialogAdapter4 = new HomeDialogAdapter4(mContext, list4);
            rc_scene.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
            rc_scene.setAdapter(homeDialogAdapter4);
            homeDialogAdapter4.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                @Override
                public void onClick(int position, String content) {
                    // Scenes are the last level, so a click only records the index and id.
                    position4 = position;
                    scene_id = homeDialogAdapter4.getList().get(position).getScene_id() + "";
                }
            });
            // Submit checks each level in turn and stops at the first level that has children but
            // no choice, showing a long toast instead of calling the listener. For example, a
            // course with chapters, a chosen chapter with sections, and a chosen section without
            // scenes gives yes("3", p1, p2, p3, "").
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the course has chapters, a chapter must be chosen before anything is
                    // reported.
                    if (is_has) {
                        if (!TextUtils.isEmpty(chapter_id)) {
                            if (is_has2) {
                                if (!TextUtils.isEmpty(section_id)) {
                                    if (is_has3) {
                                        if (!TextUtils.isEmpty(scene_id)) {
                                            onBtnLisenter.yes("4", position1 + "", position2 + "", position3 + "", position4 + "");
                                        } else {
                                            Toast.makeText(mContext, "请选择场景", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        onBtnLisenter.yes("3", position1 + "", position2 + "", position3 + "", "");
                                    }
                                } else {
                                    Toast.makeText(mContext, "请选择节", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                onBtnLisenter.yes("2", position1 + "", position2 + "", "", "");
                            }
                        } else {
                            Toast.makeText(mContext, "请选择章", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Reached when the course has no chapters or no course has been chosen; a
                        // course id is still required.
                        if (!TextUtils.isEmpty(curriculim_id)) {
                            onBtnLisenter.yes("1", position1 + "", "", "", "");
                        } else {
                            Toast.makeText(mContext, "请选择课程", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // Reset clears the flags and ids, hides every row below the course row, clears the
            // selected flag on the course at position1, redraws the course list, then notifies the
            // listener.
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_has = false;
                    is_has2 = false;
                    is_has3 = false;
                    curriculim_id = "";
                    chapter_id = "";
                    section_id = "";
                    chapter_id = "";
                    tv_zhang.setVisibility(View.GONE);
                    rc_chapter.setVisibility(View.GONE);
                    tv_jie.setVisibility(View.GONE);
                    tv_changjing.setVisibility(View.GONE);
                    rc_section.setVisibility(View.GONE);
                    rc_scene.setVisibility(View.GONE);
                    // With no course chosen yet, position1 is 0, so list must hold at least one
                    // entry here.
                    list.get(position1).setIs_seleted(false);
                    homeDialogAdapte.notifyDataSetChanged();
                    onBtnLisenter.reset();
                }
            });
            // The window is placed at the bottom of the screen, and the content is set only after
            // every adapter and listener has been wired.
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            setContentView(layout);
        }
    }

}
