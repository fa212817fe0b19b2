// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting), which no
// registry here serves: the chart's drawing area, handed to value formatters.
package com.github.mikephil.charting.utils;

/**
 * Empty here, whereas the library's class holds the chart's content area and transform matrices.
 */
public class ViewPortHandler {
}
