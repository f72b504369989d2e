/*
 * Model object with one private string field, emailRegisteres, and no methods.
 */
package com.dorlavel.rootcheck.models;

public class SubscribeResponse {

    private String emailRegisteres;
}
