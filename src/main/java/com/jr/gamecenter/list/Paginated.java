/*
 * Marker interface with no methods, implemented by AppListController.
 */
package com.jr.gamecenter.list;

public interface Paginated {
}
