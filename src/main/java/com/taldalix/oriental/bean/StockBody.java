/*
 * Declares no fields or methods, so an instance carries nothing.
 */
package com.taldalix.oriental.bean;

public class StockBody {
}
