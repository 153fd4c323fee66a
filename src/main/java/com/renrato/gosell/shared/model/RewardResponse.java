package com.renrato.gosell.shared.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the rewards of a user in a store (GoSellService.getRewards): the coupons given to the
 * user, each with its name, code and the date it expires.
 */
public class RewardResponse {

    @Expose
    @SerializedName("rewards")
    private List<Reward> rewards;

    public RewardResponse() {
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public static class Reward {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("couponCode")
        private String couponCode;
        /**
         * UTC date text, for example "2026-12-31T00:00:00Z".
         */
        @Expose
        @SerializedName("expiredDate")
        private String expiredDate;

        public String getName() {
            return name;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getExpiredDate() {
            return expiredDate;
        }
    }
}
