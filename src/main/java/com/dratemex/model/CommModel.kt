/*
 * Empty class with no members or behavior.
 */
package com.dratemex.model

class CommModel {
}
