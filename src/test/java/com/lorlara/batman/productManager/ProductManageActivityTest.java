package com.lorlara.batman.productManager;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class ProductManageActivityTest extends AppScreenTest {

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_personal_name);
            if (name != null) names.append('[').append(name.getText()).append(']');
        }
        return names.toString();
    }

    @Test
    public void eachTabShowsTheServersTeamOfItsType() throws Exception {
        server.addTeamMember("13900000001", "1", "Guard");
        server.addTeamMember("13900000002", "3", "Repairer");
        server.addTeamMember("13900000003", "2", "Cleaner");
        Activity manage = Robolectric.buildActivity(ProductManageActivity.class).setup().get();
        ViewPager pager = manage.findViewById(R.id.view_page);
        String[] teams = {"[User 13900000001][User 13900000002][User 13900000003]", "[User 13900000001]",
                "[User 13900000002]", "[User 13900000003]"};
        for (int tab = 0; tab < teams.length; tab++) {
            ((ViewGroup) manage.findViewById(R.id.tab)).getChildAt(tab).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.list_view);
            String team = teams[tab];
            waitFor(() -> {
                list.measure(0, 0);
                list.layout(0, 0, 480, 2000);
                return names(list).equals(team);
            });
        }
    }
}
