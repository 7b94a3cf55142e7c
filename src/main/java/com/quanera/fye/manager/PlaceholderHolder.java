/*
 * Declares an empty public class with no fields or methods.
 */
package com.quanera.fye.manager;

public class PlaceholderHolder {
}
