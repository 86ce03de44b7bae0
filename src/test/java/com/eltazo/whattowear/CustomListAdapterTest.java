/*
 * Checks that CustomListAdapter's row shows a list's first string as the heading and the next
 * three joined with ", ".
 */
package com.eltazo.whattowear;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomListAdapterTest {

    @Test
    public void aRowShowsItsHeadingAndItsFirstThreeItems() {
        HashMap<Integer, List<String>> content = new HashMap<>();
        // "d" is the fifth entry, so it should not appear.
        content.put(0, Arrays.asList("Account", "a", "b", "c", "d"));
        CustomListAdapter adapter = new CustomListAdapter(RuntimeEnvironment.getApplication(), content);
        // A null convertView makes the adapter build a new row.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Account", ((TextView) row.findViewById(R.id.listHeadingTV)).getText().toString());
        assertEquals("a, b, c", ((TextView) row.findViewById(R.id.listMiniItemsTV)).getText().toString());
    }
}
