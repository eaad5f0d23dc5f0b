/*
 * Sends a POST request for a paged home-page detail list through OkGo and hands the response to
 * the caller's callback. Each request is tagged with this presenter, so onDestory cancels every
 * request it started. Project id and token are read from the cache on each call.
 */
package module.newe.qwy.realestate.present;

import android.text.TextUtils;

import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.example.test.module_commonconstrution.http.okhttp.OkhttpHelper;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import module.newe.qwy.realestate.RealEstateBean;

public class RealestatePresent {

    public void requestList(String pageindex, String pageSize, String typeIds, BaseOkGoCallBack<RealEstateBean> listener) {
        String url = ConfigUtils.SERVER_HOME + "/home/getSuperHomePageDetail";
        // Tagging with this instance is what lets onDestory find and cancel the request later.
        PostRequest<RealEstateBean> tPostRequest = OkGo.<RealEstateBean>post(url).tag(this);
        tPostRequest.params("projectId", CacheUtils.getProjectId());
        tPostRequest.params("token", CacheUtils.getToken());
        // Null or empty optional arguments leave that parameter out of the request entirely.
        if (!TextUtils.isEmpty(typeIds)){
            tPostRequest.params("typeId", typeIds);
        }
        if (!TextUtils.isEmpty(pageindex)){
            tPostRequest.params("pageIndex", pageindex);
        }
        if (!TextUtils.isEmpty(pageSize)){
            tPostRequest.params("pageSize", pageSize);
        }
        tPostRequest.execute(listener);
    }



    public void onDestory(){
        OkGo.cancelTag(OkhttpHelper.getInstence().getOkHttpClient(),this);
    }
}
