/*
 * Takes a list of image addresses and a start index from the launching intent, shows each address
 * as a full-screen page loaded with Glide, and keeps a row of dots in step with the page shown.
 * initViews reads the list and builds the adapter and the dots, so it must run before updateViews,
 * which jumps to the start index and colours the dots. After that, each page change recolours the
 * dots through the page listener.
 */
package com.cyronex.rubaobao.ui.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: pages through the given image addresses starting at the given
 * position, with one guide dot per image under the pager.
 */
public class ImagePagerUtilActivity extends BaseActivity {
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.guideGroup)
    LinearLayout guideGroup;

    private List<String> imgUrls;

    /**
     * Size of the view the image was tapped in.
     */
    public static class ImageSize {
        final int width;
        final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Opens the viewer on urls, showing the image at position first.
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerUtilActivity.class);
        // The list is copied into an ArrayList, the type the string-list extra requires.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(urls));
        intent.putExtra(INTENT_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initViews() {
        // Read before the adapter is set, since getCount and instantiateItem read this field.
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectGuide(position);
            }
        });
        addGuideViews();
    }

    @Override
    protected void updateViews() {
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // Jumps without animation so the start image shows at once; the direct selectGuide call
        // below colours the dots whether or not this jump reports a page selection.
        viewPager.setCurrentItem(position, false);
        selectGuide(position);
    }

    /**
     * One round dot per image.
     */
    private void addGuideViews() {
        // Each dot is 8dp wide with 4dp on each side, so it takes 16dp of the row; five images
        // give 80dp.
        int size = ScreenUtils.dip2px(this, 8);
        int margin = ScreenUtils.dip2px(this, 4);
        // One dot per address, in list order, so dot i matches page i; the dots have no colour
        // until selectGuide runs.
        for (int i = 0; i < imgUrls.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            guideGroup.addView(dot);
        }
    }

    /**
     * The dot of the shown image is brand blue, the others grey.
     */
    private void selectGuide(int position) {
        // Each dot gets a fresh oval drawable on every call. With 3 dots and position 1, dot 1 is
        // #1476FE and dots 0 and 2 are #CCCCCC; a position outside the dot range leaves every dot
        // grey.
        for (int i = 0; i < guideGroup.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.parseColor(i == position ? "#1476FE" : "#CCCCCC"));
            guideGroup.getChildAt(i).setBackground(drawable);
        }
    }

    @OnClick(R.id.left_back)
    public void onViewClicked() {
        finish();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerUtilActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The image is requested only when the pager creates this page.
            Glide.with(ImagePagerUtilActivity.this).load(imgUrls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the ImageView returned by instantiateItem, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
