package com.example.test.module_commonconstrution.Base.setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseGlobalConfigBeanTest {

    @Test
    public void environmentChangeReachesEveryListenerInOrder() {
        List<Integer> heard = new ArrayList<>();
        BaseGlobalConfigBean.addOnEnvironmentChangeListener(heard::add);
        BaseGlobalConfigBean.addOnEnvironmentChangeListener(type -> heard.add(type * 10));

        BaseGlobalConfigBean.setTypeSettingsEnvironment(BaseGlobalConfigBean.TPEY_SETTINGS_ENVIRONMENT_TEST);
        BaseGlobalConfigBean.setTypeSettingsEnvironment(BaseGlobalConfigBean.TPEY_SETTINGS_ENVIRONMENT_PRODUCT);

        assertEquals(Arrays.asList(3, 30, 0, 0), heard);
        assertEquals(0, BaseGlobalConfigBean.getTypeSettingsEnvironment());
    }
}
