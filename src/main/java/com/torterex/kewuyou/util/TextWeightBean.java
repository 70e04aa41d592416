/*
 * Holds one cell for TextFormatUtil, its text and relative weight, which are fixed at construction
 * since no setters exist.
 */
package com.torterex.kewuyou.util;

public class TextWeightBean {
    private float weight;
    private String text;

    public TextWeightBean(String text, float weight) {
        this.text = text;
        this.weight = weight;
    }

    /**
     * 获取文本
     */
    public String getText() {
        return text;
    }

    /**
     * 获取权重
     */
    public float getWeight() {
        return weight;
    }
}
