package com.cyronex.rubaobao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyronex.rubaobao.entiy.TurnHomeEven;
import com.cyronex.rubaobao.ui.bottom.HomeFragment;
import com.cyronex.rubaobao.ui.bottom.MineFragment;
import com.cyronex.rubaobao.ui.bottom.RankFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Returns the one fragment that is not hidden, fails if more than one is, and returns null if
     * all are hidden; tab switching is seen only through each fragment's hidden flag.
     */
    private static Fragment shown(FragmentManager fm) {
        Fragment visible = null;
        for (Fragment f : fm.getFragments()) {
            if (!f.isHidden()) {
                assertTrue("only one tab shows", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    /** J6: the three tabs host Home, Rank and Mine; a TurnHomeEven switches back to Home. */
    @Test
    public void tabsSwitchAndTurnHomeEventReturnsHome() throws Exception {
        TestSupport.login("13611110101", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = main.get().getSupportFragmentManager();
        assertTrue(shown(fm) instanceof HomeFragment);
        TestSupport.click(main.get().findViewById(R.id.tv_tab_rank));
        assertTrue(shown(fm) instanceof RankFragment);
        TestSupport.click(main.get().findViewById(R.id.tv_tab_mine));
        assertTrue(shown(fm) instanceof MineFragment);
        EventBus.getDefault().post(new TurnHomeEven("turnHome"));
        // The condition never holds, so the call only gives the posted event time to be handled
        // before the check below.
        TestSupport.waitFor(() -> false, 200);
        assertTrue(shown(fm) instanceof HomeFragment);
        // Confirms that the Mine fragment, found by its tag, is actually hidden, not only that
        // Home became unhidden.
        assertFalse(fm.findFragmentByTag("tab_mine").isVisible());
        // Takes the activity through its teardown so its lifecycle ends inside the test.
        main.pause().stop().destroy();
    }
}
