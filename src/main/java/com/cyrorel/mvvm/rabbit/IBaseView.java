/*
 * Marks the activities/fragments of the MVVM base stack.
 */
package com.cyrorel.mvvm.rabbit;

public interface IBaseView {
}
