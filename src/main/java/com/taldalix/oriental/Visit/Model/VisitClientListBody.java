/*
 * Holds only a location, as text; left unset it stays null.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitClientListBody {

    public String location;
}
