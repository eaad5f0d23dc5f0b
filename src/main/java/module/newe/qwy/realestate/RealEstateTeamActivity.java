/*
 * An activity with no members of its own; all its behavior is inherited from BaseMethodActivity.
 */
package module.newe.qwy.realestate;

import com.example.test.module_commonconstrution.Base.activity.BaseMethodActivity;

public class RealEstateTeamActivity extends BaseMethodActivity {

}
