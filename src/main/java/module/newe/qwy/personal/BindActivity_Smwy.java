/*
 * Subclass of BindActivity that adds no behaviour; onCreate only calls the parent.
 */
package module.newe.qwy.personal;

import android.os.Bundle;

import com.evritor.workform.BindActivity;

public class BindActivity_Smwy extends BindActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
