/*
 * Wraps a personal-information query result: RetPersonalInfo extends RetBase with the tag
 * PersonalInfo and holds one PersonalInfo, a serializable holder of profile strings. Every profile
 * field is a String with no default and no validation, so each reads null until its setter runs,
 * and numeric-looking values such as score stay text. print logs the base part first, then either
 * a null marker or every profile field, one per line.
 */
package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.io.Serializable;

/**
 * 个人信息查询
 */
public class RetPersonalInfo extends RetBase {
	private static final String TAG = "PersonalInfo";
	public static class PersonalInfo implements Serializable{
		/**
		 * Fixed version id for Java serialization; changing it makes instances serialized under
		 * the old value fail to deserialize with an InvalidClassException.
		 */
		private static final long serialVersionUID = 5507627115445376064L;
		/**
		 * Instance field, final but neither static nor transient, so it is written out with each
		 * serialized instance; its text matches the outer tag.
		 */
		private final String TAG = "PersonalInfo";
		private String userId;
		private String headPhoto;
		/**
		 * Kept apart from headPhoto; the two are set and read independently and nothing here
		 * derives one from the other.
		 */
		private String headPhotoURL;
		private String individualName;
		private String nickName;
		private String gender;
		private String sysAccount;
		private String tel;
		private String pEmail;
		private String cEmail;
		private String acceptWo;
		private String finishWo;
		private String score;
		private String imgId;
		private String regId;
		private String personalitySignature;//签名
		private String docCode;
		
		public String getPersonalitySignature() {
			return personalitySignature;
		}

		public void setPersonalitySignature(String personalitySignature) {
			this.personalitySignature = personalitySignature;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
		
		public String getUserId() {
			return userId;
		}

		public void setHeadPhoto(String headPhoto) {
			this.headPhoto = headPhoto;
		}
		
		public String getHeadPhoto() {
			return headPhoto;
		}

		/**
		 * The accessor pair is named with Url while the field keeps the upper-case URL spelling.
		 */
		public void setHeadPhotoUrl(String headPhotoURL) {
			this.headPhotoURL = headPhotoURL;
		}
		
		public String getHeadPhotoUrl() {
			return headPhotoURL;
		}

		public void setIndividualName(String individualName) {
			this.individualName = individualName;
		}
		
		public String getIndividualName() {
			return individualName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		
		public String getNickName() {
			return nickName;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}
		
		public String getGender() {
			return gender;
		}

		public void setSysAccount(String sysAccount) {
			this.sysAccount = sysAccount;
		}
		
		public String getSysAccount() {
			return sysAccount;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}
		
		public String getTel() {
			return tel;
		}

		public void setPEmail(String pEmail) {
			this.pEmail = pEmail;
		}
		
		public String getPEmail() {
			return pEmail;
		}

		public void setCEmail(String cEmail) {
			this.cEmail = cEmail;
		}
		
		public String getCEmail() {
			return cEmail;
		}

		public void setAcceptWo(String acceptWo) {
			this.acceptWo = acceptWo;
		}
		
		public String getAcceptWo() {
			return acceptWo;
		}

		public void setFinishWo(String finishWo) {
			this.finishWo = finishWo;
		}
		
		public String getFinishWo() {
			return finishWo;
		}

		public void setScore(String score) {
			this.score = score;
		}
		
		public String getScore() {
			return score;
		}

		public void setImgId(String imgId) {
			this.imgId = imgId;
		}
		
		public String getImgId() {
			return imgId;
		}

		public void setRegId(String regId) {
			this.regId = regId;
		}
		
		public String getRegId() {
			return regId;
		}

		public void setDocCode(String docCode) {
			this.docCode = docCode;
		}
		
		public String getDocCode() {
			return docCode;
		}
		
		/**
		 * Logs all seventeen profile fields under the PersonalInfo tag, with the signature last
		 * although it is declared before docCode.
		 */
		public void print() {
			LogUtils.d(TAG, "info:userId=" + userId);
			LogUtils.d(TAG, "    :headPhoto=" + headPhoto);
			LogUtils.d(TAG, "    :headPhotoURL=" + headPhotoURL);
			LogUtils.d(TAG, "    :individualName=" + individualName);
			LogUtils.d(TAG, "    :nickName=" + nickName);
			LogUtils.d(TAG, "    :gender=" + gender);
			LogUtils.d(TAG, "    :sysAccount=" + sysAccount);
			LogUtils.d(TAG, "    :tel=" + tel);
			LogUtils.d(TAG, "    :pEmail=" + pEmail);
			LogUtils.d(TAG, "    :cEmail=" + cEmail);
			LogUtils.d(TAG, "    :acceptWo=" + acceptWo);
			LogUtils.d(TAG, "    :finishWo=" + finishWo);
			LogUtils.d(TAG, "    :score=" + score);
			LogUtils.d(TAG, "    :imgId=" + imgId);
			LogUtils.d(TAG, "    :regId=" + regId);
			LogUtils.d(TAG, "    :docCode=" + docCode);
			LogUtils.d(TAG, "    :personalitySignature=" + personalitySignature);
		}
	}
	
	/**
	 * Null until setPersonalInfo runs, so getPersonalInfo may return null; print covers that case
	 * with a marker line.
	 */
	private PersonalInfo mInfo;
	
	public RetPersonalInfo() {
		super(TAG);
	}
	
	public void setPersonalInfo(PersonalInfo info) {
		mInfo = info;
	}
	
	public PersonalInfo getPersonalInfo() {
		return mInfo;
	}
	
	@Override
	public void print() {
		// Base fields are logged first, so the profile lines always follow them in the log output.
		super.print();
		if (mInfo == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			mInfo.print();
		}
	}
	
}
