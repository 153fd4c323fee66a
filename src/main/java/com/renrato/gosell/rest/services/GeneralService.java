package com.renrato.gosell.rest.services;

import com.google.gson.JsonObject;
import com.renrato.gosell.ui.general.model.ConfigModel;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.general.model.FbRetargetingConfigModel;
import com.renrato.gosell.ui.general.model.TermModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * General calls: app configuration, catalog terms, countries and languages, user location.
 */
public interface GeneralService {

    @GET("/configservices/api/app-config")
    Single<Response<ConfigModel>> loadConfigData();

    /**
     * The body is the JSON list of terms of one taxonomy, as text.
     */
    @GET("/catalogservices/api/terms")
    Single<Response<String>> getTerms(@Query("taxonomy") String taxonomy);

    @GET("/catalogservices/api/terms/all")
    Single<Response<List<TermModel>>> getTerms();

    @GET("/catalogservices/api/countries")
    Single<Response<ArrayList<CountryResponseModel>>> getAllCountries();

    /**
     * Languages are only cached whole, so they stay plain JSON objects.
     */
    @GET("/catalogservices/api/languages")
    Single<Response<List<JsonObject>>> getLanguages();

    @GET("/beehiveservices/api/fb-retargeting/{shopId}")
    Single<Response<FbRetargetingConfigModel>> getFbRetargetingConfiguration(@Path("shopId") long shopId);

    @PUT("/beehiveservices/api/account/location")
    Single<Response<String>> updateUserLocation(@Query("cityCode") String cityCode);
}
