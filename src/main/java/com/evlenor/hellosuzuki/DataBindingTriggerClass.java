/*
 * Declares an empty public class with no fields or methods.
 */
package com.evlenor.hellosuzuki;

public class DataBindingTriggerClass {
}
