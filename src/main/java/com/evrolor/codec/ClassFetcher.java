/*
 * Defers ReflectionHelper.loadFromClass for one fixed class until call() runs, returning its
 * result untyped.
 */
package com.evrolor.codec;

import java.util.concurrent.Callable;

final class ClassFetcher implements Callable
{

    private final Class clazz;

    ClassFetcher(Class clazz)
    {
        this.clazz = clazz;
    }

    @Override
    public final Object call()
    {
        return ReflectionHelper.loadFromClass(clazz);
    }
}
