package com.pelvalio.mall.entity;

import java.io.Serializable;

public class OrderInfoEntity {

    public static class ShareInfoBean implements Serializable {

        private String share_title;
        private String share_desc;
        private String share_pic;
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_url() {
            return share_url;
        }
    }

    public static class GrouponInfoBean {

        public static class ParticipateUserBean {

            private String avatar;
            private String username;
            private String create_time;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
