/*
 * Tests writing a review for order 70001 against the logged-in stub backend. openFromDetail opens
 * the order detail, taps its review prompt and builds the review screen from the intent the detail
 * started for a result. It keeps the detail in a field, so the first test can later hand the
 * review's result back to it. The first test checks that a submit with no rating is refused by a
 * dialog, that a rated review is saved in the stub and the screen returns RESULT_OK, and that the
 * detail then reloads. The second test checks that leaving first asks, and that only the positive
 * answer closes the screen.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import static com.renrato.gosell.LoggedInStub.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reviewing a delivered product from the order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewActivityTest {

    @Rule
    public LoggedInStub backend = new LoggedInStub();

    /**
     * Set on each openFromDetail call; the first test uses it to deliver the review result back.
     */
    private OrderHistoryDetailActivity detail;

    private WriteReviewActivity openFromDetail() {
        Intent intent = new Intent().putExtra(OrderHistoryDetailActivity.EXTRA_ORDER_ID, 70001L);
        detail = Robolectric.buildActivity(OrderHistoryDetailActivity.class, intent).setup().get();
        // The prompt text has to be on the detail screen before it can be found and clicked.
        LoggedInStub.textsWith(detail, "Write a review");
        Ui.click(Ui.byText(detail.getWindow().getDecorView(), "Write a review"));
        // peek leaves the intent queued; the first test later takes it with
        // getNextStartedActivityForResult to return the result.
        Intent review = shadowOf(detail).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WriteReviewActivity.class, review).setup().get();
    }

    /** The showing dialog once it has this title. */
    private static AlertDialog dialogWith(String title) {
        // Polls until the latest dialog is showing and its visible texts include the title; the
        // title is also the assertion message, so a failure names the missing dialog.
        assertTrue(title, Ui.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && Ui.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title), 5_000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void emptyRatingIsRefusedThenTheReviewIsSavedAndTheDetailReloads() {
        WriteReviewActivity write = openFromDetail();
        assertTrue(texts(write).contains("Organic Green Tea"));
        write.findViewById(R.id.activity_write_review_rl_submit).performClick();
        // Acknowledging the no-rating dialog must leave the review screen open.
        dialogWith("No rating yet").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(write.isFinishing());

        write.findViewById(R.id.rating_view_star_4).performClick();
        ((TextView) write.findViewById(R.id.activity_write_review_edt_title)).setText("Fresh");
        write.findViewById(R.id.activity_write_review_rl_submit).performClick();
        assertTrue(Ui.idleUntil(write::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        JsonArray reviews = backend.stub.data().reviews();
        // The saved review is expected at the end of the stub's reviews array.
        JsonObject saved = reviews.get(reviews.size() - 1).getAsJsonObject();
        // itemId and rate print as raw JSON numbers, while getAsString strips the title's quotes,
        // so the three fields join into "1001 4 Fresh".
        assertEquals("1001 4 Fresh", saved.get("itemId") + " " + saved.get("rate") + " " + saved.get("title").getAsString());

        // Returning RESULT_OK to the detail is what makes it reload.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // After the reload the prompt must appear exactly once among the detail's texts.
        assertTrue(Ui.idleUntil(() -> Collections.frequency(texts(detail), "Write a review") == 1, 10_000));
    }

    @Test
    public void leavingAsksFirstAndNoStays() {
        WriteReviewActivity write = openFromDetail();
        write.onBackPressed();
        dialogWith("Leave this review?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The wait's result is ignored; it only gives the dialog time to close before the screen
        // is checked.
        Ui.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5_000);
        assertFalse(write.isFinishing());

        write.onBackPressed();
        // A second back press raises the dialog again, and its positive answer closes the screen.
        dialogWith("Leave this review?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Ui.idleUntil(write::isFinishing, 5_000));
    }
}
