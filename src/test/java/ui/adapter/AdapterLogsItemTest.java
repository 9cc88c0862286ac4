/*
 * Checks AdapterLogsItem: its rows show a RecordItem's title and date, the delete icon removes the
 * item's log folder under funny_script and the package name on the shadowed sdcard and drops the
 * item, refreshData refills the caller's own list, and setData swaps in another list.
 */
package ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldelia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testkit.TestKit;
import ui.bean.RecordItem;

@RunWith(RobolectricTestRunner.class)
public class AdapterLogsItemTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheItemsAndDeleteRemovesFolderAndRow() throws Exception {
        // The folder is named by the item's title under funny_script and the package name; the
        // nested file shows the delete works through subfolders too.
        File folder = new File(TestKit.sdcard(), "funny_script/" + app.getPackageName() + "/logA");
        new File(folder, "sub").mkdirs();
        new File(folder, "sub/1.log").createNewFile();
        ArrayList<RecordItem> items = new ArrayList<>(Arrays.asList(
                new RecordItem("1", null, "logA", "2024-01-01"), new RecordItem("2", null, "logB", "2024-01-02")));
        AdapterLogsItem adapter = new AdapterLogsItem(app, items);
        FrameLayout parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        assertEquals("logA", text(row, R.id.tv_title));
        assertEquals("2024-01-01", text(row, R.id.tv_date));
        // Position 2 is past the two items, and getItem returns null there instead of throwing.
        assertNull(adapter.getItem(2));

        row.findViewById(R.id.iv_delete).performClick();
        assertFalse(folder.exists());
        // Only the item's own folder goes; the package folder above it stays.
        assertTrue(folder.getParentFile().exists());
        assertEquals(1, adapter.getCount());
        // The item is removed from the very list the adapter was given, so the caller's list now
        // starts with logB.
        assertEquals("logB", items.get(0).getTitle());
        // A recycled row keeps its views and shows the item now at its place.
        assertSame(row, adapter.getView(0, row, parent));
        assertEquals("logB", text(row, R.id.tv_title));
    }

    @Test
    public void refreshDataRefillsTheListAndSetDataSwapsIt() {
        ArrayList<RecordItem> items = new ArrayList<>(Arrays.asList(new RecordItem("1", null, "a", "d")));
        AdapterLogsItem adapter = new AdapterLogsItem(app, items);
        adapter.refreshData(new ArrayList<>(Arrays.asList(new RecordItem("2", null, "b", "d"),
                new RecordItem("3", null, "c", "d"))));
        // The list passed to the constructor grows from one item to two, so refreshData copies
        // into that same list instead of replacing it.
        assertEquals(2, items.size());
        assertEquals("b", adapter.getItem(0).getTitle());

        adapter.setData(new ArrayList<>(Arrays.asList(new RecordItem("4", null, "e", "d"))));
        assertEquals(1, adapter.getCount());
        assertEquals("e", adapter.getItem(0).getTitle());
        // After setData the adapter shows the new list while the old one keeps its two items.
        assertEquals(2, items.size());
    }
}
