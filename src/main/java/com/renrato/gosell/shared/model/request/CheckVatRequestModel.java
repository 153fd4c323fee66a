package com.renrato.gosell.shared.model.request;

/**
 * POJO for the request body of the VAT check (GoSellService.checkVAT).
 */
public class CheckVatRequestModel {

    public CheckVatRequestModel() {
    }
}
