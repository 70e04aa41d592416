/*
 * Response model for the bonus screen: the opened status, a subtitle, two lists of rules and
 * yesterday's bonus entries, all read field by field by BonusActivity after a load.
 */
package com.torterex.kewuyou.modules.bonus.bean;

import java.util.List;

public class Bonus {

    /**
     * BonusActivity treats "N" as not yet opened and shows the activation panel; any other value
     * shows the rule lists.
     */
    public String bonus_status;
    public String sub_title;
    public String errcode;
    public String errmsg;
    public String s_ip;
    public String alert;
    public List<RuleBean> get_rule;
    public List<RuleBean> use_rule;
    /**
     * BonusActivity reads entries 0 and 1 for the two yesterday totals and their links, so it
     * needs at least two.
     */
    public List<YesterdayBonusBean> yesterday_bonus;



    public static class RuleBean {

        public String title;
        public String kwy_bonus_rule_code;

    }

    public static class YesterdayBonusBean {

        public String type;
        public int num;
        public String link_url;

    }


    public static class GetRuleBean {

        public String title;
        public String kwy_bonus_rule_code;
    }

    public static class UseRuleBean {

        public String title;
        public String kwy_bonus_rule_code;
    }
}
