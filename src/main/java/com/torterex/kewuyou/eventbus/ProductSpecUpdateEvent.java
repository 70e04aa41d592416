/*
 * Holds one ProductSpecListData.ListBean in mListBean; the field is public, so any holder may
 * reassign it.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;

public class ProductSpecUpdateEvent {
    public ProductSpecListData.ListBean mListBean;

    public ProductSpecUpdateEvent(ProductSpecListData.ListBean mListBean) {
        this.mListBean = mListBean;
    }
}
