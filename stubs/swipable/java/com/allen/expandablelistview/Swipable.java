// Stand-in for the expandable-list library's Swipable (com.allen.expandablelistview): a marker for list views whose
// rows can be swiped; it declares nothing.
package com.allen.expandablelistview;

public interface Swipable {
}
