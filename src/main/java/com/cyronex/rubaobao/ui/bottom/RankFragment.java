/*
 * Shows a ranking page from the app's assets in a custom WebView. onCreateView inflates the
 * layout, binds the WebView through ButterKnife and then runs initViews, which installs the
 * clients, applies the settings and loads the page. The WebViewClient sends links containing
 * "excellentTestimony" to WebActivityTwo together with their query string, refuses file: URLs
 * outside the asset folder or containing "..", and loads every other URL in the same view.
 * onDestroyView destroys the WebView, and after that reLoad does nothing.
 */
package com.cyronex.rubaobao.ui.bottom;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.views.VIvoWebview;

public class RankFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View view ;
    @BindView(R.id.web_view)
    VIvoWebview web_webactivity;
    /**
     * Starts empty and is set to the asset page in initViews just before the first load;
     * onPageStarted then overwrites it with each page that starts loading.
     */
    private String url ="";
    Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank, container, false);
        // Binding has to come before initViews, because web_webactivity stays null until
        // ButterKnife assigns it.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * The clients and settings are applied before loadUrl, so the first page already runs under
     * them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initViews() {

        url = "file:///android_asset/rankingList.html";
        web_webactivity.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.i("url",url);
                if (url.contains("excellentTestimony")){
                    String param = url.split("\\?")[1];
                    WebActivityTwo.actionStart(getActivity(),"file:///android_asset/excellentTestimony.html",param);
                    return true;
                }else if (url.regionMatches(true, 0, "file:", 0, 5)
                        && (!url.startsWith("file:///android_asset/") || url.contains(".."))) {
                    return true;
                }else {
                    // Every other URL is loaded into this same view; because true is returned
                    // either way, the WebView never runs its own default navigation.
                    web_webactivity.loadUrl(url);//否则加载该url
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Qualified with RankFragment.this because the url parameter hides the field of
                // the same name.
                RankFragment.this.url = url;
                Log.e("rideUrlLoading", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged; nothing is shown to the user and no retry is made.
                Log.e("rideUrlLoading","onReceivedError");
            }
        });

        web_webactivity.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // 监听网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        initWebSettings();

        web_webactivity.loadUrl(url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        WebSettings webSettings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not pull in any http resource.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB) for the application cache, which is stored in
        // the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCachePath(getActivity().getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);

        webSettings.setAllowFileAccess(false); // 不允许访问本机文件数据

        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        //设置的是：启用或禁用DOM缓存，默认为不启用。
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true); //设置支持JavaScript

        webSettings.setAllowFileAccessFromFileURLs(false); //不允许本地页面的脚本读取文件
//设置的是：启用或禁用DOM缓存，默认为不启用。
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置支持多窗口
        webSettings.setSupportZoom(true); //设置支持页面缩放
        webSettings.setUseWideViewPort(true); //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);

//设置应用程序缓存生效
        webSettings.setAppCacheEnabled(true);
        // Replaces the whole default user agent with this literal string, so pages see no device
        // or WebView details.
        webSettings.setUserAgentString("User-Agent:Android");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the WebView and nulling the field makes later reLoad calls no-ops instead of
        // touching a destroyed view.
        if(web_webactivity!=null){
            web_webactivity.destroy();
            web_webactivity = null;
        }
    }

    /**
     * Always reloads the fixed asset page, not the last address recorded in url.
     */
    public void reLoad(){
        Log.i("sss","Ranks");
        if (web_webactivity!=null){
            web_webactivity.loadUrl("file:///android_asset/rankingList.html");
        }
    }
}
