/*
 * Wraps one ProductSpecListData.ListBean in the public mListBean field, assigned as given with no
 * null check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;

public class ProductSpecDeleteEvent {
    public ProductSpecListData.ListBean mListBean;

    public ProductSpecDeleteEvent(ProductSpecListData.ListBean mListBean) {
        this.mListBean = mListBean;
    }
}
