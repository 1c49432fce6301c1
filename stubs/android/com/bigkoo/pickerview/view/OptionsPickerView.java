// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView of Android-PickerView 4.1.x (not served by any
// registry here): one wheel of options, or two linked wheels (the second lists the children of the option
// chosen on the first). An item's text is IPickerViewData.getPickerViewText() when it implements it, else
// toString(). The wheels go into the LinearLayout @id/optionspicker of the custom layout.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.cyronex.rubaobao.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private int option1;

    public OptionsPickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener) {
        super(context, decorView, layoutRes, customListener);
        this.selectListener = selectListener;
        LinearLayout container = contentView.findViewById(R.id.optionspicker);
        wheel1 = addWheel(container);
        wheel2 = addWheel(container);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(wheel1, options1Items, option1);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond();
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        if (options1Items != null) {
            fill(wheel1, options1Items, option1);
            fillSecond();
        }
    }

    /** Hands the indices now under the wheels to the select listener. */
    public void returnData() {
        int second = options2Items == null ? 0 : wheel2.getValue();
        selectListener.onOptionsSelect(wheel1.getValue(), second, 0, contentView);
    }

    /** The second wheel lists the children of the first wheel's option, keeping its index where it can. */
    private void fillSecond() {
        if (options2Items != null && wheel1.getValue() < options2Items.size()) {
            fill(wheel2, options2Items.get(wheel1.getValue()), wheel2.getValue());
        }
    }

    private void fill(NumberPicker wheel, List<T> items, int value) {
        // an empty list still needs one (blank) row: a NumberPicker cannot be empty
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        fillWheel(wheel, 0, texts.length - 1, texts, value);
    }
}
