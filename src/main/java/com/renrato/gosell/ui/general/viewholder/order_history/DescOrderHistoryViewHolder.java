/*
 * Binds an order-history row that sums up an order's state as a short status label and a longer
 * description. After the base holder's fillData runs, a DescOrderHistoryModel's order status, and
 * for orders in delivery its delivery status, selects one pair of localized strings; other model
 * types leave the views alone. The description may include the deliverer's name, the delivered
 * date or the rejection reason from the model.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.utils.AppUtils;

public class DescOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    @BindView(R.id.item_order_history_desc_tv_status)
    TextView mTvStatus;
    @BindView(R.id.item_order_history_desc_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.item_order_history_rl_order_history_desc_wrapper)
    RelativeLayout mRlContainer;

    public DescOrderHistoryViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        super.fillData(data);
        // Other model types skip all of the binding below, so the views keep whatever an earlier
        // bind put in them.
        if (data instanceof DescOrderHistoryModel) {
            // The wrapper is recoloured on every bind from the app-wide theme's secondary color
            // rather than from the layout.
            mRlContainer.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorSecondaryInt());
            DescOrderHistoryModel model = (DescOrderHistoryModel) data;
            // Both texts start empty, and an unlisted order status, or an in-delivery sub-status
            // outside the two groups below, leaves them that way when they are set at the end.
            String desc = "";
            String status = "";
            if (model.getStatus() != null) {
                switch (model.getStatus()) {
                    case "IN_DELIVERY":
                        // Delivery statuses REQUESTED, ASSIGNING and ACCEPTED count as waiting,
                        // while PROCESSING, BOARDED and COMPLETING count as shipping.
                        if (model.getDeliveryStatus().equals("REQUESTED") || model.getDeliveryStatus().equals("ASSIGNING") || model.getDeliveryStatus().equals("ACCEPTED")) {
                            desc = AppUtils.getString(R.string.text_content_status_waiting);
                            status = AppUtils.getString(R.string.filter_waiting);
                        } else if (model.getDeliveryStatus().equals("PROCESSING") || model.getDeliveryStatus().equals("BOARDED") || model.getDeliveryStatus().equals("COMPLETING")) {
                            // A self-delivered order shows a fixed shop text; otherwise the
                            // deliverer's name fills the format string's placeholder.
                            if(model.isSelfDelivery()){
                                desc = AppUtils.getString(R.string.text_desc_shop_self_delivery);
                            }else{
                                desc = String.format(AppUtils.getString(R.string.text_content_status_in_delivery), model.getDeliverName());
                            }
                            status = AppUtils.getString(R.string.filter_shipping);
                        }
                        break;
                    case "CANCELLED":
                        desc = AppUtils.getString(R.string.text_content_status_rejected_by_buyer);
                        status = AppUtils.getString(R.string.filter_cancelled);
                        break;
                    case "ORDERED":
                        desc = AppUtils.getString(R.string.text_content_status_ordered);
                        status = AppUtils.getString(R.string.filter_to_be_confirmed);
                        break;
                    case "DELIVERED":
                        desc = String.format(AppUtils.getString(R.string.text_content_status_delivered),
                                model.getDeliveredDate());
                        status = AppUtils.getString(R.string.filter_shipped);
                        break;
                    case "REJECTED":
                        // A seller rejection shows a fixed text, while any other rejection shows
                        // the model's own reason text; both map to the cancelled label, as
                        // CANCELLED does.
                        desc = model.isRejectedBySeller() ? AppUtils.getString(R.string.text_content_status_rejected_by_seller) : model.getRejectionReason();
                        status = AppUtils.getString(R.string.filter_cancelled);
                        break;
                }
            }
            mTvStatus.setText(status);
            mTvDesc.setText(desc);
        }
    }
}
