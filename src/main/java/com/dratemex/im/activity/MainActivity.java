/*
 * Declares an activity built on ActivitySupport that adds no members of its own.
 */
package com.dratemex.im.activity;

public class MainActivity extends ActivitySupport {
}
