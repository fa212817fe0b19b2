/*
 * Declares no fields or methods, so each instance holds no data.
 */
package com.taldalix.oriental.OrientalProduct;

public class OrientalAddItemBean {
}
