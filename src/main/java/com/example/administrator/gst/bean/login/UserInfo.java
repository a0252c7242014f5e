/*
 * Models member data: res is a ResBean of profile strings plus a LevelBean holding the level name
 * and an AccountinfoBean with balance, commission and credit. SaveUserInfo reuses ResBean, so both
 * replies share this shape. Everything is a plain field with a getter and setter; nothing is
 * derived or checked.
 */
package com.example.administrator.gst.bean.login;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

/**
 * member/memberInfo 会员资料
 */
public class UserInfo extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * nickname, realname and finalname are separate fields; setting one does not update
         * finalname, which stays as received.
         */
        private String nickname;
        private String finalname;//显示的名字
        private String realname;
        private String phone;
        private String pic;//头像
        private String sex;
        /**
         * birthday and city are raw text with no format check.
         */
        private String birthday;
        private String city;
        /**
         * Compare with "1".equals(code) or "2".equals(code); a null code matches neither, so that
         * case must be handled on its own.
         */
        private String code;//支付密码 1 已设置 2 未设置
        /**
         * Both nested objects are null when absent from the reply, so check them before calling
         * getName or getBalance.
         */
        private LevelBean level;
        private AccountinfoBean accountinfo;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFinalname() {
            return finalname;
        }

        public void setFinalname(String finalname) {
            this.finalname = finalname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public LevelBean getLevel() {
            return level;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public AccountinfoBean getAccountinfo() {
            return accountinfo;
        }

        public void setAccountinfo(AccountinfoBean accountinfo) {
            this.accountinfo = accountinfo;
        }
    }

    /**
     * Nested in UserInfo, not in ResBean, and separate from the LevelBean class in the person
     * package; imports must name the right one.
     */
    public static class LevelBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Serializable like ResBean, which holds it, so a ResBean with accountinfo set can still be
     * serialized.
     */
    public static class AccountinfoBean implements Serializable {
        /**
         * Amounts are text; parse before arithmetic, since adding "10" and "5" as strings yields
         * "105".
         */
        private String balance;//余额
        private String commission;//佣金
        private String credit;//健康值

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }
    }
}
