/*
 * Hall list fragment that plugs in the customized adapter, built with the hosting activity as its
 * context.
 */
package com.lorlara.batman.workList;

import com.evritor.workform.adapter.HallExpandableListAdapter;
import com.evritor.workform.fragment.HallNewFragment;

public class HallNewFragment_Smwy extends HallNewFragment {
    @Override
    public HallExpandableListAdapter getHallExpandableListAdapter() {
        return new HallExpandableListAdapter_Smwy(getActivity());
    }


}
