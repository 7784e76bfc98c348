/*
 * Retrofit service interface for the app's HTTP endpoints; a Retrofit instance (PrefManager builds
 * one from ApiClient) turns each method into a Call whose relative path resolves against that
 * instance's base URL. POST methods send form-encoded fields and GET methods append query
 * parameters. Methods returning JsonObject leave parsing to the caller, while the others are
 * mapped to model classes by the configured converter. A Call runs once; clone() it to repeat the
 * request.
 */
package com.galbebex.quoteey.util;

import com.google.gson.JsonObject;
import com.galbebex.quoteey.Model.Category_modal;
import com.galbebex.quoteey.Model.Download_link_Modal;
import com.galbebex.quoteey.Model.Movie_model;
import com.galbebex.quoteey.Model.Watch_link_Modal;
import com.galbebex.quoteey.model.Image_Modal;
import com.galbebex.quoteey.model.Text_Modal;
import com.galbebex.quoteey.model.Video_modal;
import com.galbebex.quoteey.response.BannerObj;
import com.galbebex.quoteey.response.ResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    @FormUrlEncoded
    @POST("setting")
    Call<JsonObject> setting(
            @Field("fcmToken") String firebasetoken,
            @Field("user_id") String userid,
            @Field("username") String username
    );

    @FormUrlEncoded
    @POST("update_id")
    Call<JsonObject> update_id(
            @Field("user_id") String userid,
            @Field("fb_id") String fb_id,
            @Field("username") String username
    );

    @FormUrlEncoded
    @POST("swipe_image_setting")
    Call<JsonObject> swipe_image_setting(
            @Field("fcmToken") String firebasetoken
    );

    @FormUrlEncoded
    @POST("swipe_video_setting")
    Call<JsonObject> swipe_video_setting(
            @Field("fcmToken") String firebasetoken
    );

    @FormUrlEncoded
    @POST("strore_s")
    Call<JsonObject> strore_s(
            @Field("user_id") String user_id,
            @Field("plan_id") String plan_id,
            @Field("txt_id") String txt_id
    );

    @FormUrlEncoded
    @POST("subscription")
    Call<JsonObject> subscription(
            @Field("user_id") String userid
    );

    @FormUrlEncoded
    @POST("subscription_details")
    Call<JsonObject> subscription_details(
            @Field("user_id") String userid
    );

    /**
     * Paged GET with both values in the query string: getItems(2, "new") requests
     * homevideo?page=2&order_by=new.
     */
    @GET("homevideo")
    Call<List<Video_modal>> getItems(
            @Query("page") int pageno,
            @Query("order_by") String orderBy
    );

    @GET("image")
    Call<List<Image_Modal>> getImage(
            @Query("page") int pageno,
            @Query("order_by") String orderBy
    );

    @GET("text")
    Call<List<Text_Modal>> getText(
            @Query("page") int pageno,
            @Query("order_by") String orderBy
    );

    /**
     * Unlike the list endpoints, this response comes wrapped in ResponseData with a status code
     * and message around the list.
     */
    @GET("Banner")
    Call<ResponseData> homeBanner();

    /**
     * Returns a single BannerObj, not a list.
     */
    @GET("Custome_banner")
    Call<BannerObj> get_CustomeBanner();

    /**
     * The like and view-count calls, plain and comedy, all parse into ResponseObj, and the flag
     * and type values are sent as strings.
     */
    @FormUrlEncoded
    @POST("Like_video")
    Call<ResponseObj> set_like(
            @Field("user_id") String userid,
            @Field("video_id") String vid,
            @Field("is_like") String isLike
    );

    @FormUrlEncoded
    @POST("Count_video")
    Call<ResponseObj> set_video_view(
            @Field("video_id") String vid,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("like_comedy")
    Call<ResponseObj> set_like_comedy(
            @Field("user_id") String userid,
            @Field("video_id") String vid,
            @Field("is_like") String isLike
    );

    @FormUrlEncoded
    @POST("count_video_comedy")
    Call<ResponseObj> set_video_view_comedy(
            @Field("video_id") String vid,
            @Field("type") String type
    );

    /**
     * Paged like getItems, but selected by user_id instead of ordered.
     */
    @GET("favourite_video")
    Call<List<Video_modal>> getFavouriteVideo(
            @Query("page") int pageno,
            @Query("user_id") String uid
    );

    @GET("category_list")
    Call<List<Category_modal>> get_category_list();

    @GET("search_movie")
    Call<List<Movie_model>> get_search_movie(
            @Query("search") String search
    );

    @GET("menu_setting")
    Call<JsonObject> menu_setting();

    /**
     * The movie lookups from here down all send movie_id as a query parameter.
     */
    @GET("related_movie")
    Call<List<Movie_model>> get_related_movie(
            @Query("movie_id") String movie_id
    );

    @GET("watch_link")
    Call<List<Watch_link_Modal>> get_watch_link(
            @Query("movie_id") String movie_id
    );

    @GET("download_link")
    Call<List<Download_link_Modal>> get_download_link(
            @Query("movie_id") String movie_id
    );

    @GET("movie_details")
    Call<JsonObject> get_movie_details(
            @Query("movie_id") String movie_id
    );
}
