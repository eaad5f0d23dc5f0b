/*
 * Repeats two new-module paths from ArouterPathConst.Module_Newe_Oplus_Qwy as static fields. They
 * are non-final, so they are not compile-time constants and can be reassigned.
 */
package com.example.test.module_commonconstrution.arouter;

public class Arouter_New_Qwy_Module_Path {

   public static class WorkList {


        public static String WorkListHallActivity = "/moduleNewOplus/WorkList/WorkListHallActivity";


    }



    public static class Home{


        public static class Mine{

            public static String MineIncomeActivity = "/moduleNewOplus/WorkList/Home/Mine/MineIncomeActivity";

        }


    }

}
