/*
 * Message fragment that marks itself visible to the user once its host activity has been created.
 */
package com.lorlara.batman.message;

import android.os.Bundle;

import com.evritor.workform.fragment.MessageFragment;

public class MessageFragment_Smwy extends MessageFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(true);
    }

}
