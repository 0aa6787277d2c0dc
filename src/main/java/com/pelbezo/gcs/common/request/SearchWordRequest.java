/*
 * Adds nothing to BaseRequest, so a search-word request carries only the inherited common fields.
 */
package com.pelbezo.gcs.common.request;

public class SearchWordRequest extends BaseRequest {

}
