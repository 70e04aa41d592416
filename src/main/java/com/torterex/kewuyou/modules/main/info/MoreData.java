package com.torterex.kewuyou.modules.main.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the "more" page: error code, message, alert text, the function sections of the grid
 * and the current shop.
 */
public class MoreData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<ListBean> list;
    private ShopBean shop;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public List<ListBean> getList() {
        return list;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * One section: its title and its entries.
     */
    public static class ListBean {
        private String title;
        @SerializedName("child_list")
        private List<ChildListBean> childList;

        public String getTitle() {
            return title;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        /**
         * One grid entry: its name, icon URL and the link it opens.
         */
        public static class ChildListBean {
            private String name;
            private String pic_url;
            private String link_url;

            public String getName() {
                return name;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getLink_url() {
                return link_url;
            }
        }
    }

    /**
     * The current shop: name, avatar URL and the user's authority there (店主 or 员工).
     */
    public static class ShopBean {
        private String shop_name;
        private String pic_url;
        private String authority_type;

        public String getShop_name() {
            return shop_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getAuthority_type() {
            return authority_type;
        }
    }
}
