/*
 * Describes one list request: getUrl builds the endpoint from the configured server home,
 * setParams stores the paging and type values, and generateParams turns them into form pairs.
 * Project id and token are always sent, while typeId, pageIndex and pageSize are added only when
 * non-empty. Calling generateParams before setParams therefore omits all three.
 */
package module.newe.qwy.realestate;

import android.text.TextUtils;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RealEstateElement {
    private final String TAG = RealEstateElement.class.getSimpleName();
    private String mUrl;
    /**
     * Appends the creation time in milliseconds, so instances made at different moments get
     * different action strings.
     */
    private String mAction = "Action.RealEstateElement" + System.currentTimeMillis();

    private String pageIndex;
    private String pageSize;
    private String typeId;

    public static final String TYPE_SAFE = "1";
    public static final String TYPE_CLEAN = "2";
    public static final String TYPE_REPAIR = "3";
    public static final String TYPE_SERVICE = "4";

    public RealEstateElement() {
    }

    public String getUrl() {
        mUrl = ConfigUtils.SERVER_HOME + "/home/getSuperHomePageDetail";
        return mUrl;
    }

    public void setParams(String pageIndex, String pageSize, String typeId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.typeId = typeId;
    }

    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        if (!TextUtils.isEmpty(typeId)) {
            params.add(new BasicNameValuePair("typeId", typeId));
        }
        if (!TextUtils.isEmpty(pageIndex)) {
            params.add(new BasicNameValuePair("pageIndex", pageIndex));
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.add(new BasicNameValuePair("pageSize", pageSize));
        }
        // CacheUtils appends its statistics pairs to the same list after the request's own fields,
        // before it is returned.
        CacheUtils.addStatParams(params);
        return params;
    }

    public void parseResponse(String response) {
    }

    public String getAction() {
        return mAction;
    }


    public void clear() {

    }
}
