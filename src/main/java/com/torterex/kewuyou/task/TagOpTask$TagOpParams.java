package com.torterex.kewuyou.task;

/**
 * id and op are always posted, while name and customerIds are optional.
 */
public class TagOpTask$TagOpParams {
    public String id;
    public String op;
    public String name;
    public String customerIds;
}
