/*
 * Shows and edits the user's profile. initViews reads a GetUserBean from the intent extra "info",
 * fills the views and id fields from it, and starts three requests that load the work-age,
 * education and job-title choices. Taps open an option picker, a birthday picker, a province/city
 * picker fetched on demand, or the avatar source dialog, and each choice writes both the shown
 * text and an id field. The save button checks two inputs, then either uploads a newly chosen
 * avatar and saves with the returned address, or saves at once with the current one.
 */
package com.cyronex.rubaobao.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.CityArrEntity;
import com.cyronex.rubaobao.entiy.GetUserBean;
import com.cyronex.rubaobao.entiy.MineRe;
import com.cyronex.rubaobao.entiy.OptionBean;
import com.cyronex.rubaobao.entiy.UploadFileBean;
import com.cyronex.rubaobao.entiy.UploadInfoBean;
import com.cyronex.rubaobao.entiy.getCity;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.ui.login.ProvideDataUtils;
import com.cyronex.rubaobao.utils.GsonUtils;
import com.cyronex.rubaobao.utils.PhoneUtils;
import com.cyronex.rubaobao.utils.PhotoSelectUtils;
import com.cyronex.rubaobao.utils.TimeUtils;
import com.cyronex.rubaobao.utils.imageload.ImageLoaderV4;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;
import com.cyronex.rubaobao.views.dialogview.BottomListDialog;
import com.cyronex.rubaobao.views.dialogview.OnClickPositionListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 编辑资料
 */
public class EditInfoActivity extends BaseActivity {


