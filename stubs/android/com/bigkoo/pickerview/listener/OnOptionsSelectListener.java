// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener of Android-PickerView 4.1.x (not served by
// any registry here): receives the chosen index of each option wheel.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
