/*
 * Retrofit declaration of the app's server endpoints: each method names a path relative to the
 * base URL of the Retrofit instance that creates it, and returns an RxJava Observable of a
 * response bean. Reads use GET with @Query parameters, and most writes post a map as form-encoded
 * fields. The two picture uploads post a prebuilt multipart RequestBody unchanged as the request
 * body.
 */
package com.cyronex.rubaobao.okhttp.api;

import com.cyronex.rubaobao.entiy.BannerBean;
import com.cyronex.rubaobao.entiy.Checjk;
import com.cyronex.rubaobao.entiy.CourseDetailBean;
import com.cyronex.rubaobao.entiy.CourseListBean;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Instances come from Retrofit.create, and each subscription to a returned Observable sends its
 * own request.
 */
public interface NetService {

    //获取banner图
    @GET("addons/banner/Index/get_banner_list")
    Observable<BannerBean> GetBanner(@Query("cate_id") String cate_id);

    //版本判断
    @GET("api/index/version_info")
    Observable<VersionBean> GetVersion();

    //获取地址数据
    @GET("addons/shopro/address/get_area")
    Observable<getCity> getCityData();


    /**
     * Each map entry becomes one form field; Retrofit fails the request if any key or value is
     * null, so the observer then gets onError.
     */
    @FormUrlEncoded
    @POST("addons/shopro/user/update_info")
    Observable<UploadInfoBean> UpdataInfo(@FieldMap Map<String, String> param);

    /**
     * Both values go into the query string, and Retrofit leaves out any parameter whose value is
     * null.
     */
    @GET("api/user/addMessage")
    Observable<SumbitBean> IdearPut(@Query("images") String images,@Query("message") String message);

    @GET("api/Question/getCourseList")
    Observable<CourseListBean> GetCodition();

    /**
     * Annotation order does not matter here; like UpdataInfo, this posts the map as form fields.
     */
    @POST("api/Question/signNum")
    @FormUrlEncoded
   Observable<Checjk> Check(@FieldMap Map<String, String> param);

    @POST("addons/shopro/user/mobileLogin")
    @FormUrlEncoded
    Observable<LoginUserBean> Login(@FieldMap Map<String, String> param);

    @GET("api/Question/index")
    Observable<HomeBean> GetHome();

    @GET("api/User/getMyPageInfo")
    Observable<MineBean> GetMineinfo();


    @POST("api/Question/saveCourseSignin")
    @FormUrlEncoded
    Observable<SumbitBean> Sign(@FieldMap Map<String, String> param);


    /**
     * Posts with no declared body or fields, and expects the reply to be converted into a plain
     * String rather than a bean.
     */
    @POST("addons/shopro/user/update_online_time")
    Observable<String> Addonlinetime();


    @GET("addons/shopro/user/index")
    Observable<GetUserBean> Getmemberinfo();

    /**
     * All ids travel in this one query parameter, so the caller must already have joined them into
     * a single string.
     */
    @GET("api/Question/getQuestionList")
    Observable<ProcessClearanceBean> GetQistions(@Query("rexam_question_ids") String rexam_question_ids);

    @POST("api/user/cancel")
    @FormUrlEncoded
    Observable<SumbitBean> UserCancle(@FieldMap Map<String, String> param);


    @POST("api/Question/saveCoursespply")
    @FormUrlEncoded
    Observable<SumbitBean> SelectSeat(@FieldMap Map<String, String> param);


    /**
     * Course detail is fetched by POST, with the fields that identify the course carried in the
     * form map.
     */
    @POST("api/Question/getCourseinfo")
    @FormUrlEncoded
    Observable<CourseDetailBean> CourseDetail(@FieldMap Map<String, String> param);


    @POST("api/Question/submitAnswer")
    @FormUrlEncoded
    Observable<SumbitBean> SumbitAnswer(@FieldMap Map<String, String> param);


    @POST("api/Question/subPerformanceAudit")
    @FormUrlEncoded
    Observable<UploadInfoBean> SumbitPerformance(@FieldMap Map<String, String> param);



    //    获取职业教育

    @GET("addons/shopro/index/get_education")
    Observable<OptionBean> getEducation();

    //    获取入职时间

    @GET("addons/shopro/index/get_addtime")
    Observable<OptionBean> getAddTime();

    //    获取职业

    @GET("addons/shopro/index/get_profession")
    Observable<OptionBean> getProdession();

    //    获取验证码
    @FormUrlEncoded
    @POST("addons/shopro/sms/send")
    Observable<SendCodeBase> GetCodeBase(@FieldMap Map<String, String> param);


    //    上传图片
    @POST("index/Ajax/upload")
    Observable<UploadFileBean> UploadPic(@Body RequestBody body);


    //    上传图片
    @POST("index/Ajax/uploadAll")
    Observable<UploadPicsBean> UploadPicAll(@Body RequestBody body);
}
