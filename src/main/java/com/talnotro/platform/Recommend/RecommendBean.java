/*
 * Holds one parsed response from the recommendation request: a count and the items for the
 * requested page. RecommendFragment tests count against zero to choose between appending
 * versionList and treating the page as empty.
 */
package com.talnotro.platform.Recommend;

import java.util.List;

public class RecommendBean {

    private int count;
    private List<VersionListBean> versionList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VersionListBean> getVersionList() {
        return versionList;
    }

    public void setVersionList(List<VersionListBean> versionList) {
        this.versionList = versionList;
    }
    /**
     * One recommendation card; RecommendAdapter shows picture_url as the image, black as the title
     * and grey as the content, and opens url on tap.
     */
    public static class VersionListBean {
        private String picture_url;
        private String black;
        private String grey;
        private String url;

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getBlack() {
            return black;
        }

        public void setBlack(String black) {
            this.black = black;
        }

        public String getGrey() {
            return grey;
        }

        public void setGrey(String grey) {
            this.grey = grey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
