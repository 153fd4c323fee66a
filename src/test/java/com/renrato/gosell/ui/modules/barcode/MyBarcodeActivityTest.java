/*
 * Opens the my-barcode screen from the account tab of a logged-in session and checks that it shows
 * the customer code and the customer's name as text. It also checks that it draws the code as a
 * bitmap of black bars on white margins.
 */
package com.renrato.gosell.ui.modules.barcode;

import static com.renrato.gosell.LoggedInStub.next;
import static com.renrato.gosell.LoggedInStub.tapAccountRow;
import static com.renrato.gosell.LoggedInStub.textsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My barcode, from the account tab: the customer code as bars and as text.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBarcodeActivityTest {

    /**
     * JUnit rule of type LoggedInStub, the same class that provides the imported next,
     * tapAccountRow and textsWith helpers.
     */
    @Rule
    public LoggedInStub backend = new LoggedInStub();

    @Test
    public void showsTheCustomerCodeAsBarsAndText() {
        // Taps the account row, then takes the activity that tap started and checks that it is a
        // MyBarcodeActivity.
        MyBarcodeActivity screen = next(tapAccountRow(R.id.fragment_tab_account_user_profile_ll_my_barcode_container),
                MyBarcodeActivity.class);
        // The texts containing the customer code must also include the customer's name.
        assertTrue(textsWith(screen, "31300000501").contains("Lan Nguyen"));
        ViewGroup body = screen.findViewById(R.id.content_screen_body);
        // The third child of the screen body is expected to be the ImageView holding the barcode
        // bitmap.
        Bitmap bars = ((BitmapDrawable) ((ImageView) body.getChildAt(2)).getDrawable()).getBitmap();
        // Scans the middle row so that the pixels cross the bars rather than running along one.
        int y = bars.getHeight() / 2;
        int dark = 0;
        for (int x = 0; x < bars.getWidth(); x++) {
            // Only exact Color.BLACK pixels count as bar pixels.
            dark += bars.getPixel(x, y) == Color.BLACK ? 1 : 0;
        }
        // white margins around black bars
        assertEquals(Color.WHITE, bars.getPixel(0, y));
        // Integer division sets the threshold; for a 500-pixel-wide bitmap, more than 100 pixels
        // must be black.
        assertTrue(dark > bars.getWidth() / 5);
    }
}
