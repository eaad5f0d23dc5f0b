package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Ticket details: the ticket, its steps by step number, the actions the user may take and the
 * appraisal (null until rated).
 */
public class RetTicketDetails extends RetBase {
    private static final String TAG = "TicketDetails";

    public static class TicketDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        private String woId, woCode, subId, subCode, subject, address, description, planStartTime, contactor,
                mobileNumber, images, label = "";

        public String getWoId() { return woId; }
        public String getWoCode() { return woCode; }
        public String getSubId() { return subId; }
        public String getSubCode() { return subCode; }
        public String getSubject() { return subject; }
        public String getAddress() { return address; }
        public String getDescription() { return description; }
        public String getPlanStartTime() { return planStartTime; }
        public String getContactor() { return contactor; }
        public String getMobileNumber() { return mobileNumber; }
        public String getImages() { return images; }
        public String getLabel() { return label; }
    }

    public static class TickteStep implements Serializable {
        private static final long serialVersionUID = 1L;
        private String woStep = "", stepName, description, time, img, score, newDesc;

        public String getWoStep() { return woStep; }
        public void setStepName(String stepName) { this.stepName = stepName; }
        public String getStepName() { return stepName; }
        public void setDescription(String description) { this.description = description; }
        public String getDescription() { return description; }
        public void setTime(String time) { this.time = time; }
        public String getTime() { return time; }
        public void setImg(String img) { this.img = img; }
        public String getImg() { return img; }
        public void setScore(String score) { this.score = score; }
        public String getScore() { return score; }
        public String getNewDesc() { return newDesc; }

        public void print() {
            LogUtils.d(TAG, "step:" + woStep + "," + stepName + "," + time + "," + description);
        }
    }

    public static class TicketAction implements Serializable {
        private static final long serialVersionUID = 1L;
        // "04" reject, "07" complete, "08" transfer
        private String actionCode, actionName;

        public String getActionCode() { return actionCode; }
        public String getActionName() { return actionName; }

        public void print() {
            LogUtils.d(TAG, "action:" + actionCode + "," + actionName);
        }
    }

    public static class TicketAppraisal implements Serializable {
        private static final long serialVersionUID = 1L;
        private String comment, createTime, img, score;

        public String getComment() { return comment; }
        public String getCreateTime() { return createTime; }
        public String getImg() { return img; }
        public String getScore() { return score; }
    }

    public static class TicketActionNew implements Serializable {
        private static final long serialVersionUID = 1L;
        private String operateCode, operateName;

        public String getOperateCode() { return operateCode; }
        public String getOperateName() { return operateName; }
    }

    private TicketDetail detail;
    private HashMap<String, TickteStep> steps;
    private List<TicketAction> actions;
    private TicketAppraisal appraisal;
    private List<TicketActionNew> operates;

    public RetTicketDetails() {
        super(TAG);
    }

    public void setDetail(TicketDetail detail) { this.detail = detail; }
    public void setSteps(HashMap<String, TickteStep> steps) { this.steps = steps; }
    public void setActions(List<TicketAction> actions) { this.actions = actions; }
    public void setAppraisal(TicketAppraisal appraisal) { this.appraisal = appraisal; }
    public TicketDetail getDetail() { return detail; }
    public HashMap<String, TickteStep> getSteps() { return steps; }
    public List<TicketAction> getActions() { return actions; }
    public TicketAppraisal getAppraisal() { return appraisal; }
    public void setOperates(List<TicketActionNew> operates) { this.operates = operates; }
    public List<TicketActionNew> getOperates() { return operates; }
}
