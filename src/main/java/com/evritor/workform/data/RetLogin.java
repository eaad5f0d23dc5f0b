/*
 * Models the login reply: RetLogin extends RetBase, passes its log tag to the base constructor and
 * wraps one LoginInfo, which holds lists of ProjectInfo and IdentityInfo entries. All classes are
 * plain mutable holders with setters, getters and no validation. print walks the tree for debug
 * logging: the base part first, then the login data, then each project and identity entry, with
 * the password, token and ticket replaced by a mask when present.
 */
package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.List;

public class RetLogin extends RetBase{
	/**
	 * Outer tag used by the base constructor and the null-data log line; each nested class keeps
	 * its own instance tag for its own lines.
	 */
	private static final String TAG = "Login";
	
	public static class LoginInfo {
		private final String TAG = "Login";
		/**
		 * id, userName, status and token start as empty strings, so a LoginInfo whose setters were
		 * never called returns "" rather than null from those getters, while the other strings
		 * return null.
		 */
		private String id = "";
		private String account;
		private String nickName;
		private String userName = "" ;
		private String userPwd;
		private String tel;
		private String pEmail;
		private String cEmail;
		private String status = "";
		private String token = "";
		private String ticket;
		private String auditDesc;
		private List<ProjectInfo> mList;
		private List<IdentityInfo> mIdentityList;
		private String privateVal,privateNum;
		private String accType;
		private List<String> otherIds;
		private String attendanceNumber;

		@Override
		public String toString() {
			// Builds one line with all twenty fields, including the instance tag; the list entries
			// show the default Object form because ProjectInfo and IdentityInfo do not override
			// toString.
			return "LoginInfo{" +
					"TAG='" + TAG + '\'' +
					", id='" + id + '\'' +
					", account='" + account + '\'' +
					", nickName='" + nickName + '\'' +
					", userName='" + userName + '\'' +
					", userPwd='" + userPwd + '\'' +
					", tel='" + tel + '\'' +
					", pEmail='" + pEmail + '\'' +
					", cEmail='" + cEmail + '\'' +
					", status='" + status + '\'' +
					", token='" + token + '\'' +
					", ticket='" + ticket + '\'' +
					", auditDesc='" + auditDesc + '\'' +
					", mList=" + mList +
					", mIdentityList=" + mIdentityList +
					", privateVal='" + privateVal + '\'' +
					", privateNum='" + privateNum + '\'' +
					", accType='" + accType + '\'' +
					", otherIds=" + otherIds +
					", attendanceNumber='" + attendanceNumber + '\'' +
					'}';
		}

		public String getAttendanceNumber() {
			return attendanceNumber;
		}

		public void setAttendanceNumber(String attendanceNumber) {
			this.attendanceNumber = attendanceNumber;
		}

		public List<String> getOtherIds() {
			return otherIds;
		}

		/**
		 * Keeps the caller's list object itself, so later changes to that list show through
		 * getOtherIds.
		 */
		public void setOtherIds(List<String> otherIds) {
			this.otherIds = otherIds;
		}

		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return id;
		}

		public void setAccount(String account) {
			this.account = account;
		}
		
