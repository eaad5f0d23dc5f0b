/*
 * Fetches startup data for the welcome screen, system settings and the user's authorized modules,
 * and saves each through PreferencesHelper. getSystemSettingInfo reads the start-page and
 * about-page image descriptors, which arrive as JSON strings, and downloads each image under a
 * name derived from its url. It then clears ImageCache and saves the settings. getAuthInfo drops
 * apps whose actions lack "_read" and starts icon downloads for apps with no icon file yet on
 * disk, then drops empty or excluded modules before saving. Both subscribers are built without the
 * view and retry with the same arguments.
 */
package com.telvator.client.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.WelcomeView;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.utils.AsyncImageTask;
import com.telvator.client.app.utils.ImageCache;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePresenter extends BasePresenter<WelcomeView> {
    /**
     * context is used only for the image downloads; no loading indicator is shown for this call.
     */
    public void getSystemSettingInfo(final Context context) {
        getApi(UserApi.class).getSystemSettingInfo(getDefaultAddress() + "/uc/mobile/sett", UserHelper.getToken())
                .compose(new ResponseTransformer<SystemSetting>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<SystemSetting>() {
                    @Override
                    public void success(final SystemSetting baseData) {
                        // Each image field is a JSON string with a url key; a null or empty field
                        // skips that download.
                        final String app_start_page_img = baseData.getRecord().getAPP_START_PAGE_IMG();
                        String about_page_img = baseData.getRecord().getABOUT_PAGE_IMG();
                        try {
                            if (!TextUtils.isEmpty(app_start_page_img)) {
                                JSONObject jsobject = new JSONObject(app_start_page_img);
                                String url = jsobject.optString("url");
                                // Keeps the text after the last slash, or the whole url when there
                                // is no slash.
                                String imageName = url.substring(url.lastIndexOf("/") + 1);
                                // Example: a url ending in /files/start.png gives "start.png",
                                // then "start" after cutting at the first dot, then
                                // "start_StartBG"; an absent url becomes "" and the name is just
                                // "_StartBG".
                                imageName = imageName.split("\\.")[0] + "_StartBG";
                                ImageUtils.downloadImage(context, url, imageName, getSharedPrefs());
                            }
                            if (!TextUtils.isEmpty(about_page_img)) {
                                JSONObject jsobject = new JSONObject(about_page_img);
                                String url = jsobject.optString("url");
                                String imageName = url.substring(url.lastIndexOf("/") + 1);
                                imageName = imageName.split("\\.")[0] + "_AboutBG";
                                ImageUtils.downloadImage(context, url, imageName, getSharedPrefs());
                            }

                        } catch (JSONException e) {
                            // Malformed JSON skips any image step not yet reached, but the cache
                            // clear and settings save below still run.
                            e.printStackTrace();
                        }
                        // The image cache is cleared and the settings saved even when neither
                        // image was downloaded.
                        ImageCache.getInstance().clear();
                        PreferencesHelper.saveData(baseData);

                    }

                    @Override
                    public void onRequestAgain() {
                        getSystemSettingInfo(context);
                    }
                });
    }

    public void getAuthInfo() {
        getApi(UserApi.class).getAuthInfo(getDefaultAddress() + "/uc/user/getAuthModuleAndApps"
                , UserHelper.getToken(), "1")
                .compose(new ResponseTransformer<Auth>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<Auth>() {
                    @Override
                    public void success(Auth baseData) {
                        // A fresh Auth is built, but its records are the response's own list,
                        // pruned in place below.
                        Auth auth = new Auth();
                        List<Auth.RecordsBean> records = baseData.getRecords();
                        for (Iterator<Auth.RecordsBean> recordsIter = records.iterator(); recordsIter.hasNext(); ) {
                            Auth.RecordsBean record = recordsIter.next();
                            List<Auth.RecordsBean.AppsBean> apps = record.getApps();
                            for (Iterator<Auth.RecordsBean.AppsBean> iter = apps.iterator(); iter.hasNext(); ) {
                                final Auth.RecordsBean.AppsBean next = iter.next();
                                // An app is removed when its actions string does not contain
                                // "_read"; the icon check below still runs for that app because
                                // next is already held.
                                if (!next.getActions().contains("_read")) {
                                    iter.remove();
                                }
                                // The actions string doubles as the local icon file name, so an
                                // icon is fetched only when no file by that name exists and the
                                // app has a non-empty icon url.
                                final File file = new File(ImageUtils.getImagePath(next.getActions()));
                                if (!file.exists()) {
                                    if (!TextUtils.isEmpty(next.getIcon())) {
                                        AsyncImageTask task = new AsyncImageTask( view.getViewContext(), next.getActions());
                                        task.execute(next.getIcon());
                                    }
                                }

                            }

                        }
                        // This second pass runs after all apps are pruned, so a module whose apps
                        // were all removed is caught by the size check.
                        for (Iterator<Auth.RecordsBean> recordsIter = records.iterator(); recordsIter.hasNext(); ) {
                            Auth.RecordsBean record = recordsIter.next();
                            // Modules whose desc equals one of three fixed labels are also
                            // removed, whatever apps they hold.
                            if (record.getApps().size() == 0 || record.getDesc().equals("通讯录") ||
                                    record.getDesc().equals("知识库") || record.getDesc().equals("报表")
                                    ) {
                                recordsIter.remove();
                            }
                        }
                        auth.setRecords(records);
                        // The saved Auth carries only the pruned module list set just above.
                        PreferencesHelper.saveData(auth);
                    }

                    @Override
                    public void onRequestAgain() {
                        getAuthInfo();
                    }
                });
    }

}
