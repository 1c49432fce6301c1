/*
 * Shows a one-seat picker for a course and submits the chosen seat. initViews reads the grid size,
 * course id and the list of taken seats from the launching Intent. It marks taken cells through
 * the SeatTable checker and records whichever seat is picked. A submit tap checks that a seat is
 * picked and calls selectSeat. That method sends course_id, row and column, and on code 1 posts
 * the "seatSelect" event and closes the screen. Seat numbers shown and sent are 1-based, while
 * SeatTable's callbacks use 0-based indices.
 */
package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.CourseDetailBean;
import com.cyronex.rubaobao.entiy.HomeBean;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.views.SeatTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class SeatSelectionActivity extends BaseActivity  {
    @BindView(R.id.seatView)
    SeatTable seatTableView;
    @BindView(R.id.tv_sear)
    TextView tv_sear;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    /**
     * The picked seat in 1-based numbering; 0 in both means nothing is picked, since checked
     * always stores at least 1.
     */
    private int sumbit_row=0;
    private int sumbit_column=0;
    private int row;
    private int column;
    private String course_id;
    /**
     * Only one of the two lists is filled, chosen by the Intent's type extra (1 selects
     * listSeat2), and isSold reads the same one by testing that extra again.
     */
    private ArrayList<CourseDetailBean.DataBean.SeatListBean> listSeat;
    private ArrayList<HomeBean.DataBean.CourseBean.SeatListBean> listSeat2;
    @Override
    protected void initViews() {
        getToolbarTitle().setText("选座");
        row=getIntent().getIntExtra("row",0);
        column=getIntent().getIntExtra("column",0);
        course_id=getIntent().getStringExtra("course_id");
        if(getIntent().getIntExtra("type",0)==1){
            listSeat2=(ArrayList<HomeBean.DataBean.CourseBean.SeatListBean>)getIntent().getSerializableExtra("seatlist");
        }else {
            listSeat=(ArrayList<CourseDetailBean.DataBean.SeatListBean>)getIntent().getSerializableExtra("seatlist");
        }
        seatTableView.setScreenName("厅荧幕");
        // Limits the table to a single pick, so the two submit fields hold at most one seat.
        seatTableView.setMaxSelected(1);
        seatTableView.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public boolean isSold(int row, int column) {
                if(getIntent().getIntExtra("type",0)==1){
                    if(listSeat2.size()>0){
                        for (int i=0;i<listSeat2.size();i++){
                            // Listed seats are 1-based and the table's cells are 0-based, so a
                            // taken seat at row 3, column 5 marks cell (2, 4) as sold.
                            if(row==listSeat2.get(i).getRow()-1&&column==listSeat2.get(i).getColumn()-1){
                                return true;
                            }
                        }
                    }

                }else{
                    if(listSeat.size()>0){
                        for (int i=0;i<listSeat.size();i++){
                            if(row==listSeat.get(i).getRow()-1&&column==listSeat.get(i).getColumn()-1){
                                return true;
                            }
                        }
                    }
                }

                return false;
            }

            @Override
            public void checked(int row, int column) {
                tv_sear.setVisibility(View.VISIBLE);
                // Converts back to 1-based for display and submit: tapping cell (0, 2) shows row
                // 1, seat 3 and stores 1 and 3.
                tv_sear.setText(row+1 + "排" + (column+1) + "座x");
                sumbit_row=row+1;
                sumbit_column=column+1;
            }

            @Override
            public void unCheck(int row, int column) {
                tv_sear.setVisibility(View.GONE);
                tv_sear.setText("");
                // Resetting both to 0 makes the next submit tap ask the user to choose a seat.
                sumbit_row=0;
                sumbit_column=0;
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return null;
            }

            @Override
            public boolean isValidSeat(int row, int column) {
                // Every cell of the row by column grid counts as a seat, so cells differ only by
                // being sold or free.
                return true;
            }
        });
        seatTableView.setData(row, column);
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.tv_sumbit})
    public void MyOnClick(View view){
        switch (view.getId()){
            case R.id.tv_sumbit:
                // Both are zero only before any pick or after unCheck; otherwise they hold the
                // last checked seat.
                if(sumbit_row==0&&sumbit_column==0){
                    showCustomToast("请选择座位");
                }else{
                    selectSeat(sumbit_row,sumbit_column);
                }

                break;
            default:
                break;
        }
    }

    public void selectSeat(int row,int column){
        // The server receives row and column as decimal strings, in the same 1-based numbering
        // shown to the user.
        Map<String,String> map=new HashMap<String, String>();
        map.put("course_id",course_id);
        map.put("row",""+row);
        map.put("column",""+column);
        NetWorks.SelectSeat(map, new Observer<SumbitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the call shows the throwable's message and leaves the screen
                // open, so the user can submit again.
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(SumbitBean sumbitBean) {
                // Code 1 marks success: the "seatSelect" string is posted on the default EventBus
                // for its subscribers, then the activity finishes; any other code shows the
                // server's msg and stays open.
                if(sumbitBean.getCode()==1){
                    showCustomToast("选座成功");
                    EventBus.getDefault().post("seatSelect");
                    finish();
                }else{
                    showCustomToast(sumbitBean.getMsg());
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_seat_selection;
    }
}
