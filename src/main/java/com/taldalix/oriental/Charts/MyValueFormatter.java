/*
 * Formats chart values with thousands grouping and exactly one decimal, then adds " %"; for
 * example 1234.56 becomes "1,234.6 %" and 0.04 becomes "0.0 %".
 */
package com.taldalix.oriental.Charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter
{

    private DecimalFormat  mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // append a percent sign
        return mFormat.format(value) + " %";
    }
}
