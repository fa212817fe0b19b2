/*
 * Checks the chart screen's percent formatter and its two list adapters under Robolectric. Each
 * adapter test binds one row through a real RecyclerView and checks its text. It then clicks the
 * row and checks the position the listener received.
 */
package com.taldalix.oriental.Charts;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.Charts.Adapters.ChartBasedOnAdapter;
import com.taldalix.oriental.Charts.Adapters.ChartTypeAdapter;
import com.taldalix.oriental.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Test
    public void valueFormatterGivesOneDecimalGroupingAndPercent() {
        // Fixes the grouping and decimal marks, so 1234.56 gives 1,234.6 with one decimal, then a
        // space and the percent sign. The default stays set for later tests in the same JVM.
        Locale.setDefault(Locale.US);
        assertEquals("1,234.6 %", new MyValueFormatter().getFormattedValue(1234.56f, null, 0, null));
    }

    @Test
    public void chartTypeAdapterBindsRowsAndHandsOnClicks() {
        ChartTypeAdapter adapter = new ChartTypeAdapter(new ArrayList<>(Arrays.asList("Bar", "Pie")));
        // A one-slot array, because the lambda can only write through an effectively final
        // reference. The value -1 means no click arrived.
        int[] clicked = {-1};
        adapter.setItemClickListner((view, position) -> clicked[0] = position);
        TextView row = bind(adapter, 1);
        assertEquals("Pie", row.getText().toString());
        row.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void chartBasedOnAdapterBindsRowsAndHandsOnClicks() {
        ChartBasedOnAdapter adapter = new ChartBasedOnAdapter(new ArrayList<>(Arrays.asList("Region", "User")));
        int[] clicked = {-1};
        adapter.setItemClickListner((view, position) -> clicked[0] = position);
        TextView row = bind(adapter, 0);
        assertEquals("Region", row.getText().toString());
        row.performClick();
        assertEquals(0, clicked[0]);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static TextView bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // A measure spec of 0 is UNSPECIFIED. The layout to 480 by 800 then creates and binds the
        // rows; without it, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.id_item_list_txt);
    }
}
