package com.torrivio.romanticcouple.photo.editor.Common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ralnovo.applibrery.Activity.AdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The house-ad handshake between Global and AdSource: with no stored interstitial it goes straight on (the house-ad
// dialog itself is tested from the start screen, StartScreensTest).
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    @Test
    public void showAdThenNavigateGoesStraightOnWhenNoInterstitialIsStored() {
        // AdSource serves as both the starting and the target activity here.
        AdSource from = Robolectric.buildActivity(AdSource.class).setup().get();
        Global.pendingActivity = from;
        Global.targetClass = AdSource.class;
        Global.showAdThenNavigate(from);
        // With no stored interstitial, the target starts at once and no dialog is shown.
        assertEquals(AdSource.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
