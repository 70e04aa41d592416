/*
 * Holds one Product reference in a public field, stored as given.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.Product;

public class ProductAddEvent {
    public Product product;

    public ProductAddEvent(Product product) {
        this.product = product;
    }
}
