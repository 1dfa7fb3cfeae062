/*
 * Declares an empty public class with no fields or methods.
 */
package it.weldator.util;

public class test {

}
