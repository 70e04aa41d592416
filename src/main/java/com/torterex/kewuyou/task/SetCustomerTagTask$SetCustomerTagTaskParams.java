package com.torterex.kewuyou.task;

/**
 * The id, tagIds and names fields are posted as id, tagids and names.
 */
public class SetCustomerTagTask$SetCustomerTagTaskParams {
    public String id;
    public String tagIds;
    public String names;
}
