/*
 * Carries a page of evaluations. Each entry has its author (avatar and username), the text, the
 * creation time as a string, and a list of images. Values come only from deserialisation, so a
 * missing list reads as null rather than empty.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class CommentEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private UserBean user;
        private String content;
        private String create_time;
        /**
         * Each image is an object with a single url, the same shape as the entries in FileEntity's
         * list.
         */
        private List<ImagesBean> images;

        public UserBean getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class UserBean {

            private String avatar;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }
        }

        public static class ImagesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
