/*
 * Red flower screen variant registered with ARouter that uses its own layout and a custom title,
 * and recolors two tab labels after the base class handles each tab click. In both handlers the
 * label of the chosen tab turns theme yellow and the other label turns reverse_six.
 */
package com.lorlara.batman.myFlower;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evritor.workform.MyRedFlowerActivity;
import com.shimaowy.maoguanjia.R;

@Route(path = "/appSmwy/myFlower/MyRedFlowerActivity_Smwy")
public class MyRedFlowerActivity_Smwy extends MyRedFlowerActivity {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_smwy_red_flower;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is set, so it has to run ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setFlowerTitle("我的红包");
    }

    @Override
    public void clickMyRedFlower(TextView tvIntroduce, TextView tvComment, int length1, int length2, boolean isLoholVisible) {
        super.clickMyRedFlower(tvIntroduce, tvComment, length1, length2, isLoholVisible);
        // Super runs first, so these colors replace any colors the base method set on the two
        // labels.
        tvIntroduce.setTextColor(getResources().getColor(R.color.theme_yellow_normal));
        tvComment.setTextColor(getResources().getColor(module.newe.qwy.R.color.reverse_six));

    }

    @Override
    public void clickChargRecord(TextView tvComment, TextView tvIntroduce, int length1, int length2, boolean isWholeVisible) {
        super.clickChargRecord(tvComment, tvIntroduce, length1, length2, isWholeVisible);
        tvComment.setTextColor(getResources().getColor(R.color.theme_yellow_normal));
        tvIntroduce.setTextColor(getResources().getColor(module.newe.qwy.R.color.reverse_six));
    }

}
