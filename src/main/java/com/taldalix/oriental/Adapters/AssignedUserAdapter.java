package com.taldalix.oriental.Adapters;

/** The order screen only declares a field of this type; it calls nothing on it. */
public class AssignedUserAdapter {
}
