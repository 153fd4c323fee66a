package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.google.gson.Gson;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Finds a country's first district in the country list of the general service: the first city of
 * the country whose code matches, read as an ISO3166Model.
 */
public class OrderCompletedInteractorImp implements OrderCompletedInteractor {

    public OrderCompletedInteractorImp() {
    }

    @Override
    public void loadFirstDistrictImp(final String codeCountry, final OnLoadFirstDistrictListener listener) {
        GoSellApi.getGeneralService().getAllCountries()
                .compose(RxFunctions.<Response<ArrayList<CountryResponseModel>>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ArrayList<CountryResponseModel>>>() {
                    @Override
                    public void onData(Response<ArrayList<CountryResponseModel>> response) {
                        if (listener == null) return;
                        ISO3166Model district = findFirstDistrict(response.body(), codeCountry);
                        if (district != null) {
                            listener.onSuccess(district);
                        } else {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * Returns null when the list is missing, no country has the code, or that country has no city.
     */
    private ISO3166Model findFirstDistrict(ArrayList<CountryResponseModel> countries, String codeCountry) {
        if (countries == null || codeCountry == null) return null;
        for (CountryResponseModel country : countries) {
            if (country != null && codeCountry.equalsIgnoreCase(country.getCode())) {
                if (country.getCities() == null || country.getCities().isEmpty()) return null;
                // The subdivision is read from the city's JSON form, so every key the two models
                // share carries over.
                Gson gson = new Gson();
                return gson.fromJson(gson.toJsonTree(country.getCities().get(0)), ISO3166Model.class);
            }
        }
        return null;
    }
}
