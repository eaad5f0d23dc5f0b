package com.lorlara.batman.home.fragment.bean;

/**
 * Reply of wo/getWoPendingAndProcessing: the counts of the user's pending and processing orders.
 */
public class ServiceItemBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pendingWo;
        private String processingWo;

        public String getPendingWo() {
            return pendingWo;
        }

        public String getProcessingWo() {
            return processingWo;
        }
    }
}
