/*
 * Runs the cart tab: it loads a branch's cart on every resume, shows one row per line, and asks
 * the server for coupon, wholesale, membership and VAT amounts for the ticked lines. Each answer
 * arrives through a ProductShoppingCartView callback, updates one field and redraws the totals.
 * mRows is rebuilt from every cart answer, while mUnselected survives reloads so unticked lines
 * stay unticked. A coupon check, when a code is set, is sent before the other three checks, which
 * start only from its answer.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cart tab: the product cart of the default branch (the first cached branch), the selected
 * lines' discounts, VAT and total as the server works them out, and check out.
 */
public class ProductShoppingCartFragment extends BaseFragment implements ProductShoppingCartView {

    /**
     * The presenter is attached in initView and detached in onDestroyView; its results come back
     * through the view callbacks below.
     */
    private final ProductShoppingCartPresenterImp mPresenter =
            new ProductShoppingCartPresenterImp(new ProductShoppingCartInteractorImp());
    /**
     * Each row pairs the server's item with the editable model whose checked flag decides
     * selection.
     */
    private final List<ShoppingCartListItemData> mRows = new ArrayList<>();
    /** Ids of the unticked cart lines. */
    private final Set<Long> mUnselected = new HashSet<>();
    /**
     * The branch used for loading the cart and for the wholesale check, fixed once in initView.
     */
    private long mBranchId;
    private String mCouponCode;
    /**
     * These discount amounts come from the last server answers; checkSelected zeroes them and the
     * callbacks fill them in again, so a discount line shows only after its answer has arrived.
     */
    private double mWholesale;
    private double mCoupon;
    private double mMembership;
    /**
     * Null until the VAT answer arrives, and reset to null on every recheck.
     */
    private CheckVatResponseModel mVat;
    private TextView tvEmpty;
    private TextView tvTotals;
    private View bottomBar;
    private LinearLayout mList;

    public static ProductShoppingCartFragment newInstance() {
        return new ProductShoppingCartFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_product_shopping_cart;
    }

