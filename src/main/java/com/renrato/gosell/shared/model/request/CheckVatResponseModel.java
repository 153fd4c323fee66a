package com.renrato.gosell.shared.model.request;

/**
 * POJO for the result of the VAT check (GoSellService.checkVAT).
 */
public class CheckVatResponseModel {

    public CheckVatResponseModel() {
    }
}
