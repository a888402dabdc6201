/*
 * Holds a user record, with a nested tribe record that in turn holds a list of member records.
 * Each class only stores fields and exposes one getter and one setter per field, with no
 * validation, defaults or conversion, so a field stays null until its setter is called. Nearly
 * every value, including amounts, counts and times, is kept as a String, and a few fields are
 * plain Object, so any parsing or casting is left to the caller. The user, the tribe and the
 * members are separate objects, linked only through tribe_info and members.
 */
package com.talnotro.platform.Login;

import java.util.List;

/**
 * Each getter returns exactly what the last setter stored, or null if that setter was never
 * called.
 */
public class LoginBean {

    /**
     * The identifier is kept as text, so comparisons against other ids must use equals rather than
     * ==.
     */
    private String us_id;
    private String us_nickname;
    /**
     * Declared as Object rather than String, so its runtime type depends on whatever was set;
     * check it with instanceof before casting.
     */
    private Object us_account;
    private String us_phone;
    /**
     * Money amounts are kept as text; converting them to numbers, for instance with new
     * BigDecimal, is up to the caller, and a null or non-numeric value throws at that point rather
     * than here.
     */
    private String us_cloud_money;
    private String us_award_money;
    /**
     * Stored as text in whatever form the setter received; no date type or format is enforced.
     */
    private String us_create_time;
    /**
     * These two related fields have different types: us_invita_code is a String, while
     * us_use_invita_code is an Object.
     */
    private String us_invita_code;
    private Object us_use_invita_code;
    private String us_is_readed;
    /**
     * A count kept as text, so sorting or summing it needs Integer.parseInt or similar, which
     * throws on null or non-numeric input.
     */
    private String us_trophy_num;
    /**
     * The us_tribe_ fields on the user stand alongside tribe_info, and nothing keeps them in step,
     * so us_tribe_id and tribe_info.getTr_id() can differ if they are set separately.
     */
    private String us_tribe_id;
    private String us_tribe_level;
    private String us_tribe_next_time;
    private String us_tribe_status;
    /**
     * Independent of tribe_info: setting one never changes the other, so has_tribe can hold a
     * value while tribe_info is still null.
     */
    private String has_tribe;
    /**
     * Stored by reference, so getTribe_info returns this same instance, and changes made through
     * it show up in this LoginBean.
     */
    private TribeInfoBean tribe_info;

    public String getUs_id() {
        return us_id;
    }

    /**
     * Setters accept null and any text without checks and overwrite the previous value.
     */
    public void setUs_id(String us_id) {
        this.us_id = us_id;
    }

    public String getUs_nickname() {
        return us_nickname;
    }

    public void setUs_nickname(String us_nickname) {
        this.us_nickname = us_nickname;
    }

    /**
     * Returns an Object, so callers must cast it, and a wrong cast fails with ClassCastException
     * at the caller.
     */
    public Object getUs_account() {
        return us_account;
    }

    public void setUs_account(Object us_account) {
        this.us_account = us_account;
    }

    public String getUs_phone() {
        return us_phone;
    }

    public void setUs_phone(String us_phone) {
        this.us_phone = us_phone;
    }

    public String getUs_cloud_money() {
        return us_cloud_money;
    }

    public void setUs_cloud_money(String us_cloud_money) {
        this.us_cloud_money = us_cloud_money;
    }

    public String getUs_award_money() {
        return us_award_money;
    }

    public void setUs_award_money(String us_award_money) {
        this.us_award_money = us_award_money;
    }

    public String getUs_create_time() {
        return us_create_time;
    }

    public void setUs_create_time(String us_create_time) {
        this.us_create_time = us_create_time;
    }

    public String getUs_invita_code() {
        return us_invita_code;
    }

    public void setUs_invita_code(String us_invita_code) {
        this.us_invita_code = us_invita_code;
    }

    public Object getUs_use_invita_code() {
        return us_use_invita_code;
    }

    public void setUs_use_invita_code(Object us_use_invita_code) {
        this.us_use_invita_code = us_use_invita_code;
    }

    public String getUs_is_readed() {
        return us_is_readed;
    }

    public void setUs_is_readed(String us_is_readed) {
        this.us_is_readed = us_is_readed;
    }

