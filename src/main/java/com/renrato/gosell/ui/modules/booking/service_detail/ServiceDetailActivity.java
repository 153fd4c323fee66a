/*
 * Loads a service by the ITEM_ID extra and shows its models as radio buttons, with a quantity and
 * a date that defaults to tomorrow. The choice goes either to the cart or to an immediate booking
 * that opens the contact form. chosenBooking reads the same option views that showOptions fills.
 * The cart screen reuses showOptions, chosenModelId and chosenQuantity for its edit dialog, and
 * uses shopId for its own calls. The cart button's count loads once at start and again on each
 * UpdateBookingCartNumberEvent this screen receives.
 */
package com.renrato.gosell.ui.modules.booking.service_detail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.general.event.UpdateBookingCartNumberEvent;
import com.renrato.gosell.ui.modules.booking.BookingRequests;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_checkout.ServiceBookingCheckoutActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.BCNumberFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A service (the long extra "ITEM_ID"): a time slot, quantity and date to book now or add to the
 * booking cart. It is singleTop, so the booking result's "continue booking" comes back here.
 */
public class ServiceDetailActivity extends BareScreenActivity {

    /**
     * The options layout, read by both showOptions and chosenBooking. initView sets it before any
     * button listener can use it.
     */
    private View options;
    private EditText edtDate;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_service_detail);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        options = findViewById(R.id.service_detail_options);
        edtDate = findViewById(R.id.service_detail_edt_date);
        // This is the current time plus 86,400,000 ms, which is one day. Locale.US keeps the
        // digits ASCII whatever the device's locale, matching the yyyy-MM-dd form the other
        // booking models use.
        edtDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L)));
        findViewById(R.id.service_detail_btn_cart).setOnClickListener(v ->
                openOtherActivityWithAnimation(new Intent(this, ServiceBookingCartActivity.class)));
        findViewById(R.id.service_detail_btn_add_to_cart).setOnClickListener(v ->
                BookingRequests.send(this, GoSellApi.getGoSellService().addServiceToCart(chosenBooking()), cart -> {
                    GoSellToast.shortMessage(R.string.item_detail_added_to_cart);
                    EventBus.getDefault().post(new UpdateBookingCartNumberEvent("UpdateBookingCartNumber"));
                }, error -> GoSellToast.shortMessage(R.string.service_detail_choose_booking)));
        // Booking now skips the cart: the response's id becomes the CHECKOUT_ID long extra, and
        // BOOK_NOW is passed along to the result screen.
        findViewById(R.id.service_detail_btn_book_now).setOnClickListener(v ->
                BookingRequests.send(this, GoSellApi.getGoSellService().makeServiceBooking(chosenBooking()), checkout ->
                        openOtherActivityWithAnimation(new Intent(this, ServiceBookingCheckoutActivity.class)
                                .putExtra("CHECKOUT_ID", (long) checkout.getId())
                                .putExtra("SERVICE_ACTION_TYPE", "BOOK_NOW")),
                        error -> GoSellToast.shortMessage(R.string.service_detail_choose_booking)));
        // ITEM_ID defaults to 0 when the extra is missing. The service's image must be present,
        // since its URL is read without a check.
        BookingRequests.send(this, GoSellApi.getGoSellService().getItemDetails(getIntent().getLongExtra("ITEM_ID", 0), true), service -> {
            ((TextView) findViewById(R.id.service_detail_tv_name)).setText(service.getName());
            ((TextView) findViewById(R.id.service_detail_tv_description)).setText(service.getDescription());
            ((RoundedImageViewPlus) findViewById(R.id.service_detail_iv_image)).loadImage(service.getImage().getFullUrl());
            // The first slot is checked, unless a model's id is 0, and the quantity starts at 1.
            showOptions(options, service, 0, 1);
        }, null);
        // This is called directly with null to load the count once, which works because the
        // handler never reads its event.
        onUpdateBookingCartNumber(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookingCartNumber(UpdateBookingCartNumberEvent event) {
        BookingRequests.send(null, GoSellApi.getGoSellService().getMyBookingShoppingCartInfo(shopId()), info ->
                ((TextView) findViewById(R.id.service_detail_btn_cart)).setText(getString(R.string.service_detail_booking_cart, info.getCount())), null);
    }

    private ServiceBookingRequestModel chosenBooking() {
        ServiceBookingRequestModel booking = new ServiceBookingRequestModel();
        // ITEM_ID is read from the Intent again rather than from the loaded service, so a booking
        // can be sent before the details arrive.
        booking.setItemId(getIntent().getLongExtra("ITEM_ID", 0));
        booking.setModelId(chosenModelId(options));
        booking.setDate(edtDate.getText().toString().trim());
        // A quantity that is not a number arrives as 0. The server's refusal is then shown as the
        // choose-booking toast.
        booking.setQuantity((int) chosenQuantity(options));
        return booking;
    }

    public static long shopId() {
        return GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
    }

    /** Fills layout_service_booking_options: the slots, checkedModelId (else the first) checked, and the quantity. */
    public static void showOptions(View options, GSProductModel service, long checkedModelId, long quantity) {
        // Buttons are appended to the group, not replaced, so the caller supplies a group with no
        // buttons yet.
        RadioGroup group = options.findViewById(R.id.service_booking_options_rg_models);
        for (GSProductModel.Model model : service.getModels()) {
            RadioButton button = new RadioButton(options.getContext());
            // A generated id lets group.check select the button. The model id rides in the tag,
            // where chosenModelId reads it back.
            button.setId(View.generateViewId());
            button.setTag(model.getId());
            // Each | in the label becomes a middle dot, followed by the price and the service's
            // currency.
            button.setText(model.getLabel().replace("|", " · ") + " · " + BCNumberFormat.formatPrice(model.getPrice()) + service.getCurrency());
            group.addView(button);
            // The first button is checked while nothing else is, and a later button whose id
            // matches checkedModelId takes the check over. For example, with models 7 and 9 and
            // checkedModelId 9, 7 is checked first and then 9.
            if (model.getId() == checkedModelId || group.getCheckedRadioButtonId() == View.NO_ID) {
                group.check(button.getId());
            }
        }
        ((EditText) options.findViewById(R.id.service_booking_options_edt_quantity)).setText(String.valueOf(quantity));
    }

    public static Long chosenModelId(View options) {
        RadioGroup group = options.findViewById(R.id.service_booking_options_rg_models);
        // With no button checked the id is View.NO_ID, findViewById then returns null, and so does
        // this method.
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? null : (Long) checked.getTag();
    }

    /** The typed quantity, or 0 when it is not a number. */
    public static long chosenQuantity(View options) {
        try {
            // The text is trimmed, so " 3 " parses as 3. Empty text or "2.5" gives 0 through the
            // catch.
            return Long.parseLong(((EditText) options.findViewById(R.id.service_booking_options_edt_quantity)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
