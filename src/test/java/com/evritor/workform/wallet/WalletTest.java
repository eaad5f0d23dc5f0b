package com.evritor.workform.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.wallet.view.dateSelect.MonthDateWheelSelector;
import com.module.workform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void billsListTheirRowsAndTheMonthPickerCloses() {
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        assertEquals(30, list.getAdapter().getItemCount());
        activity.findViewById(R.id.iv_date).performClick();
        MonthDateWheelSelector selector = (MonthDateWheelSelector) ShadowDialog.getLatestDialog();
        assertTrue(selector.isShowing());
        findOk(selector).performClick();
        assertFalse(selector.isShowing());
    }

    @Test
    public void aMonthRowOpensNoBillAndARecordRowDoes() {
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(TransactionRecordDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDateLabelShowsTheMonthOfTheTopRecord() {
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        manager.scrollToPositionWithOffset(8, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(8, manager.findFirstVisibleItemPosition());
        assertEquals("20186月", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    private static Button findOk(MonthDateWheelSelector selector) {
        ArrayList<View> found = new ArrayList<>();
        selector.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    @Test
    public void amountWithMessageLeadsToTheSuccessScreen() {
        SetMoneyNumberActivity activity = Robolectric.buildActivity(SetMoneyNumberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_money)).setText("12.50");
        activity.findViewById(R.id.tv_add_message).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        activity.findViewById(R.id.tv_comfir).performClick();
        assertEquals(CollectMoneySuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CollectMoneySuccessActivity done = Robolectric.buildActivity(CollectMoneySuccessActivity.class).setup().get();
        done.findViewById(R.id.tv_finish).performClick();
        assertTrue(done.isFinishing());
    }
}
