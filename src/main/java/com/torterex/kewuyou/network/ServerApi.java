/*
 * Retrofit interface whose @GET paths are absolute URLs, so Retrofit uses them in place of any
 * base URL. Each @Query argument becomes a query string parameter, and each method returns an
 * unexecuted Call whose body is parsed into the named bean.
 */
package com.torterex.kewuyou.network;

import com.torterex.kewuyou.bean.AuthShopListBean;
import com.torterex.kewuyou.bean.QRResultBean;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServerApi {
    /**
     * 获取二维码的相关信息
     */
    @GET("https://api.example/Kapi/deliveryManage")
    Call<QRResultBean> getQRInfo(@Query("tel") String phone, @Query("test") String test, @Query("ver_no") String ver_no);

    @GET("https://api.example/Kapi/shopList")
    Call<AuthShopListBean> getAuthShopList(@Query("tel") String phone, @Query("ver_no") String ver_no, @Query("test") String test);

    /**
     * Same shopList endpoint as getAuthShopList, but sends caller-supplied nonce_str, time_stamp
     * and sign in place of test.
     */
    @GET("https://api.example/Kapi/shopList")
    Call<AuthShopListBean> getAuthShopListRelease(@Query("nonce_str") String nonce_str, @Query("time_stamp") String time_stamp, @Query("sign") String sign, @Query("tel") String phone, @Query("ver_no") String ver_no);
    /**
     * 返回行业种类列表
     */
    @GET("https://api.example/Kapi/industryList")
    Call<IndustryListData> getIndustryList(@Query("tel") String phone, @Query("test") String test);
}
