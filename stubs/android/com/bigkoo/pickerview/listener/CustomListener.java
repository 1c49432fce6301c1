// Stand-in for com.bigkoo.pickerview.listener.CustomListener of Android-PickerView 4.1.x (not served by any
// registry here): gets the picker's custom layout once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
