package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Test stand-in for the old module's route table while it does not compile (its home screen is
 * still missing). Whichever root loads last, the real table wins when it is there.
 */
public class ARouter$$Root$$start_test implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        if (!routes.containsKey("moduleOldOplus")) {
            routes.put("moduleOldOplus", ARouter$$Group$$start_test.class);
        }
    }
}
