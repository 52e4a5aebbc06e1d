/*
 * Binds the shared event-screen tests to the MAI screens by handing the base class the event type,
 * hub activity, hub title, four list activities and detail activity. The one extra test checks how
 * the detail screen picks its fee label and amount for each event row.
 */
package com.cyvara.leatherindia;

import static com.cyvara.leatherindia.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.cyvara.leatherindia.maievent.MaiAllEventwise;
import com.cyvara.leatherindia.maievent.MaiCountryWise;
import com.cyvara.leatherindia.maievent.MaiDatewise;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.maievent.MaiProductsWise;
import com.cyvara.leatherindia.maievent.ViewMaiActivity;
import com.fenneren.leather.india.R;

import org.junit.Test;

import java.util.List;

/** MAI ("MAIS") events: the hub, its four lists and ViewMaiActivity (tests in EventScreensTest). */
public class MaiEventsTest extends EventScreensTest {
    @Override
    String type() {
        return "MAI";
    }

    @Override
    Class<? extends Activity> hub() {
        return MaiEventListwiseActivity.class;
    }

    @Override
    String title() {
        // The expected hub title keeps its trailing space, so the string must match it character
        // for character.
        return "CLE MAIS Events ";
    }

    @Override
    List<Class<? extends Activity>> lists() {
        return asList(MaiCountryWise.class, MaiDatewise.class, MaiProductsWise.class, MaiAllEventwise.class);
    }

    @Override
    Class<? extends Activity> details() {
        return ViewMaiActivity.class;
    }

    @Test
    public void aDelegateAmountIsShownAsTheDelegateFeeInsteadOfTheEventFee() throws Exception {
        // Only the MILAN row gets a delegate amount, so one screen class shows both cases: MILAN
        // shows "Delegate Fees" with "Rs. 4000", while PARIS, left without one, falls back to
        // "Event Fees" with its event fee of "Rs. 25000".
        sql("update events set delegateamount = ? where nameoftheevent = ?", "4000", MILAN);
        Activity view = open(ViewMaiActivity.class, new Intent().putExtra("evenName", MILAN));
        assertEquals(asList("Delegate Fees", "Rs. 4000"), asList(text(view, R.id.textView9), text(view, R.id.textView10)));
        view = open(ViewMaiActivity.class, new Intent().putExtra("evenName", PARIS));
        assertEquals(asList("Event Fees", "Rs. 25000"), asList(text(view, R.id.textView9), text(view, R.id.textView10)));
    }
}
