/*
 * Turns each CheckoutListItemData into a Row in onBindViewHolder: a switch on the item type fills
 * a title, newline-joined content lines and an optional action label, and RowViewHolder.show
 * renders it. A tap on the action reads the holder's current position and dispatches by type in
 * onActionClick. The shipping and note dialogs change the item itself and refresh that row, while
 * the contact and price rows only call the listener. Because mData is shared with the caller, a
 * caller that changes the list must notify the adapter or call updateData.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderBankInfo;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the checkout screens, one text row per CheckoutListItemData by its item type (2 to
 * 15), drawn from the list it is given, not a copy. Actions, not on the order-completed screen: a
 * shipping plan (10) with several methods can be changed; with its edit button a note (9) is
 * edited in place, and contact (12) and price detail (13) rows report to the listener.
 */
public class CheckoutListingAdapter extends RecyclerView.Adapter<CheckoutListingAdapter.RowViewHolder> {

    private final Context mContext;
    private ArrayList<CheckoutListItemData> mData;
    /**
     * May stay null, and every use checks it first. Without a listener, contact and price taps do
     * nothing, and a shipping change only updates its row.
     */
    private CheckoutListingAdapterListener mListener;

    public CheckoutListingAdapter(Context context, RecyclerView recyclerView, ArrayList<CheckoutListItemData> data) {
        mContext = context;
        mData = data;
    }

    /** The rows open plain dialogs and do not need childFragmentManager. */
    public CheckoutListingAdapter(Context context, RecyclerView recyclerView, FragmentManager childFragmentManager,
                                  ArrayList<CheckoutListItemData> data) {
        this(context, recyclerView, data);
    }

