package com.cyronex.rubaobao;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyronex.rubaobao.entiy.Reload;
import com.cyronex.rubaobao.entiy.TurnHomeEven;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.ui.bottom.HomeFragment;
import com.cyronex.rubaobao.ui.bottom.MineFragment;
import com.cyronex.rubaobao.ui.bottom.RankFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: a container with three bottom tabs, 首页 (HomeFragment), 排行 (RankFragment) and 我的
 * (MineFragment). Each fragment is added the first time its tab is chosen and afterwards only shown or
 * hidden. Showing 排行 reloads the ranking page; coming back to 首页 posts Reload so the home header
 * refreshes. A TurnHomeEven (posted by the web screens' www.home.com link) switches back to 首页.
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_RANK = 1;
    private static final int TAB_MINE = 2;
    private static final String[] TAGS = {"tab_home", "tab_rank", "tab_mine"};

    @BindView(R.id.tv_tab_home)
    TextView tv_tab_home;
    @BindView(R.id.tv_tab_rank)
    TextView tv_tab_rank;
    @BindView(R.id.tv_tab_mine)
    TextView tv_tab_mine;

    private final Fragment[] fragments = new Fragment[3];
    /**
     * The tab on screen, or -1 before the first one is shown.
     */
    private int current = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // After a re-creation the fragment manager has restored the fragments: reuse them.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
        }
        showTab(TAB_HOME);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_rank, R.id.tv_tab_mine})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                showTab(TAB_HOME);
                break;
            case R.id.tv_tab_rank:
                showTab(TAB_RANK);
                break;
            case R.id.tv_tab_mine:
                showTab(TAB_MINE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnHome(TurnHomeEven event) {
        showTab(TAB_HOME);
    }

    private void showTab(int tab) {
        if (tab == current) {
            return;
        }
        boolean firstShow = current == -1;
        // The event may arrive while a web screen covers this one (state already saved), hence
        // commitAllowingStateLoss.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != tab && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        boolean added = fragments[tab] == null;
        if (added) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.fl_main_container, fragments[tab], TAGS[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitAllowingStateLoss();
        current = tab;
        tv_tab_home.setTextColor(Color.parseColor(tab == TAB_HOME ? "#1476FE" : "#999999"));
        tv_tab_rank.setTextColor(Color.parseColor(tab == TAB_RANK ? "#1476FE" : "#999999"));
        tv_tab_mine.setTextColor(Color.parseColor(tab == TAB_MINE ? "#1476FE" : "#999999"));
        if (tab == TAB_RANK) {
            ((RankFragment) fragments[TAB_RANK]).reLoad();
        } else if (tab == TAB_HOME && !firstShow && !added) {
            EventBus.getDefault().post(new Reload());
        }
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_RANK:
                return new RankFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }
}
