/*
 * Maps an order-list reply through Gson annotations: the top-level data array fills myData, and
 * each element becomes a Data row whose Java field names differ from the JSON keys. Access goes
 * through getters and setters, though the Data fields are also public and can be read directly.
 * Because every mapped field carries @Expose, the mapping keeps working when Gson is set to
 * exclude fields without that annotation.
 */
package com.taldalix.oriental.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListBeanRetrofit {

    /**
     * Package-private, so code outside this package must use getMyData and setMyData; Gson leaves
     * it null when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    List<Data> myData;

    public List<Data> getMyData() {
        return myData;
    }

    public void setMyData(List<Data> myData) {
        this.myData = myData;
    }

    /**
     * Non-static inner class; Gson fills one per array element, and building one by hand needs an
     * enclosing OrderListBeanRetrofit instance.
     */
    public class Data {

        /**
         * SerializedName ties each field to its JSON key, so renaming the Java field is harmless
         * but changing the quoted key breaks the mapping.
         */
        @Expose
        @SerializedName("enquiry_id")
        public String enquiryid;
        @Expose
        @SerializedName("client_id")
        public String clientidofenquiry;
        @Expose
        @SerializedName("client_name")
        public String clientname;
        @Expose
        @SerializedName("follow_up_date")
        public String followupdate;
        /**
         * The full_name key lands in assigneduser and enquiry_status_name lands in status, so
         * trace a value by its key, not by its field name.
         */
        @Expose
        @SerializedName("full_name")
        public String assigneduser;
        @Expose
        @SerializedName("enquiry_status_id")
        public String enquirystatusid;
        @Expose
        @SerializedName("enquiry_status_master_id")
        public String enquirystatusmasterid;
        @Expose
        @SerializedName("enquiry_status_name")
        public String status;
        @Expose
        @SerializedName("grand_total")
        public String grandtotal;
        /**
         * grand_total and balance stay Strings; parse them before any arithmetic.
         */
        @Expose
        @SerializedName("balance")
        public String orderbalance;
        @Expose
        @SerializedName("client_mobile_number")
        public String primarycontactnumber;

        public String getEnquiryid() {
            return enquiryid;
        }

        public void setEnquiryid(String enquiryid) {
            this.enquiryid = enquiryid;
        }

        public String getClientname() {
            return clientname;
        }

        public void setClientname(String clientname) {
            this.clientname = clientname;
        }

        public String getFollowupdate() {
            return followupdate;
        }

        public void setFollowupdate(String followupdate) {
            this.followupdate = followupdate;
        }

        public String getStatus() {
            return status;
        }

        public String getGrandtotal() {
            return grandtotal;
        }

        public void setGrandtotal(String grandtotal) {
            this.grandtotal = grandtotal;
        }

        /**
         * Setters do no checks; null or empty values are stored as given.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getAssigneduser() {
            return assigneduser;
        }

        public void setAssigneduser(String assigneduser) {
            this.assigneduser = assigneduser;
        }

        public String getOrderbalance() {
            return orderbalance;
        }

        public void setOrderbalance(String orderbalance) {
            this.orderbalance = orderbalance;
        }

        public String getEnquirystatusid() {
            return enquirystatusid;
        }

        public void setEnquirystatusid(String enquirystatusid) {
            this.enquirystatusid = enquirystatusid;
        }

        //getEnquiry status master id
        public String getEnquirystatusmasterid() {
            return enquirystatusmasterid;
        }

        public void setEnquirystatusmasterid(String enquirystatusmasterid) {
            this.enquirystatusmasterid = enquirystatusmasterid;
        }

        //getClientIdofEnquiry
        public String getClientidofenquiry() {
            return clientidofenquiry;
        }

        public void setClientidofenquiry(String clientidofenquiry) {
            this.clientidofenquiry = clientidofenquiry;
        }

        public String getPrimarycontactnumber() {
            return primarycontactnumber;
        }

        public void setPrimarycontactnumber(String primarycontactnumber) {
            this.primarycontactnumber = primarycontactnumber;
        }
    }

}
