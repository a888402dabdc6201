package com.talnotro.platform.Welfare;

import java.util.List;

/**
 * Response of Public/getVersions: the game versions an order can run.
 */
public class VersionsBean {

    private List<VersionListBean> versionList;

    public List<VersionListBean> getVersionList() {
        return versionList;
    }

    /**
     * One version. A ve_id of "-1" means no version; ve_value is the name shown.
     */
    public static class VersionListBean {
        private String ve_id;
        private String ve_value;

        public String getVe_id() {
            return ve_id;
        }

        public void setVe_id(String ve_id) {
            this.ve_id = ve_id;
        }

        public String getVe_value() {
            return ve_value;
        }

        public void setVe_value(String ve_value) {
            this.ve_value = ve_value;
        }
    }
}
