/*
 * Binds IdearActivity's image grid and text field to views found in the layout and routes clicks
 * on the submit button to MyOnClick through a debouncing listener. unbind undoes each of these
 * steps.
 */
package com.cyronex.rubaobao.ui.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

public class IdearActivity_ViewBinding implements Unbinder {
    private IdearActivity target;

    /**
     * Kept so unbind can detach the click listener from the submit button.
     */
    private View view2131296804;

    @UiThread
    public IdearActivity_ViewBinding(IdearActivity target) {
        // With only the activity given, the window's decor view serves as the root for the view
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdearActivity_ViewBinding(final IdearActivity target, View source) {
        this.target = target;

        View view;
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        target.ed_idear = Utils.findRequiredViewAsType(source, R.id.ed_idear, "field 'ed_idear'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bt_click, "method 'MyOnClick'");
        view2131296804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdearActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvImg = null;
        target.ed_idear = null;

        view2131296804.setOnClickListener(null);
        view2131296804 = null;
    }
}
