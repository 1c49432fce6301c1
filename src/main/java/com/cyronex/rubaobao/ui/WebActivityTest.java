/*
 * Shows a web page inside a VIvoWebview and turns navigation requests from that page into app
 * actions. A caller starts it through actionStart with a url and an optional posttype. initViews
 * binds the view, then initWebView does three things: it extends the url with a safe-area flag, a
 * jwt and a posttype-based parameter; it installs a WebViewClient that intercepts every
 * navigation; and it installs a WebChromeClient that hides the view on error titles.
 * initWebSettings configures the WebView and then loads the url, or a built-in HTML snippet when
 * no url extra was given. The url field is shared state: each intercepted navigation overwrites
 * it, and both the back key and the title log read it.
 */
package com.cyronex.rubaobao.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.TurnHomeEven;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.ui.mine.AchievementActivity;
import com.cyronex.rubaobao.utils.NotchScreen;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.cyronex.rubaobao.views.VIvoWebview;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class WebActivityTest extends BaseActivity {
    //web封装
    @BindView(R.id.web_webactivity)
    VIvoWebview web_webactivity;
    private LayoutInflater inflater;
    private ImageView imageView;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private TextView takePhotoTV,choosePhotoTV,cancelTV;
    private boolean is_reload=false;
    /**
     * Current page address. It starts as the url extra plus the added query parameters, and
     * shouldOverrideUrlLoading replaces it with each URL it receives. onBackPressed and the title
     * log read it.
     */
    private String url = "";
    public static final long TIME_INTERVAL = 2000;
    /**
     * Value of the posttype extra, appended as course_id, user_id or article_id depending on the
     * url. It is null when the caller used the one-argument actionStart.
     */
    private String posttype="";
    private View layout;
    private long mLastClickTime = 0;
    private Activity activity;
    /**
     * Set to false by onBackPressed when stepping back while the current url contains viewer.html.
     */
    private boolean is_top_show=true;

    /**
     * 简单跳转
     *
     * @param mContext
     * @param url
     */
    public static void actionStart(Context mContext, String url) {
        // Starts the activity with only a url extra, so posttype reads as null in initWebView.
        Intent intent = new Intent(mContext, WebActivityTest.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
    /**
     * 跳转可传值
     * @param mContext
     * @param url
     */
    public static void actionStart(Context mContext, String url,String posttype) {
        // Also passes posttype, which initWebView appends to the url as a query value.
        Intent intent = new Intent(mContext, WebActivityTest.class);
        intent.putExtra("url", url);
        intent.putExtra("posttype", posttype);
        mContext.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews() {
        // Binding must run first because it assigns web_webactivity, which initWebView
        // dereferences straight away.
        ButterKnife.bind(this);
        setTranslucentImage();
        activity = this;
        initWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        // Without a url extra the field keeps its empty default. The branches below then build a
        // url that is only a query string, and initWebSettings shows the built-in HTML instead of
        // loading it.
        if (getIntent().hasExtra("url")) {
            url=getIntent().getStringExtra("url");
        }
        // getStringExtra gives null when the extra is absent, and the string concatenation below
        // then writes the text null into the query.
        posttype=getIntent().getStringExtra("posttype");
        // Branches are tested in order by substring, so a url containing both questionnaireSurvey
        // and details takes this first branch. Example: a url ending in /details with posttype 42
        // becomes .../details?isShowsSafeArea=<flag>&jwt=<stored jwt>&article_id=42&isApp=1.
        if (url.contains("questionnaireSurvey")) {
            url=url+"?isShowsSafeArea="+ NotchScreen.hasNotchScreen(this)+"&jwt="+ SharedPrefUtil.getjwt()+"&course_id="+posttype;
        }else if(url.contains("myTraining")){
            url=url+"?isShowsSafeArea="+ NotchScreen.hasNotchScreen(this)+"&jwt="+ SharedPrefUtil.getjwt()+"&user_id="+posttype;
        }else if(url.contains("details")){
            url=url+"?isShowsSafeArea="+ NotchScreen.hasNotchScreen(this)+"&jwt="+ SharedPrefUtil.getjwt()+"&article_id="+posttype+"&isApp=1";
        }
        else {
            // Any other url gets only the safe-area flag and the jwt.
            url=url+"?isShowsSafeArea="+ NotchScreen.hasNotchScreen(this)+"&jwt="+ SharedPrefUtil.getjwt();
        }
        // Every branch of shouldOverrideUrlLoading returns true, so the WebView never navigates by
        // itself. Each request either triggers an app action or is loaded explicitly in the last
        // branch.
        web_webactivity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("rideUrlLoading", url);
                // The requested URL is recorded before the branch is chosen, so even marker URLs
                // such as the back or home host become the field's value.
                WebActivityTest.this.url=url;
                // A cancelOrder URL is not loaded; instead the page's own OpenedCases JavaScript
                // function is run.
                if(url.contains("cancelOrder")){
                    web_webactivity.loadUrl("javascript:OpenedCases()");
                    return true;
                }else if(url.contains("www.back.com")){
                    finish();
                    return true;
                }else if(url.contains("www.editPerformance.com")){
                    Uri link = Uri.parse(url);
                    // The empty-string concatenation turns a missing query parameter into the text
                    // null, so none of the four extras is ever null. Example:
                    // ?performance_targets=10&user_id=7 gives 10, null, null and 7.
                    String performance_targets=""+link.getQueryParameter("performance_targets");
                    String to_achieve_results=""+link.getQueryParameter("to_achieve_results");
                    String last_year=""+link.getQueryParameter("last_year");
                    String user_id=""+link.getQueryParameter("user_id");
                    // Opens AchievementActivity with type 1 and the four values as string extras,
                    // leaving this activity underneath.
                    startActivity(new Intent(WebActivityTest.this, AchievementActivity.class)
                            .putExtra("type",1)
                            .putExtra("performance_targets",performance_targets)
                            .putExtra("to_achieve_results",to_achieve_results)
                            .putExtra("last_year",last_year)
                            .putExtra("user_id",user_id));
                    return true;
                }else if(url.contains("www.share.com")){
                    // Opens the bottom share dialog and keeps the current page.
                    shouShareDialog();
                    return true;
                }else if(url.contains("www.home.com")){
                    // Posts a TurnHomeEven on the default EventBus for any subscriber, then closes
                    // this activity.
                    EventBus.getDefault().post(new TurnHomeEven("turnHome"));
                    finish();
                    return true;
                }else {
                    // Ordinary links are loaded into the same WebView by hand. Here url is the
                    // method parameter, which shadows the field.
                    web_webactivity.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        // onReceivedTitle reads the activity's url field, because WebChromeClient passes no
        // address along with the title.
        web_webactivity.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //标题含有错误字样时隐藏 webview
                if (title.contains("404") || title.contains("500") || title.contains("Error") ||
                        title.contains("找不到网页") || title.contains("网页无法打开") ||
                        title.contains("系统发生错误") || title.contains("出错了")) {
                    // Matching is by substring, so any page whose title merely contains 404, 500
                    // or Error is hidden as well. No code in this class makes the view visible
                    // again.
                    web_webactivity.setVisibility(View.GONE);
                }else{
                    // The split keeps only the text before the first question mark: a/b?jwt=x logs
                    // as a/b, and a url with no question mark is logged whole.
                    Log.e("思维导图","title+"+title);
                    //只记录查询参数之前的部分，不写出 jwt
                    Log.e("思维导图","url:"+url.split("\\?")[0]);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Settings come last because initWebSettings also starts the load, so both clients above
        // are already attached when the first page begins.
        initWebSettings();
    }
/**
 * 错误页面显示
 */
private void showEmpty() {
        web_webactivity.setVisibility(View.GONE);
    }
/**
 * 初始化 webview 的参数
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
private void initWebSettings() {
        WebSettings settings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stops pages from loading insecure subresources into a secure page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Several settings below are set more than once. Each setter overwrites the previous
        // value, so only the last call for a setting counts.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB app cache limit.
        settings.setAppCacheMaxSize(8388608L);
        // 不读取本机文件（本地页面取自 android_asset）
        settings.setAllowFileAccess(false);
        // 支持缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存路径
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true); //自动加载图片
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDisplayZoomControls(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8388608L);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放(适配到当前屏幕)
        settings.setSupportZoom(true);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        // This final app-cache call overrides the earlier true, so the app cache ends disabled
        // even though a cache path was set.
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        // Replaces the entire default user agent with this fixed text.
        settings.setUserAgentString("User-Agent:Android");//设置用户代理

        // With a url extra the prepared url is loaded and the method returns here.
        if (getIntent().hasExtra("url")) {
            web_webactivity.loadUrl(url);
            return;
        }
        // Fallback when no url extra was passed: shows a small fixed HTML snippet with a link and
        // an image, decoded as UTF-8 with no base URL.
        web_webactivity.loadDataWithBaseURL(null, "<div>\n" +
                "<a style=\"font-size: 3s0px\" href=\"https://www.sample-site.example/\"> 示例站点</a> \n" +
                "</div>\n" +
                "<img src=\"http://media.example/uploads/20210518/3700bb4623d5059c5ec6579bb4efe89d.png\">\n", "text/html", "UTF-8", null);
    }
@Override
protected void onDestroy() {
        // After super, the WebView is destroyed and the field is cleared, then the activity is
        // removed from the default EventBus.
        super.onDestroy();
        //释放资源
        if (web_webactivity != null) {
            web_webactivity.destroy();
            web_webactivity = null;
        }
        EventBus.getDefault().unregister(this);
        }

@Override
public void onBackPressed() {
        // Steps back through the WebView history while there is any. Only when there is none does
        // the default handler close the activity.
        if ( web_webactivity.canGoBack() || web_webactivity.canGoBack()) {
                // url is the last address seen by shouldOverrideUrlLoading, or the initial one,
                // not necessarily the page being left.
                if(url.contains("viewer.html")){
                    is_top_show=false;
                }
            web_webactivity.goBack(); // 返回前一个页面
        } else {
            super.onBackPressed();
        }
    }
//urlcode解码
public static String getURLDecoderString(String str) {
        // Stays empty if decoding throws, so the caller gets an empty string for null input and
        // for an unsupported charset alike.
        String result = "";
        if (null == str) {
        return "";
        }
        try {
        // Turns percent escapes into UTF-8 characters and plus signs into spaces, so a%20b+c
        // becomes a b c. A malformed escape such as %zz throws IllegalArgumentException, which
        // this method does not catch.
        result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        }
        return result;
        }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 22 is handled. The returned Intent must be non-null
        // then, and its url extra is loaded into the WebView.
        if(requestCode==1){
        if(resultCode==22){
        is_reload=false;
        Log.i("url",data.getStringExtra("url"));
        web_webactivity.loadUrl(data.getStringExtra("url"));
        }
        }
        }

    public void shouShareDialog() {
        // Builds the share sheet from dialog_share, placed at the bottom and closable by back or
        // by an outside tap. It is shown at once and not kept in a field.
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.5f)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_share)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        LinearLayout ll_pyq = view.findViewById(R.id.ll_pyq);
                        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);

                        // Tapping either option row just dismisses the dialog.
                        ll_pyq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ll_wechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                }).show();
    }

    @Override
    protected int attachLayoutRes() {
        // The returned layout must contain a VIvoWebview with id web_webactivity, or the
        // ButterKnife binding throws.
        return R.layout.activity_web;
    }

    @Override
    protected void updateViews() {

    }
}
