/*
 * Binds the "mine" page list: a profile header row, menu rows, and spacer rows of two heights that
 * get no data. Taps on the header and menu rows start screens. The constructor reads the stored
 * Auth record into a map from app description to URL, and that map later decides whether a
 * web-based menu entry may open. Rendering and click handling switch on the same FunctionUtil
 * codes, one to pick an icon, the other to pick a target. The last position, when it holds a menu
 * row, is drawn and handled as the settings entry.
 */
package com.lorlara.batman.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.test.module_commonconstrution.Glide.GlideHelper;
import com.example.test.module_commonconstrution.arouter.Arouter_New_Qwy_Module_Path;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.Utility;
import com.shimaowy.maoguanjia.R;
import com.lorlara.batman.home.bean.MineFragmentListInterface;
import com.lorlara.batman.home.bean.MinefragmentListBean;
import com.lorlara.batman.message.MessageActivity_Smwy;
import com.lorlara.batman.person.PersonalInfoActivity_Smwy;
import com.lorlara.batman.person.bean.PerosonalInfoBean;
import com.lorlara.batman.productManager.ProductManageActivity;
import com.lorlara.batman.setting.SettingActivity_Smwy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.newe.qwy.view.ratingbar.ProperRatingBar;

import q.rorbin.badgeview.QBadgeView;

public class MinefragmentListAdapter_Smwy extends BaseMultiItemQuickAdapter<MineFragmentListInterface, BaseViewHolder> {
    Activity mActivity;
    /**
     * Maps an app's description to its URL and is filled once in the constructor, so stored Auth
     * data that changes later is not seen here. A repeated description keeps the URL of its last
     * occurrence.
     */
    private final Map<String, String> mUrlMap;


