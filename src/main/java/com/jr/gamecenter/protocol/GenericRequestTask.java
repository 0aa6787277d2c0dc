/*
 * Adds nothing to NullRequestTask; subclasses inherit its null request and null response class.
 */
package com.jr.gamecenter.protocol;

public abstract class GenericRequestTask extends NullRequestTask
{
}
