/*
 * Checks the favourites screen against rows written straight into the local favourite table and
 * against the star on the detail screen. Rows with active "1" are listed and rows with "0" are
 * not, and an empty result shows a panel that leads to the exhibitor list. The last test stars,
 * unstars and stars again from the detail screen and expects exactly one listed row.
 */
package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * Inserts one favourite row directly through Database, leaving email, activity and website
     * null; active "1" marks a starred row and "0" an unstarred one.
     */
    private static void store(String id, String name, String active) {
        ContentValues cv = new ContentValues();
        cv.put("compID", id);
        cv.put("compname", name);
        cv.put("StallNo", "A1");
        cv.put("active", active);
        new Database(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("favourite", null, cv);
    }

    private static Favourite favourite() {
        return Screens.tap(Screens.home(), R.id.btnFavourite, Favourite.class);
    }

    @Test
    public void withNoFavouritesThePanelLeadsToTheExhibitorList() {
        // Only an unstarred row exists, so the screen counts as empty.
        store("9", "Unstarred Ltd", "0");
        Favourite fav = favourite();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.llNoRecords).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.llRecyclerView).getVisibility());
        // Both the button and the search icon must lead to the exhibitor list.
        for (int id : new int[]{R.id.btnGotoList, R.id.ivSearchCategory}) {
            fav.findViewById(id).performClick();
            Intent i = shadowOf(fav).getNextStartedActivity();
            assertEquals(ExhibitorList.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void listsActiveRowsAndARowOpensTheDetailOrAToastOffline() {
        store("7", "Acme Tools", "1");
        store("9", "Unstarred Ltd", "0");
        Favourite fav = favourite();
        RecyclerView list = (RecyclerView) fav.findViewById(R.id.my_recycler_view);
        // Two rows are stored, but only the active one is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Acme Tools", ((TextView) row.findViewById(R.id.tvCompName)).getText().toString());

        row.findViewById(R.id.rlHallCard).performClick();
        Intent i = shadowOf(fav).getNextStartedActivity();
        assertEquals(ExhibuterDetail.class.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("id"));

        // When offline, a row click starts nothing and shows a toast instead.
        Screens.offline(fav, () -> row.findViewById(R.id.rlHallCard).performClick());
        assertNull(shadowOf(fav).getNextStartedActivity());
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());

        // Binding a row again leaves no cursor open.
        int open = ShadowCloseGuard.getErrors().size();
        list.getAdapter().notifyItemChanged(0);
        list.measure(0, 0);
        // Measuring and laying out make the RecyclerView actually rebind the changed row.
        list.layout(0, 0, 480, 800);
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void starUnstarAndStarAgainLeavesTheExhibitorInFavourites() {
        Screens.server();
        ExhibuterDetail detail = Screens.notified("101");
        Screens.await(() -> Screens.text(detail, R.id.tvCompNameDetail).equals("Acme Machine Tools"));
        View star = detail.findViewById(R.id.starDetail);
        // Each click toggles the star, and the dialog text names the state it reached.
        for (String said : new String[]{"Added to Favourite", "Remove from Favourite", "Added to Favourite"}) {
            star.performClick();
            assertEquals(said, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText2)).getText().toString());
        }
        // The star's tag records the drawable shown, which here is the filled star.
        assertEquals(R.drawable.starfill, star.getTag());

        RecyclerView list = (RecyclerView) favourite().findViewById(R.id.my_recycler_view);
        // Starring again after unstarring still gives one row, not a duplicate.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Acme Machine Tools", ((TextView) list.getChildAt(0).findViewById(R.id.tvCompName)).getText().toString());
    }
}