    @BindView(R.id.iv_head)//头像
    CustomRoundAngleImageView iv_head;
    @BindView(R.id.ed_nickname)//昵称
    TextView tv_nickname;
    @BindView(R.id.tv_age)//出生日期
    TextView tv_age;
    @BindView(R.id.tv_sex)//性别
    TextView tv_sex;
    @BindView(R.id.tv_education)//学历
    TextView tv_education;
    @BindView(R.id.tv_workage)//工作年限
    TextView tv_workage;
    @BindView(R.id.ed_number_work)//工号
    EditText ed_number_work;
    @BindView(R.id.tv_joblevel)//职称
    TextView tv_joblevel;
    @BindView(R.id.tv_city)//所在地区
    TextView tv_city;
    @BindView(R.id.tv_company)//单位名称
    TextView tv_company;
    @BindView(R.id.ed_organization)//机构名称
    EditText ed_organization;
    @BindView(R.id.tv_class)//单位类型
    TextView tv_class;
    /**
     * Receives the activity when the field is set up, so the gallery and camera actions below
     * start from this screen and their result comes back through onActivityResult.
     */
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);//照片工具类
    /**
     * Replaced by the picker result in onActivityResult. UpLoadPic reads only its first entry.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();//图片List
    private TimePickerView pvCustomTime;//时间选择器
    private String birthdayTime = ""; //选择的时间
    /**
     * Display names of the work-age choices, in the same order as optionBeanAddtime's data, so
     * picker index i also gives the id at index i. The same pairing holds for the two lists below.
     */
    private ArrayList<String> addtimeList = new ArrayList<>();
    private ArrayList<String> educationList = new ArrayList<>();
    private ArrayList<String> prodessionList = new ArrayList<>();

    /**
     * Kept whole so a picked index can be turned into the id that is sent. Each stays null until
     * its request in getOption answers.
     */
    private OptionBean optionBeanAddtime;
    private OptionBean optionBeanEducation;
    private OptionBean optionBeanProssion;
    private String sexId = ""; //选择的性别
    private String education_id = "";//学历id
    private String addtime_id = "";//工作年限id
    private String profession_id = "";//职称id
    private String headUrl = "";//头像url
    private String picUrl = "";//照片地址
    private boolean is_mo_he = false; //点击信息界面的确认，判断头像是否改变
    /**
     * Set from the launching intent in initViews and read by setInfo, so the activity needs that
     * extra to open.
     */
    private GetUserBean getUserBean;
    /**
     * Rebuilt on every showLabel call. The finish and cancel buttons reach it through this field.
     */
    private OptionsPickerView pvCustomOptions;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentImage();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("编辑资料");
        // Taken as is from the "info" extra. setInfo calls getData() on it, so it must not be
        // null.
        getUserBean = (GetUserBean) getIntent().getSerializableExtra("info");
        // setInfo runs before getOption, so the id fields already hold the saved ids before any
        // option list loads. An unchanged field sends its old id again.
        setInfo();
        getOption();

    }

    private void setInfo() {
        // Starts as the current avatar address (a full address, as iv_head below loads it). It is
        // replaced only by the upload result in UpLoadPic.
        headUrl = getUserBean.getData().getAvatar();
        birthdayTime = getUserBean.getData().getBirthday();
        // Numeric ids become strings by appending "", which is the form the save map sends.
        education_id = getUserBean.getData().getEducation_id()+"";
        addtime_id = getUserBean.getData().getAddtime_id()+"";
        profession_id = getUserBean.getData().getProfession_id()+"";
        proId = getUserBean.getData().getProvince_id() + "";
        cityId = getUserBean.getData().getCity_id() +"";
        ImageLoaderV4.getInstance().displayImageByNet(this, getUserBean.getData().getAvatar(), iv_head, R.mipmap.rubblogo, new CenterCrop());
        tv_nickname.setText(getUserBean.getData().getNickname());
        tv_age.setText(getUserBean.getData().getBirthday());
        // Only a gender of 1 shows 男 and any other value shows 女. Saving maps 男 to "1" and
        // anything else to "2", so a loaded 0 would go out as "2".
        if (getUserBean.getData().getGender() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        tv_education.setText(getUserBean.getData().getEducation_title());
        ed_number_work.setText(getUserBean.getData().getJob_number());
        ed_organization.setText(getUserBean.getData().getOrganization());
        tv_joblevel.setText(getUserBean.getData().getProfession_title());
        tv_workage.setText(getUserBean.getData().getAddtime_title());
        tv_city.setText(getUserBean.getData().getArea());
        tv_company.setText(getUserBean.getData().getCompany_name());
        tv_class.setText(getUserBean.getData().getClass_name());
    }

    /**
     * 显示标签
     */
    @SuppressLint("NonConstantResourceId")
    private void showLabel(final String type) {
        // The listener captures type, so one builder serves all four pickers. Each branch writes
        // the chosen name to its view and, except for sex, looks up the id at the same index in
        // the stored bean.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (type) {
                    case "sex":
                        // Sex keeps no id field. uodaInfo later derives the gender code from this
                        // text.
                        tv_sex.setText(ProvideDataUtils.sexList().get(options1));
                        break;
                    case "education":
                        // An empty list (its request failed or has not answered) has nothing to pick.
                        if (educationList.isEmpty()) break;
                        tv_education.setText(educationList.get(options1));
                        education_id = optionBeanEducation.getData().get(options1).getId()+"";
                        break;
                    case "jobAge":
                        if (addtimeList.isEmpty()) break;
                        tv_workage.setText(addtimeList.get(options1));
                        addtime_id = optionBeanAddtime.getData().get(options1).getId()+"";
                        break;
                    case "jobLevel":
                        if (prodessionList.isEmpty()) break;
                        tv_joblevel.setText(prodessionList.get(options1));
                        profession_id = optionBeanProssion.getData().get(options1).getId()+"";
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_sort_single, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current wheel positions to onOptionsSelect
                        // above. Cancel only dismisses, so the shown text and ids stay as they
                        // were.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        }).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).setLineSpacingMultiplier(2.0f).build();
        // Each case loads its list, then scrolls the wheel to the entry whose text equals what the
        // view shows now. For example, if tv_education shows the third name in educationList, the
        // wheel opens at index 2. With no match it stays at the picker's default.
        switch (type) {
            case "sex":
                pvCustomOptions.setPicker(ProvideDataUtils.sexList());
                if (PhoneUtils.checkIsNotNull(tv_sex.getText().toString()) && ProvideDataUtils.sexList() != null && ProvideDataUtils.sexList().size() > 0) {
                    for (int i = 0; i < ProvideDataUtils.sexList().size(); i++) {
                        if (ProvideDataUtils.sexList().get(i).equals(tv_sex.getText().toString())) {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
            case "education":
                pvCustomOptions.setPicker(educationList);
                if (PhoneUtils.checkIsNotNull(tv_education.getText().toString()) && educationList != null && educationList.size() > 0) {
                    for (int i = 0; i < educationList.size(); i++) {
                        if (educationList.get(i).equals(tv_education.getText().toString())) {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
            case "jobAge":
                pvCustomOptions.setPicker(addtimeList);
                if (PhoneUtils.checkIsNotNull(tv_workage.getText().toString()) && addtimeList != null && addtimeList.size() > 0) {
                    for (int i = 0; i < addtimeList.size(); i++) {
                        if (addtimeList.get(i).equals(tv_workage.getText().toString())) {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
            case "jobLevel":
                pvCustomOptions.setPicker(prodessionList);
                if (PhoneUtils.checkIsNotNull(tv_joblevel.getText().toString()) && prodessionList != null && prodessionList.size() > 0) {
                    for (int i = 0; i < prodessionList.size(); i++) {
                        if (prodessionList.get(i).equals(tv_joblevel.getText().toString())) {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
        }

        pvCustomOptions.show();
        pvCustomOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }

    @OnClick({R.id.iv_head, R.id.tv_age, R.id.tv_sex, R.id.tv_education, R.id.tv_workage, R.id.tv_joblevel, R.id.tv_city, R.id.tv_upload})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head://选择头像
                // The order of R.array.selectList must match the positions below: 0 opens the
                // gallery and 1 the camera.
                final String[] listDialog = getResources().getStringArray(R.array.selectList);
                new BottomListDialog.Builder(EditInfoActivity.this)
                        .addMenuListItem(listDialog, new OnClickPositionListener() {
                            @Override
                            public void onClickPosition(int position) {
                                switch (position) {
                                    case 0://从相册选择
                                        photoSelectUtils.pickImageAction(selectList);
                                        break;
                                    case 1://拍照
                                        photoSelectUtils.showCameraAction();
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_upload:
                // The job number and organization are both required once trimmed, so an input of
                // only spaces fails this check too.
                if (!checkIsNotNull(ed_number_work.getText().toString().trim())) {
                    showCustomToast("请输入工号");
                    return;
                }
                if (!checkIsNotNull(ed_organization.getText().toString().trim())) {
                    showCustomToast("请输入机构名称");
                    return;
                }
                // A new avatar must be uploaded first so its server address can go out with the
                // profile. Otherwise headUrl still holds the address loaded in setInfo.
                if (is_mo_he) {
                    UpLoadPic();
                } else {
                    uodaInfo();
                }
                break;
            case R.id.tv_age:
                // A fresh time picker is built on each tap, so its range is worked out from the
                // current time again.
                initCustomTimePicker();
                pvCustomTime.show();
                break;
            case R.id.tv_sex:
                showLabel("sex");
                break;
            case R.id.tv_education:
                showLabel("education");
                break;
            case R.id.tv_workage:
                showLabel("jobAge");
                break;
            case R.id.tv_joblevel:
                showLabel("jobLevel");
                break;
            case R.id.tv_city:
                // City data is fetched on each tap, and the picker opens only after the response
                // is parsed.
                getCityArrApi();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the avatar, selectList and is_mo_he unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择返回
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used. Its cut path is the file UpLoadPic sends, and it is
                // shown as a preview at once.
                picUrl = selectList.get(0).getCutPath();
                ImageLoaderV4.getInstance().displayImageByNet(this, selectList.get(0).getCutPath(), iv_head, R.mipmap.ic_launcher, new CenterCrop());
                is_mo_he = true;
            }
        }
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {
        // Starts at January 1 of the year 18 years before the current one.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int Year = selectedDate.get(Calendar.YEAR);
        selectedDate.set(Year - 18, Calendar.JANUARY, 1);
        Calendar startDate = Calendar.getInstance();
        // The earliest date allowed is January 31, 1940.
        startDate.set(1940, Calendar.JANUARY, 31);
        Calendar endDate = Calendar.getInstance();
        //正面显示到年月日
        endDate.set(Year - 18, Integer.valueOf(TimeUtils.formatMonth(System.currentTimeMillis())) - 1, Integer.valueOf(TimeUtils.formatDayOfMonth(System.currentTimeMillis())));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Stored as year-month-day, for example 2000-03-07, and sent as "birthday".
                // Locale.CHINA fixes how the digits are formatted.
                birthdayTime = sdf.format(date);
                tv_age.setText(sdf.format(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.0f)
                .build();
    }

    //选择城市数组
    private ArrayList<CityArrEntity> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: entry i holds the cities of province i. onOptionsSelect
     * depends on this alignment to find the chosen city.
     */
    private ArrayList<ArrayList<CityArrEntity.ChildBeanX>> options2Items = new ArrayList<>();
    /**
     * Districts per city per province, built to the same shape as options2Items.
     */
    private ArrayList<ArrayList<ArrayList<CityArrEntity.ChildBeanX.ChildBean>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvCustomOptions2;//选择城市的控件

    /**
     * 获取城市列表
     */
    private void getCityArrApi() {
        Map<String, Object> data = new HashMap<>();
        NetWorks.getCityData(new Observer<getCity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());

            }

            @Override
            public void onNext(getCity getCityArrEntity) {
                Log.e("jsonObject789", GsonUtils.listToJson(getCityArrEntity.getData()));
                // The response data is turned into JSON and back so that it comes out as
                // CityArrEntity objects with the nested children getters used below.
                options1Items = GsonUtils.fromJsonList(GsonUtils.listToJson(getCityArrEntity.getData()), CityArrEntity.class);//Json 解析
                for (int i = 0; i < options1Items.size(); i++) {
                    ArrayList<CityArrEntity.ChildBeanX> cityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<CityArrEntity.ChildBeanX.ChildBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
                    //获取省级行政区，二级行政区，三级行政区
                    if (options1Items.get(i).getChildren() != null && options1Items.get(i).getChildren().size() > 0) {
                        for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                            String cityName = options1Items.get(i).getChildren().get(c).getName();
                            //二级行政区
                            String id = options1Items.get(i).getChildren().get(c).getId();
                            String pid = options1Items.get(i).getChildren().get(c).getPid();
                            CityArrEntity.ChildBeanX cityModel = new CityArrEntity.ChildBeanX(id, cityName, pid);
                            cityList.add(cityModel);//添加城市
                            ArrayList<CityArrEntity.ChildBeanX.ChildBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                            //三级行政区
                            if (options1Items.get(i).getChildren().get(c) != null) {
                                if (options1Items.get(i).getChildren().get(c).getChildren() != null && options1Items.get(i).getChildren().get(c).getChildren().size() > 0) {
                                    city_AreaList.addAll(options1Items.get(i).getChildren().get(c).getChildren());
                                } else {
                                    city_AreaList.add(new CityArrEntity.ChildBeanX.ChildBean("0", "", "0"));//添加该城市所有地区数据
                                }
                            } else {
                                city_AreaList.add(new CityArrEntity.ChildBeanX.ChildBean("0", "", "0"));//添加该城市所有地区数据
                            }
                            province_AreaList.add(city_AreaList);//添加该省所有地区数据
                        }
                    } else {
                        cityList.add(new CityArrEntity.ChildBeanX("0", "", "0"));//添加城市
                        ArrayList<CityArrEntity.ChildBeanX.ChildBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                        city_AreaList.add(new CityArrEntity.ChildBeanX.ChildBean("0", "", "0"));//添加该城市所有地区数据
                        province_AreaList.add(city_AreaList);//添加该省所有地区数据
                    }
                    // One entry is added per province, even when a placeholder is used, so that
                    // the indices stay aligned with options1Items.
                    options2Items.add(cityList);
                    options3Items.add(province_AreaList);
                }

                showCityPickerView();//显示城市选择器
                hideDialog();
            }
        });
    }

    /**
     * Province and city ids sent on save. They are set from the loaded profile in setInfo and
     * replaced only by a pick in showCityPickerView.
     */
    String proId = "";
    String cityId = "";

    /**
     * 显示城市选择器
     */
    private void showCityPickerView() {
        pvCustomOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The shown text is the province name followed by the city name. Both ids come
                // from the same indices, so they match the text.
                String item1 = options1Items.get(options1).getPickerViewText();
                proId = options1Items.get(options1).getId();
                String item2 = options2Items.get(options1).get(options2).getPickerViewText();
                cityId = options2Items.get(options1).get(options2).getId();

                tv_city.setText(item1 + item2);//设置选中的地点
            }
        }).setLayoutRes(R.layout.pickerview_custom_sort_single2, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions2.returnData();
                        pvCustomOptions2.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions2.dismiss();
                    }
                });

            }
        }).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).setLineSpacingMultiplier(2.0f).build();

        // Only the province and city levels are passed to the picker, so no district can be
        // chosen. The picker's options3 value is not read.
        pvCustomOptions2.setPicker(options1Items, options2Items);//二级选择器
        pvCustomOptions2.show();
    }

    /**
     * The three requests run on their own and can answer in any order. Errors are ignored, so a
     * failed list stays empty, and showLabel then shows an empty picker and ignores a selection.
     */
    public void getOption() {
        NetWorks.GetAddTime(new Observer<OptionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OptionBean optionBean) {
                optionBeanAddtime = optionBean;
                // Names are appended in the order of the data, which keeps index i here paired
                // with getData().get(i) for the id lookup in showLabel.
                for (int i = 0; i < optionBean.getData().size(); i++) {
                    addtimeList.add(optionBean.getData().get(i).getName());
                }
            }
        });
        NetWorks.GetEducation(new Observer<OptionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OptionBean optionBean) {
                optionBeanEducation = optionBean;
                for (int i = 0; i < optionBean.getData().size(); i++) {
                    educationList.add(optionBean.getData().get(i).getName());
                }
            }
        });
        NetWorks.GetProdession(new Observer<OptionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OptionBean optionBean) {
                optionBeanProssion = optionBean;
                for (int i = 0; i < optionBean.getData().size(); i++) {
                    prodessionList.add(optionBean.getData().get(i).getName());
                }

            }
        });
    }

    /**
     * 修改信息
     */
    private void uodaInfo() {
        // Form fields for the profile update. Each id field holds either the value loaded in
        // setInfo or the last pick.
        Map<String, String> map = new HashMap<>();
        //头像
        map.put("avatar", headUrl);
        //出生日期
        map.put("birthday", birthdayTime);
        //性别id
        map.put("gender", tv_sex.getText().toString().equals("男") ? "1" : "2");
        //学历id
        map.put("education_id", education_id);
        //工作年限id
        map.put("addtime_id", addtime_id);
        //职称Id
        map.put("profession_id", profession_id);
        //工号
        map.put("job_number", ed_number_work.getText().toString().trim());
        //机构
        map.put("organization", ed_organization.getText().toString().trim());
        //省市id
        map.put("province_id", proId);
        map.put("city_id", cityId);
        //是否要更新 1 要更新
        map.put("isupdate", "1");
        NetWorks.UpdataInfo(map, new Observer<UploadInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UploadInfoBean bean) {
                        // Code 1 means success. MineRe(true) is posted before finish so other
                        // screens can refresh. Any other code or an error keeps this screen open
                        // and shows the message.
                        if (bean.getCode() == 1) {
                            EventBus.getDefault().post(new MineRe(true));
                            finish();
                        }
                    }
                });
    }

    public void UpLoadPic() {
        // Uses the first selected item, which onActivityResult set before is_mo_he became true.
        // That is the only way this method is reached from the save button.
        File uploadFile = new File(selectList.get(0).getCutPath());
        NetWorks.UploadPic(uploadFile, new Observer<UploadFileBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(UploadFileBean uploadFileBean) {
                // The profile is saved only after a successful upload (code 1), so the new avatar
                // address goes out with it. Any other code, or an error, leaves the profile
                // unsaved and shows the message.
                if (uploadFileBean.getCode() == 1) {
                    // The full URL returned for the upload replaces headUrl before uodaInfo builds
                    // its map.
                    headUrl = uploadFileBean.getData().getFullurl();
                    //获取上传路径后，上传数据
                    uodaInfo();
                }
            }
        });
    }
}