    public MinefragmentListAdapter_Smwy(List<MineFragmentListInterface> data, AppCompatActivity safeActivity) {
        super(data);
        this.mActivity = safeActivity;
        // Item type 0 is a menu row, 2 is the header, and 3 and 4 are spacer lines; convert binds
        // data only for 0 and 2.
        addItemType(0, R.layout.item_pesonal_fragment_menu);
        addItemType(2, R.layout.layout_smwy_mine_fragment_head);
        addItemType(3, R.layout.item_smwy_line_20dp);
        addItemType(4, R.layout.item_smwy_menu_line_1dp);
        // The listener is a field initializer, so it already exists when the constructor body runs
        // and registers it here.
        this.setOnItemClickListener(mOnItemClickListener);

        // A missing Auth record or record list leaves the map empty. Every menu entry that goes
        // through startH5Activity then shows the no-permission toast.
        final Auth zhData = PreferencesHelper.getData(Auth.class);
        mUrlMap = new HashMap<>();
        if (zhData != null) {
            List<Auth.RecordsBean> records = zhData.getRecords();
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    List<Auth.RecordsBean.AppsBean> appItem = records.get(i).getApps();
                    for (int j = 0; j < appItem.size(); j++) {
                        Auth.RecordsBean.AppsBean bean = appItem.get(j);
                        // The key is the app's description. startH5Activity matches it against the
                        // menu bean's content, the same text shown as the row title.
                        mUrlMap.put(bean.getDesc(), bean.getUrl());
                    }
                }
            }
        }
    }


    OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // The position indexes adapter data directly, and the bean's item type decides which
            // concrete class it is cast to below.
            MineFragmentListInterface baseBean = (MineFragmentListInterface) adapter.getData().get(position);

            if (baseBean.getItemType() == 2) {

                // Only header rows report type 2, so this cast holds for them. The whole bean is
                // passed to the personal-info screen under "intent_personal_info".
                PerosonalInfoBean headBean = (PerosonalInfoBean) adapter.getData().get(position);

                Intent intent = new Intent(mActivity, PersonalInfoActivity_Smwy.class);
                intent.putExtra("intent_personal_info", headBean);
                mActivity.startActivity(intent);

            } else if (baseBean.getItemType() == 0) {

                // A null code skips the switch, and a code not listed there does nothing, though
                // the settings check below still runs.
                MinefragmentListBean bean = (MinefragmentListBean) baseBean;
                if (bean.getCode() != null) {
                    switch ((bean.getCode())) {

                        case FunctionUtil.CODE_IDENTIFY:
                            if (ConfigUtils.isDebug()){
                                // The H5 address has the form base +
                                // "idCard.html#/authEntication/" + phone + "/" + token and opens
                                // in the Cordova web container with Cordova enabled.
                                String url = ConfigUtils.getInstence().SERVER_LOACAL_H5 + "idCard.html#/authEntication/" + CacheUtils.getLoginInfo().getTel() + "/" + CacheUtils.getToken();
                                ARouter.getInstance()
                                        .build("/ModuleCordovaPlugs/webView/CordovaWebActivity")
                                        .withString("url", url)
                                        .withBoolean("key_is_with_cordova", true).navigation();
                            }else {
                                ARouter.getInstance()
                                        .build(Arouter_Old_Qwy_Module_Path.Property.PropertyServiceActivity)
                                        .withString("key_html_title", "认证");
                                String url = ConfigUtils.getInstence().SERVER_LOACAL_H5 + "idCard.html#/authEntication/" + CacheUtils.getLoginInfo().getTel() + "/" + CacheUtils.getToken();
                                ARouter.getInstance()
                                        .build("/ModuleCordovaPlugs/webView/CordovaWebActivity")
                                        .withString("url", url)
                                        .withBoolean("key_is_with_cordova", true).navigation();
                            }
                            break;
                        // Work-list, report and AI entries do not fix their own URL;
                        // startH5Activity looks it up by the row's title text.
                        case FunctionUtil.CODE_MY_WORK_LIST:
                            //我的工单
                            startH5Activity(bean);
                            break;
                        case FunctionUtil.CODE_MY_BAO_SHI:
                            //我的报事
                            startH5Activity(bean);
                            break;
                        case FunctionUtil.CODE_PRODUCT_MANAGER:
                            //产品管理
                            mActivity.startActivity(new Intent(mActivity, ProductManageActivity.class));
                            break;
                        case FunctionUtil.CODE_MY_RED_FLOWER:
                            //我的红花
                            ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.MyRedFlowerActivity).navigation();
                            break;
                            
                        case FunctionUtil.CODE_MY_INCOME:
                            //我的收入
                            ARouter.getInstance().build(Arouter_New_Qwy_Module_Path.Home.Mine.MineIncomeActivity).navigation();
                            break;
                        case FunctionUtil.CODE_AI_HOUSE_BUILDER:
                            //AI装房
                            startH5Activity(bean);
                            break;

                    }
                }
                //最后一项进入设置
                if (position == adapter.getData().size() - 1) {

                    mActivity.startActivity(new Intent(mActivity, SettingActivity_Smwy.class));

                }


            }
        }

        // Opens a web module only if the Auth map has an entry whose description equals the row's
        // content. For example, content "我的工单" with an entry under that description opens its URL
        // with that title. If no entry matches, a toast reports that the user lacks permission for
        // the function.
        private void startH5Activity(MinefragmentListBean bean) {
            if (mUrlMap.containsKey(bean.getContent())) {
                Utility.moudlesToH5Activity(bean.getContent(), mUrlMap.get(bean.getContent()), mActivity);

            } else {
                Toast.makeText(mActivity, "无该功能使用权限", Toast.LENGTH_SHORT).show();
            }
        }

    };

    @Override
    protected void convert(BaseViewHolder helper, MineFragmentListInterface item) {
        switch (item.getItemType()) {
            case 0:
                if (item != null) {

                    initMenuData(helper, (MinefragmentListBean) item);
                    // setSettingButton runs after initMenuData so it overwrites the icon and title
                    // the code chose. The last row therefore always reads as settings, whatever
                    // its code.
                    if (helper.getLayoutPosition() == getData().size() - 1) {
                        setSettingButton(helper, (MinefragmentListBean) item);
                    }
                }
                break;
            case 2:
                // Header rows are bound from a PerosonalInfoBean. A bean with no data inside
                // leaves the recycled header as it was.
                initHeadData(helper, (PerosonalInfoBean) item);

                break;
            default:
                break;

        }

    }

    /**
     * 设置底部设置模块
     */
    private void setSettingButton(BaseViewHolder helper, MinefragmentListBean item) {

        helper.setImageResource(R.id.iv_icon, R.drawable.pic_setting);
        helper.setText(R.id.tv_title, "设置");

    }

    /**
     * 设置头部数据
     */
    private void initHeadData(final BaseViewHolder helper, PerosonalInfoBean item) {
        if (item.getData() != null) {
            ImageView headImage = (ImageView) helper.getView(R.id.iv_head_icon);
            ImageView ivMessage = (ImageView) helper.getView(R.id.iv_message);
            if (!TextUtils.isEmpty(item.getData().getIndividualName())) {
                helper.setText(R.id.tv_user_name, item.getData().getIndividualName());
            } else {
                // An empty personal name falls back to a fixed greeting instead of blank text.
                helper.setText(R.id.tv_user_name, "你好,茂管家");
            }
            // An empty signature sets nothing, so the view keeps whatever text it already had.
            if (!TextUtils.isEmpty(item.getData().getPersonalitySignature())) {
                helper.setText(R.id.tv_my_signature, item.getData().getPersonalitySignature());
            }


            ProperRatingBar scoreBar = helper.getView(R.id.score_bar);
            TextView tvNumOrderFinish = helper.getView(R.id.tv_num_order_finish);
            TextView tvNumOrderRevice = helper.getView(R.id.tv_num_order_recive);
            if (item.getData() != null) {
                Drawable errorPic = mActivity.getResources().getDrawable(R.drawable.icon_no_head_img);
                // A failed or empty photo load shows the no-head-image drawable, center-cropped
                // like a real photo.
                GlideHelper.getInstance().loadPicCenterCropWithError(item.getData().getHeadPhotoURL(), headImage, errorPic);
            }
            // A missing score shows 0 stars; a decimal one is cut to its whole part.
            int score = TextUtils.isEmpty(item.getData().getScore()) ? 0 : (int) Float.parseFloat(item.getData().getScore());

            // Score text that is not a number makes parseFloat throw NumberFormatException before
            // the rating is set.
            scoreBar.setRating(score);
            tvNumOrderFinish.setText(item.getData().getFinishWo());
            tvNumOrderRevice.setText(item.getData().getAcceptWo());


            // 新消息角标
            new QBadgeView(mActivity).bindTarget(ivMessage).setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeBackgroundColor(mActivity.getResources().getColor(R.color.red_FF3D37));
            // Tapping the message icon opens the message list instead of the header's
            // personal-info screen.
            ivMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, MessageActivity_Smwy.class));

                }
            });

        }
    }

    /**
     * Each known code gets its own icon, with the row's content as the title. An unknown code gets
     * a placeholder title and icon. A null code binds nothing, so a recycled row keeps its old
     * title and icon.
     */
    private void initMenuData(BaseViewHolder helper, MinefragmentListBean item) {
        if (item.getCode() != null) {
            switch ((item.getCode())) {

                case FunctionUtil.CODE_IDENTIFY:
                    initMenuView(helper, item.getContent(), R.drawable.icon_smwy_identify);
                    break;
                case FunctionUtil.CODE_MY_WORK_LIST:
                    //我的工单
                    initMenuView(helper, item.getContent(), R.drawable.icon_smwy_work_list);
                    break;
                case FunctionUtil.CODE_PRODUCT_MANAGER:
                    //产品管理
                    initMenuView(helper, item.getContent(), R.drawable.icon_smwy_product_manager);
                    break;
                case FunctionUtil.CODE_MY_BAO_SHI:
                    //我的报事
                    initMenuView(helper, item.getContent(), R.drawable.icon_smwy_my_service);
                    break;
                case FunctionUtil.CODE_MY_RED_FLOWER:
                    //我的红花
                    initMenuView(helper, item.getContent(), R.drawable.icon_smwy_my_red_flower);
                    break;
                    case FunctionUtil.CODE_MY_INCOME:
                    //我的收入
                    initMenuView(helper, item.getContent(), R.drawable.icon_my_income);
                    break;
                case FunctionUtil.CODE_AI_HOUSE_BUILDER:
                    //AI装房
                    initMenuView(helper, item.getContent(), R.drawable.icon_ai_lamp_select);
                    break;
                default:
                    helper.setText(R.id.tv_title, "标题");
                    helper.setImageResource(R.id.iv_icon, R.drawable.pic_hhred);
                    break;
            }
        }
    }

    /**
     * The title comes from the bean's content, the same string startH5Activity uses as its lookup
     * key, so a title change also changes which Auth entry matches.
     */
    private void initMenuView(BaseViewHolder helper, String content, int DrawableResId) {
        helper.setText(R.id.tv_title, content);
        helper.setImageResource(R.id.iv_icon, DrawableResId);
    }

}
