package com.torrivio.romanticcouple.photo.editor.Common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import app.promo.library.model.AdData;
import app.promo.library.util.AdConfig;
import app.resources.ViewIds;
import com.ralnovo.applibrery.Activity.AdSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Job 4's handshake between Global and AdSource: no stored interstitial -> straight on; stored -> the house-ad
// dialog first, its close goes on.
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    @After
    public void tearDown() {
        AdConfig.interstitialRecords.clear();
    }

    @Test
    public void showAdThenNavigateGoesThroughTheHouseAdOnlyWhenOneIsStored() {
        AdSource from = Robolectric.buildActivity(AdSource.class).setup().get();
        Global.pendingActivity = from;
        Global.targetClass = AdSource.class;
        Global.showAdThenNavigate(from);
        assertEquals(AdSource.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        AdData app = new AdData();
        app.id = "11";
        app.packageName = "com.example.lovecollage";
        AdConfig.interstitialRecords.add(app);
        Global.showAdThenNavigate(from);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(from).getNextStartedActivity());
        dialog.findViewById(ViewIds.img_close).performClick();
        assertEquals(AdSource.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
