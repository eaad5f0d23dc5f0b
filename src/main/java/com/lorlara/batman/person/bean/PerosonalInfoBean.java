/*
 * Holds a personal-information response: a code and describe pair, plus a nested DataBean with the
 * user's profile and work-order counts, all kept as strings. It also serves as a row in a list
 * through MineFragmentListInterface, where getItemType picks the row kind. Both classes implement
 * Serializable, so a parsed instance can be passed whole between screens. No field is validated,
 * and any of them may be null if the source leaves it out.
 */
package com.lorlara.batman.person.bean;

import com.lorlara.batman.home.bean.MineFragmentListInterface;

import java.io.Serializable;

public class PerosonalInfoBean implements MineFragmentListInterface, Serializable {

    private String code;
    private String describe;
    private DataBean data;
    /**
     * Defaults to 0, so every instance reports type 0 until setItemType is called. This field is
     * not private, so code in the same package can also write it directly.
     */
    int itemType =0;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This class must be Serializable too, or serializing the outer bean would fail on its data
     * field.
     */
    public static class DataBean implements Serializable {

        private String userId;
        private String sysAccount;
        private String tel;
        private String pEmail;
        private String gender;
        private String individualName;
        private String headPhoto;
        private String isOpenFace;
        /**
         * headPhoto and headPhotoURL are separate fields with separate accessors, so setting one
         * does not change the other.
         */
        private String headPhotoURL;//个人版头像地址

        private String regId;//注册id
        private String docCode;//注册证

        private String imgId;

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getRegId() {
            return regId;
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }

        public String getDocCode() {
            return docCode;
        }

        public void setDocCode(String docCode) {
            this.docCode = docCode;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setHeadPhotoURL(String headPhotoURL) {
            this.headPhotoURL = headPhotoURL;
        }

        public String getHeadPhotoURL() {
            return headPhotoURL;
        }

        public String getIndividualName() {
            return individualName;
        }

        public void setIndividualName(String individualName) {
            this.individualName = individualName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Declared after its accessors; Java allows fields anywhere in the class, so the getters
         * above still compile.
         */
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSysAccount() {
            return sysAccount;
        }

        public void setSysAccount(String sysAccount) {
            this.sysAccount = sysAccount;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getpEmail() {
            return pEmail;
        }

        public void setpEmail(String pEmail) {
            this.pEmail = pEmail;
        }

        public String getcEmail() {
            return cEmail;
        }

        public void setcEmail(String cEmail) {
            this.cEmail = cEmail;
        }

        /**
         * Read and written only through getcEmail and setcEmail.
         */
        private String cEmail;
        /**
         * 下发数量
         */

        private String acceptWo;
        /**
         * 完成数量
         */

        private String finishWo;
        /**
         * 评分
         */

        private String score;

        /**
         * The counts are strings, so callers must parse them before doing arithmetic, and must
         * expect null or text that is not a number.
         */
        public String getAcceptWo() {
            return acceptWo;
        }

        public void setAcceptWo(String acceptWo) {
            this.acceptWo = acceptWo;
        }

        public String getFinishWo() {
            return finishWo;
        }

        public void setFinishWo(String finishWo) {
            this.finishWo = finishWo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsOpenFace() {
            return isOpenFace;
        }

        public void setIsOpenFace(String isOpenFace) {
            this.isOpenFace = isOpenFace;
        }

        private String personalitySignature;

        public String getPersonalitySignature() {
            return personalitySignature;
        }

        public void setPersonalitySignature(String personalitySignature) {
            this.personalitySignature = personalitySignature;
        }
    }
}
