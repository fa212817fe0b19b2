/*
 * Has no fields or methods; an instance holds nothing of its own.
 */
package com.taldalix.oriental.History.Model;

public class NewHistoryMainResponse {
}
