/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.taldalix.oriental.CallTracking;

public class CallExistsResp {
}
