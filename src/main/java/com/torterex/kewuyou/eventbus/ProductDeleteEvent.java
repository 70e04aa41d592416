/*
 * Wraps one Product; the constructor stores the reference unchecked, null included.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.Product;

public class ProductDeleteEvent {
    public Product product;

    public ProductDeleteEvent(Product product) {
        this.product = product;
    }
}
