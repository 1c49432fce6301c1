/*
 * Collects a user's profile details on one screen and submits them in two chained requests.
 * Birthday, sex, education, years in the trade, job level and city are chosen from bottom pickers,
 * and the avatar comes from the gallery or camera. The education, start-year and job-level lists
 * load when the views are set up. Each name list keeps the same order as its response bean, so a
 * picked position maps straight to a server id. Submitting checks the required fields in a fixed
 * order, uploads the avatar file, and only after that upload succeeds sends the profile with the
 * returned URL. A successful profile update marks the user as logged in and opens the main screen.
 */
package com.cyronex.rubaobao.ui.login;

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
import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.CityArrEntity;
import com.cyronex.rubaobao.entiy.OptionBean;
import com.cyronex.rubaobao.entiy.UploadFileBean;
import com.cyronex.rubaobao.entiy.UploadInfoBean;
import com.cyronex.rubaobao.entiy.getCity;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.GsonUtils;
import com.cyronex.rubaobao.utils.KeybordUtils;
import com.cyronex.rubaobao.utils.PhoneUtils;
import com.cyronex.rubaobao.utils.PhotoSelectUtils;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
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

import rx.Observer;

/**
 * Bound views hold what the user sees. The private strings below hold the ids, dates and URLs that
 * are actually submitted, except gender, which is read back from tv_sex's text.
 */
public class ImproveInfoActivity extends BaseActivity
{

