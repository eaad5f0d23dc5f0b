package com.example.test.module_commonconstrution.Base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import module.newe.qwy.realestate.RealEstateTeamActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    @After
    public void closeAll() {
        ActivityUtils.getInstance().exitAllExcept((Activity) null);
    }

    @Test
    public void exitAllExceptClosesEveryOtherOpenScreen() {
        Activity first = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();
        ActivityController<RealEstateTeamActivity> third = Robolectric.buildActivity(RealEstateTeamActivity.class).setup();
        assertSame(third.get(), ActivityUtils.getInstance().getLatestActivity());

        third.pause().stop().destroy();
        assertSame(second, ActivityUtils.getInstance().getLatestActivity());

        ActivityUtils.getInstance().exitAllExcept(second);
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertSame(second, ActivityUtils.getInstance().getLatestActivity());
    }

    @Test
    public void exitAllExceptByClassNameKeepsThatScreen() {
        Activity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Activity kept = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();

        ActivityUtils.getInstance().exitAllExcept(RealEstateTeamActivity.class.getName());

        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
    }
}
