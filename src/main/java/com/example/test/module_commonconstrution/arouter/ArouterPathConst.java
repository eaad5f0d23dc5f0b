/*
 * Defines ARouter route paths as string constants in nested interfaces, grouped by module: a base
 * app module, a Cordova web module, an old work-order module and a new work-order module.
 * Interface fields are implicitly public static final. So each path is a compile-time constant,
 * usable in route annotations as well as in navigation calls. ARouter treats the first path
 * segment, such as appSmwy or moduleOldOplus, as the route group, so entries of one module share a
 * group.
 */
package com.example.test.module_commonconstrution.arouter;

public interface ArouterPathConst {

    interface App_Smwy_Qwy {
        //smwy 基础组件

        //登录
        String LoginActivity_Smwy = "/appSmwy/login/LoginActivity_Smwy";

        //注册
        String RegisteActivity_smwy = "/appSmwy/login/RegisteActivity_smwy";

        //忘记密码
        String ForgotPwdActivitySmwy = "/appSmwy/login/ForgotPwdActivitySmwy";


        //smwy 主页
        String HomeActivity_Smwy = "/appSmwy/home/HomeActivity_Smwy";

        //二维码扫描页
        String QrCodeScanActivity = "/appSmwy/home/QrCodeScanActivity";


        //smwy 个人信息
        String PersonalInfoActivity_Smwy = "/appSmwy/person/PersonalInfoActivity_Smwy";


        //消息中心
        interface  Message {
            /**
             * The group segment is appSmwy, as for every path in App_Smwy_Qwy.
             */
            String MessageActivity_Smwy = "/appSmwy/Message/MessageActivity_Smwy";
        }


        //抢工单
        interface WorkList {
            /**
             * Same page name as Module_Newe_Oplus_Qwy.WorkList.WorkListHallActivity, but under the
             * appSmwy group, so the two routes are distinct.
             */
            String WorkListHallActivity_Smwy = "/appSmwy/WorkList/WorkListHallActivity_Smwy";

        }





        //我的小红花
        interface myFlower {
            String MyRedFlowerActivity_Smwy = "/appSmwy/myFlower/MyRedFlowerActivity_Smwy";

        }



        //修改签名
        interface Person {
            /**
             * Distinct from Module_Olde_Oplus_Qwy.Workform.ChangeSignatureActivity only by its
             * group and path prefix.
             */
            String ChangeSignatureActivity_Smwy = "/appSmwy/Person/ChangeSignatureActivity_Smwy";

        }


    }


    //cordova web 框架的路由表
    interface Module_Cordova_Plugs{

        interface  webView{
            /**
             * The only route of the Cordova module, in the ModuleCordovaPlugs group.
             */
            String CordovaWebActivity = "/ModuleCordovaPlugs/webView/CordovaWebActivity";
        }

    }


    //老工单模块的路由表
    interface Module_Olde_Oplus_Qwy{

        //登录Activity
        String LoginActivity = "/moduleOldOplus/workform/LoginActivity";
        /**
         * These use the lowercase segment workform. The Workform entries below use a capital W,
         * and path strings are case-sensitive, so the two sets differ.
         */
        String RegisterActivity = "/moduleOldOplus/workform/RegisterActivity";
        String HomeActivity = "/moduleOldOplus/workform/HomeActivity";

        interface Workform{
            //修改签名
            String ChangeSignatureActivity = "/moduleOldOplus/Workform/ChangeSignatureActivity";

            String MyRedFlowerActivity = "/moduleOldOplus/Workform/MyRedFlowerActivity";

        }

        /**
         * The segment property matches the interface name here.
         */
        interface property{
            //报修
            String PropertyServiceActivity = "/moduleOldOplus/property/PropertyServiceActivity";

        }


    }


    //新工单的路由表
    interface Module_Newe_Oplus_Qwy {

        //工单列表
        String workListActivity = "/moduleNewOplus/workList/workListActivity";

        //个人信息
        String PersonalInfoActivity = "/moduleNewOplus/personal/PersonalInfoActivity";

        //引导页
        interface Guide {
            /**
             * The path segment is spelled Gudie, so callers should use this constant rather than
             * retype the path.
             */
            String GuideActivity = "/moduleNewOplus/Gudie/GuideActivity";
        }



        //工单大厅的
        interface WorkList {
            //工单大厅
            String WorkListHallActivity = "/moduleNewOplus/WorkList/WorkListHallActivity";
        }


        //我的首页的
        interface Home{
            interface Mine{
                /**
                 * The path nests Home/Mine under WorkList, which differs from the interface
                 * nesting Home.Mine.
                 */
                String MineIncomeActivity = "/moduleNewOplus/WorkList/Home/Mine/MineIncomeActivity";

            }
        }





    }
}
