/*
 * A data model owned by a view model; told when the view model is cleared.
 */
package com.cyrorel.mvvm.rabbit;

public interface IModel {
    void onCleared();
}
