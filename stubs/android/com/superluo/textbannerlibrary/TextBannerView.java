// Stand-in for com.superluo.textbannerlibrary.TextBannerView (ChessLuo/TextBannerViewDemo), which no registry
// here serves: a one-line text ticker. Built on ViewFlipper: one TextView per text, the next one slides up
// from below every 3 s.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Rolls a list of one-line texts on a ViewFlipper with a fixed 3 s interval, a 1.5 s slide and a
 * fixed text style, while the library reads these from its custom XML attributes, which this stub
 * ignores.
 */
public class TextBannerView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 1500;

    private ITextBannerItemClickListener itemClickListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Replaces the texts; with more than one they start to roll. */
    public void setDatas(List<String> datas) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final String text = datas.get(i);
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(text, position);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
