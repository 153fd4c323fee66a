/*
 * Fetches the customer profile for the current shop and the signed-in user through the screen's
 * load helper. It then adds three rows to the content body in order: the centered name, a barcode
 * image and the centered code. drawBarcode turns the code into a bitmap with ZXing. If encoding
 * fails, only the image is hidden and both text rows still show.
 */
package com.renrato.gosell.ui.modules.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.utils.AppUtils;

/**
 * The signed-in customer's barcode, opened from the account tab: the name from the customer
 * profile, its code drawn as a Code 128 barcode, and the code as text.
 */
public class MyBarcodeActivity extends ContentScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_my_barcode);
    }

    @Override
    protected void initView() {
        super.initView();
        // The cached user's id is read directly, so a signed-in user is needed before this screen
        // opens.
        load(GoSellApi.getGoSellService().getCustomerProfile(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                AppUtils.getGoSellUserCache().getId()), profile -> {
            addRow(profile.getFullName()).setGravity(Gravity.CENTER);
            ImageView barcode = new ImageView(this);
            try {
                // The requested size is 300 by 100 dp, converted to pixels for this screen's
                // density.
                barcode.setImageBitmap(drawBarcode(profile.getBarcode(), AppUtils.dpToPixel(300, this), AppUtils.dpToPixel(100, this)));
            } catch (WriterException e) {
                // The empty image is hidden but still added, so the code row still follows it.
                barcode.setVisibility(ImageView.GONE);
            }
            ((ViewGroup) findViewById(R.id.content_screen_body)).addView(barcode);
            addRow(profile.getBarcode()).setGravity(Gravity.CENTER);
        });
    }

    private static Bitmap drawBarcode(String code, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height);
        // One ARGB int per matrix cell in row-major order, sized from the matrix itself rather
        // than from the requested size.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row y starts at y * width; for example, with width 600 the cell at x 3, y 2
                // lands at index 1203. Set cells are black and the rest white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
