/*
 * Holds one address, and the exact spelling of the field is the JSON key that the server reads, so
 * renaming it changes what gets sent.
 */
package com.dorlavel.rootcheck.models;

/**
 * The request body of a subscription: Gson writes it as {"EmailAddress": ...}.
 */
public class Subscribe {

    public String EmailAddress;
}
