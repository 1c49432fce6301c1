// Stand-in for com.bigkoo.pickerview.listener.OnDismissListener of Android-PickerView 4.1.x (not served by any
// registry here): called with the picker after it is dismissed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
