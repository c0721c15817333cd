/*
 * Declares the Retrofit endpoints as suspend POST calls relative to the base URL that getHost
 * picks. Each call returns an ApiYHResult envelope, which callers unwrap with apiData. JSON bodies
 * pass through @Body and the Gson converter, while the two @FormUrlEncoded calls send @FieldMap
 * entries as form fields. Several calls also take the token as an explicit per-call header on top
 * of whatever the client's interceptors add.
 */
package com.dormevo.clean.desciption.api

import com.dormevo.clean.desciption.bean.AgreementYHConfig
import com.dormevo.clean.desciption.bean.AliPayBean
import com.dormevo.clean.desciption.bean.BarrageBean
import com.dormevo.clean.desciption.bean.FeedYHbackBean
import com.dormevo.clean.desciption.bean.PayConfigBean
import com.dormevo.clean.desciption.bean.TokenBean
import com.dormevo.clean.desciption.bean.UpdateYHBean
import com.dormevo.clean.desciption.bean.UpdateYHRequest
import com.dormevo.clean.desciption.bean.WechatBean
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiYHService {
    @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    @JvmSuppressWildcards
    suspend fun getToken(@Body body: Map<String, Any>, @Header("reqimei") reqimei:String): ApiYHResult<TokenBean>

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body upgrade: UpdateYHRequest): ApiYHResult<UpdateYHBean>


    @POST("ntyyap/agmbrv/feedback/add.json")
    @JvmSuppressWildcards
    suspend fun getFeedResult(@Body feed: FeedYHbackBean): ApiYHResult<String>


    @POST("ntyyap/agmbrv/promote/register/payConfig.json")
    @JvmSuppressWildcards
    suspend fun getPayConfig(
        @Body body:Map<String,Any>
    ): ApiYHResult<PayConfigBean>


    @FormUrlEncoded
    @POST("ntyyap/agmbrv/barrage/library/getBarrageLibrary.json")
    @JvmSuppressWildcards
    suspend fun getBarrageLibrary(
        @FieldMap body: Map<String, Any>,
        @Header("token") token:String
    ): ApiYHResult<BarrageBean>


    /**
     * Unlike the other form call, this one takes no token header argument.
     */
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/pay/refund/refundApply.json")
    @JvmSuppressWildcards
    suspend fun refundApply(
        @FieldMap body: Map<String, Any>
    ): ApiYHResult<String>

    @POST("ntyyap/agmbrv/appPay/wechatPay.json")
    @JvmSuppressWildcards
    suspend fun wechatPay(
        @Body body:Map<String,Any>,
        @Header("token") token:String
    ): ApiYHResult<WechatBean>


    @POST("ntyyap/agmbrv/appPay/aliPay.json")
    @JvmSuppressWildcards
    suspend fun aliPay(
        @Body body:Map<String,Any>,
        @Header("token") token:String
    ): ApiYHResult<AliPayBean>

    @POST("ntyyap/agmbrv/user/tryVip.json")
    @JvmSuppressWildcards
    suspend fun tryVip(
        @Body body:Map<String,Any>,
        @Header("token") token:String
    ): ApiYHResult<String>

    /**
     * Takes no body and expects the data field to be a JSON array of agreement configs.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    @JvmSuppressWildcards
    suspend fun getAgreementConfig(
    ): ApiYHResult<MutableList<AgreementYHConfig>>

}