    public String getUs_trophy_num() {
        return us_trophy_num;
    }

    public void setUs_trophy_num(String us_trophy_num) {
        this.us_trophy_num = us_trophy_num;
    }

    public String getUs_tribe_id() {
        return us_tribe_id;
    }

    public void setUs_tribe_id(String us_tribe_id) {
        this.us_tribe_id = us_tribe_id;
    }

    public String getUs_tribe_level() {
        return us_tribe_level;
    }

    public void setUs_tribe_level(String us_tribe_level) {
        this.us_tribe_level = us_tribe_level;
    }

    public String getUs_tribe_next_time() {
        return us_tribe_next_time;
    }

    public void setUs_tribe_next_time(String us_tribe_next_time) {
        this.us_tribe_next_time = us_tribe_next_time;
    }

    public String getUs_tribe_status() {
        return us_tribe_status;
    }

    public void setUs_tribe_status(String us_tribe_status) {
        this.us_tribe_status = us_tribe_status;
    }

    public String getHas_tribe() {
        return has_tribe;
    }

    public void setHas_tribe(String has_tribe) {
        this.has_tribe = has_tribe;
    }

    /**
     * Null until setTribe_info is called, so callers reading tribe fields through it should check
     * for null first.
     */
    public TribeInfoBean getTribe_info() {
        return tribe_info;
    }

    public void setTribe_info(TribeInfoBean tribe_info) {
        this.tribe_info = tribe_info;
    }

    /**
     * Static nested, so it can be created on its own without a LoginBean and keeps no link back to
     * one.
     */
    public static class TribeInfoBean {

        private String tr_id;
        private String tr_name;
        private String tr_level;
        private String tr_create_user;
        private String tr_create_time;
        /**
         * Declared as Object like us_account, so its runtime type is whatever the setter was
         * given.
         */
        private Object tr_notice;
        /**
         * tr_member_num is a String, while tr_member_num_max is an Object, so comparing the
         * current count to the maximum needs a parse of one and a cast or conversion of the other.
         */
        private String tr_member_num;
        private String tr_trophy_num;
        private Object tr_member_num_max;
        /**
         * Both values are kept as text, so any numeric or status test on them needs the caller's
         * own parsing or string comparison.
         */
        private String can_get_reward_status;
        private String can_get_cloud_money;
        /**
         * Null until setMembers is called; an empty list and a null list are different states that
         * callers should tell apart.
         */
        private List<MembersBean> members;

        public String getTr_id() {
            return tr_id;
        }

        public void setTr_id(String tr_id) {
            this.tr_id = tr_id;
        }

        public String getTr_name() {
            return tr_name;
        }

        public void setTr_name(String tr_name) {
            this.tr_name = tr_name;
        }

        public String getTr_level() {
            return tr_level;
        }

        public void setTr_level(String tr_level) {
            this.tr_level = tr_level;
        }

        public String getTr_create_user() {
            return tr_create_user;
        }

        public void setTr_create_user(String tr_create_user) {
            this.tr_create_user = tr_create_user;
        }

        public String getTr_create_time() {
            return tr_create_time;
        }

        public void setTr_create_time(String tr_create_time) {
            this.tr_create_time = tr_create_time;
        }

        public Object getTr_notice() {
            return tr_notice;
        }

        public void setTr_notice(Object tr_notice) {
            this.tr_notice = tr_notice;
        }

        public String getTr_member_num() {
            return tr_member_num;
        }

        public void setTr_member_num(String tr_member_num) {
            this.tr_member_num = tr_member_num;
        }

        public String getTr_trophy_num() {
            return tr_trophy_num;
        }

        public void setTr_trophy_num(String tr_trophy_num) {
            this.tr_trophy_num = tr_trophy_num;
        }

        public Object getTr_member_num_max() {
            return tr_member_num_max;
        }

        public void setTr_member_num_max(Object tr_member_num_max) {
            this.tr_member_num_max = tr_member_num_max;
        }

        public String getCan_get_reward_status() {
            return can_get_reward_status;
        }

        public void setCan_get_reward_status(String can_get_reward_status) {
            this.can_get_reward_status = can_get_reward_status;
        }

