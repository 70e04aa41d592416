package com.torterex.kewuyou.modules.statistics;

/**
 * 曲线图数据
 *
 */
public class GraphData {
    public float[] datas;// 曲线数据
    public int max;// 最大值
    /**
     * Boxed, so unlike max it can hold null.
     */
    public Float total;// 总数
}
