/*
 * Declares no fields or methods, so each instance holds no data.
 */
package com.taldalix.oriental.Model;

public class ClientListBody {
}
