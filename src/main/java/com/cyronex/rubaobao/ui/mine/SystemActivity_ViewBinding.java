/*
 * Connects each of SystemActivity's six clickable rows to MyOnClick through a
 * DebouncingOnClickListener. Each found view is kept in a field so unbind can remove its listener
 * and drop the reference. findRequiredView throws if the layout lacks one of these IDs, so a
 * missing row fails when binding instead of later on a click.
 */
package com.cyronex.rubaobao.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

public class SystemActivity_ViewBinding implements Unbinder {
    private SystemActivity target;

    /**
     * One field per bound row, declared in the same order as the bindings in the constructor
     * below.
     */
    private View view2131296850;
    private View view2131296655;
    private View view2131296654;
    private View view2131296645;
    private View view2131296656;
    private View view2131296638;

    /**
     * With only the activity given, the window's decor view serves as the root for every lookup.
     */
    @UiThread
    public SystemActivity_ViewBinding(SystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemActivity_ViewBinding(final SystemActivity target, View source) {
        this.target = target;

        View view;
        // Each block below repeats the same pattern: find the view, store it, and forward its
        // clicks to MyOnClick.
        view = Utils.findRequiredView(source, R.id.tv_loginout, "method 'MyOnClick'");
        view2131296850 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not open two dialogs or start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_user_agreement, "method 'MyOnClick'");
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_updata, "method 'MyOnClick'");
        view2131296654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_idear, "method 'MyOnClick'");
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_zhuxiao, "method 'MyOnClick'");
        view2131296656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_about_us, "method 'MyOnClick'");
        view2131296638 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the listeners are removed, so any further unbind call throws at
        // the check above.
        target = null;

        // Each stored view gets its listener removed and its reference released, so no row keeps a
        // link back to the activity.
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
    }
}
