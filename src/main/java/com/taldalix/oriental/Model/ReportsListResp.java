/*
 * One per-user report row; every figure, counts, distance and fare included, is a String, so
 * totals need parsing before any sum.
 */
package com.taldalix.oriental.Model;

public class ReportsListResp {
    public String full_name;
    public String todoCloses;
    public String UserVisit;
    public String NewOrderCount;
    public String clientCount;
    public String EnquiryCount;
    public String CallLogToday;
    public String Payment_sum;
    public String PendingTodo;
    public String total_distance;
    public String total_fare;
}
