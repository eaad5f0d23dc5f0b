package com.evritor.workform;

import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.test.module_commonconstrution.Base.BaseApplication;
import com.example.test.module_commonconstrution.arouter.ArouterPathConst;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.example.test.module_commonconstrution.http.okhttp.OkhttpHelper;
import com.evritor.models.LoginModel;
import com.evritor.workform.configSetting.ConfigUtils;
import com.lzy.okgo.OkGo;
import com.telvator.client.app.app.FMApplication;

/**
 * The application: sets up the router, the modules, the login model, the server environment,
 * OkGo and the location client the home screen starts.
 */
public class MainApplication extends FMApplication {

    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.setApplication(this);
        ARouter.init(this);
        // The old module's sign-in, home and profile routes open the app module's screens.
        Arouter_Old_Qwy_Module_Path.Workfrom.LoginActivity = ArouterPathConst.App_Smwy_Qwy.LoginActivity_Smwy;
        Arouter_Old_Qwy_Module_Path.Workfrom.RegisterActivity = ArouterPathConst.App_Smwy_Qwy.RegisteActivity_smwy;
        Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity = ArouterPathConst.App_Smwy_Qwy.HomeActivity_Smwy;
        Arouter_Old_Qwy_Module_Path.Workfrom.ChangeSignatureActivity = ArouterPathConst.App_Smwy_Qwy.Person.ChangeSignatureActivity_Smwy;
        Arouter_Old_Qwy_Module_Path.Workfrom.MyRedFlowerActivity = ArouterPathConst.App_Smwy_Qwy.myFlower.MyRedFlowerActivity_Smwy;
        // A debuggable build may switch servers (the login screen's picker).
        ConfigUtils.setIsDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The environment goes first: the H5 module's init reads it for its server address.
        ConfigUtils.getInstence().initConfig(ConfigUtils.ENV_DEFAULT);
        init(this);
        LoginModel.getInstance().init(this);
        OkGo.getInstance().init(this).setOkHttpClient(OkhttpHelper.getInstence().getOkHttpClient());
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(ConfigUtils.LOCATE_INTERVAL);
        mLocationClient.setLocOption(option);
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }
}
