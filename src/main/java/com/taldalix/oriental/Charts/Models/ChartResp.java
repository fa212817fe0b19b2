/*
 * Carries a chart reply: it echoes the request filters and holds one list of points per chart.
 * Every point holds a name label and a value y, both as strings, so callers must parse y before
 * plotting. Each chart has its own inner class with the same two fields.
 */
package com.taldalix.oriental.Charts.Models;

import java.util.List;

public class ChartResp
{
    public String company_id;
    public String To_date;
    public String S_FromDate;
    /**
     * The pie_ prefix marks the two lists that feed pie charts.
     */
    public List<pie_clienttype_count_data> pie_clienttype_count;
    public List<pie_client_payment_Count_data> pie_client_payment_Count;
    /**
     * The bar_ lists come in count and value groups, each split by order, completed order, lost
     * order and enquiry.
     */
    public List<bar_client_order_count_data> bar_client_order_count;
    public List<bar_client_order_completed_count_data> bar_client_order_completed_count;
    public List<bar_client_order_lost_count_data> bar_client_order_lost_count;
    public List<bar_client_enq_count_data> bar_client_enq_count;
    public List<bar_client_order_value_data> bar_client_order_value;
    public List<bar_client_order_completed_value_data> bar_client_order_completed_value;
    public List<bar_client_order_lost_value_data> bar_client_order_lost_value;
    public List<bar_client_enq_value_data> bar_client_enq_value;
    /**
     * Echoes the filters sent in the request.
     */
    public String user_id;
    public String type_id;
    public String region_id;
    public String branch_id;

    /**
     * Inner classes are not static, so each instance is tied to an enclosing ChartResp.
     */
    public class pie_clienttype_count_data
    {
        public String name;
        /**
         * The value is a string, so a non-numeric or null y fails when parsed into a float.
         */
        public String y;
    }

    public class pie_client_payment_Count_data
    {
        public String name;
        public String y;
    }

    public class bar_client_order_count_data
    {
        public String name;
        public String y;
    }

    public class bar_client_order_completed_count_data
    {
        public String name;
        public String y;
    }

    public class bar_client_order_lost_count_data
    {
        public String name;
        public String y;
    }

    public class bar_client_enq_count_data
    {
        public String name;
        public String y;
    }

    public class bar_client_order_value_data
    {
        public String name;
        public String y;
    }

    public class bar_client_order_completed_value_data
    {
        public String name;
        public String y;
    }

    public class bar_client_order_lost_value_data
    {
        public String name;
        public String y;
    }

    public class bar_client_enq_value_data
    {
        public String name;
        public String y;
    }
}
