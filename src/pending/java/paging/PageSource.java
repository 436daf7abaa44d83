/*
 * Contract exposing a raw item list plus load and refresh operations that each return Object.
 */
package paging;

import co.c_2;

import java.util.List;

public interface PageSource {

    List getItems();

    Object load(c_2 c);

    Object refresh(c_2 $completion);
}