		public String getAccount() {
			return account;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		
		public String getNickName() {
			return nickName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
		
		public String getUserName() {
			return userName;
		}

		public void setUserPwd(String userPwd) {
			this.userPwd = userPwd;
		}
		
		public String getUserPwd() {
			return userPwd;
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

		public void setStatus(String status) {
			this.status = status;
		}
		
		public String getStatus() {
			return status;
		}

		public void setToken(String token) {
			this.token = token;
		}
		
		public String getToken() {
			return token;
		}

		public void setTicket(String ticket) {
			this.ticket = ticket;
		}
		
		public String getTicket() {
			return ticket;
		}

		public void setAuditDesc(String auditDesc) {
			this.auditDesc = auditDesc;
		}
		
		public String getAuditDesc() {
			return auditDesc;
		}

		/**
		 * Stores the caller's list reference, and the getter returns that same object, so changes
		 * made through either side are shared.
		 */
		public void setProject(List<ProjectInfo> list) {
			mList = list;
		}
		
		public List<ProjectInfo> getProject() {
			return mList;
		}
		
		public void setIdentity(List<IdentityInfo> list) {
			mIdentityList = list;
		}
		
		public List<IdentityInfo> getIdentity() {
			return mIdentityList;
		}

		public void setPrivateVal(String privateVal) {
			this.privateVal = privateVal;
		}

		public String getPrivateVal() {
			return this.privateVal;
		}
		public void setPrivateNum(String privateNum) {
			this.privateNum = privateNum;
		}

		public String getPrivateNum() {
			return this.privateNum;
		}

		public String getAccType() {
			return accType;
		}

		public void setAccType(String accType) {
			this.accType = accType;
		}

		/**
		 * Logs one field per line under the Login tag; the first line carries the data: prefix and
		 * the rest are indented to line up beneath it.
		 */
		public void print() {
			LogUtils.d(TAG, "data:id=" + id);
			LogUtils.d(TAG, "    :account=" + account);
			LogUtils.d(TAG, "    :nickName=" + nickName);
			LogUtils.d(TAG, "    :userName=" + userName);
			// credentials are masked in the log
			LogUtils.d(TAG, "    :userPwd=" + (userPwd == null ? null : "***"));
			LogUtils.d(TAG, "    :tel=" + tel);
			LogUtils.d(TAG, "    :pEmail=" + pEmail);
			LogUtils.d(TAG, "    :cEmail=" + cEmail);
			LogUtils.d(TAG, "    :status=" + status);
			// Same rule as the password: null is logged as null and any other value, even an empty
			// string, as ***. Since token defaults to "", a LoginInfo whose token was never set
			// still logs ***, while ticket, with no default, logs null.
			LogUtils.d(TAG, "    :token=" + (token == null ? null : "***"));
			LogUtils.d(TAG, "    :ticket=" + (ticket == null ? null : "***"));
			LogUtils.d(TAG, "    :auditDesc=" + auditDesc);
			LogUtils.d(TAG, "    :privateVal=" + privateVal);
			LogUtils.d(TAG, "    :privateNum=" + privateNum);
			LogUtils.d(TAG, "    :accType=" + accType);
			// A null project list logs a single marker line instead of throwing when size() is
			// read.
			if (mList == null) {
				LogUtils.d(TAG, "project:null");
			} else {
				LogUtils.d(TAG, "project:size=" + mList.size());
				for (int i = 0; i < mList.size(); i++) {
					// Each entry logs under its own Project tag, so these lines appear with a
					// different tag from the Login lines around them.
					mList.get(i).print();
				}
				if (mIdentityList == null) {
					LogUtils.d(TAG, "identity:null");
				}else{
					LogUtils.d(TAG, "identity:size=" + mIdentityList.size());
					for (int i = 0; i < mIdentityList.size(); i++) {
						mIdentityList.get(i).print();
					}
				}
			}
		}
	}
	
	/**
	 * Holder for one project entry with no defaults; all three fields read null until set.
	 */
	public static class ProjectInfo{
		private final String TAG = "Project";
		private String id;
		private String projectCode;
		private String projectName;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return id;
		}

		public void setProjectCode(String projectCode) {
			this.projectCode = projectCode;
		}
		
		public String getProjectCode() {
			return projectCode;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		
		public String getProjectName() {
			return projectName;
		}
		
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :projectCode=" + projectCode);
			LogUtils.d(TAG, "    :projectName=" + projectName);
		}
	}
	
	/**
	 * 身份信息
	 */
	public static class IdentityInfo{
		private final String TAG = "Identity";
		private String custIdentity ;
		private String auditStatus;
		
		public void setCustIdentity(String custIdentity) {
			this.custIdentity = custIdentity;
		}
		
		public String getCustIdentity() {
			return custIdentity;
		}

		public void setAuditStatus(String auditStatus) {
			this.auditStatus = auditStatus;
		}
		
		public String getAuditStatus() {
			return auditStatus;
		}
		
		/**
		 * Logs two lines under the Identity tag, the first carrying the Info: prefix.
		 */
		public void print() {
			LogUtils.d(TAG, "Info:custIdentity=" + custIdentity);
			LogUtils.d(TAG, "    :auditStatus=" + auditStatus);
		}
	}
	
	/**
	 * Null until setLoginInfo is called; print checks for that before logging the nested data.
	 */
	private LoginInfo loginInfo;
	
	public RetLogin() {
		super(TAG);
	}
	
	public void setLoginInfo(LoginInfo info) {
		loginInfo = info;
	}
	
	public LoginInfo getLoginInfo() {
		return loginInfo;
	}
	
	@Override
	public void print() {
		// Base fields are logged first, so the login data always follows them in the log output.
		super.print();
		if (loginInfo == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			loginInfo.print();
		}
	}
}