    @BindView(R.id.iv_head)
    CustomRoundAngleImageView iv_head;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.ed_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.ed_number_work)
    EditText ed_number_work;
    @BindView(R.id.ed_organization)
    EditText ed_organization;
    @BindView(R.id.tv_workage)
    TextView tv_workage;
    @BindView(R.id.tv_joblevel)
    TextView tv_joblevel;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_city)
    TextView tv_city;


    /**
     * Launches gallery and camera actions for this activity. Their results come back through
     * onActivityResult.
     */
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);

    /**
     * Media picked for the avatar. Each CHOOSE_REQUEST result replaces the whole list, and
     * UpLoadPic reads the cut path of item 0.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set only by the time picker, in yyyy-MM-dd form. While it is empty, submitting stops at the
     * birthday check.
     */
    private String birthdayTime = "";

    private TimePickerView pvCustomTime;
    private OptionsPickerView pvCustomOptions;
    /**
     * Display names filled by getOption. Index i here matches index i in the data of the
     * OptionBean of the same kind.
     */
    private ArrayList<String> addtimeList = new ArrayList<>();
    private ArrayList<String> educationList = new ArrayList<>();
    private ArrayList<String> prodessionList = new ArrayList<>();
    private OptionBean optionBeanAddtime;
    private OptionBean optionBeanEducation;
    private OptionBean optionBeanProssion;
    private String sexId = "";
    private String education_id = "";//学历 Id
    private String addtime_id = "";//入行时间Id
    private String profession_id = "";//职级Id
    /**
     * Filled from the upload response's full URL and sent as the avatar parameter. It stays empty
     * until the upload succeeds.
     */
    private String headUrl = "";//头像Url
    /**
     * Local cut path of the chosen image. Validation uses it only to test whether an avatar was
     * picked; the upload reads the path from selectList again.
     */
    private String picUrl = "";//头像

    /**
     * Three parallel levels: options1Items[i] is a province, options2Items[i] its cities, and
     * options3Items[i][c] the areas of city c in that province.
     */
    private ArrayList<CityArrEntity> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityArrEntity.ChildBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityArrEntity.ChildBeanX.ChildBean>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvCustomOptions2;
    /**
     * Set by the city picker. They are not part of submit validation, so if no city is picked they
     * go to the server as empty strings.
     */
    String proId = "";
    String cityId = "";

    @Override
    protected int attachLayoutRes()
    {

        return R.layout.activity_improve;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentImage();

    }

    @Override
    protected void initViews()
    {
        // Screen fields are pre-filled from the intent extras name, company_name, class_name and
        // area. None of these four values is included in the profile request.
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("完善资料");

        tv_nickname.setText(getIntent().getStringExtra("name"));
        tv_company.setText(getIntent().getStringExtra("company_name"));
        tv_class.setText(getIntent().getStringExtra("class_name"));
        tv_city.setText(getIntent().getStringExtra("area"));


        // Starts the three option requests now, so their lists are usually filled before the user
        // opens a picker.
        getOption();


    }

    @Override
    protected void updateViews()
    {

    }

    /**
     * Builds a fresh single-column picker on every call. The type string decides which list it
     * shows and which field and id the selection writes. Passing "sex", "education", "jobAge" or
     * "jobLevel" selects a branch; any other string gives a picker with no data and no effect on
     * selection.
     */
    private void showLabel(final String type)
    {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {


                // The same type string that loaded the list picks the field to write, so the
                // position always indexes the list that was shown.
                switch (type)
                {
                    case "sex":
                        // Sex keeps no id. Its text alone is later mapped to the gender code in
                        // uodaInfo.
                        tv_sex.setText(ProvideDataUtils.sexList().get(options1));
                        break;
                    case "education":
                        // An empty list (options not loaded) still reports position 0.
                        if (educationList.isEmpty()) break;
                        tv_education.setText(educationList.get(options1));
                        // The name list and the bean share positions. For example, picking
                        // position 2 shows educationList.get(2) and stores the id of
                        // optionBeanEducation.getData().get(2) as education_id.
                        education_id = String.valueOf(optionBeanEducation.getData().get(options1).getId());
                        break;
                    case "jobAge":
                        if (addtimeList.isEmpty()) break;
                        tv_workage.setText(addtimeList.get(options1));
                        addtime_id = String.valueOf(optionBeanAddtime.getData().get(options1).getId());
                        break;
                    case "jobLevel":
                        if (prodessionList.isEmpty()) break;
                        tv_joblevel.setText(prodessionList.get(options1));
                        profession_id = String.valueOf(optionBeanProssion.getData().get(options1).getId());
                        break;
                }


            }
        })


                .setLayoutRes(R.layout.pickerview_custom_sort_single, new CustomListener()
                {


                    @Override
                    public void customLayout(View v)
                    {


                        // The custom layout supplies its own finish and cancel buttons in place of
                        // the library's defaults.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // returnData reports the current wheel positions to
                                // onOptionsSelect before the picker closes. Cancel only dismisses,
                                // so the fields and ids stay as they were.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }

                        });
                        tvCancel.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                pvCustomOptions.dismiss();
                            }

                        });


                    }
                })

                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2f)
                .build();
        // Loads the list that matches the type, then preselects the entry equal to the field's
        // current text, so reopening a picker starts at the earlier choice.
        switch (type)
        {
            case "sex":
                pvCustomOptions.setPicker(ProvideDataUtils.sexList());
                // The loop runs only when the field has text and the list has items. If no entry
                // matches, the wheel stays at its default position.
                if (PhoneUtils.checkIsNotNull(tv_sex.getText().toString()) && ProvideDataUtils.sexList() != null && ProvideDataUtils.sexList().size() > 0)
                {
                    for (int i = 0; i < ProvideDataUtils.sexList().size(); i++)
                    {
                        if (ProvideDataUtils.sexList().get(i).equals(tv_sex.getText().toString()))
                        {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
            case "education":

                pvCustomOptions.setPicker(educationList);
                if (PhoneUtils.checkIsNotNull(tv_education.getText().toString()) && educationList != null && educationList.size() > 0)
                {
                    for (int i = 0; i < educationList.size(); i++)
                    {
                        if (educationList.get(i).equals(tv_education.getText().toString()))
                        {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
            case "jobAge":

                pvCustomOptions.setPicker(addtimeList);
                if (PhoneUtils.checkIsNotNull(tv_workage.getText().toString()) && addtimeList != null && addtimeList.size() > 0)
                {
                    for (int i = 0; i < addtimeList.size(); i++)
                    {
                        if (addtimeList.get(i).equals(tv_workage.getText().toString()))
                        {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;
            case "jobLevel":
                pvCustomOptions.setPicker(prodessionList);
                if (PhoneUtils.checkIsNotNull(tv_joblevel.getText().toString()) && prodessionList != null && prodessionList.size() > 0)
                {
                    for (int i = 0; i < prodessionList.size(); i++)
                    {
                        if (prodessionList.get(i).equals(tv_joblevel.getText().toString()))
                        {
                            pvCustomOptions.setSelectOptions(i);
                            break;
                        }
                    }
                }
                break;

        }

        // The picker is shown after its data and starting position are set. The dismiss listener
        // added next does nothing.
        pvCustomOptions.show();

        pvCustomOptions.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(Object o)
            {

            }
        });

    }

    /**
     * Single handler for the avatar, every picker field, the city field and the submit button,
     * told apart by view id.
     */
    @OnClick({R.id.iv_head, R.id.tv_sex, R.id.tv_age, R.id.tv_education, R.id.tv_workage, R.id.tv_joblevel, R.id.tv_upload, R.id.tv_city})
    public void onViewClicked(View view)
    {
        // Closes the soft keyboard first, so an open picker or dialog is not hidden behind it.
        if (KeybordUtils.isSoftShowing(ImproveInfoActivity.this))
        {
            KeybordUtils.closeKeybord(ed_number_work, ImproveInfoActivity.this);
        }
        switch (view.getId())
        {
            case R.id.tv_upload:

                // Checks run in a fixed order and stop at the first missing value with a toast:
                // avatar, birthday, sex, education, work number, organization, start year, job
                // level. The city is not checked.
                if (!checkIsNotNull(picUrl))
                {
                    showCustomToast("请上传头像");
                } else if (!checkIsNotNull(birthdayTime))
                {
                    showCustomToast("请选择出生年月");
                } else if (!checkIsNotNull(tv_sex.getText().toString().trim()))
                {
                    showCustomToast("请选择性别");
                } else if (!checkIsNotNull(education_id))
                {
                    showCustomToast("请选择学历");
                } else if (!checkIsNotNull(ed_number_work.getText().toString().trim()))
                {
                    showCustomToast("请输入工号");
                } else if (!checkIsNotNull(ed_organization.getText().toString().trim()))
                {
                    showCustomToast("请输入机构名称");
                } else if (!checkIsNotNull(addtime_id))
                {
                    showCustomToast("请选择入行时间");
                } else if (!checkIsNotNull(profession_id))
                {
                    showCustomToast("请选择职级");
                } else
                {
                    // Reached only when every check passes. The upload then chains into the
                    // profile update.
                    UpLoadPic();
                }
                break;
            case R.id.iv_head:
                // Menu rows come from the selectList string array resource. Position 0 opens the
                // gallery with the current selection and position 1 opens the camera.
                String[] data = getResources().getStringArray(R.array.selectList);
                BottomListDialog.Builder builder = new BottomListDialog.Builder(this);
                builder.addMenuListItem(data, new OnClickPositionListener()
                {
                    @Override
                    public void onClickPosition(int position)
                    {
                        switch (position)
                        {
                            case 0:
                                photoSelectUtils.pickImageAction(selectList);
                                break;
                            case 1:
                                photoSelectUtils.showCameraAction();
                                break;

                        }
                    }
                });
                builder.show();

                break;
            case R.id.tv_sex:
                showLabel("sex");
                break;
            case R.id.tv_age:
                // The time picker is rebuilt on each tap, so its age bounds are worked out from
                // the current date every time it opens.
                initCustomTimePicker();
                pvCustomTime.show();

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
                // Each tap requests the city data again, then shows the picker once the response
                // has been processed.
                getCityArrApi();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so picUrl and the avatar image keep their earlier
        // values.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first returned item is used. Its cut path becomes both the
                    // validation marker picUrl and the image shown in iv_head.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    picUrl = selectList.get(0).getCutPath();
                    ImageLoaderV4.getInstance().displayImageByNet(this, selectList.get(0).getCutPath(), iv_head, R.mipmap.ic_launcher, new CenterCrop());

                    break;
            }
        }
    }

    private void initCustomTimePicker()
    {

        // The wheel opens at January 1 of the year eighteen years before the current one. Only
        // year, month and day wheels are shown; the hour, minute and second wheels are turned off
        // by setType.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR) - 18, Calendar.JANUARY, 1);


        // The fixed lower bound of the selectable range.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1940, Calendar.JANUARY, 31);//最小限制时间

        Calendar endDate = Calendar.getInstance();
        // The upper bound is today's month and day, eighteen years back, so no birthday younger
        // than eighteen can be picked. Calendar months start at 0, which is why one is subtracted
        // from the parsed month.
        endDate.set(endDate.get(Calendar.YEAR) - 18, Integer.valueOf(TimeUtils.formatMonth(System.currentTimeMillis())) - 1, Integer.valueOf(TimeUtils.formatDayOfMonth(System.currentTimeMillis())));//最大限制时间

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                // The same yyyy-MM-dd string goes into birthdayTime and onto tv_age, so the
                // submitted date matches what is shown.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                birthdayTime = simpleDateFormat.format(date);
                tv_age.setText(simpleDateFormat.format(date));
            }
        })

                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener()
                {

                    @Override
                    public void customLayout(View v)
                    {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();

                            }

                        });
                        tvCancel.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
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
                .setLineSpacingMultiplier(2f)
                .build();

    }

    /**
     * Fetches the province, city and area tree and flattens it into the three parallel lists that
     * the picker indexes by position. The params map is built but not passed to the request.
     * Errors show only the exception message.
     */
    private void getCityArrApi()
    {

        Map<String, String> paramsMap = new HashMap<>();

        NetWorks.getCityData(new Observer<getCity>()
        {
            @Override
            public void onCompleted()
            {


            }

            @Override
            public void onError(Throwable e)
            {
                showCustomToast(e.getMessage());

            }

            @Override
            public void onNext(getCity o)
            {

                // Logs the raw data list as JSON under a fixed tag.
                Log.e("jsonObject789", GsonUtils.listToJson(o.getData()));

                // The response data is written to JSON and read back as CityArrEntity objects,
                // which turns the generic response data into typed entities.
                ArrayList<CityArrEntity> cityList = GsonUtils.fromJsonList(GsonUtils.listToJson(o.getData()), CityArrEntity.class);
                options1Items = cityList;

                // For each province this builds one city list and one list of area lists at
                // matching indexes. The province's position in options1Items therefore equals its
                // position in the other two lists.
                for (int i = 0; i < cityList.size(); i++)
                {//遍历省份
                    ArrayList<CityArrEntity.ChildBeanX> CityList = new ArrayList<>();//该省的城市列表（第二级）

                    ArrayList<ArrayList<CityArrEntity.ChildBeanX.ChildBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                    // A province with no children gets one blank city and one blank area list.
                    // Position 0 of the second and third levels then still exists for that
                    // province.
                    if (cityList.get(i).getChildren() != null && cityList.get(i).getChildren().size() > 0)
                    {
                        for (int c = 0; c < cityList.get(i).getChildren().size(); c++)
                        {//遍历该省份的所有城市

                            //添加城市
                            String CityName = cityList.get(i).getChildren().get(c).getName();
                            String Cityid = cityList.get(i).getChildren().get(c).getId();
                            String cityPid = cityList.get(i).getChildren().get(c).getPid();
                            CityList.add(new CityArrEntity.ChildBeanX(Cityid, CityName, cityPid));


                            //该城市的所有地区列表
                            ArrayList<CityArrEntity.ChildBeanX.ChildBean> AreaList = new ArrayList<>();

                            //如果无地区数据，添加空项，防止数据为null 导致三个选项长度不匹配造成崩溃
                            if (cityList.get(i).getChildren().get(c) != null)
                            {
                                if (cityList.get(i).getChildren().get(c).getChildren() != null && cityList.get(i).getChildren().get(c).getChildren().size() > 0)
                                    AreaList.addAll(cityList.get(i).getChildren().get(c).getChildren());
                                else
                                {
                                    // A city with no areas gets a single placeholder area with id
                                    // "0" and an empty name. This keeps the area lists the same
                                    // length as the city list.
                                    AreaList.add(new CityArrEntity.ChildBeanX.ChildBean("0", "", "0"));
                                }
                            } else
                            {
                                // The same placeholder is used when the city entry itself is null,
                                // keeping the indexes aligned.
                                AreaList.add(new CityArrEntity.ChildBeanX.ChildBean("0", "", "0"));
                            }

                            Province_AreaList.add(AreaList);//添加该省所有地区数据
                        }
                    } else
                    {
                        //添加城市
                        CityList.add(new CityArrEntity.ChildBeanX("0", "", "0"));

                        ArrayList<CityArrEntity.ChildBeanX.ChildBean> AreaList = new ArrayList<>();
                        AreaList.add(new CityArrEntity.ChildBeanX.ChildBean("0", "", "0"));
                        Province_AreaList.add(AreaList);//添加该省所有地区数据
                    }


                    /**
                     * 添加城市数据
                     */
                    options2Items.add(CityList);

                    /**
                     * 添加地区数据
                     */
                    options3Items.add(Province_AreaList);
                }

                // The picker is built only after all three lists are filled. Then the loading
                // dialog is hidden.
                showCityPickerView();

                hideDialog();


            }
        });
    }

    /**
     * Shows a two-level province and city picker over options1Items and options2Items. Its finish
     * and cancel buttons follow the same pattern as showLabel.
     */
    private void showCityPickerView()
    {
        pvCustomOptions2 = new OptionsPickerBuilder(ImproveInfoActivity.this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {
                //返回的分别是各级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                // Both ids come from the same positions the wheels report. For example, options1 =
                // 0 and options2 = 1 give proId from province 0 and cityId from city 1 of that
                // province, and the text joins both names with no separator. A placeholder city
                // adds an empty name and id "0".
                proId = options1Items.get(options1).getId();
                String txy = options2Items.get(options1).get(options2).getPickerViewText();
                cityId = options2Items.get(options1).get(options2).getId();
                tv_city.setText(tx + txy);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_sort_single2, new CustomListener()
                {
                    @Override
                    public void customLayout(View v)
                    {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // returnData fires onOptionsSelect with the wheel positions, which
                                // sets proId, cityId and tv_city. Cancel leaves them unchanged.
                                pvCustomOptions2.returnData();
                                pvCustomOptions2.dismiss();

                            }

                        });
                        tvCancel.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                pvCustomOptions2.dismiss();
                            }

                        });
                    }
                })

                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2f)
                .build();


        //二级联动效果
        pvCustomOptions2.setPicker(options1Items, options2Items);


        pvCustomOptions2.show();


    }

    /**
     * The three option requests run independently, in no guaranteed order. Each observer fills
     * only its own name list and bean. A failed request shows its message and leaves its list
     * empty.
     */
    public void getOption()
    {
        // Each onNext stores its bean and appends names in response order, which keeps a name's
        // index equal to its bean index. A second response would append more names to the same
        // list.
        NetWorks.GetAddTime(new rx.Observer<OptionBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(OptionBean o)
            {
                optionBeanAddtime = o;
                for (int i = 0; i < o.getData().size(); i++)
                {
                    addtimeList.add(o.getData().get(i).getName());
                }
            }
        });
        NetWorks.GetEducation(new rx.Observer<OptionBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(OptionBean o)
            {
                optionBeanEducation = o;
                for (int i = 0; i < o.getData().size(); i++)
                {
                    educationList.add(o.getData().get(i).getName());
                }
            }
        });

        NetWorks.GetProdession(new rx.Observer<OptionBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(OptionBean o)
            {
                optionBeanProssion = o;
                for (int i = 0; i < o.getData().size(); i++)
                {
                    prodessionList.add(o.getData().get(i).getName());
                }
            }
        });


    }

    /**
     * Sends the profile using the ids and text collected so far plus headUrl from the completed
     * upload. It is called only from the upload's success path.
     */
    private void uodaInfo()
    {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("avatar", headUrl);
        paramsMap.put("birthday", birthdayTime);
        // Maps the shown sex text to a code: the text "男" sends "1", and any other text sends "2".
        paramsMap.put("gender", tv_sex.getText().toString().equals("男") ? "1" : "2");
        paramsMap.put("education_id", education_id);
        paramsMap.put("addtime_id", addtime_id);
        paramsMap.put("profession_id", profession_id);
        paramsMap.put("job_number", ed_number_work.getText().toString().trim());
        paramsMap.put("organization", ed_organization.getText().toString().trim());
        paramsMap.put("province_id", proId);
        paramsMap.put("city_id", cityId);
        // Sent on every call as a constant flag.
        paramsMap.put("isupdate", "1");
        NetWorks.UpdataInfo(paramsMap, new rx.Observer<UploadInfoBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(UploadInfoBean o)
            {
                // Only code 1 continues. Any other code does nothing visible, and the user stays
                // on this screen.
                if (o.getCode() == 1)
                {
                    // Storing the is_login flag before opening MainActivity records the login.
                    // finish() removes this screen, so back does not return to it.
                    SharedPrefUtil.putBoolean("is_login", true);
                    startActivity(new Intent(ImproveInfoActivity.this, MainActivity.class));
                    finish();

                }


            }
        });
    }

    /**
     * Uploads the avatar file and, on success, triggers the profile update. It expects selectList
     * to hold at least one item, which the picUrl check in the submit handler requires first.
     */
    public void UpLoadPic()
    {

        // Reads the path from the current selection rather than from picUrl. Both come from item 0
        // of the same result.
        File avatarFile = new File(selectList.get(0).getCutPath());

        // The profile update depends on this upload. uodaInfo runs only from onNext when the
        // server returns code 1. Any other code, or an error, sends no profile data and shows the
        // error's message.
        NetWorks.UploadPic(avatarFile, new rx.Observer<UploadFileBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(UploadFileBean uploadFileBean)
            {
                if (uploadFileBean.getCode() == 1)
                {
                    // The returned full URL is stored before uodaInfo runs, because that method
                    // reads headUrl for the avatar parameter.
                    headUrl = uploadFileBean.getData().getFullurl();
                    uodaInfo();
                }
            }
        });


    }
}
