package com.cylera.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.cylera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionModeCallbackTest {

    /** Only rows with id > 0 count for "m of n" and select all; select all hides once they are all checked. */
    @Test
    public void countsAndSelectsOnlyRealRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
        for (long id : new long[] {3, -8, 5, 0}) {
            rows.addRow(new Object[] {id});
        }
        ListView list = new ListView(activity);
        list.setAdapter(new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1, rows,
                new String[0], new int[0], 0));
        activity.setContentView(list);
        SelectionModeCallback callback = new SelectionModeCallback(activity, list, null);
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(callback);

        list.setItemChecked(0, true);
        assertEquals("1 of 2 selected", callback.selectCountView.getText().toString());
        activity.getMenuInflater().inflate(R.menu.context_menu_chat_list, callback.menu);
        callback.menu.performIdentifierAction(R.id.select_all, 0);
        assertEquals("2 of 2 selected", callback.selectCountView.getText().toString());
        assertTrue(list.isItemChecked(2));
        assertFalse(list.isItemChecked(1) || list.isItemChecked(3));
        assertFalse(callback.menu.findItem(R.id.select_all).isVisible());
    }
}
