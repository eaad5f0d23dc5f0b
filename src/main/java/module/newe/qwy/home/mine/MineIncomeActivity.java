/*
 * Routed income screen that inflates activity_mine_income, sets the title from the personal_income
 * string, and closes itself when the back button is tapped.
 */
package module.newe.qwy.home.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import module.newe.qwy.R;

@Route(path = "/moduleNewOplus/WorkList/Home/Mine/MineIncomeActivity")
public class MineIncomeActivity extends AppCompatActivity {
    
    private TextView mTv_title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);
        inintTitleBar();
    }

    /**
     * Must run after setContentView because it looks up tv_title and btn_back in that layout;
     * setFlowerTitle uses the mTv_title assigned here.
     */
    public void  inintTitleBar(){
        mTv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);

        setFlowerTitle(getResources().getString(R.string.personal_income));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Only works after inintTitleBar has assigned mTv_title.
     */
    public void setFlowerTitle(String title) {
        mTv_title.setText(title);
    }
}
