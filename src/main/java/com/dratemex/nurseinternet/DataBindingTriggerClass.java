/*
 * An empty class with no members, fields or behavior.
 */
package com.dratemex.nurseinternet;

public class DataBindingTriggerClass {
}
