/*
 * Checks that the membership information screen shows the user's level from the intent's extras,
 * followed by the list of all levels in the order given.
 */
package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Membership information from the extras the account tab passes.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipInformationActivityTest {

    /**
     * Builds a level from JSON with only its name set, which is all the screen shows.
     */
    private static MembershipInformation level(String name) {
        return new Gson().fromJson("{\"name\":\"" + name + "\"}", MembershipInformation.class);
    }

    @Test
    public void showsTheUsersLevelThenAllLevels() {
        Intent intent = new Intent().putExtra("MembershipLevel", level("Gold"))
                .putParcelableArrayListExtra("MembershipList", new ArrayList<>(Arrays.asList(level("Silver"), level("Gold"))));
        MembershipInformationActivity screen = Robolectric.buildActivity(MembershipInformationActivity.class, intent).setup().get();
        // The user's level comes right after the title and then each level in list order, so Gold
        // appears twice.
        assertEquals(Arrays.asList("Membership information", "Member level: Gold", "Silver", "Gold"), LoggedInStub.texts(screen));
    }
}
