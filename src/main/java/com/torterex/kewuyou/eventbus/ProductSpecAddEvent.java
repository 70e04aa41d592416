/*
 * Carries one ProductSpecListData.ListBean in mListBean, keeping the passed reference rather than
 * a copy.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;

public class ProductSpecAddEvent {
    public ProductSpecListData.ListBean mListBean;

    public ProductSpecAddEvent(ProductSpecListData.ListBean mListBean) {
        this.mListBean = mListBean;
    }
}
