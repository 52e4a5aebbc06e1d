/*
 * Binds the shared event-screen tests to the MDA ("Self Financing") screens by returning the event
 * type, hub activity, hub title, four list activities and detail activity. It adds no tests of its
 * own.
 */
package com.cyvara.leatherindia;

import static java.util.Arrays.asList;

import android.app.Activity;

import com.cyvara.leatherindia.mdaevent.MdaAllEvent_wise;
import com.cyvara.leatherindia.mdaevent.MdaCountryWise;
import com.cyvara.leatherindia.mdaevent.MdaDatewise;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaProductsWise;
import com.cyvara.leatherindia.mdaevent.ViewMdaActivity;

import java.util.List;

/** MDA ("Self Financing") events: the hub, its four lists and ViewMdaActivity (tests in EventScreensTest). */
public class MdaEventsTest extends EventScreensTest {
    @Override
    String type() {
        return "MDA";
    }

    @Override
    Class<? extends Activity> hub() {
        return MdaEventListwiseActivity.class;
    }

    @Override
    String title() {
        // The hub title keeps its trailing space, like the MAI one.
        return "CLE Self Financing Events ";
    }

    @Override
    List<Class<? extends Activity>> lists() {
        // The all-events class here is spelled MdaAllEvent_wise, unlike MaiAllEventwise.
        return asList(MdaCountryWise.class, MdaDatewise.class, MdaProductsWise.class, MdaAllEvent_wise.class);
    }

    @Override
    Class<? extends Activity> details() {
        return ViewMdaActivity.class;
    }
}
