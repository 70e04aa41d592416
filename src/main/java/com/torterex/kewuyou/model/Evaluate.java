package com.torterex.kewuyou.model;

/**
 * One customer evaluation of the shop, as GetEvaluationListTask fills it from /Kapi/evaluationList
 * and EvaluationListAdapter shows it.
 */
public class Evaluate extends Entity {

    public String reply;
    public String content;
    public String score;
    public String createTime;
    public String imageUrl;
}
