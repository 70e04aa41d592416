package com.torterex.kewuyou.activity;

import com.torterex.kewuyou.modules.common.WebViewActivity;

/**
 * 协议网页（ShopAuthActivity、AuthFourthActivity 打开的产品使用协议）：与 WebViewActivity 相同，
 * 打开 WebViewActivity.EXTRA_URL 给的地址。调用方用的是这个旧名字，所以保留为 WebViewActivity 的子类；
 * 视图绑定由 ButterKnife 沿父类找到 WebViewActivity$$ViewBinder。
 */
public class WebActivity extends WebViewActivity {
}
