/*
 * One holder serves both lists of the order screen. The search adapter reads product_name and
 * rate_tax, and the added-products adapter reads product_name, nos and sale_value.
 */
package com.taldalix.oriental.Order;

/**
 * A product row of the order screen: a product search result, then an added product whose
 * quantity, measurements, rates and value the product dialog edits. All figures are text.
 */
public class OrderProductResp {
    public String enquiry_products_id;
    public String product_id;
    public String product_name;
    public String product_type_no;
    public String product_unit;
    public String long_description;
    public String nos;
    public String feet;
    public String inch;
    public String width;
    public String sqft_value;
    public String sqmt_value;
    public String sq_feet_rate;
    public String default_price;
    public String tax_value;
    public String rate_tax;
    public String rate_without_tax;
    public String sale_value;
    public String total_tax;
    public String status_id;
    /**
     * The only non-text field; as a boolean it starts false until set.
     */
    public boolean isVisible;
}
