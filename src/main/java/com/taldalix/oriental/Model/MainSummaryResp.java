/*
 * Groups summary totals into six lists of small inner-class rows plus an int notifications value.
 * Several inner classes reuse field names from Count, such as pending_sum, pending, paid_amount
 * and payment_count, so code reading one of these figures must pick its source.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class MainSummaryResp {
    public List<Count> count;
    public List<Closed_order> closed_order;
    public List<News_order> news_order;
    public List<Pending_enqs> pending_enqs;
    public List<Payment_collected> payment_collected;
    public List<News_clents> news_clents;
    /**
     * Plain int, so it reads 0 when never set.
     */
    public int notifications;

    /**
     * Non-static inner class; its sums and counts are all Strings.
     */
    public class Count {
        public String open_sum;
        public String open;
        public String closed_sum;
        public String closed;
        public String pending_sum;
        public String pending;
        public String paid_amount;
        public String payment_count;
    }

    public class Closed_order {
        public String closed_order_count;
        public String order_closed;
    }

    public class News_order {
        public String news_order_count;
        public String order_new;
    }

    public class Pending_enqs {
        public String pending_sum;
        public String pending;
    }

    public class Payment_collected {
        public String paid_amount;
        public String payment_count;
    }

    public class News_clents {
        public String news_clents_count;
        public String client_new;
    }
}
