package module.newe.qwy;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import module.newe.qwy.guide.GuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewModuleRoutesTest {

    @Before
    public void setUp() {
        ARouter.openDebug(); // lets destroy() reset the router for the next test
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hallRouteOpensHallWithToolbar() throws Exception {
        Activity hall = open("/moduleNewOplus/WorkList/WorkListHallActivity");
        assertEquals("服务工单查询", text(hall, R.id.tv_title_action_bar_top));
        hall.findViewById(R.id.btn_back).performClick();
        assertTrue(hall.isFinishing());
    }

    @Test
    public void eachRouteOpensItsScreen() throws Exception {
        assertEquals("服务工单", text(open("/moduleNewOplus/workList/workListActivity"), R.id.tv_header));
        assertEquals("我的收入", text(open("/moduleNewOplus/WorkList/Home/Mine/MineIncomeActivity"), R.id.tv_title));
        assertEquals("个人信息", text(open("/moduleNewOplus/personal/PersonalInfoActivity"), R.id.tv_header));
        assertTrue(open("/moduleNewOplus/Gudie/GuideActivity") instanceof GuideActivity);
    }
}
