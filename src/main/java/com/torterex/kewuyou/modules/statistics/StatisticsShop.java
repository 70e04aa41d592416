package com.torterex.kewuyou.modules.statistics;

/**
 * One row of the shop list on the statistics screen: the shop name, its total for the chosen
 * period and that total as a percentage of the best shop's.
 */
public class StatisticsShop {
    private String name;
    private float total;
    private int percent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