    public void setListener(CheckoutListingAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list reference and redraws every row, not only the changed ones.
     */
    public void updateData(ArrayList<CheckoutListItemData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so recycled holders are reused only within one
        // type.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; only the bound content differs.
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkout_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowViewHolder holder, int position) {
        CheckoutListItemData item = mData.get(position);
        // A fresh Row is built on each bind, and show sets every view's text and visibility, so
        // nothing from a recycled holder's previous item survives.
        Row row = new Row();
        // Shared by the note, contact and price rows; the shipping row uses its own rule below.
        boolean editable = item.isShowButtonEdit() && !item.isOnOrderCompletedScreen();
        switch (item.getItemType()) {
            case 2:
                row.title = s(R.string.checkout_row_order_completed_title);
                row.line(s(R.string.checkout_row_order_completed_message));
                break;
            case 3:
                row.title = s(R.string.checkout_row_order_failed_title);
                row.line(s(R.string.checkout_row_order_failed_message));
                break;
            case 4:
                row.title = s(R.string.checkout_row_e_voucher_title);
                break;
            case 5:
                row.title = s(R.string.checkout_row_paper_voucher_title);
                break;
            case 6:
                // Falls back to the generic shop label when the branch name is empty.
                row.title = StringUtils.isEmpty(item.getBranchName()) ? s(R.string.checkout_row_shop) : item.getBranchName();
                break;
            case 7:
                // Shows a dash when no phone number is set.
                row.line(s(R.string.checkout_row_e_voucher_sms, orDash(item.getPhoneNumberToSendPinSms())));
                break;
            case 8:
                fillOrderItem(row, item);
                break;
            case 9:
                row.title = s(R.string.checkout_row_note_title);
                row.line(StringUtils.isEmpty(item.getNote()) ? s(R.string.checkout_row_note_empty) : item.getNote());
                if (editable) row.action = R.string.checkout_row_edit;
                break;
            case 10:
                fillShippingPlan(row, item);
                // Counts methods across all groups and ignores the edit flag. Two groups with one
                // method each give 2 and show the action; a single method gives 1 and hides it.
                if (!item.isOnOrderCompletedScreen() && collectMethods(item).size() > 1) {
                    row.action = R.string.checkout_row_change;
                }
                break;
            case 11:
                row.line(s(R.string.checkout_row_no_shipping_plan));
                break;
            case 12:
                row.title = s(R.string.checkout_row_contact_title);
                fillContact(row, item.getContactInformation());
                if (editable) row.action = R.string.checkout_row_edit;
                break;
            case 13:
                fillPriceDetail(row, item);
                if (editable) row.action = R.string.checkout_row_edit;
                break;
            case 14:
                fillBankTransfer(row, item);
                break;
            case 15:
                row.title = s(R.string.checkout_row_shipping_title);
                row.line(s(R.string.checkout_row_delivery_header));
                break;
            // Unknown types leave the Row empty, so show hides the whole item.
            default:
                break;
        }
        holder.show(row);
        // A new listener is set on every bind. The position is read at click time because the
        // bound position goes stale after insertions or moves, and NO_POSITION, seen once the row
        // is removed or before a full refresh is laid out, is ignored.
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    onActionClick(v.getContext(), index);
                }
            }
        });
    }

    private void onActionClick(Context context, int index) {
        // There is no editable check here. The action view is hidden whenever the Row has no
        // action, so only rows that showed one reach this.
        CheckoutListItemData item = mData.get(index);
        switch (item.getItemType()) {
            case 9:
                showNoteEditor(context, item, index);
                break;
            case 10:
                showDeliveryMethodChooser(context, item, index);
                break;
            case 12:
                if (mListener != null) mListener.onEditContactInformation();
                break;
            case 13:
                if (mListener != null) mListener.onEditPaymentMethod();
                break;
            default:
                break;
        }
    }

    private void fillOrderItem(Row row, CheckoutListItemData item) {
        UpdateDeliveryInfoOrderItem orderItem = item.getOrderItem();
        // Without an order item the row stays empty and is hidden.
        if (orderItem == null) return;
        String currency = orderItem.getCurrency();
        // Falls back to a label with the item id when there is no name.
        row.title = orderItem.getName() != null ? orderItem.getName() : s(R.string.checkout_row_item, String.valueOf(orderItem.getItemId()));
        row.line(s(R.string.checkout_row_quantity_price, String.valueOf(orderItem.getQuantity()),
                price(orderItem.getPrice(), currency)));
        if (!StringUtils.isEmpty(item.getVoucherId())) {
            row.line(s(R.string.checkout_row_voucher_code, item.getVoucherId()));
        }
        if (!StringUtils.isEmpty(item.getExpirationTime())) {
            row.line(s(R.string.checkout_row_voucher_expiry,
                    DateHelper.formatDateFromStringDateUTC(item.getExpirationTime(), s(R.string.list_row_date_time_pattern))));
        }
        // At most one discount line is shown, in this order of priority: flash sale, then coupon,
        // then wholesale, then membership. An item with a flash sale amount of 5000 and a coupon
        // shows only the flash sale.
        if (orderItem.getFlashSaleAmount() > 0) {
            row.line(s(R.string.checkout_row_flash_sale, price(orderItem.getFlashSaleAmount(), currency)));
        } else if (item.getCouponItem() != null) {
            DiscountItem coupon = item.getCouponItem();
            row.line(s(R.string.checkout_row_coupon, orDash(coupon.getCouponCode()), price(coupon.getPromoAmount(), currency)));
        } else if (item.getWholesaleItem() != null) {
            row.line(s(R.string.checkout_row_wholesale, price(item.getWholesaleItem().getPromoAmount(), currency)));
        } else if (item.isAppliedMembershipDiscount()) {
            row.line(s(R.string.general_membership_discount_label));
        }
    }

    private void fillShippingPlan(Row row, CheckoutListItemData item) {
        row.title = s(R.string.checkout_row_shipping_title);
        DeliveryMethodOrder method = item.getSelectingDeliveryMethodItem();
        // A null currency makes price leave off the currency suffix.
        String currency = item.getOrder() != null ? item.getOrder().getCurrency() : null;
        if (method != null) {
            row.line(methodLabel(method, currency));
        } else {
            row.line(s(R.string.checkout_row_shipping_not_selected));
        }
        if (!StringUtils.isEmpty(item.getOriginalFee())) {
            row.line(s(R.string.checkout_row_shipping_original_fee, item.getOriginalFee()));
        }
        if (!StringUtils.isEmpty(item.getDiscountCouponCode())) {
            row.line(s(R.string.checkout_row_coupon_code, item.getDiscountCouponCode()));
        }
    }

    private void fillContact(Row row, DeliveryInfo contact) {
        // A missing contact shows a single dash; otherwise each empty field is skipped.
        if (contact == null) {
            row.line("-");
            return;
        }
        row.lineIfAny(contact.getContactName());
        row.lineIfAny(contact.getPhoneNumber());
        row.lineIfAny(contact.getEmail());
        row.lineIfAny(contact.getAddress());
        row.lineIfAny(contact.getCityName());
    }

    private void fillPriceDetail(Row row, CheckoutListItemData item) {
        row.title = s(R.string.checkout_row_price_title);
        if (!StringUtils.isEmpty(item.getPaymentMethodName())) {
            row.line(s(R.string.checkout_row_payment_method, paymentMethodLabel(item.getPaymentMethodName())));
        }
        if (!StringUtils.isEmpty(item.getSubtotalAmount())) {
            row.line(s(R.string.checkout_row_subtotal, item.getSubtotalAmount()));
        }
        if (!item.isHideShippingFee() && !StringUtils.isEmpty(item.getShippingFee())) {
            String fee = item.getShippingFee();
            // When an original fee is set, it is appended in parentheses after the fee, inside the
            // same shipping-fee line.
            if (!StringUtils.isEmpty(item.getOriginalFee())) {
                fee = fee + " (" + s(R.string.checkout_row_shipping_original_fee, item.getOriginalFee()) + ")";
            }
            row.line(s(R.string.checkout_row_shipping_fee, fee));
        }
        if (!StringUtils.isEmpty(item.getTotalDiscountCouponAmount())) {
            row.line(s(R.string.checkout_row_discount, item.getTotalDiscountCouponAmount()));
        }
        if (!StringUtils.isEmpty(item.getVatAmount())) {
            row.line(s(R.string.checkout_row_vat, item.getVatAmount()));
        }
        if (!StringUtils.isEmpty(item.getTotalPrice())) {
            row.line(s(R.string.checkout_row_total, item.getTotalPrice()));
        }
        // Added as given, with no label, only when it is not empty.
        row.lineIfAny(item.getEarnBcoin());
        // Shown only on the order-completed screen and only when the paid flag is known; a null
        // flag hides the line.
        if (item.isOnOrderCompletedScreen() && item.getPaid() != null) {
            row.line(s(R.string.checkout_row_payment_status,
                    s(item.getPaid() ? R.string.general_paid : R.string.general_unpaid)));
        }
    }

    private void fillBankTransfer(Row row, CheckoutListItemData item) {
        row.title = s(R.string.checkout_row_bank_title);
        OrderBankInfo bank = item.getStoreBankAccount();
        // Without bank details, only the title shows.
        if (bank == null) return;
        row.line(s(R.string.checkout_row_bank_account_name, orDash(bank.getNameHolder())));
        row.line(s(R.string.checkout_row_bank_account_number, orDash(bank.getAccountNumber())));
        row.line(s(R.string.checkout_row_bank_name, orDash(bank.getBankName())));
        row.line(s(R.string.checkout_row_bank_branch, orDash(bank.getBranchName())));
    }

    /** The pick becomes the only selected method and the listener recomputes the fees. */
    private void showDeliveryMethodChooser(Context context, final CheckoutListItemData item, final int index) {
        // Rebuilt on each open, but its entries are the same objects the groups hold, so
        // setSelected below changes the item's own data. An empty list opens no dialog.
        final List<DeliveryMethodOrder> methods = collectMethods(item);
        if (methods.isEmpty()) return;
        String currency = item.getOrder() != null ? item.getOrder().getCurrency() : null;
        String[] labels = new String[methods.size()];
        for (int i = 0; i < methods.size(); i++) {
            labels[i] = methodLabel(methods.get(i), currency);
        }
        // The checked entry is the index of the current selection, which is -1 when that selection
        // is null or not in the list, leaving no choice checked.
        new AlertDialog.Builder(context)
                .setTitle(s(R.string.checkout_row_shipping_title))
                .setSingleChoiceItems(labels, methods.indexOf(item.getSelectingDeliveryMethodItem()), (dialog, which) -> {
                    // Every method in every group is cleared first, so the pick ends up as the
                    // only selected one.
                    for (DeliveryMethodOrder method : methods) {
                        method.setSelected(false);
                    }
                    DeliveryMethodOrder chosen = methods.get(which);
                    chosen.setSelected(true);
                    item.setSelectingDeliveryMethodItem(chosen);
                    dialog.dismiss();
                    // The row is refreshed before the listener runs.
                    notifyItemChanged(index);
                    if (mListener != null) mListener.onEditShippingPlan();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showNoteEditor(Context context, final CheckoutListItemData item, final int index) {
        // OK saves whatever text is present, even empty text, which then renders as the empty-note
        // label; cancel leaves the note unchanged.
        final EditText input = new EditText(context);
        input.setText(item.getNote());
        input.setHint(s(R.string.checkout_row_note_title));
        new AlertDialog.Builder(context)
                .setTitle(s(R.string.checkout_row_note_title))
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    item.setNote(input.getText().toString());
                    notifyItemChanged(index);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Null group lists, null groups, null method lists and null methods are skipped. The result is
     * never null and is empty when nothing remains.
     */
    private static List<DeliveryMethodOrder> collectMethods(CheckoutListItemData item) {
        List<DeliveryMethodOrder> methods = new ArrayList<>();
        if (item.getDeliveryMethodOrderGroups() == null) return methods;
        for (DeliveryMethodOrderGroup group : item.getDeliveryMethodOrderGroups()) {
            if (group != null && group.getDeliveryOrders() != null) {
                for (DeliveryMethodOrder method : group.getDeliveryOrders()) {
                    if (method != null) methods.add(method);
                }
            }
        }
        return methods;
    }

    private String methodLabel(DeliveryMethodOrder method, String currency) {
        String name = orDash(method.getServiceName());
        // With no fee the label is the name alone. Otherwise it is the name, " - " and the price:
        // a fee of 15000 with currency "VND" gives the name, " - ", the formatted 15000 and "
        // VND".
        return method.getFee() == null ? name : name + " - " + price(method.getFee(), currency);
    }

    private String paymentMethodLabel(String code) {
        // Codes match regardless of case; any other code is shown as it came.
        if ("COD".equalsIgnoreCase(code)) return s(R.string.checkout_row_payment_cod);
        if ("BANK_TRANSFER".equalsIgnoreCase(code)) return s(R.string.general_bank_transfer);
        if ("ONLINE".equalsIgnoreCase(code)) return s(R.string.checkout_payment_online);
        return code;
    }

    private static String price(Number amount, String currency) {
        // A null amount prints "-". The currency follows the number after one space, and a null
        // currency adds nothing.
        if (amount == null) return "-";
        return BCNumberFormat.formatPrice(amount.doubleValue()) + (currency == null ? "" : " " + currency);
    }

    private static String orDash(String text) {
        // Text that StringUtils.isEmpty judges empty becomes "-".
        return StringUtils.isEmpty(text) ? "-" : text;
    }

    private String s(int resId) {
        return mContext.getString(resId);
    }

    private String s(int resId, Object... args) {
        return mContext.getString(resId, args);
    }

    /**
     * An action of 0 means no action; any other value is a string resource id shown on the action
     * view.
     */
    private static class Row {
        String title;
        final StringBuilder content = new StringBuilder();
        int action;

        void line(String text) {
            // The newline goes only between lines, so content never starts or ends with one.
            if (content.length() > 0) content.append('\n');
            content.append(text);
        }

        void lineIfAny(String text) {
            if (!StringUtils.isEmpty(text)) line(text);
        }
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvAction;

        RowViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_checkout_row_tv_title);
            tvContent = itemView.findViewById(R.id.item_checkout_row_tv_content);
            tvAction = itemView.findViewById(R.id.item_checkout_row_tv_action);
        }

        /**
         * Each view's visibility is set both ways because holders are recycled.
         */
        void show(Row row) {
            tvTitle.setText(row.title);
            tvTitle.setVisibility(StringUtils.isEmpty(row.title) ? View.GONE : View.VISIBLE);
            tvContent.setText(row.content);
            tvContent.setVisibility(row.content.length() == 0 ? View.GONE : View.VISIBLE);
            if (row.action != 0) {
                tvAction.setText(row.action);
                tvAction.setVisibility(View.VISIBLE);
            } else {
                tvAction.setVisibility(View.GONE);
            }
            // A row with no title, content or action collapses the whole item view to GONE while
            // keeping its adapter position.
            boolean empty = StringUtils.isEmpty(row.title) && row.content.length() == 0 && row.action == 0;
            itemView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called from the action taps: payment for the price row, contact for the contact row, and
     * shipping plan after a new delivery method is picked.
     */
    public interface CheckoutListingAdapterListener {
        void onEditPaymentMethod();

        void onEditContactInformation();

        void onEditShippingPlan();
    }
}
