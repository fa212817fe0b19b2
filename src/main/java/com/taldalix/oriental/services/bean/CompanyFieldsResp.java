/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.taldalix.oriental.services.bean;

public class CompanyFieldsResp {
}
