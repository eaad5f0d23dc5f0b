package com.evritor.workform.data;

import java.io.Serializable;

/**
 * Area list of the area screen; AreaListInfo2 is the chosen area it hands back (extra AREALISTINFO2).
 */
public class RetAreaList2 extends RetBase {
    public static class AreaListInfo2 implements Serializable {
        private static final long serialVersionUID = 1L;
        private int num;
        private String ids;

        public void setNum(int num) { this.num = num; }
        public int getNum() { return num; }
        public void setIds(String ids) { this.ids = ids; }
        public String getIds() { return ids; }
    }

    public RetAreaList2() {
        super("AreaList2");
    }
}
