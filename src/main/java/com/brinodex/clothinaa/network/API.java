/*
 * Retrofit interface with two form-encoded POSTs to the same generateChecksum.php endpoint, each
 * sending MID and ORDER_ID fields. One returns a Call of Checksum, the other an RxJava Single of
 * CallbackChecksum.
 */
package com.brinodex.clothinaa.network;

import com.brinodex.clothinaa.model.Checksum;
import com.brinodex.clothinaa.network.callback.CallbackChecksum;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface API {

    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<Checksum> getChecksum(@Field("MID") String mid, @Field("ORDER_ID") String order_id);

    @FormUrlEncoded
    @POST("generateChecksum.php")
    Single<CallbackChecksum> generateChecksum(@Field("MID") String mid, @Field("ORDER_ID") String order_id);

}