    @Override
    protected void initView(View view) {
        mPresenter.attachView(this);
        // blockingGet waits for the cache read on the calling thread before the view finishes
        // setting up.
        List<BranchModel> branches = GoSellCacheHelper.getGoSellCache()
                .getArrayFromSharePreference("STORE_BRANCHES", BranchModel.class).blockingGet();
        // With no cached branch, the shop id from the theme configs is used as the branch id.
        mBranchId = branches.isEmpty() ? GoSellApplication.getInstance().getMobileThemeConfigs().getShopId() : branches.get(0).id;
        tvEmpty = view.findViewById(R.id.product_cart_tv_empty);
        tvTotals = view.findViewById(R.id.product_cart_tv_totals);
        EditText etCoupon = view.findViewById(R.id.product_cart_et_coupon);
        bottomBar = view.findViewById(R.id.product_cart_bottom);
        mList = view.findViewById(R.id.product_cart_list);
        view.findViewById(R.id.product_cart_btn_booking_cart).setOnClickListener(
                v -> mActivity.openOtherActivityWithAnimation(new Intent(mActivity, ServiceBookingCartActivity.class)));
        view.findViewById(R.id.product_cart_btn_apply_coupon).setOnClickListener(v -> {
            String code = etCoupon.getText().toString().trim();
            // An empty or blank code clears the coupon; either way every amount is worked out
            // again.
            mCouponCode = code.isEmpty() ? null : code;
            checkSelected();
        });
        view.findViewById(R.id.product_cart_btn_checkout).setOnClickListener(v -> checkout());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made while the tab was hidden show up.
        mPresenter.loadMyShoppingCart(mBranchId);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * Returns the models of ticked rows in row order. These are the same objects held in mRows,
     * not copies.
     */
    private List<EditShoppingCartItemModel> selected() {
        List<EditShoppingCartItemModel> items = new ArrayList<>();
        for (ShoppingCartListItemData row : mRows) {
            if (row.getCartData().getChecked()) {
                items.add(row.getCartData());
            }
        }
        return items;
    }

    /**
     * A null cart or a null item list leaves no rows. Each line starts ticked unless its id is in
     * mUnselected, so an untick survives reloads and quantity edits.
     */
    private void showCart(MyShoppingCartModel cart) {
        mRows.clear();
        if (cart != null && cart.getItems() != null) {
            for (ShoppingCartItem item : cart.getItems()) {
                EditShoppingCartItemModel data = new EditShoppingCartItemModel(item.getBranchId(), item.getItemId(),
                        item.getModelId(), item.getQuantity(), !mUnselected.contains(item.getId()));
                data.setId(item.getId());
                mRows.add(new ShoppingCartListItemData(item, data));
            }
        }
        checkSelected();
    }

    /** With a coupon code, the coupon is checked first and the other checks follow its answer. */
    private void checkSelected() {
        // Old amounts are dropped first so that a stale discount never shows against a new
        // selection.
        mWholesale = 0;
        mCoupon = 0;
        mMembership = 0;
        mVat = null;
        List<EditShoppingCartItemModel> items = selected();
        // With nothing selected, no request is sent and only the subtotal is shown.
        if (!items.isEmpty() && mCouponCode != null) {
            mPresenter.checkCouponCode(new CheckCouponVM(items, mCouponCode));
        } else if (!items.isEmpty()) {
            checkDiscounts();
        }
        // Draws at once with the amounts zeroed; each answer draws again when it arrives.
        render();
    }

    /**
     * Sends the three checks one after another without waiting on any of them, each carrying the
     * current coupon code, which may be null.
     */
    private void checkDiscounts() {
        List<EditShoppingCartItemModel> items = selected();
        mPresenter.checkWholesaleDiscount(mBranchId, new GetProductWholeSaleRequestModel(items, mCouponCode));
        mPresenter.checkMembershipDiscount(new RequestCheckMembershipDiscount(items, mCouponCode));
        mPresenter.checkVAT(new CheckVatRequestModel(items, mCouponCode));
    }

    private void render() {
        mList.removeAllViews();
        for (ShoppingCartListItemData row : mRows) {
            mList.addView(rowView(row));
        }
        tvEmpty.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(mRows.isEmpty() ? View.GONE : View.VISIBLE);
        // The subtotal is worked out locally over ticked rows only; for example, 2 × 50000 plus 1
        // × 30000 gives 130000.
        double subtotal = 0;
        for (ShoppingCartListItemData row : mRows) {
            if (row.getCartData().getChecked()) {
                subtotal += row.getItem().getPrice() * row.getItem().getQuantity();
            }
        }
        StringBuilder text = new StringBuilder(getString(R.string.checkout_row_subtotal, price(subtotal)));
        // Each discount line appears only when its amount is above zero.
        if (mWholesale > 0) {
            text.append('\n').append(getString(R.string.checkout_row_wholesale, price(mWholesale)));
        }
        if (mCoupon > 0) {
            text.append('\n').append(getString(R.string.checkout_row_coupon, mCouponCode, price(mCoupon)));
        }
        if (mMembership > 0) {
            text.append('\n').append(getString(R.string.general_membership_discount_label)).append(": -").append(price(mMembership));
        }
        // The VAT amount and the server's total appear only once the VAT answer has come; nothing
        // is subtracted locally.
        if (mVat != null) {
            text.append('\n').append(getString(R.string.checkout_row_vat, price(mVat.getVatAmount())));
            text.append('\n').append(getString(R.string.checkout_row_total, price(mVat.getTotalPrice())));
        }
        tvTotals.setText(text);
    }

    private String price(double amount) {
        // Every amount takes the currency of the first row; an empty cart gives the bare number.
        return BCNumberFormat.formatPrice(amount) + (mRows.isEmpty() ? "" : " " + mRows.get(0).getItem().getCurrency());
    }

    /**
     * Sends a new model carrying the line's id and the quantity after the change; the screen
     * updates from the cart the server sends back.
     */
    private void changeQuantity(ShoppingCartListItemData row, long delta) {
        EditShoppingCartItemModel data = row.getCartData();
        EditShoppingCartItemModel model = new EditShoppingCartItemModel(data.getBranchId(), data.getItemId(),
                data.getModelId(), data.getQuantity() + delta);
        model.setId(data.getId());
        showRefreshLoading(true);
        mPresenter.editCartItem(model, row);
    }

    private void checkout() {
        List<EditShoppingCartItemModel> items = selected();
        // Checkout needs at least one ticked line; otherwise a toast is shown and no request is
        // made.
        if (items.isEmpty()) {
            GoSellToast.shortMessage(R.string.cart_select_items);
            return;
        }
        showRefreshLoading(true);
        mPresenter.checkoutShoppingCart(new EditShoppingCartItemsModel(items, mCouponCode));
    }

    /**
     * Only a RestError whose message contains "Stock" gets the stock message; every other failure,
     * including callers passing null, gets the generic one.
     */
    private static void fail(RestError error) {
        GoSellToast.shortMessage(error != null && error.getMessage() != null && error.getMessage().contains("Stock")
                ? R.string.cart_error_stock : R.string.error_toast_something_went_wrong);
    }

    @Override
    public void showRefreshLoading(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void onLoadMyShoppingCartSuccess(MyShoppingCartModel cart) {
        showCart(cart);
    }

    @Override
    public void onEditCartItemSuccess(MyShoppingCartModel cart, ShoppingCartListItemData editItemData) {
        showCart(cart);
    }

    @Override
    public void onDeleteCartItemSuccess(MyShoppingCartModel cart, ShoppingCartListItemData deleteItemData) {
        showCart(cart);
    }

    @Override
    public void onCheckoutShoppingCartSuccess(CheckoutResponseModel checkout) {
        mActivity.openOtherActivityWithAnimation(new Intent(mActivity, ShoppingCartCheckoutActivity.class)
                .putExtra(ShoppingCartCheckoutActivity.EXTRA_CHECKOUT, checkout));
    }

    @Override
    public void onCheckCouponCodeSuccess(CheckCouponResponseModel coupon) {
        // Keeps the code as the server returned it, then sums each coupon item's promoAmount; for
        // example, 10000 and 5000 give 15000.
        mCouponCode = coupon.getCouponCode();
        mCoupon = 0;
        for (DiscountItem discount : coupon.getCouponItems()) {
            mCoupon += discount.getPromoAmount();
        }
        // The other checks start only now, so they carry the accepted code.
        checkDiscounts();
    }

    @Override
    public void onCheckCouponCodeRestError(RestError restError) {
        GoSellToast.shortMessage(R.string.cart_error_coupon);
        // A rejected code is dropped, so the remaining checks run without any coupon.
        mCouponCode = null;
        checkDiscounts();
    }

    @Override
    public void onCheckWholesaleDiscountSuccess(List<WholesaleItem> wholesaleItems) {
        // Resets the total and then sums each wholesale item's discountAmount.
        mWholesale = 0;
        for (WholesaleItem wholesale : wholesaleItems) {
            mWholesale += wholesale.getDiscountAmount();
        }
        render();
    }

    @Override
    public void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount membership) {
        // Membership comes as one amount rather than a list.
        mMembership = membership.getPromoAmount();
        render();
    }

    @Override
    public void onCheckVatSuccess(CheckVatResponseModel vat) {
        mVat = vat;
        render();
    }

    /**
     * Failures that arrive as plain messages ignore their text and show the generic toast.
     */
    @Override
    public void onLoadMyShoppingCartFail(String error) {
        fail(null);
    }

    @Override
    public void onEditCartItemFail(String error, ShoppingCartListItemData item) {
        fail(null);
    }

    @Override
    public void onEditCartItemFail(RestError error, ShoppingCartListItemData item) {
        fail(error);
    }

    @Override
    public void onDeleteCartItemFail(String error) {
        fail(null);
    }

    @Override
    public void onCheckoutShoppingCartRestError(RestError error) {
        fail(error);
    }

    @Override
    public void onCheckoutShoppingCartFail(String error) {
        fail(null);
    }

    @Override
    public void onCheckCouponCodeFail(String error) {
        fail(null);
    }

    @Override
    public void onCheckWholesaleDiscountRestError(RestError error) {
        fail(error);
    }

    @Override
    public void onCheckWholesaleDiscountFail(String error) {
        fail(null);
    }

    @Override
    public void onCheckMembershipDiscountRestError(RestError error) {
        fail(error);
    }

    @Override
    public void onCheckMembershipDiscountFail(String error) {
        fail(null);
    }

    @Override
    public void onCheckVatRestError(RestError error) {
        fail(error);
    }

    @Override
    public void onCheckVatFail(String error) {
        fail(null);
    }

    /**
     * Builds one row view; its handlers capture this row and act only on it.
     */
    private View rowView(ShoppingCartListItemData row) {
        ShoppingCartItem item = row.getItem();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_product_cart, mList, false);
        CheckBox select = v.findViewById(R.id.item_product_cart_cb_select);
        select.setText(item.getVariation() == null ? item.getName() : item.getName() + " (" + item.getVariation() + ")");
        select.setChecked(row.getCartData().getChecked());
        // Ticking updates both the model and mUnselected, then recomputes every amount.
        select.setOnCheckedChangeListener((button, checked) -> {
            row.getCartData().setChecked(checked);
            if (checked) {
                mUnselected.remove(item.getId());
            } else {
                mUnselected.add(item.getId());
            }
            checkSelected();
        });
        ((TextView) v.findViewById(R.id.item_product_cart_tv_detail)).setText(getString(R.string.checkout_row_quantity_price,
                String.valueOf(item.getQuantity()), price(item.getPrice())));
        v.findViewById(R.id.item_product_cart_btn_plus).setOnClickListener(b -> changeQuantity(row, 1));
        v.findViewById(R.id.item_product_cart_btn_minus).setOnClickListener(b -> {
            // Minus does nothing at quantity 1; removing the line is left to the delete button.
            if (item.getQuantity() > 1) {
                changeQuantity(row, -1);
            }
        });
        v.findViewById(R.id.item_product_cart_btn_delete).setOnClickListener(b -> {
            // The loading dialog opens before the delete request; the row disappears only when the
            // new cart arrives.
            showRefreshLoading(true);
            mPresenter.deleteCartItem(row);
        });
        return v;
    }
}
