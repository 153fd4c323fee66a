/*
 * Collects the buyer's name, phone, email, address and city plus a payment choice for the first
 * checkout step. initView builds the city spinner from every city of every cached country;
 * readDeliveryInfo validates the fields and keeps the result in a static field; getPaymentMethod
 * maps the checked radio button to one of three constants.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.CityModel;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First checkout page: the buyer's contact and delivery information (a city of the cached country
 * list, the user's own by default) and the payment method.
 */
public class PagePaymentMethodFragment extends BaseFragment {

    /**
     * The checkout screen compares these strings to pick the confirmation route.
     */
    public static final String COD = "COD";
    public static final String BANK_TRANSFER = "BANK_TRANSFER";
    public static final String ONLINE = "ONLINE";

    /** The last delivery info accepted. */
    private static DeliveryInfo sDeliveryInfo;

    /** {code, name, country code} of each city the spinner offers. */
    private final List<String[]> mCities = new ArrayList<>();
    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etAddress;
    private Spinner spCity;
    private RadioGroup rgPayment;

    public static PagePaymentMethodFragment newInstance() {
        return new PagePaymentMethodFragment();
    }

    /**
     * Null until readDeliveryInfo has accepted input once.
     */
    public static DeliveryInfo getDeliveryInfo() {
        return sDeliveryInfo;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_payment_method;
    }

    @Override
    protected void initView(View view) {
        etName = view.findViewById(R.id.page_payment_method_et_name);
        etPhone = view.findViewById(R.id.page_payment_method_et_phone);
        etEmail = view.findViewById(R.id.page_payment_method_et_email);
        etAddress = view.findViewById(R.id.page_payment_method_et_address);
        spCity = view.findViewById(R.id.page_payment_method_sp_city);
        rgPayment = view.findViewById(R.id.page_payment_method_rg_payment);

        // Compared with each city code ignoring case to choose the starting selection.
        String city = GoSellCacheHelper.getSocialCache().getString("city");
        List<String> labels = new ArrayList<>();
        int selected = 0;
        // blockingGet waits for the cached list before the loop runs.
        for (CountryResponseModel country : GoSellCacheHelper.getMarketCache()
                .getArrayFromSharePreference("GeneralCache_All_Countries_Cities", CountryResponseModel.class).blockingGet()) {
            for (CityModel c : country.getCities()) {
                // If no city matches, the first entry stays selected; if several match, the last
                // one wins.
                if (c.getCode().equalsIgnoreCase(city)) {
                    // Taken before the add, so it is the new entry's index; for example the third
                    // city added gives 2.
                    selected = mCities.size();
                }
                // mCities and labels grow together, so a spinner position is also an index into
                // mCities.
                mCities.add(new String[]{c.getCode(), c.getName(), country.getCode()});
                labels.add(c.getName() + ", " + country.getName());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCity.setAdapter(adapter);
        spCity.setSelection(selected);
    }

    /** The entered delivery info; null, with a message, when a required field is empty. */
    public DeliveryInfo readDeliveryInfo() {
        // Checked in the order name, phone, address; email is optional. Whitespace-only input
        // counts as empty, and the first empty field gets the error and stops the check.
        for (EditText field : new EditText[]{etName, etPhone, etAddress}) {
            if (StringUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.checkout_error_required_field));
                GoSellToast.shortMessage(R.string.checkout_error_required_field);
                return null;
            }
        }
        // With no cities there is no row to read.
        if (mCities.isEmpty()) {
            GoSellToast.shortMessage(R.string.checkout_error_required_field);
            return null;
        }
        // The spinner position indexes mCities because both lists were filled in the same order.
        String[] city = mCities.get(spCity.getSelectedItemPosition());
        // The city row supplies country code, city code and city name, in that order.
        sDeliveryInfo = new DeliveryInfo(etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                etEmail.getText().toString().trim(), etAddress.getText().toString().trim(), city[2], city[0], city[1]);
        return sDeliveryInfo;
    }

    public String getPaymentMethod() {
        int checked = rgPayment.getCheckedRadioButtonId();
        // No checked button returns -1, which maps to COD like any other id.
        return checked == R.id.page_payment_method_rb_bank_transfer ? BANK_TRANSFER
                : checked == R.id.page_payment_method_rb_online ? ONLINE : COD;
    }
}
