package com.talnotro.platform.Yun.YunDetails;

import java.util.List;

/**
 * Response of Order/getParams: the order's settable parameters.
 */
public class GetCanBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One parameter. pa_key is sent back as "key", selected_name is the current choice and value
     * holds the choices.
     */
    public static class DataListBean {
        private String pa_key;
        private String pa_name;
        private String selected_name;
        private List<ValueBean> value;

        public String getPa_key() {
            return pa_key;
        }

        public String getPa_name() {
            return pa_name;
        }

        public String getSelected_name() {
            return selected_name;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * One choice: pav_name is shown, pav_value is sent.
         */
        public static class ValueBean {
            private String pav_name;
            private String pav_value;

            public String getPav_name() {
                return pav_name;
            }

            public String getPav_value() {
                return pav_value;
            }
        }
    }
}
