package module.newe.qwy.realestate;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of home/getSuperHomePageDetail: one page of the team list.
 */
public class RealEstateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RealEstateBean{personal=" + (data == null ? null : data.personal) + "}";
    }

    public static class DataBean {
        private List<PersonalBean> personal;

        public List<PersonalBean> getPersonal() {
            return personal;
        }

        /**
         * A team member (item type 0) or the list footer (item type 1).
         */
        public static class PersonalBean implements MultiItemEntity {
            private int itemType;
            private String userName;
            private String occupation;
            private String origin;
            private String profile;
            private String rewardNum;
            private String headPhoto;
            private String userId;

            public PersonalBean() {
            }

            public PersonalBean(int itemType) {
                this.itemType = itemType;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public String getUserName() {
                return userName;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getOrigin() {
                return origin;
            }

            public String getProfile() {
                return profile;
            }

            public String getRewardNum() {
                return rewardNum;
            }

            public String getHeadPhoto() {
                return headPhoto;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
