package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Membership information from the extras the account tab passes.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipInformationActivityTest {

    private static MembershipInformation level(String name) {
        return new Gson().fromJson("{\"name\":\"" + name + "\"}", MembershipInformation.class);
    }

    private static boolean bold(TextView row) {
        Typeface typeface = row.getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void showsTheUsersLevelThenAllLevelsWithTheirsInBold() {
        ArrayList<MembershipInformation> levels = new ArrayList<>();
        levels.add(level("Silver"));
        levels.add(level("Gold"));
        Intent intent = new Intent().putParcelableArrayListExtra("MembershipList", levels)
                .putExtra("MembershipLevel", level("Gold"));
        MembershipInformationActivity screen = Robolectric.buildActivity(MembershipInformationActivity.class, intent).setup().get();

        ViewGroup body = screen.findViewById(R.id.content_screen_body);
        assertEquals("Member level: Gold", ((TextView) body.getChildAt(1)).getText().toString());
        assertEquals("Silver", ((TextView) body.getChildAt(2)).getText().toString());
        assertFalse(bold((TextView) body.getChildAt(2)));
        assertTrue(bold((TextView) body.getChildAt(3)));
    }
}