        public String getCan_get_cloud_money() {
            return can_get_cloud_money;
        }

        public void setCan_get_cloud_money(String can_get_cloud_money) {
            this.can_get_cloud_money = can_get_cloud_money;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<MembersBean> getMembers() {
            return members;
        }

        /**
         * Keeps the caller's list reference as given, so later changes the caller makes to that
         * list also show up here.
         */
        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }


        /**
         * A member record repeating most LoginBean fields, plus us_password, without tribe_info or
         * has_tribe; since it is a separate class, a LoginBean cannot be put in the members list
         * without copying its fields one by one.
         */
        public static class MembersBean {

            private String us_id;
            private String us_nickname;
            private Object us_account;
            private String us_phone;
            /**
             * Present only in this member record, not on LoginBean.
             */
            private String us_password;
            private String us_cloud_money;
            private String us_award_money;
            private String us_create_time;
            private String us_invita_code;
            /**
             * Object-typed, like the same field on LoginBean, so a cast is needed before use.
             */
            private Object us_use_invita_code;
            private String us_is_readed;
            private String us_trophy_num;
            private String us_tribe_id;
            /**
             * These member tribe fields are plain text and are not checked against the enclosing
             * TribeInfoBean.
             */
            private String us_tribe_level;
            private String us_tribe_next_time;
            private String us_tribe_status;

            public String getUs_id() {
                return us_id;
            }

            public void setUs_id(String us_id) {
                this.us_id = us_id;
            }

            public String getUs_nickname() {
                return us_nickname;
            }

            public void setUs_nickname(String us_nickname) {
                this.us_nickname = us_nickname;
            }

            public Object getUs_account() {
                return us_account;
            }

            public void setUs_account(Object us_account) {
                this.us_account = us_account;
            }

            public String getUs_phone() {
                return us_phone;
            }

            public void setUs_phone(String us_phone) {
                this.us_phone = us_phone;
            }

            public String getUs_password() {
                return us_password;
            }

            public void setUs_password(String us_password) {
                this.us_password = us_password;
            }

            public String getUs_cloud_money() {
                return us_cloud_money;
            }

            public void setUs_cloud_money(String us_cloud_money) {
                this.us_cloud_money = us_cloud_money;
            }

            public String getUs_award_money() {
                return us_award_money;
            }

            public void setUs_award_money(String us_award_money) {
                this.us_award_money = us_award_money;
            }

            public String getUs_create_time() {
                return us_create_time;
            }

            public void setUs_create_time(String us_create_time) {
                this.us_create_time = us_create_time;
            }

            public String getUs_invita_code() {
                return us_invita_code;
            }

            public void setUs_invita_code(String us_invita_code) {
                this.us_invita_code = us_invita_code;
            }

            public Object getUs_use_invita_code() {
                return us_use_invita_code;
            }

            public void setUs_use_invita_code(Object us_use_invita_code) {
                this.us_use_invita_code = us_use_invita_code;
            }

            public String getUs_is_readed() {
                return us_is_readed;
            }

            public void setUs_is_readed(String us_is_readed) {
                this.us_is_readed = us_is_readed;
            }

            public String getUs_trophy_num() {
                return us_trophy_num;
            }

            public void setUs_trophy_num(String us_trophy_num) {
                this.us_trophy_num = us_trophy_num;
            }

            public String getUs_tribe_id() {
                return us_tribe_id;
            }

            public void setUs_tribe_id(String us_tribe_id) {
                this.us_tribe_id = us_tribe_id;
            }

            public String getUs_tribe_level() {
                return us_tribe_level;
            }

            public void setUs_tribe_level(String us_tribe_level) {
                this.us_tribe_level = us_tribe_level;
            }

            public String getUs_tribe_next_time() {
                return us_tribe_next_time;
            }

            public void setUs_tribe_next_time(String us_tribe_next_time) {
                this.us_tribe_next_time = us_tribe_next_time;
            }

            public String getUs_tribe_status() {
                return us_tribe_status;
            }

            public void setUs_tribe_status(String us_tribe_status) {
                this.us_tribe_status = us_tribe_status;
            }
        }
    }
}
