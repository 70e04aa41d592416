/*
 * Carries one Product reference, kept as passed in a public field.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.Product;

public class ProductUpdateEvent {
    public Product product;

    public ProductUpdateEvent(Product product) {
        this.product = product;
    }
}
