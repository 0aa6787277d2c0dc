/*
 * Outcome of the most recent page load. FIRST or NEXT depends on whether any items had been loaded
 * before the response.
 */
package com.jr.gamecenter.list;

public enum LoadState
{
	FIRST_PAGE_ERROR, 
	FIRST_PAGE_SUCCESS,
	NEXT_PAGE_ERROR, 
	NEXT_PAGE_SUCCESS;
}
