/*
 * Builds the OkGo POST that updates the user's name and passes the caller's callback to execute;
 * parsing and result handling happen in that callback.
 */
package module.newe.qwy.personal.present;

import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import module.newe.qwy.base.bean.CodeBean;

public class PersonalPersent {

    public void updatePersonalInfo(String mName, BaseOkGoCallBack<CodeBean> baseOkGoCallBack) {
        String mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersonalInfo";
        PostRequest<CodeBean> reuest = OkGo.post(mUrl);
        // userId and token are read from CacheUtils on each call, so they reflect the cached login
        // at request time.
        reuest.params("userId", CacheUtils.getUserId());
        reuest.params("token", CacheUtils.getToken());
        // A null or empty name is left out, so the request then carries only userId and token.
        if (mName != null && !mName.equals("") ) {
            reuest.params("individualName", mName);
        }
        reuest.execute(baseOkGoCallBack);
    }
}
