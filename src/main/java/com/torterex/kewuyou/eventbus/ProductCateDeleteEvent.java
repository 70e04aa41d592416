/*
 * Carries one ProductCateData.CatelistBean category in a public field, assigned directly without
 * copy or check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;

public class ProductCateDeleteEvent {
    public ProductCateData.CatelistBean cate;

    public ProductCateDeleteEvent(ProductCateData.CatelistBean cate) {
        this.cate = cate;
    }
}
