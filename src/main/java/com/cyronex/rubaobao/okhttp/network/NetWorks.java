/*
 * Static entry point for the app's HTTP calls: each public wrapper takes an Observer, gets an
 * Observable from the shared NetService and hands both to setSubscribe. setSubscribe runs the
 * request off the main thread and delivers its results on the Android main thread. The upload
 * wrappers first build a multipart body from local files through the synchronized
 * addAuthKeyToMapForPost helpers. They defer that work until subscription, so failures while
 * building the body arrive in onError.
 */
package com.cyronex.rubaobao.okhttp.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyronex.rubaobao.entiy.BannerBean;
import com.cyronex.rubaobao.entiy.Checjk;
import com.cyronex.rubaobao.entiy.CourseDetailBean;
import com.cyronex.rubaobao.entiy.CourseListBean;
import com.cyronex.rubaobao.entiy.FileBean;
import com.cyronex.rubaobao.entiy.GetUserBean;
import com.cyronex.rubaobao.entiy.HomeBean;
import com.cyronex.rubaobao.entiy.LoginUserBean;
import com.cyronex.rubaobao.entiy.MineBean;
import com.cyronex.rubaobao.entiy.OptionBean;
import com.cyronex.rubaobao.entiy.ProcessClearanceBean;
import com.cyronex.rubaobao.entiy.SendCodeBase;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.entiy.UploadFileBean;
import com.cyronex.rubaobao.entiy.UploadInfoBean;
import com.cyronex.rubaobao.entiy.UploadPicsBean;
import com.cyronex.rubaobao.entiy.VersionBean;
import com.cyronex.rubaobao.entiy.getCity;
import com.cyronex.rubaobao.okhttp.api.NetService;
import com.cyronex.rubaobao.okhttp.utils.RetrofitUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetWorks extends RetrofitUtils {
    /**
     * Created once when the class loads, from the Retrofit instance returned by getRetrofit, and
     * shared by every wrapper below.
     */
    protected static final NetService service = getRetrofit().create(NetService.class);
    /**
     * Reassigned at the start of each body-building method, so each body starts from a fresh
     * builder. The methods are synchronized because the uploads build their bodies on the
     * subscribing thread.
     */
    private static MultipartBody.Builder builder;
    /**
     * Requests a response no older than zero seconds, so any cached copy must be revalidated with
     * the server.
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";// 无缓存
    /**
     * 60 * 60 * 24 = 86400, so this accepts only a cached response, even one up to a day stale,
     * without contacting the network.
     */
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + 60 * 60 * 24;//只取缓存
    /**
     * The same one-day span, 86400 seconds, as a number.
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24;

    /**
     * The subscribeOn nearest the source decides where the source is subscribed, so the request
     * runs on the io scheduler, and the newThread step only carries the subscribe call there.
     * observeOn moves onNext, onError and onCompleted to the Android main thread, so observers may
     * update views.
     */
    public static <T> void setSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Same scheduling as setSubscribe, for untyped Observable<Object> pairs.
     */
    public static void setSubscribe2(Observable<Object> o, Observer<Object> s) {
        o.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Serializes params with fastjson's toString and wraps the text as a UTF-8 JSON request body;
     * a null params throws before anything is logged.
     */
    public static RequestBody addAuthKeyToMapForPost2(JSONObject params) {
        RequestBody s = null;
        String json = params.toString();
        Log.e("bk", "addAuthKeyToMapForPost2: " + json);
        s = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e("bk", "addAuthKeyToMapForPost2: " + JSONObject.toJSONString(s));
        return s;
    }

    public static synchronized MultipartBody addAuthKeyToMapForPost(File file) {
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
        } catch (Exception e) {
            // Wrapping turns any failure here, such as a null file, into an IllegalStateException;
            // inside UploadPic's defer it reaches onError.
            throw new IllegalStateException(e);
        }
        return builder.build();
    }


    public static synchronized MultipartBody addAuthKeyToMapForPostAudio(File file) {
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("audio/*"), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return builder.build();
    }

    /**
     * parameters.get("fileList") must be a JSON array of FileBean whose getFileUrl is a local
     * path. Each existing file becomes a "file[]" part and missing paths are skipped, so three
     * paths with one gone yield two parts. A list with no file left makes build() throw.
     */
    public static synchronized MultipartBody addAuthKeyToMapForPostAll(Map<String, String> parameters) {
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Log.i("size", parameters.get("fileList") + "===");
        // If the value is absent or not a JSON array, parsing or the size() calls below throw, and
        // under UploadPicAll's defer that reaches onError.
        List<FileBean> fileList = JSON.parseArray(parameters.get("fileList"), FileBean.class);
        Log.i("size", fileList.size() + "===");
        for (int i = 0; i < fileList.size(); i++) {
            File fileToUpload = new File(fileList.get(i).getFileUrl());
            try {
                if (fileToUpload.exists()) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), fileToUpload);
                    builder.addFormDataPart("file[]", fileToUpload.getName(), fileBody);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        return builder.build();
    }


    public static void getCityData(Observer<getCity> s) {
        // The service call only builds a cold Observable; the HTTP request starts when
        // setSubscribe subscribes to it.
        setSubscribe(service.getCityData(), s);
    }

    public static void getCode(Map<String, String> parameters, Observer<SendCodeBase> s) {
        setSubscribe(service.GetCodeBase(parameters), s);
    }

    public static void Login(Map<String, String> parameters, Observer<LoginUserBean> s) {
        setSubscribe(service.Login(parameters), s);
    }

    public static void GetEducation(Observer<OptionBean> s) {
        setSubscribe(service.getEducation(), s);
    }


    public static void GetAddTime(Observer<OptionBean> s) {
        setSubscribe(service.getAddTime(), s);
    }

    public static void GetProdession(Observer<OptionBean> s) {
        setSubscribe(service.getProdession(), s);
    }

    //上传图片
    public static void UploadPic(File file, Observer<UploadFileBean> s) {
        // The body is built on subscription, so a body without a part (no such file) reaches
        // s.onError instead of throwing on the caller's thread.
        setSubscribe(Observable.defer(() -> service.UploadPic(addAuthKeyToMapForPost(file))), s);
    }

    //上传音频
    public static void UploadAudio(File file, Observer<UploadFileBean> s) {
        // Audio is sent to the same upload endpoint as pictures; only the part's media type
        // differs.
        setSubscribe(Observable.defer(() -> service.UploadPic(addAuthKeyToMapForPostAudio(file))), s);
    }

    /**
     * The map must hold "fileList"; see addAuthKeyToMapForPostAll. As in UploadPic, a list with
     * no existing file reaches s.onError.
     */
    public static void UploadPicAll(Map<String, String> parameters, Observer<UploadPicsBean> s) {
        setSubscribe(Observable.defer(() -> service.UploadPicAll(addAuthKeyToMapForPostAll(parameters))), s);
    }

    //上传个人信息
    public static void UpdataInfo(Map<String, String> parameters, Observer<UploadInfoBean> s) {
        // Each map entry is posted as one form field.
        setSubscribe(service.UpdataInfo(parameters), s);
    }


    public static void Addonlinetime(Observer<String> s) {
        // The reply arrives as a raw String rather than a parsed bean.
        setSubscribe(service.Addonlinetime(), s);
    }


    //获取会员信息
    public static void Getmemberinfo(Observer<GetUserBean> s) {
        setSubscribe(service.Getmemberinfo(), s);
    }

    //获取个人信息
    public static void GetMineinfo(Observer<MineBean> s) {
        setSubscribe(service.GetMineinfo(), s);
    }

    //获取banner图
    public static void GetBanner(String id, Observer<BannerBean> s) {
        setSubscribe(service.GetBanner(id), s);
    }

    //获取课程列表
    public static void GetCodition(Observer<CourseListBean> s) {
        setSubscribe(service.GetCodition(), s);
    }

    //获取课程详情
    public static void CourseDetail(Map<String, String> parameters, Observer<CourseDetailBean> s) {
        setSubscribe(service.CourseDetail(parameters), s);
    }

    //获取题目列表
    public static void GetQistions(String rexam_question_ids, Observer<ProcessClearanceBean> s) {
        setSubscribe(service.GetQistions(rexam_question_ids), s);
    }

    //    提交选座信息

    public static void SelectSeat(Map<String, String> parameters, Observer<SumbitBean> s) {
        setSubscribe(service.SelectSeat(parameters), s);
    }

    public static void Sign(Map<String, String> parameters, Observer<SumbitBean> s) {
        setSubscribe(service.Sign(parameters), s);
    }


    public static void Check(Map<String, String> parameters, Observer<Checjk> s) {
        setSubscribe(service.Check(parameters), s);
    }


    //    提交答案
    public static void SumbitAnswer(Map<String, String> parameters, Observer<SumbitBean> s) {
        setSubscribe(service.SumbitAnswer(parameters), s);
    }

    //    获取首页信息
    public static void GetHome(Observer<HomeBean> s) {
        setSubscribe(service.GetHome(), s);
    }

    public static void SumbitPerformance(Map<String, String> parameters, Observer<UploadInfoBean> s) {
        setSubscribe(service.SumbitPerformance(parameters), s);
    }


    public static void GetVersion(Observer<VersionBean> s) {
        setSubscribe(service.GetVersion(), s);
    }


    public static void IdearPut(String images, String message, Observer<SumbitBean> s) {
        // Both values travel as URL query parameters of a GET request, so a long message makes the
        // URL longer.
        setSubscribe(service.IdearPut(images,message), s);
    }


    public static void UserCancle(Map<String, String> parameters, Observer<SumbitBean> s) {
        setSubscribe(service.UserCancle(parameters), s);
    }

}
