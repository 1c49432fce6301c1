// Stand-in for com.contrarywind.interfaces.IPickerViewData of the WheelView library that Android-PickerView
// (Bigkoo / contrarywind) uses, which no registry here serves: an item that names its own wheel text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
