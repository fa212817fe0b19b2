// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting), which no registry here
// serves: one chart value, handed to value formatters.
package com.github.mikephil.charting.data;

/**
 * Empty here, whereas the library's Entry holds the point's x and y values.
 */
public class Entry {
}
